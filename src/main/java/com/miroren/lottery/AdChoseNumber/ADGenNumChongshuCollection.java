/*
 * Marks four-digit combinations in another collection's 10×10×10×10 table by how often one chosen
 * digit occurs among some of the four positions. calCollection reads the rule's position (0 for
 * all four positions, 1–4 for three of them, 5–10 for two of them) and sends the rule to a
 * matching on* method. Each on* method walks the counted positions with a shared count array and
 * sets the cells that pass. Cells are only ever set to true, never cleared, so anything already
 * marked in pCollectionB stays marked. The union and intersection hooks both copy this
 * collection's rule items unchanged.
 */
package com.miroren.lottery.AdChoseNumber;

import java.util.List;

/**
 * Collection whose rules test the occurrence count of a single digit; the rule items are handed to
 * the base class, which holds them in mRuleItems.
 */
public class ADGenNumChongshuCollection extends ADGenNumCollectionBase
{
    public ADGenNumChongshuCollection(List<ADGenNumRuleItem> pRuleItems)
    {
        super(pRuleItems);
    }

    /**
     * Adds a clone of every rule item, in order, to tempRuleItems and always reports success, so
     * the caller's list grows by mRuleItems.size().
     */
    @Override
    protected boolean combineRuleItemsForUnion(List<ADGenNumRuleItem> tempRuleItems) {
        // 重数的单式由于所有规则都实际上是对数组进行的一级优化操作，所以直接进行添加即可。
        for (ADGenNumRuleItem adGenNumRuleItem : mRuleItems) {
            // A clone goes in rather than the same object, so the entry in the caller's list and
            // the one in mRuleItems are separate instances.
            tempRuleItems.add(adGenNumRuleItem.clone());
        }

        return  true;
    }

    /**
     * Identical to the union hook: the same clones are appended and true is returned, so this
     * collection builds the same rule list for intersection as for union.
     */
    @Override
    protected boolean combineRuleItemsForIntersection(List<ADGenNumRuleItem> tempRuleItems) {
        // 重数的单式由于所有规则都实际上是对数组进行的一级优化操作，所以直接进行添加即可。
        for (ADGenNumRuleItem adGenNumRuleItem : mRuleItems) {
            tempRuleItems.add(adGenNumRuleItem.clone());
        }

        return  true;
    }

    // 判断单个规则是否属于另一个规则
    private boolean belongsAtoB(ADGenNumRuleItem pItemA, ADGenNumRuleItem pItemB)
    {
        // 位置要一致
        if (pItemA.getPosition() != pItemB.getPosition())    return false;
        // A的大小一定要小于B的大小，可以是等于
        if (pItemA.getValue().length > pItemB.getValue().length)   return false;

        // Presence tables indexed by digit; every entry of both value arrays, value[0] included,
        // must lie in 0–9 or indexing throws.
        boolean includedNums1[] = new boolean[10];
        boolean includedNums2[] = new boolean[10];
        for (int i = 0; i < pItemA.getValue().length; i++) {
            includedNums1[pItemA.getValue()[i]] = true;
        }
        for (int i = 0; i < pItemB.getValue().length; i++) {
            includedNums2[pItemB.getValue()[i]] = true;
        }

        // A is contained in B only if no digit present in A is missing from B; for example A {3,1}
        // and B {3,1,2} pass, while A {3,4} and B {3,1,2} fail on 4.
        for (int k = 0; k < includedNums1.length; k++) {
            // 如果A中包含数字，而B中不包含这个数字，就说明B不包含A，结束。
            if (includedNums1[k] && !includedNums2[k])   return false;
        }

        // Reached when positions match, A is no longer than B and B holds all of A's digits;
        // duplicate entries count once in the tables.
        return true;
    }

    // 规则对集合进行操作
    // 位置：0 为四位，1-4 为三位组合，5-10 为两位组合
    @Override
    protected void calCollection(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        // Each position number picks which digit slots are counted; a position outside 0–10 falls
        // to default and leaves pCollectionB untouched.
        switch (pRuleItem.getPosition()) {
            case 0:         onABCD(pRuleItem, pCollectionB);    break;
            case 1:         onABC(pRuleItem, pCollectionB);     break;
            case 2:         onABD(pRuleItem, pCollectionB);     break;
            case 3:         onACD(pRuleItem, pCollectionB);     break;
            case 4:         onBCD(pRuleItem, pCollectionB);     break;
            case 5:         onAB(pRuleItem, pCollectionB);      break;
            case 6:         onAC(pRuleItem, pCollectionB);      break;
            case 7:         onAD(pRuleItem, pCollectionB);      break;
            case 8:         onBC(pRuleItem, pCollectionB);      break;
            case 9:         onBD(pRuleItem, pCollectionB);      break;
            case 10:        onCD(pRuleItem, pCollectionB);      break;
            default:                                            break;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 4
    private void onABCD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        // The value array holds the digit to count in value[0] and the accepted occurrence counts
        // in value[1..]; an empty array throws on value[0].
        int[] showCountNums = pRuleItem.getValue();
        // Indexed by occurrence count 0–4; a listed count above 4 throws, and a listed 0 accepts
        // combinations in which the digit is absent.
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        // Starts at 1 because value[0] is the digit itself; if only value[0] is given, no count is
        // accepted and nothing gets marked.
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        // count[x] is how many of the digits picked so far equal x; each loop adds its digit on
        // entry and removes it on exit, so the counts always describe the current prefix.
        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;
                for (int c=0; c<10; c++){
                    count[c]++;
                    for (int d=0; d<10; d++){
                        count[d]++;
                        // Example: value {3, 2} marks 3,3,1,5 because count[3] is 2, but not
                        // 3,3,3,5, where count[3] is 3.
                        if (standardShowCountNums[count[standardNum]]) {
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                        // Undoing the increment is needed before the next digit is tried; without
                        // it counts would keep growing across iterations and could index past 4.
                        count[d]--;
                    }
                    count[c]--;
                }
                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 3
    private void onABC(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        // Counts only the first three digits, so the highest count that can match is 3; a listed 4
        // is accepted but never matches.
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;
                for (int c=0; c<10; c++){
                    count[c]++;

                    // Tested once per three-digit prefix; when it passes, all ten values of the
                    // uncounted slot are marked, because that slot does not affect the count.
                    if (standardShowCountNums[count[standardNum]]) {
                        for (int d=0; d<10; d++) {
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }

                    count[c]--;
                }
                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 3
    private void onABD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        // Same count test as onABC, but the counted digits go to slots 1, 2 and 4 and the free
        // digit fills slot 3.
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;
                for (int c=0; c<10; c++){
                    count[c]++;

                    if (standardShowCountNums[count[standardNum]]) {
                        for (int d=0; d<10; d++) {
                            // Loop variable c becomes the fourth slot and the free d the third, so
                            // the counted slots here are the first, second and fourth.
                            pCollectionB.mCollection[a][b][d][c] = true;
                        }
                    }

                    count[c]--;
                }
                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 3
    private void onACD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;
                for (int c=0; c<10; c++){
                    count[c]++;

                    if (standardShowCountNums[count[standardNum]]) {
                        for (int d=0; d<10; d++) {
                            // Counted digits go to slots 1, 3 and 4, with the free digit in slot
                            // 2.
                            pCollectionB.mCollection[a][d][b][c] = true;
                        }
                    }

                    count[c]--;
                }
                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 3
    private void onBCD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;
                for (int c=0; c<10; c++){
                    count[c]++;

                    if (standardShowCountNums[count[standardNum]]) {
                        for (int d=0; d<10; d++) {
                            // Counted digits go to slots 2, 3 and 4, with the free digit in slot
                            // 1.
                            pCollectionB.mCollection[d][a][b][c] = true;
                        }
                    }

                    count[c]--;
                }
                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onAB(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        // Two-slot variant: only a and b are counted, so a match needs count 0, 1 or 2, and each
        // match marks 100 cells.
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                // Example: value {7, 1} accepts 7,2 and 2,7 but not 7,7 or 2,2; each accepted pair
                // marks every value of the other two slots.
                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            pCollectionB.mCollection[a][b][c][d] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onAC(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            // a and b are the first and third slots here, with c and d filling the
                            // second and fourth.
                            pCollectionB.mCollection[a][c][b][d] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onAD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            // Counted pair sits in slots 1 and 4.
                            pCollectionB.mCollection[a][c][d][b] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onBC(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            // Counted pair sits in slots 2 and 3.
                            pCollectionB.mCollection[c][a][b][d] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onBD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            // Counted pair sits in slots 2 and 4.
                            pCollectionB.mCollection[c][a][d][b] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

    // 选出现了k次的数字，其中0 < k <= 2
    private void onCD(ADGenNumRuleItem pRuleItem, ADGenNumCollectionBase pCollectionB)
    {
        int[] showCountNums = pRuleItem.getValue();
        boolean standardShowCountNums[] = new boolean[5];   // 最多就只能是4个数出现了k次
        for (int i = 1; i < showCountNums.length; i++) {
            standardShowCountNums[showCountNums[i]] = true;
        }
        // 数字
        int standardNum = showCountNums[0];

        int count[] = new int[10];
        for (int a=0; a<10; a++){
            count[a]++;
            for (int b=0; b<10; b++){
                count[b]++;

                if (standardShowCountNums[count[standardNum]]) {
                    for (int c=0; c<10; c++){
                        for (int d=0; d<10; d++){
                            // Counted pair sits in slots 3 and 4; each call, like the other on*
                            // methods, only adds marks to whatever pCollectionB already holds.
                            pCollectionB.mCollection[c][d][a][b] = true;
                        }
                    }
                }

                count[b]--;
            }
            count[a]--;
        }
    }

}
