/*
 * Turns sum rules into marks on three-index boolean tables held by another collection object.
 * calCollection reads the rule's type to choose which of four tables (mABCXCollection,
 * mABXCCollection, mAXBCCollection, mXABCCollection) to fill, and type 0 fills all four. The
 * rule's position then picks which index pair, or all three indices, must add up to one of the
 * rule's values. Each leaf method builds a lookup of the chosen sums, walks every combination of
 * indices 0 to 9, and sets matching cells to true in pCollectionB. Cells are only ever set, never
 * cleared, so several rules applied to the same target accumulate into it.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumHeshuCollection extends ThreePositionGenNumCollectionBase {
    public ThreePositionGenNumHeshuCollection(List<PositionGenNumRuleItem> pRuleItems){
        super(pRuleItems);
    }

    /**
     * Picks the target table from the rule type: 1 to 4 select one table each, and 0 runs all four
     * layouts with the same position and values. Any other type falls through the switch and
     * leaves pCollectionB untouched.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem pRuleItem,
                                 ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getType())
        {
            case 0:
                onABCX(pRuleItem, pCollectionB);
                onABXC(pRuleItem, pCollectionB);
                onAXBC(pRuleItem, pCollectionB);
                onXABC(pRuleItem, pCollectionB);
                break;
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
        }
    }

    /**
     * Picks the summed indices from the rule position: 0 sums all three indices, 1 sums the first
     * two, 2 sums the first and third, and 3 sums the last two. Any other position marks nothing.
     * The other three layout methods use the same position mapping.
     */
    private void onABCX(PositionGenNumRuleItem pRuleItem,
                        ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getPosition())
        {
            case 0:
                onABCXABC(pRuleItem, pCollectionB);
                break;
            case 1:
                onABCXAB(pRuleItem, pCollectionB);
                break;
            case 2:
                onABCXAC(pRuleItem, pCollectionB);
                break;
            case 3:
                onABCXBC(pRuleItem, pCollectionB);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but it writes into mABXCCollection.
     */
    private void onABXC(PositionGenNumRuleItem pRuleItem,
                        ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getPosition())
        {
            case 0:
                onABXCABC(pRuleItem, pCollectionB);
                break;
            case 1:
                onABXCAB(pRuleItem, pCollectionB);
                break;
            case 2:
                onABXCAC(pRuleItem, pCollectionB);
                break;
            case 3:
                onABXCBC(pRuleItem, pCollectionB);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but it writes into mAXBCCollection.
     */
    private void onAXBC(PositionGenNumRuleItem pRuleItem,
                        ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getPosition())
        {
            case 0:
                onAXBCABC(pRuleItem, pCollectionB);
                break;
            case 1:
                onAXBCAB(pRuleItem, pCollectionB);
                break;
            case 2:
                onAXBCAC(pRuleItem, pCollectionB);
                break;
            case 3:
                onAXBCBC(pRuleItem, pCollectionB);
                break;
        }
    }

    /**
     * Same position dispatch as onABCX, but it writes into mXABCCollection.
     */
    private void onXABC(PositionGenNumRuleItem pRuleItem,
                        ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getPosition())
        {
            case 0:
                onXABCABC(pRuleItem, pCollectionB);
                break;
            case 1:
                onXABCAB(pRuleItem, pCollectionB);
                break;
            case 2:
                onXABCAC(pRuleItem, pCollectionB);
                break;
            case 3:
                onXABCBC(pRuleItem, pCollectionB);
                break;
        }
    }

    /**
     * Marks a cell when all three of its indices add up to a rule value. For example, values {3}
     * mark [0][1][2], [1][1][1] and [3][0][0], but not [1][1][2], whose sum is 4.
     */
    private void onABCXABC(PositionGenNumRuleItem pRuleItem,
                           ThreePositionGenNumCollectionBase pCollectionB)
    {
        // Flags each rule value in a 37-slot lookup, so testing a sum takes one array read. A
        // value below 0 or above 36 throws ArrayIndexOutOfBoundsException on the next line. An
        // empty value array leaves every slot false, so the method marks nothing. Every leaf
        // method below builds its lookup the same way.
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                for (int digit3 = 0; digit3 < 10; digit3++) {
                    // Three indices from 0 to 9 give sums from 0 to 27, so only lookup slots up to
                    // 27 are ever read.
                    int sum = digit1 + digit2 + digit3;
                    if (valueSelected[sum]) pCollectionB.mABCXCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first two indices and leaves the third free. For values {4}, digit1=1 and digit2=3
     * sum to 4, so all ten cells [1][3][0..9] are marked.
     */
    private void onABCXAB(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                // Two indices give sums from 0 to 18. The sum is checked once per pair, before the
                // free index is looped.
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    // The free third index takes every value 0 to 9, because the rule says nothing
                    // about it.
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABCXCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first and third indices and frees the middle one, so digit2 is written into the
     * third index. For values {5}, digit1=2 and digit2=3 mark [2][0..9][3].
     */
    private void onABCXAC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABCXCollection[digit1][digit3][digit2] = true;
                }
            }
        }
    }

    /**
     * Pairs the last two indices and frees the first, so digit3 fills index 0. For values {5},
     * digit1=2 and digit2=3 mark [0..9][2][3].
     */
    private void onABCXBC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABCXCollection[digit3][digit1][digit2] = true;
                }
            }
        }
    }

    /**
     * Three-index sum rule as in onABCXABC, but it marks mABXCCollection.
     */
    private void onABXCABC(PositionGenNumRuleItem pRuleItem,
                           ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                for (int digit3 = 0; digit3 < 10; digit3++) {
                    int sum = digit1 + digit2 + digit3;
                    if (valueSelected[sum])
                        pCollectionB.mABXCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first two indices with the third free, as in onABCXAB, into mABXCCollection.
     */
    private void onABXCAB(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABXCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first and third indices with the middle free, as in onABCXAC, into
     * mABXCCollection.
     */
    private void onABXCAC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABXCCollection[digit1][digit3][digit2] = true;
                }
            }
        }
    }

    /**
     * Pairs the last two indices with the first free, as in onABCXBC, into mABXCCollection.
     */
    private void onABXCBC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mABXCCollection[digit3][digit1][digit2] = true;
                }
            }
        }
    }

    /**
     * Three-index sum rule as in onABCXABC, but it marks mAXBCCollection.
     */
    private void onAXBCABC(PositionGenNumRuleItem pRuleItem,
                           ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                for (int digit3 = 0; digit3 < 10; digit3++) {
                    int sum = digit1 + digit2 + digit3;
                    if (valueSelected[sum])
                        pCollectionB.mAXBCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first two indices with the third free, into mAXBCCollection.
     */
    private void onAXBCAB(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mAXBCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first and third indices with the middle free, into mAXBCCollection.
     */
    private void onAXBCAC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mAXBCCollection[digit1][digit3][digit2] = true;
                }
            }
        }
    }

    /**
     * Pairs the last two indices with the first free, into mAXBCCollection.
     */
    private void onAXBCBC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mAXBCCollection[digit3][digit1][digit2] = true;
                }
            }
        }
    }

    /**
     * Three-index sum rule as in onABCXABC, but it marks mXABCCollection.
     */
    private void onXABCABC(PositionGenNumRuleItem pRuleItem,
                           ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                for (int digit3 = 0; digit3 < 10; digit3++) {
                    int sum = digit1 + digit2 + digit3;
                    if (valueSelected[sum])
                        pCollectionB.mXABCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first two indices with the third free, into mXABCCollection.
     */
    private void onXABCAB(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mXABCCollection[digit1][digit2][digit3] = true;
                }
            }
        }
    }

    /**
     * Pairs the first and third indices with the middle free, into mXABCCollection.
     */
    private void onXABCAC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mXABCCollection[digit1][digit3][digit2] = true;
                }
            }
        }
    }

    /**
     * Pairs the last two indices with the first free, into mXABCCollection. For values {0}, only
     * digit1=0 and digit2=0 match, so cells [0..9][0][0] are marked.
     */
    private void onXABCBC(PositionGenNumRuleItem pRuleItem,
                          ThreePositionGenNumCollectionBase pCollectionB)
    {
        final int SIZE = 37;
        boolean[] valueSelected = new boolean[SIZE];
        for (int i = 0; i < pRuleItem.getValue().length; i++) valueSelected[pRuleItem.getValue()[i]] = true;

        for (int digit1 = 0; digit1 < 10; digit1++) {
            for (int digit2 = 0; digit2 < 10; digit2++) {
                int sum = digit1 + digit2;
                if (valueSelected[sum]) {
                    for (int digit3 = 0; digit3 < 10; digit3++)
                        pCollectionB.mXABCCollection[digit3][digit1][digit2] = true;
                }
            }
        }
    }
}
