/*
 * Opens the SQLite file rl_word at schema version 1. onCreate creates the book, section and word
 * tables, and onUpgrade runs no statements.
 */
package com.caldario.rl.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WordDbHelper extends SQLiteOpenHelper {
    public WordDbHelper(Context context) {
        super(context, "rl_word", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(BookTable.createTableSql);
        db.execSQL(SectionTable.createTableSql);
        db.execSQL(WordTable.createTableSql);
    }

    /**
     * With nothing here, raising the version number changes no existing table.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
