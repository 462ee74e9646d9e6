/*
 * Table and column names for the columnist SQLite table, shared by the schema in ColumnistData and
 * the queries in ColumnistDbOperater.
 */
package com.miroren.lottery.database;

public class ColumnistConstants {
    public static final String TABLE_NAME = "columnisttable";
    public static final String NAME = "name";
    public static final String DESC = "description";
    public static final String CATEGORY = "category";
    public static final String FOLLOW = "follow";
    public static final String PICPATH = "picPath";
    public static final String ORDERNO = "orderno";
    
}
