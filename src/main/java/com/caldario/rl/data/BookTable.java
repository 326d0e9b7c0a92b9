/*
 * Names the book table and its columns, and holds the statement that creates it; each of the three
 * DbHelpers runs that statement in onCreate. _ID from BaseColumns is the autoincrement key that
 * updateBook matches on.
 */
package com.caldario.rl.data;

import android.provider.BaseColumns;

public final class BookTable implements BaseColumns {
    public static final String TABLE_DOWNLOAD_LIST = "rl_book_list";
    public static final String COLUMN_BOOKCOVER = "bookCover";
    public static final String COLUMN_BOOKID = "bookId";
    public static final String COLUMN_BOOKNAME = "bookName";
    public static final String COLUMN_SECTIONCOUNT = "sectionCount";
    public static final String COLUMN_USERID = "userId";
    public static final String COLUMN_RESOURCEURL = "resourceUrl";
    public static final String COLUMN_STAR = "star";
    public static final String COLUMN_WORKTYPE = "workType";
    public static final String COLUMN_READTIME = "readTime";
    public static final String COLUMN_CURSECTION = "curSection";
    /**
     * Column order here differs from bookColumns; reads go by the projection order. readTime holds
     * System.currentTimeMillis values from BookDao, and curSection holds a book's position.
     */
    public static final String createTableSql = "create table " +
            TABLE_DOWNLOAD_LIST + "(" +
            BookTable._ID + " integer primary key autoincrement," +
            COLUMN_USERID + " integer ," +
            COLUMN_BOOKID + " integer," +
            COLUMN_BOOKNAME + " varchar(500)," +
            COLUMN_BOOKCOVER + " varchar(668)," +
            COLUMN_RESOURCEURL + " varchar(668)," +
            COLUMN_STAR + " float," +
            COLUMN_SECTIONCOUNT + " integer," +
            COLUMN_WORKTYPE + " integer," +
            COLUMN_READTIME + " integer," +
            COLUMN_CURSECTION + " integer)";
}
