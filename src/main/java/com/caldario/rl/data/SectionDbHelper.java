/*
 * Opens the SQLite file rl_section at schema version 1. onCreate creates the book, section and
 * word tables, and onUpgrade runs no statements.
 */
package com.caldario.rl.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SectionDbHelper extends SQLiteOpenHelper {
    public SectionDbHelper(Context context) {
        super(context, "rl_section", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(BookTable.createTableSql);
        db.execSQL(SectionTable.createTableSql);
        db.execSQL(WordTable.createTableSql);
    }

    /**
     * Because no statements run here, raising the version leaves existing tables as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
