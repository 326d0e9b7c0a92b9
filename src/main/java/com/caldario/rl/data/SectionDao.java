/*
 * Stores and reads a book's sections in rl_section_list, and removes sections along with their
 * words when BookDao deletes a book. Each public call builds a SectionDbHelper from the context
 * set by setContext, opens the database, works and closes it, synchronized on the class. A section
 * is identified by the triple bookId, sectionId and workType. readSection turns a cursor row, in
 * sectionColumns order, back into a StudyRecord. deleteSections opens nothing itself and works on
 * whatever handle and transaction its caller passes in.
 */
package com.caldario.rl.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldario.rl.model.StudyRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SectionDao {
    /**
     * appContext stays null until setContext runs, and every open builds its helper from it.
     */
    private static Context appContext;
    private static SectionDbHelper dbHelper;
    private static SQLiteDatabase database;

    /**
     * Identity is bookId, sectionId and workType; an existing row returns its stored id instead of
     * inserting.
     */
    private static synchronized long insertSectionIfAbsent(SQLiteDatabase db, StudyRecord record) {
        Cursor cursor = db.query(SectionTable.TABLE_SECTION_LIST, sectionColumns(),
                SectionTable.COLUMN_BOOKID+" = ? and "+SectionTable.COLUMN_SECTIONID+" = ? and "+SectionTable.COLUMN_WORKTYPE+" = ?",
                new String[] {String.valueOf(record.getBookId()), String.valueOf(record.getSectionId()), String.valueOf(record.getWorkType())},
                null, null, null);
        long id;
        if (cursor.moveToNext()) {
            // The stored id is positive, so saveSections treats a repeated section as saved rather
            // than failed.
            id = readSection(cursor).getId();
        } else {
            ContentValues cv = new ContentValues();
            cv.put(SectionTable.COLUMN_BOOKID, record.getBookId());
            cv.put(SectionTable.COLUMN_SECTIONID, record.getSectionId());
            cv.put(SectionTable.COLUMN_SECTIONNAME, record.getSectionName());
            cv.put(SectionTable.COLUMN_ORDERNUM, record.getOrderNum());
            cv.put(SectionTable.COLUMN_SECTIONTYPE, record.getSectionType());
            cv.put(SectionTable.COLUMN_PARENTID, record.getParentId());
            cv.put(SectionTable.COLUMN_STATUS, record.getStatus());
            // The boolean is stored as 1 or 0 in the bit column, and readSection maps it back.
            cv.put(SectionTable.COLUMN_ISFREE, record.isFree());
            cv.put(SectionTable.COLUMN_WORKTYPE, record.getWorkType());

            // A failed insert returns -1, which makes saveSections stop and roll back.
            id = db.insert(SectionTable.TABLE_SECTION_LIST, null, cv);
        }
        cursor.close();
        return id;
    }

    /**
     * Indexes follow sectionColumns order; index 8 equal to 1 means free.
     */
    private static StudyRecord readSection(Cursor c) {
        StudyRecord b = new StudyRecord();
        b.setId(c.getLong(0));
        b.setBookId(c.getInt(1));
        b.setSectionId(c.getInt(2));
        b.setSectionName(c.getString(3));
        b.setOrderNum(c.getInt(4));
        b.setSectionType(c.getInt(5));
        b.setParentId(c.getInt(6));
        b.setStatus(c.getInt(7));
        b.setFree(c.getInt(8) == 1);
        b.setWorkType(c.getInt(9));

        return b;
    }

    public static synchronized List listSections(int bookId, int workType) {
        openReadableDatabase();
        // No ordering is requested; orderNum is read but not used to sort, and an unknown book
        // returns an empty list.
        Cursor c = database.query(SectionTable.TABLE_SECTION_LIST, sectionColumns(),
                SectionTable.COLUMN_BOOKID + " = ? and "+SectionTable.COLUMN_WORKTYPE+" = ?",
                new String[] {String.valueOf(bookId), String.valueOf(workType)}, null, null, null);
        List<StudyRecord> records = new ArrayList();
        while (c.moveToNext()) {
            records.add(readSection(c));
        }
        c.close();
        closeDatabase();
        return records;
    }

    private static synchronized void openReadableDatabase() {
        dbHelper = new SectionDbHelper(appContext);
        database = dbHelper.getReadableDatabase();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Package-private so BookDao can call it inside its own transaction on its own handle.
     */
    static synchronized void deleteSections(SQLiteDatabase db, int bookId, int workType) {
        // Collects section ids by bookId alone, but each word delete also filters by workType, so
        // words under another workType survive. Example: for bookId 12, workType 1 with sections 3
        // and 4, words matching (12,3,1) and (12,4,1) are deleted.
        Cursor cursor = db.query(SectionTable.TABLE_SECTION_LIST,
                new String[] { SectionTable.COLUMN_SECTIONID }, SectionTable.COLUMN_BOOKID+" = " + bookId
                        , null, null, null, null);
        while (cursor.moveToNext()) {
            int sectionId = cursor.getInt(0);
            db.delete(WordTable.TABLE_WORD_LIST, WordTable.COLUMN_BOOKID+" = ? and "+WordTable.COLUMN_SECTIONID+" = ? and "+WordTable.COLUMN_WORKTYPE+" = ?",
                    new String[] { String.valueOf(bookId), String.valueOf(sectionId), String.valueOf(workType) });
        }
        cursor.close();
        // Sections are deleted after their words, filtered by both bookId and workType; a book
        // with no sections deletes nothing.
        db.delete(SectionTable.TABLE_SECTION_LIST, SectionTable.COLUMN_BOOKID+" = ? and " + SectionTable.COLUMN_WORKTYPE+" = ?",
                new String[] { String.valueOf(bookId), String.valueOf(workType) });
    }

    /**
     * Stamps bookId and workType onto every record before saving; the first failed insert or an
     * exception rolls everything back and returns false.
     */
    public static synchronized boolean saveSections(List list, int bookId, int workType) {
        openWritableDatabase();
        database.beginTransaction();
        // Starts true, so an empty list commits an empty transaction and returns true.
        boolean rc = true;
        try {
            Iterator localIterator = list.iterator();
            while (localIterator.hasNext()) {
                StudyRecord record = (StudyRecord) localIterator.next();
                // The records are changed in place and keep the new bookId and workType even if
                // the transaction rolls back.
                record.setBookId(bookId);
                record.setWorkType(workType);
                rc = insertSectionIfAbsent(database, record) > 0;
                if (!rc) {
                    break;
                }
            }
            if (!rc) {
                // The finally block still runs after this return; without
                // setTransactionSuccessful, endTransaction discards every row inserted earlier in
                // this call.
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

    private static synchronized void openWritableDatabase() {
        dbHelper = new SectionDbHelper(appContext);
        database = dbHelper.getWritableDatabase();
    }

    private static synchronized void closeDatabase() {
        database.close();
        dbHelper.close();
    }

    /**
     * readSection's indexes 0 to 9 follow this order, which differs from the create-table column
     * order.
     */
    private static String[] sectionColumns() {
        return new String[] { SectionTable._ID, SectionTable.COLUMN_BOOKID,
                SectionTable.COLUMN_SECTIONID, SectionTable.COLUMN_SECTIONNAME,
                SectionTable.COLUMN_ORDERNUM, SectionTable.COLUMN_SECTIONTYPE,
                SectionTable.COLUMN_PARENTID, SectionTable.COLUMN_STATUS, SectionTable.COLUMN_ISFREE,
                SectionTable.COLUMN_WORKTYPE };
    }
}
