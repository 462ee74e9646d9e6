/*
 * Marks, in boolean tables held by a ThreePositionGenNumCollectionBase, each three-digit
 * combination in which one chosen digit appears a number of times that the rule allows.
 * calCollection reads the rule type to pick one or all four of the tables mABCXCollection,
 * mABXCCollection, mAXBCCollection and mXABCCollection. Each per-table dispatcher then reads the
 * rule position to decide whether the count runs over all three digits or over only the pair AB,
 * AC or BC. Each leaf method walks digits 0 to 9 per position with a running count per digit and
 * only ever writes true, so marks from earlier rules or calls on the same target are kept and
 * rules combine as a union.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

//计算三重数分布的类
public class ThreePositionGenNumChongshuCollection extends ThreePositionGenNumCollectionBase {
    /**
     * Only forwards the rule items to the base constructor; the class declares no fields, so every
     * table it fills belongs to the collection object passed into calCollection, not necessarily
     * to this instance.
     */
    public ThreePositionGenNumChongshuCollection(List<PositionGenNumRuleItem> pRuleItems) {
        super(pRuleItems);
    }

    /**
     * Type 0 applies the same rule to all four tables, and types 1 to 4 apply it to one table
     * each; any other type leaves pCollectionB untouched. Because the leaves only set flags, type
     * 0 gives the same result as applying types 1 to 4 one after another.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        // 对给定数据按规则生成分布
        switch (pRuleItem.getType()) {
            case 0: //所有
                onABCX(pRuleItem, pCollectionB);
                onABXC(pRuleItem, pCollectionB);
                onAXBC(pRuleItem, pCollectionB);
                onXABC(pRuleItem, pCollectionB);
                break;
            case 1: //ABCX
                onABCX(pRuleItem, pCollectionB);
                break;
            case 2: //ABXC
                onABXC(pRuleItem, pCollectionB);
                break;
            case 3: //AXBC
                onAXBC(pRuleItem, pCollectionB);
                break;
            case 4: //XABC
                onXABC(pRuleItem, pCollectionB);
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 counts the chosen digit over A, B and C, while 1, 2 and 3 count it over only AB,
     * AC or BC and leave the remaining position free; any other position marks nothing. The three
     * dispatchers below use the same position codes for their own tables.
     */
    private void onABCX(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        switch (pRuleItem.getPosition()) {
            case 0: //所有
                onABCXABC(pRuleItem, pCollectionB);
                break;
            case 1: //AB
                onABCXAB(pRuleItem, pCollectionB);
                break;
            case 2: //AC
                onABCXAC(pRuleItem, pCollectionB);
                break;
            case 3: //BC
                onABCXBC(pRuleItem, pCollectionB);
                break;
            default:
                break;
        }
    }

    /**
     * Same position dispatch as onABCX; every leaf reached from here writes only to
     * mABXCCollection.
     */
    private void onABXC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        switch (pRuleItem.getPosition()) {
            case 0: //所有
                onABXCABC(pRuleItem, pCollectionB);
                break;
            case 1: //AB
                onABXCAB(pRuleItem, pCollectionB);
                break;
            case 2: //AC
                onABXCAC(pRuleItem, pCollectionB);
                break;
            case 3: //BC
                onABXCBC(pRuleItem, pCollectionB);
                break;
            default:
                break;
        }
    }

    /**
     * Same position dispatch as onABCX; every leaf reached from here writes only to
     * mAXBCCollection.
     */
    private void onAXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        switch (pRuleItem.getPosition()) {
            case 0: //所有
                onAXBCABC(pRuleItem, pCollectionB);
                break;
            case 1: //AB
                onAXBCAB(pRuleItem, pCollectionB);
                break;
            case 2: //AC
                onAXBCAC(pRuleItem, pCollectionB);
                break;
            case 3: //BC
                onAXBCBC(pRuleItem, pCollectionB);
                break;
            default:
                break;
        }
    }

    /**
     * Same position dispatch as onABCX; every leaf reached from here writes only to
     * mXABCCollection.
     */
    private void onXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        switch (pRuleItem.getPosition()) {
            case 0: //所有
                onXABCABC(pRuleItem, pCollectionB);
                break;
            case 1: //AB
                onXABCAB(pRuleItem, pCollectionB);
                break;
            case 2: //AC
                onXABCAC(pRuleItem, pCollectionB);
                break;
            case 3: //BC
                onXABCBC(pRuleItem, pCollectionB);
                break;
            default:
                break;
        }
    }

    /**
     * Preconditions shared by every leaf: nValue has at least one entry, nValue[0] lies in 0..9
     * because it indexes showCountArray, and each later entry lies in 0..3 because it indexes
     * validShowCount; values outside these ranges raise an array index exception. A value array of
     * length one allows no count, so nothing is marked.
     */
    private void onABCXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        //nValue[0] 为统计的数字，其余为允许的重数
        int[] nValue = pRuleItem.getValue();
        // Index is a count of the chosen digit; listing the same count twice just sets the same
        // flag again.
        boolean[] validShowCount = new boolean[4]; //若值为真，则表示该重数合法
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        // Each loop level increments its digit on entry and decrements it on exit, so inside the
        // innermost loop this holds how often each digit occurs among i, j and k. Example with
        // nValue {5, 2}: (5,5,3) gives count 2 and is marked, (5,5,5) gives 3 and is marked only
        // if 3 is also listed, and (1,2,3) gives 0.
        int[] showCountArray = new int[10]; //重数统计
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                for (int k = 0; k < 10; k++) {
                    showCountArray[k]++;
                    // With three digits counted the value is 0..3, which always fits the four-slot
                    // flag array.
                    if (validShowCount[showCountArray[validDigit]]) {
                        // Only ever sets true; a combination marked by an earlier rule or call is
                        // never cleared here.
                        pCollectionB.mABCXCollection[i][j][k] = true;
                    }
                    // Undoing k's increment after the check makes the next k start from the counts
                    // of i and j alone; without it counts would pile up across iterations.
                    showCountArray[k]--;
                }
                showCountArray[j]--;
            }
            // After all three loops the array is back to all zeros, which the method relies on
            // only within this single call.
            showCountArray[i]--;
        }
    }

    /**
     * Counts the chosen digit over the first two positions only, so the count is 0..2 and an
     * allowed count of 3 can never match. Example with nValue {7, 1}: the pair (7,2) has count 1,
     * so all ten cells [7][2][k] are marked.
     */
    private void onABCXAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                // Tested before the k loop because k is never counted; all ten third digits share
                // the pair's result.
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABCXCollection[i][j][k] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Here i and j stand for B and C, and the free loop k fills the first index. Example with
     * nValue {0, 0}: the pair (3,4) contains no zero, so [k][3][4] is marked for every k.
     */
    private void onABCXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                // Same test as the AB case; only the index order of the write differs.
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABCXCollection[k][i][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Here i is A and j is C, and the free loop k fills the middle index, so the write order
     * [i][k][j] keeps the table indexed as A, B, C.
     */
    private void onABCXAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABCXCollection[i][k][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }


    /**
     * Same enumeration and count rule as onABCXABC, but the target is mABXCCollection; the tables
     * are filled independently, so a combination can be marked in one and not the other.
     */
    private void onABXCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        //nValue[0] 为统计的数字，其余为允许的重数
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4]; //若值为真，则表示该重数合法
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10]; //重数统计
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                for (int k = 0; k < 10; k++) {
                    showCountArray[k]++;
                    // Count of the chosen digit among i, j and k, in 0..3, looked up in the
                    // allowed-count flags.
                    if (validShowCount[showCountArray[validDigit]]) {
                        pCollectionB.mABXCCollection[i][j][k] = true;
                    }
                    showCountArray[k]--;
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and B counted, C left free; the result is written to the ABXC table with the same
     * [i][j][k] layout as onABCXAB.
     */
    private void onABXCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABXCCollection[i][j][k] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair B and C counted with i and j, first index filled by the free loop k, in the ABXC table.
     */
    private void onABXCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABXCCollection[k][i][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and C counted with i and j, middle index filled by the free loop k, in the ABXC
     * table.
     */
    private void onABXCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mABXCCollection[i][k][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }


    /**
     * Full three-digit count, as in onABCXABC, applied to mAXBCCollection.
     */
    private void onAXBCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        //nValue[0] 为统计的数字，其余为允许的重数
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4]; //若值为真，则表示该重数合法
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10]; //重数统计
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                for (int k = 0; k < 10; k++) {
                    showCountArray[k]++;
                    // The check uses the counts built up by the three nested increments, so it
                    // sees the current i, j and k together.
                    if (validShowCount[showCountArray[validDigit]]) {
                        pCollectionB.mAXBCCollection[i][j][k] = true;
                    }
                    showCountArray[k]--;
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and B counted, third index free, in the AXBC table; a count of 3 in the value list
     * has no effect here.
     */
    private void onAXBCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                // Tested once per pair, before the k loop, since the free digit never enters
                // showCountArray.
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mAXBCCollection[i][j][k] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair B and C counted with i and j, first index filled by the free loop k, in the AXBC table.
     */
    private void onAXBCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mAXBCCollection[k][i][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and C counted with i and j, middle index filled by the free loop k, in the AXBC
     * table.
     */
    private void onAXBCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mAXBCCollection[i][k][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }


    /**
     * Full three-digit count, as in onABCXABC, applied to mXABCCollection, the last of the four
     * tables.
     */
    private void onXABCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        //nValue[0] 为统计的数字，其余为允许的重数
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4]; //若值为真，则表示该重数合法
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10]; //重数统计
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                for (int k = 0; k < 10; k++) {
                    showCountArray[k]++;
                    // Count in 0..3 of the chosen digit among the three loop digits.
                    if (validShowCount[showCountArray[validDigit]]) {
                        pCollectionB.mXABCCollection[i][j][k] = true;
                    }
                    showCountArray[k]--;
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and B counted, third index free, in the XABC table. Example with nValue {9, 0, 1}:
     * the pair (9,4) has count 1 and is marked for every k, while (9,9) has count 2 and is not.
     */
    private void onXABCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mXABCCollection[i][j][k] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair B and C counted with i and j, first index filled by the free loop k, in the XABC table.
     */
    private void onXABCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                // When the pair passes, the whole row of ten first-index cells is marked at once.
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mXABCCollection[k][i][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

    /**
     * Pair A and C counted with i and j, middle index filled by the free loop k, in the XABC
     * table.
     */
    private void onXABCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB) {
        int[] nValue = pRuleItem.getValue();
        boolean[] validShowCount = new boolean[4];
        for (int i = 1; i < nValue.length; i++) {
            validShowCount[nValue[i]] = true;
        }
        int validDigit = nValue[0];
        int[] showCountArray = new int[10];
        for (int i = 0; i < 10; i++) {
            showCountArray[i]++;
            for (int j = 0; j < 10; j++) {
                showCountArray[j]++;
                // Passing pairs mark [i][k][j] for all k, so the B digit of a marked cell can be
                // anything.
                if (validShowCount[showCountArray[validDigit]]) {
                    for (int k = 0; k < 10; k++) {
                        pCollectionB.mXABCCollection[i][k][j] = true;
                    }
                }
                showCountArray[j]--;
            }
            showCountArray[i]--;
        }
    }

}
