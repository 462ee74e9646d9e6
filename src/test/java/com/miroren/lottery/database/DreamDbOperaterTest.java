/*
 * Searches the dream database that ships with the app through the operator's singleton, once by a
 * word and once by digits. Both searches find the same single dream.
 */
package com.miroren.lottery.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miroren.lottery.common.bean.Dream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DreamDbOperaterTest {

    @Test
    public void searchFindsDreamsOfTheShippedDatabaseByWordAndByNumber() {
        // The operator is opened on a plain Application, so the shipped database is the only data
        // the searches can find.
        DreamDbOperater db = DreamDbOperater.instance(RuntimeEnvironment.getApplication());

        List<Dream> byWord = db.getDreamListForSearchWithKeyWord("大鱼", 1);
        assertEquals(1, byWord.size());
        assertEquals("1836025", byWord.get(0).getmFirst());
        assertEquals(1, db.getCount("大鱼"));

        // a number matches the first four digits of either number
        List<Dream> byNumber = db.getDreamListForSearchWithKeyWord("6072", 1);
        // The digit search finds the same dream as the word search; the check uses its dream text.
        assertEquals("梦见大鱼", byNumber.get(0).getmDream());
    }
}
