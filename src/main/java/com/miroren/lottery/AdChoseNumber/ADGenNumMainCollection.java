/*
 * Combines the collections of the five condition pages into one total result. It is built with no
 * rule items, so the three rule-item hooks are empty or return false. The main activity passes the
 * spinner's join flag to calColletion. calUnionColletion and calIntersectionCollection each
 * initialise the base collection, then fold in, in fixed page order, the collection
 * calCollectionToMain returns from each page that has a condition. Pages without a condition are
 * skipped, so they neither add numbers to a union nor narrow an intersection.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumMainCollection extends ADGenNumCollectionBase {
	public ADGenNumMainCollection(List<ADGenNumRuleItem> pRuleItems) {
		super(pRuleItems);
	}
	
	@Override
	protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems) {
		return false;
	}

	@Override
	protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
	}

	@Override
	protected boolean combineRuleItemsForIntersection(
			List<ADGenNumRuleItem> tempRuleItems) {
		return false;
	}

	@Override
	protected void calUnionColletion() {
		// Initialised with false before union steps, while the intersection path initialises with
		// true; the result of each branch depends on this starting state.
		super.initColltection(false);
		if(ADGenNumPailieActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumPailieActivity.currentInstance().calCollectionToMain();
			super.unionColletion(collectionB);
		}
		if(ADGenNumQuanDaoActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumQuanDaoActivity.currentInstance().calCollectionToMain();
			super.unionColletion(collectionB);
		}
		if(ADGenNumHeshuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumHeshuActivity.currentInstance().calCollectionToMain();
			super.unionColletion(collectionB);
		}
		if(ADGenNumChashuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumChashuActivity.currentInstance().calCollectionToMain();
			super.unionColletion(collectionB);
		}
		if(ADGenNumChongshuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumChongshuActivity.currentInstance().calCollectionToMain();
			super.unionColletion(collectionB);
		}
	}

	@Override
	protected void calIntersectionCollection() {
		// Must run before the first intersectionColletion call so that each page's collection is
		// combined with a freshly initialised base rather than with an earlier result.
		super.initColltection(true);
		if(ADGenNumPailieActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumPailieActivity.currentInstance().calCollectionToMain();
			super.intersectionColletion(collectionB);
		}
		if(ADGenNumQuanDaoActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumQuanDaoActivity.currentInstance().calCollectionToMain();
			super.intersectionColletion(collectionB);
		}
		if(ADGenNumHeshuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumHeshuActivity.currentInstance().calCollectionToMain();
			super.intersectionColletion(collectionB);
		}
		if(ADGenNumChashuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumChashuActivity.currentInstance().calCollectionToMain();
			super.intersectionColletion(collectionB);
		}
		if(ADGenNumChongshuActivity.currentInstance().hasCondition()) {
			ADGenNumCollectionBase collectionB = ADGenNumChongshuActivity.currentInstance().calCollectionToMain();
			super.intersectionColletion(collectionB);
		}
	}
	
}
