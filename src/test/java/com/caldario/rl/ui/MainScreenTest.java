/*
 * Covers the main screen from the first launch onward. The tests check the start-up reports and
 * the one-time guide overlay, the three child windows built up front, and page changes from the
 * menu and from swipes, each with its operation report. They also cover the shelf window being
 * rebuilt after a delete in the catalogue, the order in which Back closes the book panel and then
 * the guide and then asks before exiting, and the title blink when start is pressed without a
 * book.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.listener.R;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, moving about the main screen, and the usage reports. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void splashOpensMainWithGuideOnce() {
        MainActivity main = launch();
        // The first launch reports countUserAction with 0 and ENTER_APP. The guide shows, the menu
        // has three entries, and all three child windows already exist.
        until(() -> reported(ServerUrls.countUserAction, 0));
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.ENTER_APP.getCode()));
        View guide = guide(main);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, main.menu.getChildCount());
        assertEquals(View.VISIBLE, main.playPanel.getVisibility());
        assertNotNull(main.getLocalActivity("WINDOW_MY_LISTENER_BOOK"));
        assertNotNull(main.getLocalActivity("WINDOW_ALL_LISTENER_BOOK"));
        assertNotNull(main.getLocalActivity("WINDOW_SET"));
        // Tapping the guide hides it. A second MainActivity has no child without an id, so the
        // guide is shown only on the first launch.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(guide(again));
    }

    // The guide is the one child of the main frame that has no id
    private static View guide(MainActivity main) {
        // Returns the first child of R.id.main whose id is NO_ID, or null when every child has an
        // id.
        ViewGroup root = main.findViewById(R.id.main);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == View.NO_ID) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void menuAndSwipesSwitchPages() {
        MainActivity main = launch();
        // Menu entry 2 shows page 2 and reports ENTER_SETTING. A swipe from 0.2f to 0.9f moves
        // back one page to 1 and reports ENTER_ALLBOOK, and menu entry 0 returns to page 0.
        main.menu.getChildAt(2).performClick();
        assertEquals(2, main.contentGroup.getCurrentPage());
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.ENTER_SETTING.getCode()));
        swipe(main.contentGroup, 0.2f, 0.9f);
        assertEquals(1, main.contentGroup.getCurrentPage());
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.ENTER_ALLBOOK.getCode()));
        main.menu.getChildAt(0).performClick();
        assertEquals(0, main.contentGroup.getCurrentPage());
    }

    @Test
    public void myBooksReloadAfterADeleteInTheCatalogue() {
        // With book 1001 saved before launch, the shelf holds its book plus one extra entry.
        // Deleting the book in the catalogue and going back to page 0 yields a new shelf window
        // instance, which loads only the extra entry.
        ShelfTest.saveBook(1001, "First");
        MainActivity main = launch();
        MyListenerBookActivity shelf = child(main, "WINDOW_MY_LISTENER_BOOK");
        until(() -> shelf.books.size() == 2);
        main.menu.getChildAt(1).performClick();
        AllListenerBookActivity all = child(main, "WINDOW_ALL_LISTENER_BOOK");
        until(() -> all.books.size() == 10);
        idle(200);
        all.listView.getChildAt(0).findViewById(R.id.allbook_item_btn).performClick();
        main.menu.getChildAt(0).performClick();
        MyListenerBookActivity reloaded = child(main, "WINDOW_MY_LISTENER_BOOK");
        assertNotSame(shelf, reloaded);
        until(() -> reloaded.books.size() == 1);
    }

    @Test
    public void backClosesPanelThenGuideThenAsksAgain() {
        MainActivity main = launch();
        // setBook shows the listener panel. The first Back closes it after its animation, the
        // second hides the guide, and the third only toasts doublebackexit and sets exitPending,
        // which clears itself after a while.
        Book book = new Book();
        book.setTitle("Book");
        book.setBookId(1001);
        book.setWorkType(5);
        main.setBook(book);
        assertEquals(View.VISIBLE, main.listenerPanel.getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        animate(main, 1000);
        assertEquals(View.GONE, main.listenerPanel.getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, guide(main).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(main.getString(R.string.doublebackexit), lastToast());
        assertTrue(main.exitPending);
        until(() -> !main.exitPending);
    }

    @Test
    public void startWithoutBookBlinksTitles() {
        MainActivity main = launch();
        int orange = main.getResources().getColor(R.color.orange);
        // Pressing start with no book blinks both titles. The book name turns orange, and once
        // blinkCount reaches 0 both titles are back to -1, which as an ARGB int is opaque white.
        main.startButton.performClick();
        until(() -> main.bookName.getCurrentTextColor() == orange);
        until(() -> main.blinkCount == 0);
        assertEquals(-1, main.bookName.getCurrentTextColor());
        assertEquals(-1, main.sectionName.getCurrentTextColor());
    }
}
