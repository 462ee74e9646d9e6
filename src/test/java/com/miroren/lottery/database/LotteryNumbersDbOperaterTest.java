/*
 * Writes draws through the singleton draw-store operator and reads them back by lottery, by serial
 * range and by the highest serial. Writes go through two insert overloads: one takes a numbers
 * string, the other a Lotterynumbers holding a digit array. Serials are compared as numbers, not
 * as text, and a draw inserted again for the same lottery and serial replaces its row.
 */
package com.miroren.lottery.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miroren.lottery.common.bean.Lotterynumbers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryNumbersDbOperaterTest {

    @Test
    public void storesDrawsOncePerSerialAndComparesSerialsAsNumbers() {
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication());
        db.insertLotteryNumbers(1, "999", "1,2,3,4,5,6+7", "2021-05-21", "999");
        db.insertLotteryNumbers(1, "1000", "9,9,9,9,9,9+9", "2021-05-23", "1000");
        // the same draw again replaces the row
        db.insertLotteryNumbers(1, "1000", "8,6,1,1,5,2+7", "2021-05-23", "1000");
        // The same serial under lottery 7 adds no row to lottery 1's list, which stays at two rows
        // below.
        db.insertLotteryNumbers(7, "1000", "01,02,03,04,05,06+07", "2021-05-23", "1000");

        List<Lotterynumbers> list = db.getNumbersList(1, 0, 10);
        // The list puts 999 before 1000, and the replaced 1000 row reads back split into digits,
        // so its first digit is the 8 of the second insert.
        assertEquals(2, list.size());
        assertEquals("999", list.get(0).getSerial());
        assertEquals("8", list.get(1).getNumbers()[0]);
        assertEquals("1000", db.getMaxSerial(1));
        // "999" < "1000" only as numbers
        assertEquals(1, db.getNumbersListBeforeSerial(1, "1000", 0, 10).size());
        // Only 1000 comes after 999; as text, "1000" would sort before "999".
        assertEquals("1000", db.getNumbersListAfterSerial(1, "999").get(0).getSerial());

        // a pushed draw is stored with its numbers, for each lottery's pattern of them
        db.insertLotteryNumbers(new Lotterynumbers(3, "2024001", new Date(), new String[]{"6", "0", "3"}, "1", ""));
        db.insertLotteryNumbers(new Lotterynumbers(4, "24001", new Date(), new String[]{"01", "02", "03", "04", "05", "06", "07"}, "1", ""));
        // The digit array is stored as given, so index 2 of the three-digit draw reads "3".
        assertEquals("3", db.getNumbersList(3, 0, 10).get(0).getNumbers()[2]);
        // All seven numbers of lottery 4 come back, so the stored row length follows the array.
        assertEquals(7, db.getNumbersList(4, 0, 10).get(0).getNumbers().length);
    }

    @Test
    public void aDrawWithoutItsDateKeepsTheDrawsAfterItInTheList() {
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication());
        // An empty date string; the dated draw inserted next must still be listed.
        db.insertLotteryNumbers(2, "2024001", "1,2,3,4,5", "", "1");
        db.insertLotteryNumbers(2, "2024002", "6,7,8,9,0", "2024-01-02", "2");

        List<Lotterynumbers> list = db.getNumbersList(2, 0, 10);
        assertEquals(2, list.size());
        // The undated draw stays first and the dated one follows it, so neither is dropped from
        // the list.
        assertEquals("2024002", list.get(1).getSerial());
    }
}
