/*
 * Combines the results of five two-position activities instead of applying rules itself. Union
 * mode starts all grids false and ORs in the collection from each activity whose current instance
 * reports hasCondition(). Intersection mode starts all grids true and ANDs those collections in.
 * Activities without a condition are skipped, so with none active, union ends empty and
 * intersection leaves all 600 cells set.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class TwoPositionGenNumMainCollection extends TwoPositionGenNumCollectionBase {

	public TwoPositionGenNumMainCollection(List<PositionGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}

	/**
	 * Left empty because the overriding union and intersection methods never call it; the rule
	 * list plays no part here.
	 */
	@Override
	protected void calCollection(PositionGenNumRuleItem pRuleItem, 
			TwoPositionGenNumCollectionBase pCollectionB) {
		
	}

	/**
	 * Unlike the base version, this ignores mRuleItems, so it runs even when the list is null.
	 */
	@Override
	protected void calUnionColletion() {
		super.initColltection(false);

		TwoPositionGenNumCollectionBase collection = null;
		
		// Each activity's calCollectionToMain result is merged as soon as it is built; OR and AND
		// give the same result in any order, so the order of the activities doesn't matter.
		if (TwoPositionPailieActivity.currentInstance().hasCondition()) {
			collection = TwoPositionPailieActivity.currentInstance()
					.calCollectionToMain();
			super.unionColletion(collection);
		}
		if (TwoPositionQuandaoActivity.currentInstance().hasCondition()) {
			collection = TwoPositionQuandaoActivity.currentInstance().
					calCollectionToMain();
			super.unionColletion(collection);
		}
		if (TwoPositionHeshuActivity.currentInstance().hasCondition()){
			collection = TwoPositionHeshuActivity.currentInstance().
					calCollectionToMain();
			super.unionColletion(collection);
		}
		if (TwoPositionChashuActivity.currentInstance().hasCondition()){
			collection = TwoPositionChashuActivity.currentInstance().
					calCollectionToMain();
			super.unionColletion(collection);
		}
		
		if (TwoPositionChongshuActivity.currentInstance().hasCondition()){
			collection = TwoPositionChongshuActivity.currentInstance().
					calCollectionToMain();
			super.unionColletion(collection);
		}

	}
	
	/**
	 * Skipping inactive activities matters here: ANDing in a collection with no marks would clear
	 * every cell.
	 */
	@Override
	protected void calIntersectionCollection(){
		super.initColltection(true);

		TwoPositionGenNumCollectionBase collection = null;
		
		if (TwoPositionPailieActivity.currentInstance().hasCondition()) {
			collection = TwoPositionPailieActivity.currentInstance()
					.calCollectionToMain();
			super.intersectionColletion(collection);
		}
		if (TwoPositionQuandaoActivity.currentInstance().hasCondition()) {
			collection = TwoPositionQuandaoActivity.currentInstance().
					calCollectionToMain();
			super.intersectionColletion(collection);
		}
		if (TwoPositionHeshuActivity.currentInstance().hasCondition()){
			collection = TwoPositionHeshuActivity.currentInstance().
					calCollectionToMain();
			super.intersectionColletion(collection);
		}
		if (TwoPositionChashuActivity.currentInstance().hasCondition()){
			collection = TwoPositionChashuActivity.currentInstance().
					calCollectionToMain();
			super.intersectionColletion(collection);
		}
		
		if (TwoPositionChongshuActivity.currentInstance().hasCondition()){
			collection = TwoPositionChongshuActivity.currentInstance().
					calCollectionToMain();
			super.intersectionColletion(collection);
		}
	}

}
