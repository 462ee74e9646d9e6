package com.miroren.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The four-digit rules and how the collection base joins them.
 */
public class ADGenNumCollectionsTest {
    private static final boolean UNION = true, INTERSECTION = false;

    private static ADGenNumRuleItem rule(int position, int... value) {
        ADGenNumRuleItem item = new ADGenNumRuleItem();
        item.setPosition(position);
        item.setValue(value);
        return item;
    }

    private static List<ADGenNumRuleItem> rules(ADGenNumRuleItem... items) {
        return new ArrayList<ADGenNumRuleItem>(Arrays.asList(items));
    }

    private static int count(ADGenNumCollectionBase collection, boolean union) {
        collection.calColletion(union);
        return collection.getNumberCount();
    }

    @Test
    public void differenceRulesJoinByUnionOrIntersection() {
        // |A-B| = 0: 10 pairs × 100; |C-D| = 9: 2 pairs × 100; both: 10 × 2
        ADGenNumRuleItem ab0 = rule(0, 0), cd9 = rule(5, 9);
        assertEquals(1000 + 200 - 20, count(new ADGenNumChashuColection(rules(ab0, cd9)), UNION));
        assertEquals(20, count(new ADGenNumChashuColection(rules(ab0, cd9)), INTERSECTION));
        // rules on one position merge: their digits are united or crossed
        assertEquals((10 + 18) * 100, count(new ADGenNumChashuColection(rules(rule(0, 0), rule(0, 0, 1))), UNION));
        assertEquals(0, count(new ADGenNumChashuColection(rules(rule(0, 0), rule(0, 1))), INTERSECTION));
        // all ten digits admit every number
        assertEquals(10000, count(new ADGenNumChashuColection(rules(rule(0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9))), UNION));
    }

    @Test
    public void permutationAndCombinationRulesPlaceTheDigitsInEveryOrder() {
        ADGenNumCollectionBase quandao = new ADGenNumQuanDaoCollection(rules(rule(0, 1, 2, 3, 4)));
        assertEquals(24, count(quandao, UNION));
        String numbers = quandao.genCollectionToString();
        assertTrue(numbers.startsWith("1234  1243  "));
        assertTrue(numbers.endsWith("4321  "));
        // two of the four positions (AB) take the two digits, the others any digit
        assertEquals(200, count(new ADGenNumZuheCollection(rules(rule(5, 1, 2))), UNION));
    }

    @Test
    public void sumRulesOfAllFourThreeOrTwoDigits() {
        assertEquals(1, count(new ADGenNumHeshuCollection(rules(rule(0, 0))), UNION));
        // ABC (position 1) adds up to 27, AB (position 5) to 18
        assertEquals(10, count(new ADGenNumHeshuCollection(rules(rule(1, 27))), UNION));
        ADGenNumRuleItem abcd0 = rule(0, 0), ab18 = rule(5, 18);
        assertEquals(1 + 100, count(new ADGenNumHeshuCollection(rules(abcd0, ab18)), UNION));
        assertEquals(0, count(new ADGenNumHeshuCollection(rules(abcd0, ab18)), INTERSECTION));
        // every sum of a pair admits every number; crossed with another rule it is left out
        int[] allPairSums = new int[19];
        for (int i = 0; i < allPairSums.length; i++) {
            allPairSums[i] = i;
        }
        assertEquals(10000, count(new ADGenNumHeshuCollection(rules(rule(5, allPairSums))), UNION));
        assertEquals(1, count(new ADGenNumHeshuCollection(rules(rule(0, 0), rule(5, allPairSums))), INTERSECTION));
    }

    @Test
    public void repeatRulesCountHowOftenADigitShows() {
        // value[0] is the digit, the rest the allowed counts
        assertEquals(9 * 9 * 9 * 9, count(new ADGenNumChongshuCollection(rules(rule(0, 7, 0))), UNION));
        assertEquals(4 * 9 * 9 * 9, count(new ADGenNumChongshuCollection(rules(rule(0, 7, 1))), UNION));
    }
}
