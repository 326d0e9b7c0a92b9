/*
 * Checks the book, section and word DAOs: a repeated key stores one row, books list by last read
 * time, and an item with nothing set is refused. Each test builds its models by hand and reads
 * them back through the DAO's own list methods.
 */
package com.caldario.rl.data;

import static org.junit.Assert.*;

import android.os.SystemClock;

import com.caldario.rl.model.Book;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.StudyRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DAOs' keys and duplicate rules. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static Book book(int bookId, int workType, int userId) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setWorkType(workType);
        book.setUserId(userId);
        book.setTitle("Book " + bookId + "/" + workType);
        return book;
    }

    private static int bookId(Object book) {
        return ((Book) book).getBookId();
    }

    @Test
    public void booksAreKeyedByBookWorkTypeAndUserAndListedLastReadFirst() {
        assertTrue(BookDao.saveBook(book(1, 5, 0)) > 0);
        // The same bookId, workType and userId a second time is refused with -10000 rather than
        // stored twice.
        assertEquals(-10000, BookDao.saveBook(book(1, 5, 0)));
        // SystemClock.sleep advances Robolectric's clock, so each later save carries a later time
        // and takes a fixed place in the list.
        SystemClock.sleep(5);
        assertTrue(BookDao.saveBook(book(1, 8, 0)) > 0);
        SystemClock.sleep(5);
        assertTrue(BookDao.saveBook(book(2, 5, 0)) > 0);
        assertTrue(BookDao.saveBook(book(3, 5, 7)) > 0);
        // Four books were saved, but the one with userId 7 is not listed; the other three come
        // newest first: 2/5, then 1/8, then 1/5.
        List books = BookDao.listBooks();
        assertEquals(3, books.size());
        assertEquals(2, bookId(books.get(0)));
        assertEquals(8, ((Book) books.get(1)).getWorkType());

        SystemClock.sleep(5);
        assertTrue(BookDao.updateReadTime(1, 5));
        assertEquals("Book 1/5", ((Book) BookDao.listBooks().get(0)).getTitle());

        assertTrue(BookDao.deleteBook(book(1, 5, 0)));
        books = BookDao.listBooks();
        assertEquals(2, books.size());
        // Deleting by the same key removes only the 1/5 row; book 1 stays in the list through its
        // workType 8 row.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(bookId(books.get(0)), bookId(books.get(1))));
    }

    @Test
    public void sectionsAndWordsAreNotSavedTwice() {
        StudyRecord section = new StudyRecord();
        section.setSectionId(11);
        section.setSectionName("One");
        section.setParentId(1);
        List sections = new ArrayList(Arrays.asList(section));
        assertTrue(SectionDao.saveSections(sections, 1, 5));
        // A second save of the same section for book 1 and workType 5 still returns true but adds
        // no row.
        assertTrue(SectionDao.saveSections(sections, 1, 5));
        assertEquals(1, SectionDao.listSections(1, 5).size());
        // Sections are kept per workType: the same section under workType 8 starts empty and is
        // then stored on its own.
        assertEquals(0, SectionDao.listSections(1, 8).size());
        assertTrue(SectionDao.saveSections(sections, 1, 8));
        assertEquals(1, SectionDao.listSections(1, 8).size());

        BookItem word = new BookItem();
        word.setWord("apple");
        word.setVoiceUrl("http://v/1.wav");
        List words = new ArrayList(Arrays.asList(word));
        // saveWords takes the section before the book, while listWords takes the book before the
        // section, so 11 and 1 swap places between the calls.
        assertTrue(WordDao.saveWords(words, 11, 1, 5));
        assertTrue(WordDao.saveWords(words, 11, 1, 5));
        List saved = WordDao.listWords(1, 11, 5);
        assertEquals(1, saved.size());
        assertFalse(((BookItem) saved.get(0)).isDownloaded());
        assertTrue(WordDao.saveWords(words, 11, 1, 8));
        assertEquals(1, WordDao.listWords(1, 11, 8).size());
        // A BookItem with nothing set makes saveWords return false.
        assertFalse(WordDao.saveWords(new ArrayList(Arrays.asList(new BookItem())), 11, 1, 5));

        BookItem stored = (BookItem) saved.get(0);
        stored.setDownloaded(true);
        // saveWord writes back the downloaded flag of a word that was read from the list.
        assertTrue(WordDao.saveWord(stored));
        assertTrue(((BookItem) WordDao.listWords(1, 11, 5).get(0)).isDownloaded());
        assertFalse(WordDao.saveWord(new BookItem()));
    }
}
