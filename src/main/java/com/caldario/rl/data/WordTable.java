/*
 * Names the word table and its columns, and holds the statement that creates it; each of the three
 * DbHelpers runs that statement in onCreate. _ID from BaseColumns is the autoincrement key that
 * saveWord matches on.
 */
package com.caldario.rl.data;

import android.provider.BaseColumns;

public final class WordTable implements BaseColumns {
    public static final String TABLE_WORD_LIST = "rl_word_list";
    public static final String COLUMN_BOOKID = "bookId";
    public static final String COLUMN_SECTIONID = "sectionId";
    /**
     * resName holds the word text from BookItem.getWord. Together with bookId, sectionId and
     * workType, it forms the duplicate check in insertWordIfAbsent.
     */
    public static final String COLUMN_RESNAME = "resName";
    public static final String COLUMN_PICURL = "picUrl";
    /**
     * soundMard holds the value of BookItem.getSoundMark.
     */
    public static final String COLUMN_SOUNDMARD = "soundMard";
    public static final String COLUMN_PARTOFSPEECHNAME = "partOfSpeechName";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_VOICEURL = "voiceUrl";
    public static final String COLUMN_WORKTYPE = "workType";
    public static final String COLUMN_ISDOWNLOADED = "isDownloaded";
    public static final String COLUMN_INTERVAL = "interval";
    /**
     * isDownloaded holds the downloaded flag as 0 or 1; interval holds the word's duration.
     */
    public static final String createTableSql = "create table " +
            TABLE_WORD_LIST + "(" +
            WordTable._ID + " integer primary key autoincrement," +
            COLUMN_BOOKID + " integer," +
            COLUMN_SECTIONID + " integer ," +
            COLUMN_RESNAME + " varchar(668)," +
            COLUMN_SOUNDMARD + " varchar(668)," +
            COLUMN_PARTOFSPEECHNAME + " varchar(668)," +
            COLUMN_REMARK + " varchar(668)," +
            COLUMN_PICURL + " varchar(668)," +
            COLUMN_VOICEURL + " varchar(668)," +
            COLUMN_INTERVAL + " integer," +
            COLUMN_WORKTYPE + " integer," +
            COLUMN_ISDOWNLOADED + " bit)";
}
