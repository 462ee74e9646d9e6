/*
 * Marks digit triples in one of four three-dimensional boolean tables held by a
 * ThreePositionGenNumCollectionBase, following a rule item's type, position and list of digits.
 * calCollection picks the table by type, a router picks a pattern by position, and a leaf method
 * runs nested loops over the rule's digits, setting true every index triple the pattern allows.
 * Digits taken from the rule stay distinct within one triple through a scratch array of ten flags.
 * Cells are only ever set, never cleared, so repeated calls on the same target build a union of
 * all rules applied.
 */
package com.miroren.lottery.PositionChoseNumber;

import java.util.List;

public class ThreePositionGenNumZuheCollection extends ThreePositionGenNumCollectionBase {

    /**
     * Hands the rule list straight to the base constructor and keeps no state of its own.
     */
    public ThreePositionGenNumZuheCollection(List<PositionGenNumRuleItem> pRuleItems)
    {
        super(pRuleItems);
    }

    /**
     * Types 1 to 4 write only mABCXCollection, mABXCCollection, mAXBCCollection or mXABCCollection
     * respectively, and type 0 runs all four routers on the same rule. Any other type matches no
     * case and leaves pCollectionB untouched. Writes go into pCollectionB's tables, which are this
     * object's own only if the caller passes this.
     */
    @Override
    protected void calCollection(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        switch (pRuleItem.getType())
        {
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

            // Gives the same result as applying types 1 to 4 one after another, because every leaf
            // only sets flags, so no call can undo an earlier one.
            case 0:
                onABCX(pRuleItem, pCollectionB);
                onABXC(pRuleItem, pCollectionB);
                onAXBC(pRuleItem, pCollectionB);
                onXABC(pRuleItem, pCollectionB);
                break;
        }
    }

    /**
     * Position chooses which indexes come from the rule's digits: 0 fills all three, 1 the first
     * two, 2 the first and last, 3 the last two, with the remaining index swept over 0 to 9. A
     * position outside 0 to 3 does nothing.
     */
    private void onABCX(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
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
     * Uses the same position mapping as onABCX, but every leaf reached from here writes
     * mABXCCollection.
     */
    private void onABXC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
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
     * Same position mapping again, with every leaf writing mAXBCCollection.
     */
    private void onAXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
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
     * Same position mapping, with every leaf writing mXABCCollection.
     */
    private void onXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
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
     * Enumerates ordered triples of pairwise different rule digits. With values {1,2,3} it sets
     * the six permutations, such as [1][2][3] and [3][1][2]. Fewer than three distinct digits set
     * nothing. Every value must lie in 0 to 9, or indexing digitSelected throws
     * ArrayIndexOutOfBoundsException.
     */
    private void onABCXABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            // Flags the first digit so the inner loops skip it. A repeated value such as {4,4} is
            // skipped too, so duplicates never give a triple with the same digit twice.
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    // The second digit stays flagged only while the third loop runs, which keeps
                    // all three digits distinct.
                    digitSelected[values[i2]] = true;
                    for (int i3 = 0; i3 < values.length; i3++)
                    {
                        if (!digitSelected[values[i3]])
                        {
                            pCollectionB.mABCXCollection[values[i1]][values[i2]][values[i3]] = true;
                        }
                    }
                    // Unflags it before the next second-digit candidate. Otherwise it would stay
                    // excluded from later third-digit choices and some triples would be lost.
                    digitSelected[values[i2]] = false;
                }
            }
            // Clearing the first digit lets it appear as the second or third digit once a later i1
            // is chosen.
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Sets [a][b][k] for every ordered pair of different rule digits a, b and every k from 0 to 9.
     * With values {1,2} that is [1][2][0..9] and [2][1][0..9], twenty cells. A single digit gives
     * none.
     */
    private void onABCXAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                // Only the first digit needs a flag here, since the third index does not come from
                // the rule. The swept k may equal a or b.
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABCXCollection[values[i1]][values[i2]][i3] = true;
                    }
                }
            }
            // Resets so the same digit is usable as the second index of a later pair.
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Reached for position 3. The rule's pair fills the last two indexes and the first runs over 0
     * to 9, so {5,7} marks [k][5][7] and [k][7][5] for each k.
     */
    private void onABCXBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    // k runs 0 to 9 whatever the rule holds, so each dimension of the table must
                    // accept index 9.
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABCXCollection[i3][values[i1]][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Reached for position 2. The pair lands in the first and last indexes and the middle sweeps 0
     * to 9, so {5,7} marks [5][k][7] and [7][k][5].
     */
    private void onABCXAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABCXCollection[values[i1]][i3][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Runs the distinct-triple enumeration on mABXCCollection. A rule of n distinct digits sets
     * n*(n-1)*(n-2) cells, so 4 digits give 24.
     */
    private void onABXCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    // Marking here before the third loop, and unmarking after it, is what excludes
                    // both earlier digits from the last index.
                    digitSelected[values[i2]] = true;
                    for (int i3 = 0; i3 < values.length; i3++)
                    {
                        if (!digitSelected[values[i3]])
                        {
                            pCollectionB.mABXCCollection[values[i1]][values[i2]][values[i3]] = true;
                        }
                    }
                    digitSelected[values[i2]] = false;
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Pairs fill the first two indexes of mABXCCollection with the third swept. n distinct digits
     * give n*(n-1)*10 cells, so 3 digits give 60.
     */
    private void onABXCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABXCCollection[values[i1]][values[i2]][i3] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Position 3 variant for mABXCCollection that sweeps the first index, so {0,9} marks [k][0][9]
     * and [k][9][0].
     */
    private void onABXCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABXCCollection[i3][values[i1]][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Position 2 variant for mABXCCollection, with the free digit in the middle index.
     */
    private void onABXCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mABXCCollection[values[i1]][i3][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Writes distinct triples into mAXBCCollection. An empty value array gives the outer loop no
     * iterations, so nothing is written. A null array fails with NullPointerException at
     * values.length.
     */
    private void onAXBCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    digitSelected[values[i2]] = true;
                    for (int i3 = 0; i3 < values.length; i3++)
                    {
                        if (!digitSelected[values[i3]])
                        {
                            pCollectionB.mAXBCCollection[values[i1]][values[i2]][values[i3]] = true;
                        }
                    }
                    digitSelected[values[i2]] = false;
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the first two indexes of mAXBCCollection and the last index free. Pairs are
     * ordered, so {1,2} yields both [1][2][k] and [2][1][k].
     */
    private void onAXBCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mAXBCCollection[values[i1]][values[i2]][i3] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the last two indexes of mAXBCCollection. Because the sweep writes every k, the
     * first index carries no constraint from this rule.
     */
    private void onAXBCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mAXBCCollection[i3][values[i1]][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the outer two indexes of mAXBCCollection. With {6} alone no pair exists,
     * because the only second-digit candidate is the already flagged first digit.
     */
    private void onAXBCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mAXBCCollection[values[i1]][i3][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Writes distinct triples into mXABCCollection. digitSelected is freshly allocated per call,
     * so flag state never carries between calls or rules.
     */
    private void onXABCABC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    digitSelected[values[i2]] = true;
                    for (int i3 = 0; i3 < values.length; i3++)
                    {
                        if (!digitSelected[values[i3]])
                        {
                            pCollectionB.mXABCCollection[values[i1]][values[i2]][values[i3]] = true;
                        }
                    }
                    digitSelected[values[i2]] = false;
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the first two indexes of mXABCCollection. Cells already true from earlier rules
     * simply stay true.
     */
    private void onXABCAB(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mXABCCollection[values[i1]][values[i2]][i3] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the last two indexes of mXABCCollection, with the first index swept from 0 to 9
     * regardless of the rule's digits.
     */
    private void onXABCBC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mXABCCollection[i3][values[i1]][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }

    /**
     * Rule pair in the first and last indexes of mXABCCollection, middle index free. With {2,3,4}
     * this marks six ordered pairs times ten middle digits, 60 cells.
     */
    private void onXABCAC(PositionGenNumRuleItem pRuleItem, ThreePositionGenNumCollectionBase pCollectionB)
    {
        boolean[] digitSelected = new boolean[10];
        int[] values = pRuleItem.getValue();
        for (int i1 = 0; i1 < values.length; i1++)
        {
            digitSelected[values[i1]] = true;
            for (int i2 = 0; i2 < values.length; i2++)
            {
                if (!digitSelected[values[i2]])
                {
                    for (int i3 = 0; i3 < 10; i3++)
                    {
                        pCollectionB.mXABCCollection[values[i1]][i3][values[i2]] = true;
                    }
                }
            }
            digitSelected[values[i1]] = false;
        }
    }
}
