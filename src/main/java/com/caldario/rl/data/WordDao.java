/*
 * Stores and reads word entries (BookItem) in rl_word_list. It follows the per-call open, work and
 * close pattern and the class-wide synchronization used by the other DAOs, so setContext must come
 * first. saveWords inserts a list under one section in one transaction and skips words already
 * stored there. saveWord rewrites an existing row found by its id and never inserts.
 * toContentValues and readWord carry the same field-to-column mapping in both directions, and
 * listWords returns a section's words for one workType.
 */
package com.caldario.rl.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldario.rl.model.BookItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WordDao {
    /**
     * appContext stays null until setContext runs, and each open builds its helper from it.
     */
    private static Context appContext;
    private static WordDbHelper dbHelper;
    private static SQLiteDatabase database;

    /**
     * A word counts as a duplicate when bookId, sectionId, resName and workType all match, as
     * listWords filters by them.
     */
    private static synchronized long insertWordIfAbsent(SQLiteDatabase db, BookItem item) {
        Cursor cursor = db.query(WordTable.TABLE_WORD_LIST, wordColumns(),
                WordTable.COLUMN_BOOKID+" = ? and "+WordTable.COLUMN_SECTIONID+" = ? and "+WordTable.COLUMN_RESNAME+" = ? and "+WordTable.COLUMN_WORKTYPE+" = ?",
                new String[] {String.valueOf(item.getBookId()), String.valueOf(item.getSectionId()), item.getWord(), String.valueOf(item.getWorkType())},
                null, null, null);
        long id;
        if (cursor.moveToNext()) {
            // The existing row's positive id counts as success in saveWords, so saving the same
            // list again is not an error.
            id = readWord(cursor).getId();
        } else {
            id = db.insert(WordTable.TABLE_WORD_LIST, null, toContentValues(item));
        }
        cursor.close();
        return id;
    }

    /**
     * Reads by wordColumns index: 10 is isDownloaded and 11 is interval, so duration comes from
     * index 11 and the downloaded flag is true only for 1 at index 10.
     */
    private static BookItem readWord(Cursor c) {
        BookItem item = new BookItem();
        item.setId(c.getLong(0));
        item.setBookId(c.getInt(1));
        item.setSectionId(c.getInt(2));
        item.setPartOfSpeech(c.getString(3));
        item.setPicUrl(c.getString(4));
        item.setRemark(c.getString(5));
        item.setWord(c.getString(6));
        item.setSoundMark(c.getString(7));
        item.setVoiceUrl(c.getString(8));
        item.setWorkType(c.getInt(9));
        item.setDuration(c.getInt(11));
        item.setDownloaded(c.getInt(10) == 1);
        return item;
    }

    public static synchronized List listWords(int bookId, int sectionId, int worktype) {
        openReadableDatabase();
        // No sort order is given; a section with no stored words returns an empty list.
        Cursor c = database.query(WordTable.TABLE_WORD_LIST, wordColumns(),
                WordTable.COLUMN_BOOKID + " = ? and "+WordTable.COLUMN_SECTIONID+" = ? and "+WordTable.COLUMN_WORKTYPE+" = ?",
                new String[] {String.valueOf(bookId), String.valueOf(sectionId), String.valueOf(worktype)}, null, null, null);
        List<BookItem> words = new ArrayList();
        while (c.moveToNext()) {
            words.add(readWord(c));
        }
        c.close();
        closeDatabase();
        return words;
    }

    private static synchronized void openReadableDatabase() {
        dbHelper = new WordDbHelper(appContext);
        database = dbHelper.getReadableDatabase();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Only updates the row whose _ID equals item.getId(). An item not yet stored changes no row,
     * so updateWordRow returns false and nothing is committed.
     */
    public static synchronized boolean saveWord(BookItem item) {
        openWritableDatabase();
        database.beginTransaction();
        boolean rc = false;
        try {
            rc = updateWordRow(database, item);
            if (rc)
                database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return rc;
    }

    /**
     * Stamps each word with workType, sectionId and bookId for the column mapping in
     * toContentValues; any failed insert or exception rolls back the whole list
     * and returns false.
     */
    public static synchronized boolean saveWords(List list, int sectionId, int bookId,
                                                 int workType) {
        openWritableDatabase();
        database.beginTransaction();
        // Starts true, so an empty list commits an empty transaction and returns true.
        boolean rc = true;
        try {
            Iterator localIterator = list.iterator();
            while (localIterator.hasNext()) {
                BookItem word = (BookItem) localIterator.next();
                // Items are changed in place and keep these values even after a rollback.
                word.setWorkType(workType);
                word.setSectionId(sectionId);
                word.setBookId(bookId);
                // A failed insert gives -1 and ends the loop, while a duplicate returns its stored
                // id and counts as saved.
                rc = insertWordIfAbsent(database, word) > 0;
                if (!rc) {
                    break;
                }
            }
            if (!rc) {
                // The finally block still runs after this return and rolls back every word
                // inserted earlier in this call.
                return rc;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            rc = false;
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return rc;
    }

    /**
     * Mapping between BookItem fields and word columns; readWord reverses it.
     */
    private static ContentValues toContentValues(BookItem item) {
        ContentValues cv = new ContentValues();
        cv.put(WordTable.COLUMN_BOOKID, item.getBookId());
        cv.put(WordTable.COLUMN_SECTIONID, item.getSectionId());
        cv.put(WordTable.COLUMN_PARTOFSPEECHNAME, item.getPartOfSpeech());
        cv.put(WordTable.COLUMN_PICURL, item.getPicUrl());
        cv.put(WordTable.COLUMN_REMARK, item.getRemark());
        cv.put(WordTable.COLUMN_RESNAME, item.getWord());
        cv.put(WordTable.COLUMN_SOUNDMARD, item.getSoundMark());
        cv.put(WordTable.COLUMN_VOICEURL, item.getVoiceUrl());
        cv.put(WordTable.COLUMN_WORKTYPE, item.getWorkType());
        // Stored as 1 or 0; readWord treats only 1 as downloaded.
        cv.put(WordTable.COLUMN_ISDOWNLOADED, item.isDownloaded());
        // The item's duration goes into the interval column.
        cv.put(WordTable.COLUMN_INTERVAL, item.getDuration());

        return cv;
    }

    private static synchronized void openWritableDatabase() {
        dbHelper = new WordDbHelper(appContext);
        database = dbHelper.getWritableDatabase();
    }

    private static synchronized boolean updateWordRow(SQLiteDatabase db, BookItem item) {
        // Matches on the row id only and rewrites every column; returns true only when exactly one
        // row changed.
        return db.update(WordTable.TABLE_WORD_LIST, toContentValues(item), WordTable._ID + " = " + item.getId(), null) == 1;
    }

    private static synchronized void closeDatabase() {
        database.close();
        dbHelper.close();
    }

    /**
     * readWord's indexes follow this order, which differs from the create-table column order.
     */
    private static String[] wordColumns() {
        return new String[] { WordTable._ID, WordTable.COLUMN_BOOKID, WordTable.COLUMN_SECTIONID,
                WordTable.COLUMN_PARTOFSPEECHNAME, WordTable.COLUMN_PICURL, WordTable.COLUMN_REMARK,
                WordTable.COLUMN_RESNAME, WordTable.COLUMN_SOUNDMARD, WordTable.COLUMN_VOICEURL,
                WordTable.COLUMN_WORKTYPE, WordTable.COLUMN_ISDOWNLOADED, WordTable.COLUMN_INTERVAL };
    }
}
