/*
 * Marks digit triples in the 10×10×10 boolean tables of a ThreePositionGenNumCollectionBase,
 * following one rule item whose value array lists allowed absolute differences between two of the
 * three table indices. calCollection picks the table from the rule's type, and each on* layout
 * method picks the index pair from the rule's position. The leaf methods then set every slot of
 * the remaining index for each qualifying pair. Marks are only ever set to true and never cleared
 * here, so several rules applied to the same collection add up as a union.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumChashuCollection extends ThreePositionGenNumCollectionBase {

	public ThreePositionGenNumChashuCollection(List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
		
	}

	/**
	 * Type 1 to 4 selects one table (mABCX, mABXC, mAXBC, mXABC) and type 0 fills all four with
	 * the same rule; any other type leaves the collection untouched.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getType()){
		case 0:{
			onABCX(pRuleItem, pCollectionB);
			onABXC(pRuleItem, pCollectionB);
			onAXBC(pRuleItem, pCollectionB);
			onXABC(pRuleItem, pCollectionB);
			break;
		}
		case 1:{
			onABCX(pRuleItem, pCollectionB);
			break;
		}
		case 2:{
			onABXC(pRuleItem, pCollectionB);
			break;
		}
		case 3:{
			onAXBC(pRuleItem, pCollectionB);
			break;
		}
		case 4:{
			onXABC(pRuleItem, pCollectionB);
			break;
		}
		}
	}
	
	/**
	 * Position picks which two indices carry the compared pair: 0 gives [a][b][x], 1 gives
	 * [a][x][b], 2 gives [x][a][b]; other positions do nothing. The three layout methods below it
	 * use the same mapping, each on its own table.
	 */
	private void onABCX(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch (pRuleItem.getPosition()) {
		case 0:{
			onABCXAB(pRuleItem,pCollectionB);
			break;
		}
		case 1:{
			onABCXAC(pRuleItem,pCollectionB);
			break;
		}
		case 2:{
			onABCXBC(pRuleItem,pCollectionB);
			break;
		}
		}
	}
	
	private void onABXC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch (pRuleItem.getPosition()) {
		case 0:{
			onABXCAB(pRuleItem,pCollectionB);
			break;
		}
		case 1:{
			onABXCAC(pRuleItem,pCollectionB);
			break;
		}
		case 2:{
			onABXCBC(pRuleItem,pCollectionB);
			break;
		}
		}
	}
	
	private void onAXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch (pRuleItem.getPosition()) {
		case 0:{
			onAXBCAB(pRuleItem,pCollectionB);
			break;
		}
		case 1:{
			onAXBCAC(pRuleItem,pCollectionB);
			break;
		}
		case 2:{
			onAXBCBC(pRuleItem,pCollectionB);
			break;
		}
		}
	}
	
	private void onXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch (pRuleItem.getPosition()) {
		case 0:{
			onXABCAB(pRuleItem,pCollectionB);
			break;
		}
		case 1:{
			onXABCAC(pRuleItem,pCollectionB);
			break;
		}
		case 2:{
			onXABCBC(pRuleItem,pCollectionB);
			break;
		}
		}
	}
	
	/**
	 * With value {2} and position 0, the pair a=3, b=5 has difference 2, so
	 * mABCXCollection[3][5][0..9] all become true, while a=3, b=4 (difference 1) adds nothing.
	 */
	private void onABCXAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		// Lookup of allowed differences, 0 to 9; a value outside that range makes this loop throw
		// ArrayIndexOutOfBoundsException before any mark is set, and an empty value array marks
		// nothing.
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				// Differences of two digits 0 to 9 always fall in 0 to 9, so this index is in
				// range.
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					// The third index is unconstrained, so all ten of its slots are set for a
					// qualifying pair.
					for(int c=0; c<10; c++){
						pCollectionB.mABCXCollection[a][b][c] = true;
					}
				}
			}
		}
	}
	
	/**
	 * Same test as position 0, but the pair occupies the first and third indices, e.g. a=3, b=5
	 * with difference 2 sets mABCXCollection[3][0..9][5].
	 */
	private void onABCXAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int c=0; c<10; c++){
						pCollectionB.mABCXCollection[a][c][b] = true;
					}
				}
			}
		}
	}
	/**
	 * Pair on the second and third indices: a=3, b=5 sets mABCXCollection[0..9][3][5].
	 */
	private void onABCXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int c=0; c<10; c++){
						pCollectionB.mABCXCollection[c][a][b] = true;
					}
				}
			}
		}
	}
	/**
	 * Same three index layouts as the mABCX methods, written into mABXCCollection instead.
	 */
	private void onABXCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mABXCCollection[a][b][x] = true;
					}
				}
			}
		}
	}
	private void onABXCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mABXCCollection[a][x][b] = true;
					}
				}
			}
		}
	}
	private void onABXCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mABXCCollection[x][a][b] = true;
					}
				}
			}
		}
	}
	/**
	 * Same index layouts again, applied to mAXBCCollection.
	 */
	private void onAXBCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mAXBCCollection[a][b][x] = true;
					}
				}
			}
		}
	}
	private void onAXBCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mAXBCCollection[a][x][b] = true;
					}
				}
			}
		}
	}
	private void onAXBCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mAXBCCollection[x][a][b] = true;
					}
				}
			}
		}
	}
	/**
	 * Same index layouts, applied to mXABCCollection.
	 */
	private void onXABCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mXABCCollection[a][b][x] = true;
					}
				}
			}
		}
	}
	private void onXABCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mXABCCollection[a][x][b] = true;
					}
				}
			}
		}
	}
	private void onXABCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		boolean[] valueSelected = new boolean[10];
		for(int i=0; i<pRuleItem.getValue().length; i++){
			valueSelected[pRuleItem.getValue()[i]] = true;
		}
		for(int a=0; a<10; a++){
			for(int b=0; b<10; b++){
				int resultOfi1i2 = Math.abs(b - a);
				if(valueSelected[resultOfi1i2]){
					for(int x=0; x<10; x++){
						pCollectionB.mXABCCollection[x][a][b] = true;
					}
				}
			}
		}
	}
}
