/*
 * Robolectric tests of the word list screen, driven through MainActivity. Each test launches the
 * app and opens a book with openBook, which waits until the list adapter holds the expected rows.
 * The tests then check several things: that the words, sections and sound files are stored and
 * that the selection counters work; that tapping a word's speaker plays its downloaded sound and
 * reports a pre-listen action; and that the play dialogs update the labels, the listener data and
 * the preferences.
 */
package com.caldario.rl.ui;

import static com.caldario.rl.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ListView;

import com.caldario.listener.R;
import com.caldario.rl.data.SectionDao;
import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** A book's word list, pre-listening a word, and the play settings. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {

    /**
     * Sets a work-type-5 book on the main activity and returns the list window only after its
     * adapter shows the given number of words, so callers can index rows directly.
     */
    static ListenerListActivity openBook(MainActivity main, int bookId, int words) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setWorkType(5);
        book.setTitle("Book " + bookId);
        book.setCoverUrl("http://graph.wordapp.example/cover/" + bookId + ".png");
        main.setBook(book);
        ListenerListActivity list = child(main, "WINDOW_LISTENER_LIST");
        until(() -> list.adapter.getCount() == words);
        animate(main, 500);
        return list;
    }

    /**
     * The sound's local path is the words directory plus a file name derived from the voice URL;
     * tests use it both to wait for the download and to match the player's data source.
     */
    static File soundFile(BookItem word) {
        return new File(AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(word.getVoiceUrl()));
    }

    @Test
    public void wordsLoadSelectAndDownload() {
        MainActivity main = launch();
        ListenerListActivity list = openBook(main, 1001, 3);
        assertEquals("第1单元 识字", list.titleView.getText().toString());
        assertEquals("3/3", list.wordCountView.getText().toString());
        assertEquals(3, main.getListenerData().getWords().size());
        // The database copy may lag behind the adapter, so this waits for the stored word rows
        // instead of asserting at once.
        until(() -> WordDao.listWords(1001, 10011, 5).size() == 3);
        assertEquals(2, SectionDao.listSections(1001, 5).size());
        for (int i = 0; i < 3; i++) {
            BookItem word = (BookItem) list.adapter.getItem(i);
            until(() -> soundFile(word).length() > 0);
        }

        ListView rows = list.findViewById(R.id.bookdetail_listview);
        // Clicking a row that is already selected deselects it: the counter drops from 3/3 to 2/3,
        // select-all is unchecked and the listener data keeps two words.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("2/3", list.wordCountView.getText().toString());
        assertFalse(list.selectAllBox.isChecked());
        assertEquals(2, main.getListenerData().getWords().size());
        // With two of three selected, select-all first selects every word (3/3), and a second
        // click clears them all (0/3).
        list.findViewById(R.id.bookdetail_line_chooseall).performClick();
        assertEquals("3/3", list.wordCountView.getText().toString());
        list.findViewById(R.id.bookdetail_line_chooseall).performClick();
        assertEquals("0/3", list.wordCountView.getText().toString());
        assertTrue(main.getListenerData().getWords().isEmpty());
    }

    @Test
    public void speakerPlaysTheWord() {
        MainActivity main = launch();
        ListenerListActivity list = openBook(main, 1002, 3);
        BookItem word = (BookItem) list.adapter.getItem(1);
        ListView rows = list.findViewById(R.id.bookdetail_listview);
        rows.getChildAt(1).findViewById(R.id.worditem_img).performClick();
        until(() -> soundFile(word).exists());
        // The adapter's player is a private field, so it is read by reflection; its shadow exposes
        // the playback state and data source.
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(list.adapter, "player"));
        until(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(soundFile(word).getPath()), player.getDataSource());
        until(() -> reported(ServerUrls.uploadOperationAction, ActionType.PRE_LISTEN.getCode()));
    }

    @Test
    public void playSettingsAreChosenShownAndKept() {
        MainActivity main = launch();
        ListenerListActivity list = openBook(main, 1001, 3);
        list.findViewById(R.id.bookdetail_playspace).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item index 2 becomes an interval of 3 seconds and, below, count index 3 becomes 4 times:
        // the label and listener data hold index plus one.
        shadowOf(dialog).clickOnItem(2);
        list.findViewById(R.id.bookdetail_playcount).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        assertEquals("3" + main.getString(R.string.second),
                ((android.widget.TextView) list.findViewById(R.id.bookdetail_playspace)).getText().toString());
        assertEquals("4" + main.getString(R.string.times),
                ((android.widget.TextView) list.findViewById(R.id.bookdetail_playcount)).getText().toString());
        assertEquals(3, main.getListenerData().getInterval());
        assertEquals(4, main.getListenerData().getPlayCount());
        // The preferences store the chosen item index (2 and 3), not the displayed value.
        assertEquals(2, main.getSharedPreferences("PREFRENCE_FLAG_PLAYSPACE", Context.MODE_PRIVATE)
                .getInt("PREFRENCE_FLAG_PLAYSPACE", 0));
        assertEquals(3, main.getSharedPreferences("PREFRENCE_FLAG_PLAYCOUNT", Context.MODE_PRIVATE)
                .getInt("PREFRENCE_FLAG_PLAYCOUNT", 0));
    }
}
