/*
 * Names the section table and its columns, and holds the statement that creates it; every DbHelper
 * runs that statement in onCreate. SectionDao uses bookId, sectionId and workType as a section's
 * identity.
 */
package com.caldario.rl.data;

import android.provider.BaseColumns;

public final class SectionTable implements BaseColumns {
    public static final String TABLE_SECTION_LIST = "rl_section_list";
    public static final String COLUMN_BOOKID = "bookId";
    public static final String COLUMN_SECTIONID = "sectionId";
    public static final String COLUMN_SECTIONNAME = "sectionName";
    public static final String COLUMN_ORDERNUM = "orderNum";
    public static final String COLUMN_SECTIONTYPE = "sectionType";
    public static final String COLUMN_PARENTID = "parentId";
    public static final String COLUMN_ISFREE = "isFree";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_WORKTYPE = "workType";
    /**
     * isFree is declared bit(1) and holds 1 or 0 from a boolean; readSection treats only 1 as
     * free.
     */
    public static final String createTableSql = "create table " +
            TABLE_SECTION_LIST + "(" +
            SectionTable._ID + " integer primary key autoincrement," +
            COLUMN_BOOKID + " integer," +
            COLUMN_SECTIONID + " integer," +
            COLUMN_SECTIONNAME + " varchar(668)," +
            COLUMN_ORDERNUM + " integer," +
            COLUMN_SECTIONTYPE + " integer," +
            COLUMN_PARENTID + " integer," +
            COLUMN_STATUS + " integer," +
            COLUMN_ISFREE + " bit(1)," +
            COLUMN_WORKTYPE + " integer)";
}
