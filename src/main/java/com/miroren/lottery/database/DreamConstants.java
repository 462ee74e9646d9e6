/*
 * Table and column names for the dream table used by DreamData and DreamDbOperater.
 */
package com.miroren.lottery.database;

import android.provider.BaseColumns;

public interface DreamConstants extends BaseColumns
{
    String TABLE_NAME = "dreamtable";
    String DREAM = "dream";
    String FIRSTNUMBER = "firstnumber";
    String SECONDNUMBER = "secondnumber";
    String SOURCEBOOK = "sourcebook";
    String FIRSTNUMBER_FOUR = "firstnumber_four";
    String SECONDNUMBER_FOUR = "secondnumber_four";
    String PIC = "pic";
    /**
     * Hides BaseColumns._ID, so DreamConstants._ID is "id", not "_id".
     */
    String _ID = "id";
}
