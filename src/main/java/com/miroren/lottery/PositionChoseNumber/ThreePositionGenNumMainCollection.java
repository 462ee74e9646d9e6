/*
 * Combines the collections built by five activity classes into one result, either as a union or as
 * an intersection. Both combining methods first reset this object's tables through
 * initColltection. They then go through ThreePositionPaiLieActivity, ThreePositionQuandaoActivity,
 * ThreePositionHeshuActivity, ThreePositionChashuActivity and ThreePositionChongshuActivity in
 * that order. For each current instance that reports a condition, they fetch its collection and
 * merge it in through the base class. An activity without a condition is skipped entirely, so it
 * neither widens the union nor narrows the intersection.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumMainCollection extends ThreePositionGenNumCollectionBase {
    public ThreePositionGenNumMainCollection(List<PositionGenNumRuleItem> pRuleItems){
        super(pRuleItems);
    }

    /**
     * Left empty because this object gets its tables only from the other activities' collections
     * and never from its own rule items.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem pRuleItem,
                                 ThreePositionGenNumCollectionBase pCollectionB)
    {

    }

    /**
     * Resets the tables with false, then folds in each active collection with unionColletion. If
     * no activity has a condition, the result is whatever initColltection(false) left.
     */
    @Override
    protected void calUnionColletion()
    {
        super.initColltection(false);

        if(ThreePositionPaiLieActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionPaiLieActivity.currentInstance().calCollectionToMain();

            super.unionColletion(collection);
        }

        if(ThreePositionQuandaoActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionQuandaoActivity.currentInstance().calCollectionToMain();

            super.unionColletion(collection);
        }

        if(ThreePositionHeshuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionHeshuActivity.currentInstance().calCollectionToMain();

            super.unionColletion(collection);
        }

        if(ThreePositionChashuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionChashuActivity.currentInstance().calCollectionToMain();

            super.unionColletion(collection);
        }

        if(ThreePositionChongshuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionChongshuActivity.currentInstance().calCollectionToMain();

            super.unionColletion(collection);
        }
    }

    /**
     * Resets the tables with true before any intersectionColletion call. If no activity has a
     * condition, the result is whatever initColltection(true) left, not an empty set.
     */
    @Override
    protected void calIntersectionCollection()
    {
        super.initColltection(true);

        if(ThreePositionPaiLieActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionPaiLieActivity.currentInstance().calCollectionToMain();

            super.intersectionColletion(collection);
        }

        if(ThreePositionQuandaoActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionQuandaoActivity.currentInstance().calCollectionToMain();
            super.intersectionColletion(collection);
        }

        if(ThreePositionHeshuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionHeshuActivity.currentInstance().calCollectionToMain();
            super.intersectionColletion(collection);
        }

        if(ThreePositionChashuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionChashuActivity.currentInstance().calCollectionToMain();

            super.intersectionColletion(collection);
        }

        if(ThreePositionChongshuActivity.currentInstance().hasCondition()) {
            ThreePositionGenNumCollectionBase collection =
                    ThreePositionChongshuActivity.currentInstance().calCollectionToMain();

            super.intersectionColletion(collection);
        }
    }
}
