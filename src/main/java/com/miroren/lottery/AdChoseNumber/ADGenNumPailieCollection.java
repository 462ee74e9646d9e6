/*
 * Merges the activity's rule list before evaluation and marks the matching four-digit numbers.
 * Each combine method walks mRuleItems in order and folds every run of consecutive rules for one
 * position into a single rule: digit union in union mode, digit intersection in intersection mode.
 * The merged rules are appended to the caller's list. If a merge covers all ten digits (union) or
 * none (intersection), the method calls initColltection with that mode and returns false.
 * calCollection sets true every cell of mCollection, indexed [thousands][hundreds][tens][units],
 * whose digit at the rule's position is among the rule's digits.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

public class ADGenNumPailieCollection extends ADGenNumCollectionBase
{
    public ADGenNumPailieCollection(List<ADGenNumRuleItem> pRuleItems)
    {
        super(pRuleItems);
    }

    /**
     * 并集条件下对mRuleItems数据进行合并
     * @param  tempRuleItems   返回临时条件
     * @return 返回true或false，当并集中某规则数字选了全部数字，则返回false，无需要再验证
     **/
    protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems)
    {
        // Reads the first rule, so mRuleItems must not be empty.
        ADGenNumRuleItem ruleItem0 = mRuleItems.get(0).clone();//ADGenNumRuleItem contains position, value-array
        tempRuleItems.add(ruleItem0);

        // In union mode, a rule listing all ten digits already lets every number through for its
        // position, so merging stops here.
        if (isAllNumberSelected(ruleItem0))
        {
            super.initColltection(ADGenNumPailieActivity.union);
            return false;
        }

        for (int i = 1; i < mRuleItems.size(); i++)
        {
            ADGenNumRuleItem ruleTemp = mRuleItems.get(i);

            // Only a rule directly following one for the same position merges into it, which
            // relies on the activity keeping rules sorted by position; for example, {1, 2} then
            // {2, 5} for one position give {1, 2, 5}.
            if (ruleTemp.getPosition() == ruleItem0.getPosition())
            {
                boolean[] digit = new boolean[10];//下标0-9 数字0-9
                for (int j = 0; j < ruleTemp.getValue().length; j++)
                {
                    digit[ruleTemp.getValue()[j]] = true;
                }

                for (int j = 0; j < ruleItem0.getValue().length; j++)
                {
                    digit[ruleItem0.getValue()[j]] = true;
                }

                int selectSum = 0;
                for (int j = 0; j < digit.length; j++)
                {
                    if (digit[j])
                    {
                        selectSum++;
                    }
                }

                //如果全部选完，则跳出
                if (selectSum == 10)
                {
                    super.initColltection(ADGenNumPailieActivity.union);
                    return false;
                }

                // value lists the merged digits in ascending order.
                int[] value = new int[selectSum];
                int index = 0;
                for (int j = 0; j < digit.length; j++)
                {
                    if (digit[j])
                    {
                        value[index++] = j;
                    }
                }
                ruleItem0.setValue(value);
            }
            else
            {
                //排列:只同一位合并
                ruleItem0 = ruleTemp.clone();
                // Later rules for this new position merge into this clone.
                tempRuleItems.add(ruleItem0);
            }
        }

        return true;
    }

    /**
     * 交集条件下对mRuleItems数据进行合并
     * @param  tempRuleItems   返回临时规则
     * @return 返回true或false，当交集中某规则选择数字为0，则返回false，无需要再验证
     **/
    protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems)
    {
        ADGenNumRuleItem tempItem1 = new ADGenNumRuleItem();
        // Position -1 matches no rule, so the first rule that does not list all ten digits always
        // starts a new merged item.
        tempItem1.setPosition(-1);

        //第一步，只选择mRuleItems有效的规则， 第二步，排列:只同一位合并
        for (int i = 0; i < mRuleItems.size(); i++)
        {
            ADGenNumRuleItem ruleItem = mRuleItems.get(i);

            // All-digit rules are dropped, so tempRuleItems stays empty if every rule lists all
            // ten digits.
            if (isAllNumberSelected(ruleItem)) //全部数字，则认为非有效规则
            {
                continue;
            }
            else if (ruleItem.getPosition() == tempItem1.getPosition())
            {
                //排列:只同一位合并
                boolean[] digit = new boolean[10];
                boolean[] temp = new boolean[10];

                for (int j = 0; j < ruleItem.getValue().length; j++)
                {
                    digit[ruleItem.getValue()[j]] = true;
                }

                for (int j = 0; j < tempItem1.getValue().length; j++)
                {
                    temp[tempItem1.getValue()[j]] = true;
                }

                int selectSum = 0;
                // Keeps the digits present in both rules; for example, {1, 2, 3} and {2, 3, 9}
                // give {2, 3}. An empty result means no digit passes for this position, so
                // initColltection is called for intersection and false is returned.
                for (int j = 0; j < 10; j++)
                {
                    if (digit[j] && temp[j])
                    {
                        selectSum++;
                    }
                }

                if (selectSum == 0)
                {
                    super.initColltection(ADGenNumPailieActivity.intersection);
                    return false;
                }

                int[] value = new int[selectSum];
                int index = 0;
                for (int j = 0; j < 10; j++)
                {
                    if (digit[j] && temp[j])
                    {
                        value[index++] = j;
                    }
                }
                tempItem1.setValue(value);
            }
            else
            {
                // This clone starts a new merged item for the next position, and later
                // same-position rules narrow its digits.
                tempItem1 = ruleItem.clone();
                tempRuleItems.add(tempItem1);
            }
        }

        return true;
    }

    /**
     * 判断是否全部数字被选择了
     **/
    private boolean isAllNumberSelected(ADGenNumRuleItem ruleItem)
    {
        // Counts array entries rather than distinct digits, so this holds only when the value
        // array has no repeats, as with the arrays built in the activity and by the merges.
        return (ruleItem.getValue().length == 10);
    }

    /**
     * 根据规则条件计算合格的记录，存入到mCollection中，其中true表示合格，反之不合格
     */
    protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pPailieCollection)
    {
        // Sets entries and never clears them, so calling it once per rule on one collection leaves
        // true every number that matches any of those rules. For example, a QIAN rule of {3} marks
        // the 1000 entries mCollection[3][*][*][*]. A position outside 0 to 3 marks nothing.
        switch(pRuleItem.getPosition())
        {
            case ADGenNumPailieActivity.QIAN:
                for(int i=0; i<pRuleItem.getValue().length; i++)
                {
                    int indexQian = pRuleItem.getValue()[i];
                    for(int j=0; j<10; j++)
                        for(int k=0; k<10; k++)
                            for(int m=0; m<10; m++)
                            {
                                pPailieCollection.mCollection[indexQian][j][k][m] = true;
                            }
                }
                break;
            case ADGenNumPailieActivity.BAI:
            for(int i=0; i<pRuleItem.getValue().length; i++)
            {
                int indexBai = pRuleItem.getValue()[i];

                for(int j=0; j<10; j++)
                    for(int k=0; k<10; k++)
                        for(int m=0; m<10; m++)
                        {
                            pPailieCollection.mCollection[j][indexBai][k][m] = true;
                        }
            }
            break;
            case ADGenNumPailieActivity.SHI:
            for(int i=0; i<pRuleItem.getValue().length; i++)
            {
                int indexSHI = pRuleItem.getValue()[i];

                for(int j=0; j<10; j++)
                    for(int k=0; k<10; k++)
                        for(int m=0; m<10; m++)
                        {
                            pPailieCollection.mCollection[j][k][indexSHI][m] = true;
                        }
            }
            break;
            case ADGenNumPailieActivity.GE:
            for(int i=0; i<pRuleItem.getValue().length; i++)
            {
                int indexGE = pRuleItem.getValue()[i];

                for(int j=0; j<10; j++)
                    for(int k=0; k<10; k++)
                        for(int m=0; m<10; m++)
                        {
                            pPailieCollection.mCollection[j][k][m][indexGE] = true;
                        }
            }
            break;
        }

        return;
    }

}
