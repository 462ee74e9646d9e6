/*
 * Builds a filter over four-digit numbers (digits a, b, c, d, each 0-9) from rules on the absolute
 * difference between two of the digits. The two combine methods fold the rule items in mRuleItems
 * into tempRuleItems, merging runs of adjacent items that name the same digit pair by union or by
 * intersection of their allowed differences. When a merge leaves every difference allowed (union)
 * or none (intersection), they call the base initColltection instead and return false.
 * calCollection then takes one merged item and marks, in another collection's
 * mCollection[a][b][c][d] grid, each combination whose pair difference is allowed.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

// 号码差数
public class ADGenNumChashuColection extends ADGenNumCollectionBase {
    public ADGenNumChashuColection(List<ADGenNumRuleItem> pRuleItems){
        super(pRuleItems);
    }

    /**
     * Merges by union, where a run of items for one pair allows any difference that any of them
     * allows. Only neighbouring items are merged, because tempRuleItem changes only when the
     * position changes; a position that comes back after a different one starts a second entry.
     * Each value must be 0-9, or the boolean lookup throws. Example: {1,3} then {3,5} for the same
     * pair give [1,3,5].
     */
    @Override
    protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems) {
        ADGenNumRuleItem temp;
        // The first item is cloned rather than stored, so setValue below alters only the copy and
        // never mRuleItems.
        ADGenNumRuleItem tempRuleItem = mRuleItems.get(0).clone();
        tempRuleItems.add(tempRuleItem);

        // 如果已经选择了全部数字，那么就不需要计算了，直接返回全选
        if( tempRuleItem.getValue().length == 10 ){
            // All ten differences allowed means every number passes, so the base is told to select
            // everything and false is returned with tempRuleItems only partly filled.
            super.initColltection(true);
            return false;
        }
        for( int i = 1; i < mRuleItems.size(); i++ ) {
            temp = mRuleItems.get(i);

            // 如果是同一个位置的
            if( temp.getPosition() == tempRuleItem.getPosition() ) {
                // The boolean array turns both value lists into a set, which drops duplicates and
                // yields the union in ascending order.
                boolean[] valueSelected = new boolean[10];

                // 将前面一个的数据添加到数组中
                for( int k = 0; k < temp.getValue().length; k++ ){
                    valueSelected[temp.getValue()[k]] = true;
                }

                // 将后面的也添加
                for( int k = 0; k < tempRuleItem.getValue().length; k++ ){
                    valueSelected[tempRuleItem.getValue()[k]] = true;
                }

                // 计算出总共选择多少个
                int selectCount = 0;
                for( int k = 0; k < valueSelected.length; k++ ){
                    if( valueSelected[k] )
                        selectCount++;
                }

                // 如果已经选择了全部数字，那么就不需要计算了，直接返回全选
                if( selectCount == 10 ){
                    // The union check is repeated after each merge, since two partial sets such as
                    // 0-4 and 5-9 can together cover all ten differences.
                    super.initColltection(true);
                    return false;
                }

                int[] resutValue = new int[selectCount];
                int index = 0;
                for( int k = 0; k < valueSelected.length; k++ ){
                    if( valueSelected[k] ) {
                        resutValue[index++] = k;
                    }
                }

                // 将最终结果赋予规则项
                tempRuleItem.setValue(resutValue);
            } else {
                // A different pair closes the current run; later items are merged into this new
                // clone.
                tempRuleItem = temp.clone();
                tempRuleItems.add(tempRuleItem);
            }
        }
        return true;
    }

    /**
     * Merges by intersection, where a run of items for one pair allows only differences common to
     * all of them. Example: {1,3,5} and {3,5,7} give [3,5], while {1} and {2} share nothing and
     * select nothing.
     */
    @Override
    protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems) {
        ADGenNumRuleItem tempRuleItem = new ADGenNumRuleItem();
        // The starting position is -1, which none of the positions 0-5 handled by calCollection
        // use, so the first kept item takes the else branch and is cloned. This placeholder is
        // never added to tempRuleItems.
        tempRuleItem.setPosition(-1);

        ADGenNumRuleItem temp;
        for( int i = 0; i < mRuleItems.size(); i++ ) {
            temp = mRuleItems.get(i);

            // 如果是选择的数字都是all，那么无意义
            if( temp.getValue().length == 10 )
                continue;

            // An item that allows all ten differences was skipped above, because intersecting with
            // the full set changes nothing. If every item is full, tempRuleItems stays empty and
            // true is returned.
            if( temp.getPosition() == tempRuleItem.getPosition() ){
                boolean[] frontValueExist = new boolean[10];
                boolean[] lastValueExist = new boolean[10];
                // 将前面一个的数据添加到数组中
                for( int k = 0; k < temp.getValue().length; k++ ){
                    frontValueExist[temp.getValue()[k]] = true;
                }

                // 将后面的也添加
                for( int k = 0; k < tempRuleItem.getValue().length; k++ ){
                    lastValueExist[tempRuleItem.getValue()[k]] = true;
                }

                // 计算出两者共有的数字个数
                int selectCount = 0;
                for( int k = 0; k < 10; k++ ){
                    if( frontValueExist[k] && lastValueExist[k] )
                        selectCount++;
                }
                // 如果没有共有的数字，那么就不需要计算了，直接返回全不选
                if( selectCount == 0 ){
                    // An empty intersection means no number can pass, so the base is told to
                    // select nothing and false is returned.
                    super.initColltection(false);
                    return false;
                }

                int[] resutValue = new int[selectCount];
                int index = 0;
                for( int k = 0; k < 10; k++ ){
                    if( frontValueExist[k] && lastValueExist[k] )
                        resutValue[index++] = k;
                }

                // 将最终结果赋予规则项
                tempRuleItem.setValue(resutValue);
            } else {
                // As in the union, only adjacent items for the same pair are merged.
                tempRuleItem = temp.clone();
                tempRuleItems.add(tempRuleItem);
            }
        }

        return true;
    }

    /**
     * The item's position picks the digit pair. 0 to 5 stand for ab, ac, ad, bc, bd and cd, and
     * any other position marks nothing.
     */
    @Override
    protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB) {
        switch ( pRuleItem.getPosition() ){
            case 0: // ab
            {
                onAB(pRuleItem, pCollectionB);
            }
            break;
            case 1: // ac
            {
                onAC(pRuleItem, pCollectionB);
            }
            break;
            case 2: // ad
            {
                onAD(pRuleItem, pCollectionB);
            }
            break;
            case 3: // bc
            {
                onBC(pRuleItem, pCollectionB);
            }
            break;
            case 4: // bd
            {
                onBD(pRuleItem, pCollectionB);
            }
            break;
            case 5: // cd
            {
                onCD(pRuleItem, pCollectionB);
            }
            break;
        }
    }

    /**
     * Cells are only set to true and never cleared, so marks from earlier calls on the same target
     * remain. Example: value {0} marks the 1000 cells where a equals b, and value {9} marks only
     * pairs (0,9) and (9,0), which is 200 cells.
     */
    private void onAB(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 ab
        for( int a = 0; a < 10; a++ ){
            for( int b = 0; b < 10; b++ ){
                // The absolute difference of two digits lies in 0-9, so it is always a valid index
                // into valueSelected.
                int resultOfAB = Math.abs(b - a); // 计算出 ab差数

                if( valueSelected[resultOfAB] ) { // 如果ab有选择
                    for( int c = 0; c < 10; c++ ){
                        for( int d = 0; d < 10; d++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme as onAB, but for the pair a and c, with b and d left free.
     */
    private void onAC(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 ac
        for( int a = 0; a < 10; a++ ){
            for( int c = 0; c < 10; c++ ){
                int resultOfAC = Math.abs(c - a); // 计算出 ac差数

                if( valueSelected[resultOfAC] ) { // 如果ac有选择
                    for( int b = 0; b < 10; b++ ){
                        for( int d = 0; d < 10; d++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme for the pair a and d, with b and c left free.
     */
    private void onAD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 ad
        for( int a = 0; a < 10; a++ ){
            for( int d = 0; d < 10; d++ ){
                int resultOfAD = Math.abs(d - a); // 计算出 ad差数

                if( valueSelected[resultOfAD] ) { // 如果ad有选择
                    for( int b = 0; b < 10; b++ ){
                        for( int c = 0; c < 10; c++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme for the pair b and c, with a and d left free.
     */
    private void onBC(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 bc
        for( int b = 0; b < 10; b++ ){
            for( int c = 0; c < 10; c++ ){
                int resultOfBC = Math.abs(c - b); // 计算出 bc差数

                if( valueSelected[resultOfBC] ) { // 如果bc有选择
                    for( int a = 0; a < 10; a++ ){
                        for( int d = 0; d < 10; d++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme for the pair b and d, with a and c left free.
     */
    private void onBD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 bd
        for( int b = 0; b < 10; b++ ){
            for( int d = 0; d < 10; d++ ){
                int resultOfBD = Math.abs(d - b); // 计算出 bd差数

                if( valueSelected[resultOfBD] ) { // 如果bd有选择
                    for( int a = 0; a < 10; a++ ){
                        for( int c = 0; c < 10; c++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme for the pair c and d, with a and b left free.
     */
    private void onCD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB){
        boolean[] valueSelected = new boolean[10];

        // 将选择的差数添加到数组中
        for( int k = 0; k < pRuleItem.getValue().length; k++ ){
            valueSelected[pRuleItem.getValue()[k]] = true;
        }

        // 开始计算 cd
        for( int c = 0; c < 10; c++ ){
            for( int d = 0; d < 10; d++ ){
                int resultOfCD = Math.abs(d - c); // 计算出 cd差数

                if( valueSelected[resultOfCD] ) { // 如果cd有选择
                    for( int a = 0; a < 10; a++ ){
                        for( int b = 0; b < 10; b++ ){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }
            }
        }
    }
}
