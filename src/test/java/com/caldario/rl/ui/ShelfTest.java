/*
 * Covers the shelf window of saved books. Books are saved straight through BookDao before the app
 * starts, and the shelf shows one more entry than there are books, whose last tile opens the
 * catalogue. The tests check cover loading, tapping a book to open it and move it first, that a
 * reload changes the shown list only on the UI thread, and delete mode, which is ended by Back or
 * by a quick second tap.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.caldario.listener.R;
import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shelf of my books. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /**
     * Saves a work-type-5 book whose cover URL is built from its id, and asserts the save returns
     * a positive result. The 5 ms pause separates consecutive saves in time; the shelf lists the
     * later one first.
     */
    static Book saveBook(int bookId, String title) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setWorkType(5);
        book.setTitle(title);
        book.setCoverUrl("http://graph.wordapp.example/cover/" + bookId + ".png");
        assertTrue(BookDao.saveBook(book) > 0);
        SystemClock.sleep(5);
        return book;
    }

    /** Starts with two books saved, "First" then "Second", and waits for the shelf to show them. */
    private static MyListenerBookActivity openShelf() {
        // Two books give three shelf entries, the last being the catalogue tile.
        saveBook(1001, "First");
        saveBook(1002, "Second");
        MyListenerBookActivity shelf = child(launch(), "WINDOW_MY_LISTENER_BOOK");
        until(() -> shelf.books.size() == 3);
        idle(300);
        return shelf;
    }

    @Test
    public void tapOpensBookAndMovesItFirst() {
        MyListenerBookActivity shelf = openShelf();
        MainActivity main = (MainActivity) shelf.getParent();
        assertEquals("Second", ((Book) shelf.books.get(0)).getTitle());
        GridView grid = shelf.findViewById(R.id.allListener_gv);
        // the server's covers are 48 wide, the default one 60
        ImageView cover = grid.getChildAt(1).findViewById(R.id.bookitem_img);
        until(() -> cover.getDrawable().getIntrinsicWidth() == 48);
        // Tapping "First" at position 1 opens the listener panel with that book. The shelf then
        // moves it to the front, and the tap is reported as ENTER_BOOKDETAIL_FROM_MY.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(View.VISIBLE, main.listenerPanel.getVisibility());
        assertEquals("First", main.bookName.getText().toString());
        until(() -> "First".equals(((Book) shelf.books.get(0)).getTitle()));
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.ENTER_BOOKDETAIL_FROM_MY.getCode()));
    }

    @Test
    public void reloadChangesTheShownListOnlyOnTheUiThread() throws Exception {
        MyListenerBookActivity shelf = openShelf();
        // After "Third" is saved and onNewIntent asks for a reload, a one-second sleep on the test
        // thread leaves the shown list unchanged. The new list, with "Third" first, appears only
        // once until lets the main looper run.
        saveBook(1003, "Third");
        shelf.onNewIntent(null);
        Thread.sleep(1000);
        assertEquals("Second", ((Book) shelf.books.get(0)).getTitle());
        until(() -> shelf.books.size() == 4);
        assertEquals("Third", ((Book) shelf.books.get(0)).getTitle());
    }

    @Test
    public void lastTileOpensTheCatalogue() {
        MyListenerBookActivity shelf = openShelf();
        MainActivity main = (MainActivity) shelf.getParent();
        GridView grid = shelf.findViewById(R.id.allListener_gv);
        // Position 2, the tile after the two books, switches the main screen to the catalogue
        // page.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(1, main.contentGroup.getCurrentPage());
    }

    @Test
    public void deleteModeDeletesAndEndsOnKeyOrDoubleTap() {
        MyListenerBookActivity shelf = openShelf();
        GridView grid = shelf.findViewById(R.id.allListener_gv);
        // A long click turns on delete mode. The delete mark shows on book tiles but not on the
        // catalogue tile, and tapping it removes that book from the database and then from the
        // list.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertTrue(shelf.adapter.isDeleteMode());
        idle(100);
        View mark = grid.getChildAt(0).findViewById(R.id.bookitem_del);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.bookitem_del).getVisibility());
        mark.performClick();
        assertEquals(1, BookDao.listBooks().size());
        until(() -> shelf.books.size() == 2);

        // Back ends delete mode.
        shelf.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(shelf.adapter.isDeleteMode());

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // After delete mode is turned on again, a tap at t and a second down 50 ms after its up,
        // at the same point, end delete mode.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertFalse(shelf.adapter.isDeleteMode());
    }
}
