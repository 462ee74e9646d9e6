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
