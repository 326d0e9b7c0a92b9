/*
 * Stores and reads the list of books in the rl_book_list table, using static state only. Each
 * public method builds a new BookDbHelper from the context given to setContext, opens the
 * database, does its work and then closes both again. For this reason setContext must be called
 * first, and no database handle outlives a call. All static methods except setContext are
 * synchronized on the class, so one call's open and close cannot interleave with another's on the
 * shared fields. Writes run in a transaction that commits only when the helper step succeeds.
 * Deleting a book also clears its sections and words once no row remains for that bookId and
 * workType.
 */
package com.caldario.rl.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldario.rl.model.Book;

import java.util.ArrayList;
import java.util.List;

public final class BookDao {
    /**
     * Holds the context from setContext and is read each time a helper is built; it stays null
     * until setContext runs.
     */
    private static Context appContext;
    /**
     * Every open call replaces dbHelper and database, and closeDatabase closes them, so both are
     * valid only inside one synchronized call.
     */
    private static BookDbHelper dbHelper;
    private static SQLiteDatabase database;

    /**
     * Looks up an existing row by bookId, userId and workType to match toContentValues; a match
     * returns -10000 and nothing is inserted.
     */
    private static synchronized long insertBookIfAbsent(SQLiteDatabase db, Book book) {
        Cursor cursor = db.query(BookTable.TABLE_DOWNLOAD_LIST, bookColumns(),
                BookTable.COLUMN_BOOKID+" = ? and "+BookTable.COLUMN_USERID+" = ? and "+BookTable.COLUMN_WORKTYPE+" = ?",
                new String[]{String.valueOf(book.getBookId()), String.valueOf(book.getUserId()),
                        String.valueOf(book.getWorkType())}, null, null, null);
        long id;
        // Any matching row makes moveToNext true; the row's contents are not read.
        if (cursor.moveToNext())
            id = -10000L;
        else
            id = db.insert(BookTable.TABLE_DOWNLOAD_LIST, null, toContentValues(book));
        cursor.close();
        return id;
    }

    public static synchronized long saveBook(Book book) {
        openWritableDatabase();
        database.beginTransaction();
        // Holds -1000 only if an exception is thrown before insertBookIfAbsent returns, which
        // callers can tell apart from -10000 for a duplicate and -1 for a failed insert.
        long rc = -1000;
        try {
            rc = insertBookIfAbsent(database, book);
            // Only a positive row id commits; a duplicate (-10000) or failed insert (-1) leaves
            // the transaction unmarked, so endTransaction rolls it back.
            if (rc > 0) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before closeDatabase, and the finally block keeps that order
            // even after a caught exception.
            database.endTransaction();
            closeDatabase();
        }

        return rc;
    }

    public static synchronized List listBooks() {
        openReadableDatabase();
        // Lists only rows with userId 0, newest readTime first. saveBook, updateBook and
        // updateReadTime all stamp readTime with the current time, so the book most recently
        // saved, updated or opened comes first.
        Cursor cursor = database.query(BookTable.TABLE_DOWNLOAD_LIST, bookColumns(),
                BookTable.COLUMN_USERID + " = ?", new String[] { String.valueOf(0) }, null, null,
                BookTable.COLUMN_READTIME + " desc");
        List books = new ArrayList();
        while (cursor.moveToNext()) {
            Book book = new Book();
            // Indexes follow bookColumns, not the create-table order: index 9 is curSection, which
            // becomes the book's position, and readTime is never read.
            book.setId(cursor.getLong(0));
            book.setUserId(cursor.getInt(1));
            book.setBookId(cursor.getInt(2));
            book.setTitle(cursor.getString(3));
            book.setCoverUrl(cursor.getString(4));
            book.setResourceUrl(cursor.getString(5));
            book.setSectionCount(cursor.getInt(6));
            book.setStarRate(cursor.getFloat(7));
            book.setWorkType(cursor.getInt(8));
            book.setPosition(cursor.getInt(9));
            books.add(book);
        }
        cursor.close();
        closeDatabase();
        return books;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Removes one user's row, then checks whether any user still holds the same bookId and
     * workType. Only when none does are the sections and their words removed, on the same handle
     * and inside the caller's transaction. Example: with users 0 and 5 holding book 12, workType
     * 1, deleting user 5's row keeps the sections; deleting user 0's afterwards removes them.
     */
    private static synchronized void deleteBookRecord(SQLiteDatabase db, int bookId, int workType, int userId) {
        db.delete(BookTable.TABLE_DOWNLOAD_LIST, BookTable.COLUMN_BOOKID+" = ? and "+BookTable.COLUMN_USERID+" = ? and "+BookTable.COLUMN_WORKTYPE+" = ?",
                new String[]{String.valueOf(bookId), String.valueOf(userId),
                        String.valueOf(workType)});
        Cursor cursor = db.query(BookTable.TABLE_DOWNLOAD_LIST, bookColumns(), BookTable.COLUMN_BOOKID+" = ? and "+BookTable.COLUMN_WORKTYPE+" = ?",
                new String[] {String.valueOf(bookId), String.valueOf(workType)}, null, null, null);
        if (!cursor.moveToNext())
            SectionDao.deleteSections(db, bookId, workType);
        cursor.close();
    }

    public static synchronized boolean updateReadTime(int bookId, int workType) {
        openWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(BookTable.COLUMN_READTIME, System.currentTimeMillis());
            // The update count is ignored, so a call that matches no row still commits and returns
            // true; only userId 0 rows are touched, matching listBooks.
            database.update(BookTable.TABLE_DOWNLOAD_LIST, values,
                    BookTable.COLUMN_BOOKID+" = ? and "+BookTable.COLUMN_USERID+" = ? and "+BookTable.COLUMN_WORKTYPE+" = ?",
                    new String[] {String.valueOf(bookId), String.valueOf(0), String.valueOf(workType)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from the catch still runs the finally block, which rolls back because
            // setTransactionSuccessful was never reached.
            return false;
        }
        finally {
            database.endTransaction();
            closeDatabase();
        }

        return true;
    }

    private static synchronized void openReadableDatabase() {
        dbHelper = new BookDbHelper(appContext);
        database = dbHelper.getReadableDatabase();
    }

    private static synchronized boolean updateBookRow(SQLiteDatabase db, Book book) {
        // Matches on the row id alone and rewrites every column from toContentValues, including a
        // new readTime. Returns true only when exactly one row changed, so a Book whose id is 0
        // matches no autoincrement row and updates nothing.
        return db.update(BookTable.TABLE_DOWNLOAD_LIST, toContentValues(book), BookTable._ID + " = " + book
                .getId(), null) == 1;
    }

    public static synchronized boolean deleteBook(Book book) {
        openWritableDatabase();
        database.beginTransaction();
        try {
            deleteBookRecord(database, book.getBookId(), book.getWorkType(), book.getUserId());
            database.setTransactionSuccessful();

            // The finally block still runs after this return; the transaction was already marked
            // successful, so endTransaction commits it.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }

        // Reached only when deleteBookRecord threw, after finally has rolled back.
        return false;
    }

    private static synchronized void openWritableDatabase() {
        dbHelper = new BookDbHelper(appContext);
        database = dbHelper.getWritableDatabase();
    }

    //update book
    public static synchronized boolean updateBook(Book book) {
        openWritableDatabase();
        database.beginTransaction();
        boolean rc = false;
        try {
            rc = updateBookRow(database, book);
            // Commits only when exactly one row changed; otherwise the rollback leaves the table
            // as it was and false is returned.
            if (rc) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }

        return rc;
    }

    private static ContentValues toContentValues(Book book) {
        ContentValues v = new ContentValues();
        v.put(BookTable.COLUMN_BOOKCOVER, book.getCoverUrl());
        v.put(BookTable.COLUMN_BOOKID, book.getBookId());
        v.put(BookTable.COLUMN_BOOKNAME, book.getTitle());
        v.put(BookTable.COLUMN_SECTIONCOUNT, book.getSectionCount());
        v.put(BookTable.COLUMN_USERID, book.getUserId());
        v.put(BookTable.COLUMN_RESOURCEURL, book.getResourceUrl());
        v.put(BookTable.COLUMN_STAR, book.getStarRate());
        v.put(BookTable.COLUMN_WORKTYPE, book.getWorkType());
        // readTime is always set to now, so inserting or updating a book both move it to the top
        // of listBooks.
        v.put(BookTable.COLUMN_READTIME, System.currentTimeMillis());
        // The Book's position is stored in curSection, and listBooks reads it back from index 9.
        v.put(BookTable.COLUMN_CURSECTION, book.getPosition());
        return v;
    }

    /**
     * Relies on an open call having run earlier in the same synchronized call; it closes the
     * database before its helper.
     */
    private static synchronized void closeDatabase() {
        database.close();
        dbHelper.close();
    }

    /**
     * listBooks reads by position in this array, so reordering it shifts every cursor index there.
     */
    private static String[] bookColumns() {
        return new String[] { BookTable._ID, BookTable.COLUMN_USERID, BookTable.COLUMN_BOOKID,
                BookTable.COLUMN_BOOKNAME, BookTable.COLUMN_BOOKCOVER, BookTable.COLUMN_RESOURCEURL,
                BookTable.COLUMN_SECTIONCOUNT, BookTable.COLUMN_STAR, BookTable.COLUMN_WORKTYPE,
                BookTable.COLUMN_CURSECTION };
    }
}
