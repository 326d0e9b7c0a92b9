/*
 * Opens the SQLite file rl_book at schema version 1. onCreate builds the book, section and word
 * tables together, and onUpgrade runs no statements.
 */
package com.caldario.rl.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookDbHelper extends SQLiteOpenHelper {
    public BookDbHelper(Context context) {
        super(context, "rl_book", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(BookTable.createTableSql);
        db.execSQL(SectionTable.createTableSql);
        db.execSQL(WordTable.createTableSql);
    }

    /**
     * With no statements here, raising the version number leaves existing tables unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
