/*
 * Drives the catalogue window inside MainActivity through the AppRun helpers: launch, child, until
 * and idle. Each test opens the catalogue from the second menu entry and waits for its first load.
 * It then clicks rows, menu items or the add button, sends key presses or synthetic touch
 * sequences, and checks the loaded books, the footer, whether the menu shows, the choice a newly
 * built MainActivity restores, and what BookDao, SectionDao and WordDao hold afterwards.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldario.listener.R;
import com.caldario.rl.data.BookDao;
import com.caldario.rl.data.SectionDao;
import com.caldario.rl.data.WordDao;
import com.caldario.rl.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue of all books, and adding its books to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Clicks the second menu entry, waits until the catalogue's first load has put books in its
     * list, and then gives the UI a further 200 ms before handing the window back.
     */
    private static AllListenerBookActivity openCatalogue(MainActivity main) {
        main.menu.getChildAt(1).performClick();
        AllListenerBookActivity all = child(main, "WINDOW_ALL_LISTENER_BOOK");
        until(() -> all.books.size() > 0);
        idle(200);
        return all;
    }

    /**
     * The menu's row-th child wraps a group whose index-th child is the item clicked, so a row and
     * an index pick one choice.
     */
    private static void tapMenu(AllListenerBookActivity all, int row, int index) {
        ViewGroup items = (ViewGroup) ((ViewGroup) all.menu.getChildAt(row)).getChildAt(0);
        items.getChildAt(index).performClick();
    }

    @Test
    public void tenBooksAPageThenLoadMore() {
        AllListenerBookActivity all = openCatalogue(launch());
        // The first page shows 10 of the 12 books, with one footer. Rows 0 to 9 are books, so
        // position 10 is the footer; clicking it loads the other two, and once all 12 are in, the
        // footer is removed.
        assertEquals(10, all.books.size());
        assertEquals("语文一年级上册（人教版）", ((Book) all.books.get(0)).getTitle());
        assertEquals(1, all.listView.getFooterViewsCount());
        all.listView.performItemClick(null, 10, 0);
        until(() -> all.books.size() == 12);
        assertEquals(0, all.listView.getFooterViewsCount());
    }

    @Test
    public void menuSwitchReloadsAndGradeMenuHidesAndShows() {
        MainActivity main = launch();
        AllListenerBookActivity all = openCatalogue(main);
        // The second item of the first row sets subjectIndex to 1 and reloads to two books, with
        // the menu still shown. The tenth item of the second row hides the menu and reloads to one
        // book.
        tapMenu(all, 0, 1);
        until(() -> all.subjectIndex == 1);
        assertEquals(2, all.books.size());
        assertEquals(2011, ((Book) all.books.get(0)).getBookId());
        assertTrue(all.isMenuShown());
        tapMenu(all, 1, 9);
        assertFalse(all.isMenuShown());
        until(() -> all.books.size() == 1);
        assertEquals(2901, ((Book) all.books.get(0)).getBookId());
        // The menu key toggles the menu. A fling down the list (y 20 to 300) shows it, and a fling
        // up (300 to 20) hides it again.
        all.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertTrue(all.isMenuShown());
        all.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertFalse(all.isMenuShown());
        fling(all, 20, 300);
        assertTrue(all.isMenuShown());
        fling(all, 300, 20);
        assertFalse(all.isMenuShown());
    }

    // A quick vertical swipe over the book list
    private static void fling(AllListenerBookActivity all, float fromY, float toY) {
        // Sends a down at fromY, four moves 10 ms apart at quarter steps, and an up 40 ms after
        // the down, all at x 100. For 20 to 300 the moves fall at 90, 160, 230 and 300.
        long t = SystemClock.uptimeMillis();
        all.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            all.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        all.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void lastViewIsRestored() {
        // After the subject switch and a 500 ms idle, a second MainActivity opens its catalogue at
        // subject 1 with book 2011 first, so the last choice outlives the first activity.
        MainActivity main = launch();
        AllListenerBookActivity all = openCatalogue(main);
        tapMenu(all, 0, 1);
        until(() -> all.subjectIndex == 1);
        idle(500);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AllListenerBookActivity restored = child(again, "WINDOW_ALL_LISTENER_BOOK");
        until(() -> restored.books.size() == 2);
        assertEquals(1, restored.subjectIndex);
        assertEquals(2011, ((Book) restored.books.get(0)).getBookId());
    }

    @Test
    public void addSavesBookAndWordsThenDeleteRemovesIt() {
        // The first row's button adds book 1001. The shelf reaches two entries because it keeps
        // one extra entry beside its books. The book is stored with two sections, each holding
        // three words under work type 5; the second section's words arrive later, hence the wait.
        MainActivity main = launch();
        AllListenerBookActivity all = openCatalogue(main);
        Button add = all.listView.getChildAt(0).findViewById(R.id.allbook_item_btn);
        add.performClick();
        MyListenerBookActivity shelf = child(main, "WINDOW_MY_LISTENER_BOOK");
        until(() -> shelf.books.size() == 2);
        assertEquals(1001, ((Book) shelf.books.get(0)).getBookId());
        assertEquals(1, BookDao.listBooks().size());
        until(() -> WordDao.listWords(1001, 10012, 5).size() == 3);
        assertEquals(2, SectionDao.listSections(1001, 5).size());
        assertEquals(3, WordDao.listWords(1001, 10011, 5).size());
        // After the add, the same row's button reads delbook, and clicking it removes the book
        // from the database and shrinks the shelf back to its single extra entry.
        Button delete = all.listView.getChildAt(0).findViewById(R.id.allbook_item_btn);
        assertEquals(main.getString(R.string.delbook), delete.getText());
        delete.performClick();
        assertEquals(0, BookDao.listBooks().size());
        assertEquals(1, shelf.books.size());
    }
}
