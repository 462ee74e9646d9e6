/*
 * Fills four three-dimensional boolean tables on the collection passed in, using one rule item at
 * a time. calCollection uses the rule's type to pick the tables. Each per-table method uses the
 * rule's position to pick which of the three indexes is pinned. A leaf method then, for each digit
 * in the rule's value, sets true every cell whose pinned index equals that digit, sweeping 0 to 9
 * over the other two indexes. Cells are only ever set and never cleared, so applying several rules
 * to the same target adds their marks together.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumPailieCollection extends ThreePositionGenNumCollectionBase {

	public ThreePositionGenNumPailieCollection(List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	/**
	 * Types 1 to 4 each select a single table, and type 0 applies the same rule to all four tables
	 * in turn. Any other type leaves pCollectionB untouched.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getType()) {
		case 1:
			onABCX(pRuleItem, pCollectionB);
			break;
		case 2:
			onABXC(pRuleItem, pCollectionB);
			break;
		case 3:
			onAXBC(pRuleItem, pCollectionB);
			break;
		case 4:
			onXABC(pRuleItem, pCollectionB);
			break;
		case 0:
			onABCX(pRuleItem, pCollectionB);
			onABXC(pRuleItem, pCollectionB);
			onAXBC(pRuleItem, pCollectionB);
			onXABC(pRuleItem, pCollectionB);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Position 0, 1 or 2 pins the first, second or third index of the table to the rule's digits,
	 * and any other position marks nothing. The three dispatchers below follow the same scheme for
	 * their own tables.
	 */
	private void onABCX(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getPosition()) {
		case 0:
			onABCXA(pRuleItem, pCollectionB);
			break;
		case 1:
			onABCXB(pRuleItem, pCollectionB);
			break;
		case 2:
			onABCXC(pRuleItem, pCollectionB);
			break;
		default:
			break;
		}
	}
	
	private void onABXC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getPosition()) {
		case 0:
			onABXCA(pRuleItem, pCollectionB);
			break;
		case 1:
			onABXCB(pRuleItem, pCollectionB);
			break;
		case 2:
			onABXCC(pRuleItem, pCollectionB);
			break;
		default:
			break;
		}
	}
	
	private void onAXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getPosition()) {
		case 0:
			this.onAXBCA(pRuleItem, pCollectionB);
			break;
		case 1:
			this.onAXBCB(pRuleItem, pCollectionB);
			break;
		case 2:
			this.onAXBCC(pRuleItem, pCollectionB);
			break;
		default:
			break;
		}
	}
	
	private void onXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		switch(pRuleItem.getPosition()) {
		case 0:
			this.onXABCA(pRuleItem, pCollectionB);
			break;
		case 1:
			this.onXABCB(pRuleItem, pCollectionB);
			break;
		case 2:
			this.onXABCC(pRuleItem, pCollectionB);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For each digit d in the value, this fills the whole slice [d][i][j]. For example, value
	 * {3,7} sets 2 × 10 × 10 = 200 cells. A null value throws NullPointerException at the length
	 * check, and an empty one marks nothing. A digit outside the table's first dimension throws
	 * ArrayIndexOutOfBoundsException, and a repeated digit just sets the same cells again.
	 */
	private void onABCXA(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABCXCollection[index][i][j] = true;
				}
			}
		}
	}
	
	/**
	 * This is the same sweep with the middle index pinned: value {5} sets [i][5][j] for every i
	 * and j from 0 to 9, which is 100 cells.
	 */
	private void onABCXB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABCXCollection[i][index][j] = true;
				}
			}
		}
	}
	
	/**
	 * This pins the last index, so each digit d sets [i][j][d] for every i and j from 0 to 9.
	 */
	private void onABCXC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABCXCollection[i][j][index] = true;
				}
			}
		}
	}
	
	/**
	 * This is the mABXCCollection counterpart of onABCXA and pins the first index. The leaf
	 * methods after it repeat the same pattern for the middle and last index of each table.
	 */
	private void onABXCA(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABXCCollection[index][i][j] = true;
				}
			}
		}
	}
	
	private void onABXCB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABXCCollection[i][index][j] = true;
				}
			}
		}
	}
	
	private void onABXCC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mABXCCollection[i][j][index] = true;
				}
			}
		}
	}
	
	/**
	 * This pins the first index of mAXBCCollection, so any rule whose type is 3 or 0 and whose
	 * position is 0 lands here.
	 */
	private void onAXBCA(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mAXBCCollection[index][i][j] = true;
				}
			}
		}
	}
	
	private void onAXBCB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mAXBCCollection[i][index][j] = true;
				}
			}
		}
	}
	
	private void onAXBCC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mAXBCCollection[i][j][index] = true;
				}
			}
		}
	}
	
	/**
	 * This pins the first index of mXABCCollection, so any rule whose type is 4 or 0 and whose
	 * position is 0 lands here.
	 */
	private void onXABCA(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mXABCCollection[index][i][j] = true;
				}
			}
		}
	}
	
	private void onXABCB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mXABCCollection[i][index][j] = true;
				}
			}
		}
	}
	
	/**
	 * This is the last leaf: it pins the third index of mXABCCollection, with the same null, empty
	 * and out-of-range behaviour as the other leaves.
	 */
	private void onXABCC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
		for(int k = 0;k < pRuleItem.getValue().length;k ++) {
			int index = pRuleItem.getValue()[k];
			
			for(int i = 0;i < 10;i ++ ) {
				for(int j = 0;j < 10;j ++) {
					pCollectionB.mXABCCollection[i][j][index] = true;
				}
			}
		}
	}
}
