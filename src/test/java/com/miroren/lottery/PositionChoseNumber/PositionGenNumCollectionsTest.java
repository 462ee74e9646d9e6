package com.miroren.lottery.PositionChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The three- and two-digit (X marks a free position) rules and how their bases join them.
 */
public class PositionGenNumCollectionsTest {

    private static PositionGenNumRuleItem rule(int type, int position, int... value) {
        PositionGenNumRuleItem item = new PositionGenNumRuleItem();
        item.setType(type);
        item.setPosition(position);
        item.setValue(value);
        return item;
    }

    private static List<PositionGenNumRuleItem> rules(PositionGenNumRuleItem... items) {
        return new ArrayList<PositionGenNumRuleItem>(Arrays.asList(items));
    }

    @Test
    public void threeDigitPermutationsJoinOverAllFourPatterns() {
        // type 0 = all four patterns (ABCX, ABXC, AXBC, XABC); first digit 1, second digit 2
        ThreePositionGenNumCollectionBase and = new ThreePositionGenNumPailieCollection(rules(rule(0, 0, 1), rule(0, 1, 2)));
        and.calColletion(false);
        assertEquals(4 * 10, and.getNumberCount());
        assertTrue(and.genCollectionToString().startsWith("120X  121X  "));

        ThreePositionGenNumCollectionBase or = new ThreePositionGenNumPailieCollection(rules(rule(0, 0, 1), rule(0, 1, 2)));
        or.calColletion(true);
        assertEquals(4 * (100 + 100 - 10), or.getNumberCount());
    }

    private static int count(ThreePositionGenNumCollectionBase collection) {
        collection.calColletion(false);
        return collection.getNumberCount();
    }

    private static int count(TwoPositionGenNumCollectionBase collection) {
        collection.calColletion(false);
        return collection.getNumberCount();
    }

    @Test
    public void threeDigitSumDifferenceRepeatAndCombinationRules() {
        // pattern ABCX (type 1): A+B+C = 10; positions 1 to 3 are the pairs AB, AC, BC
        assertEquals(63, count(new ThreePositionGenNumHeshuCollection(rules(rule(1, 0, 10)))));
        assertEquals(4 * 10, count(new ThreePositionGenNumHeshuCollection(rules(rule(0, 1, 18)))));
        // |A-B| = 9: 09 and 90, C free
        assertEquals(2 * 10, count(new ThreePositionGenNumChashuCollection(rules(rule(1, 0, 9)))));
        // the digit 7 exactly twice among ABC
        assertEquals(3 * 9, count(new ThreePositionGenNumChongshuCollection(rules(rule(1, 0, 7, 2)))));
        // AB from the digits 1 and 2 in either order, C free
        assertEquals(2 * 10, count(new ThreePositionGenNumZuheCollection(rules(rule(1, 1, 1, 2)))));
    }

    @Test
    public void twoDigitSumDifferenceRepeatAndPermutationRules() {
        assertEquals(9, count(new TwoPositionGenNumHeshuCollection(rules(rule(1, 0, 10)))));
        assertEquals(2, count(new TwoPositionGenNumChashuCollection(rules(rule(1, 0, 9)))));
        assertEquals(18, count(new TwoPositionGenNumChongshuCollection(rules(rule(1, 0, 7, 1)))));
        // two of the three digits, in order
        TwoPositionGenNumCollectionBase quandao = new TwoPositionGenNumQuandaoCollection(rules(rule(1, 0, 1, 2, 3)));
        assertEquals(6, count(quandao));
        assertEquals("12XX  13XX  21XX  23XX  31XX  32XX  \n", quandao.genCollectionToString());
    }

    @Test
    public void twoDigitPermutationsOfOnePattern() {
        // type 1 = the pattern ABXX only
        TwoPositionGenNumCollectionBase and = new TwoPositionGenNumPailieCollection(rules(rule(1, 0, 1), rule(1, 1, 2)));
        and.calColletion(false);
        assertEquals("12XX  \n", and.genCollectionToString());

        TwoPositionGenNumCollectionBase or = new TwoPositionGenNumPailieCollection(rules(rule(1, 0, 1), rule(1, 1, 2)));
        or.calColletion(true);
        assertEquals(10 + 10 - 1, or.getNumberCount());
    }
}
