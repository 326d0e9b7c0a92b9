/*
 * Plays a section's word audio with MediaPlayer, one word at a time. The constructor takes
 * wordBook from Bookshelf.copy, and initPlayback resets the counters and schedules a
 * RetryPlayTask. playNextWord plays the current word's file if it is on disk and otherwise
 * enqueues its download; the completion listener, PlayDelayTask and PlayerHandler then loop back
 * into playNextWord after each word. A playState of 1 lets playCurrentWord start the audio, 2 and
 * 3 make resume restart the current word, and 3 also blocks RetryPlayTask and playNextWord.
 */
package com.caldario.rl.download;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.model.Bookshelf;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.ui.MainActivity;
import com.caldario.rl.ui.widget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WordPlayer
{

    public WordPlayer(Bookshelf bookshelf, DownloadViewCallback downloadviewcallback, Activity activity1)
    {
        handler = new PlayerHandler(this);
        wordBook = Bookshelf.copy(bookshelf);
        playerView = downloadviewcallback;
        activity = activity1;
        initPlayback(bookshelf.getSectionId());
    }

    /**
     * Plays the current word only when the item's section matches the current one. playNextWord
     * stamps items with that section before enqueuing them, and stop sets the section to -1, so a
     * download that finishes late is ignored.
     */
    final void onWordDownloaded(BookItem bookitem)
    {
        if (bookitem.getSectionId() == wordBook.getSectionId())
        {
            playCurrentWord();
            bookitem.setDownloaded(true);
            (new CallbackTask(new DeleteRecordTask(this, bookitem))).execute();
        }
    }

    private void initPlayback(int i)
    {

        // The MediaPlayer and its listeners are created once and reused across reloads.
        if (player == null)
        {
            player = new MediaPlayer();
            player.setOnErrorListener(new WordErrorListener(this));
            player.setOnCompletionListener(new WordCompletionListener(this));
        }
        if (player.isPlaying())
            player.stop();
        failedWords = new ArrayList();
        repeatsPlayed = 0;
        // totalCount is fixed here; the displayed position is 1-based, or 0 for an empty list.
        totalCount = wordBook.getWords().size();
        currentIndex = 0;
        int position;
        Handler handler1;
        if (totalCount > 0)
            position = 1;
        else
            position = 0;
        playerView.onCountChanged(totalCount);
        playerView.onPositionChanged(position, totalCount);
        Logger.logDebug((new StringBuilder("totalCount:")).append(totalCount).toString());
        handler1 = new Handler();
        // In state 2, playCurrentWord prepares the audio without starting it until RetryPlayTask
        // sets state 1 one second later; i lets that task do nothing if the section changed in the
        // meantime.
        playState = 2;
        if (totalCount > 0)
            handler1.postDelayed(new RetryPlayTask(this, i), 1000L);
    }

    /**
     * Marks the item as downloaded and runs RemoveFileTask in the background; unlike
     * onWordDownloaded, it never starts playback.
     */
    final void onWordPrefetched(BookItem bookitem)
    {
        bookitem.setDownloaded(true);
        (new CallbackTask(new RemoveFileTask(this, bookitem))).execute();
    }

    /**
     * Plays the word at currentIndex, which callers advance beforehand. When the index is out of
     * range, or the player is stopped, and the list isn't empty, onPlaybackEnded receives the
     * words that failed.
     */
    final void playNextWord()
    {
        if (currentIndex >= 0 && currentIndex < wordBook.getWords().size() && playState != 3)
        {
            Logger.logDebug((new StringBuilder("playWord->INDEX:")).append(currentIndex).toString());
            playerView.onPositionChanged(currentIndex + 1, totalCount);
            BookItem bookitem = (BookItem)wordBook.getWords().get(currentIndex);
            String path = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(bookitem.getVoiceUrl());
            if ((new File(path)).exists())
            {
                playCurrentWord();
            } else
            {
                Logger.logDebug("GET_VOICE_FROM_NET");
                playerView.onStart();
                String url = bookitem.getVoiceUrl();
                // Stamped so that onWordDownloaded can tell whether the download still belongs to
                // the current section.
                bookitem.setSectionId(wordBook.getSectionId());
                String s = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(bookitem.getVoiceUrl());
                DownloadManager.getInstance().enqueue(url, s, new WordDownloadListener(this), bookitem, 1);
            }
        } else if (totalCount != 0)
        {
            Logger.logDebug("playWord->ELSE");
            playerView.onPlaybackEnded(failedWords);
        }
    }

    /**
     * i indexes the book's units, not a section id. The player and the activity's Bookshelf switch
     * to that unit's section at once, while its words load in the background through
     * SectionWordsTask, which ends in reload.
     */
    public final void jumpToSection(int i)
    {
        Logger.logDebug((new StringBuilder("JUMPTOSECTION->INDEX:")).append(i).toString());
        if (player.isPlaying())
            player.stop();
        playerView.onFinish();
        playState = 2;
        StudyRecord studyrecord = (StudyRecord)wordBook.getBook().getUnits().get(i);
        wordBook.setSectionId(studyrecord.getSectionId());
        wordBook.setSectionName(studyrecord.getSectionName());
        Bookshelf bookshelf = ((MainActivity)activity).getListenerData();
        bookshelf.setSectionId(studyrecord.getSectionId());
        bookshelf.setSectionName(studyrecord.getSectionName());
        playerView.onMessage(studyrecord.getSectionName());
        Logger.logDebug("getWordListFromLoc");
        (new CallbackTask(new SectionWordsTask(this, studyrecord))).execute(new Object[] {
            String.valueOf(studyrecord.getSectionId())
        });
    }

    /**
     * When nothing is playing, this only sets state 2, so the next resume prepares the current
     * word again.
     */
    public final void pause()
    {
        if (player.isPlaying())
            player.pause();
        else
            playState = 2;
    }

    /**
     * Installs the new words and restarts from index 0; i is the section id that RetryPlayTask
     * must still find after its delay.
     */
    public final void reload(Bookshelf bookshelf, int i)
    {
        wordBook = Bookshelf.copy(bookshelf);
        initPlayback(i);
    }

    public final void resume()
    {
        // When nothing has been prepared, or playback was stopped, resume starts the current word
        // instead of calling start.
        if (playState == 2 || playState == 3)
        {
            playState = 1;
            playCurrentWord();
        } else
        {
            player.start();
        }
    }

    /**
     * Setting the section to -1 makes RetryPlayTask, SectionWordsTask, SectionRequestListener and
     * onWordDownloaded ignore later results.
     */
    public final void stop()
    {
        if (player.isPlaying())
            player.stop();
        playState = 3;
        wordBook.setSectionId(-1);
    }

    /**
     * Prepares the current word's file synchronously and starts it only in state 1. On any failure
     * it shows a message, records the word as failed, moves on to the next word and deletes the
     * file.
     */
    final void playCurrentWord()
    {
        Logger.logDebug("STARTPLAY");
        if (currentIndex < 0 || currentIndex >= wordBook.getWords().size())
            return;
        String path = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(((BookItem)wordBook.getWords().get(currentIndex)).getVoiceUrl());
        try
        {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            if (playState == 1)
                player.start();
        }
        catch (Exception exception)
        {
            Logger.logError("PLAYER VOICE ERROR");
            String s = activity.getString(R.string.audiowrong);
            ToastUtil.makeText(activity, s, Toast.LENGTH_LONG).show();
            recordFailedWord();
            currentIndex++;
            playNextWord();
            exception.printStackTrace();
            // Deleting the bad file makes playNextWord download it again the next time this word
            // comes up.
            BookItem.deleteFile(path);
        }
    }

    /**
     * Each word is listed only once, even if it fails on several repeats.
     */
    final void recordFailedWord()
    {
        if (currentIndex >= 0 && currentIndex < wordBook.getWords().size())
        {
            BookItem bookitem = (BookItem)wordBook.getWords().get(currentIndex);
            if (!failedWords.contains(bookitem))
                failedWords.add(bookitem);
        }
    }

    /**
     * Index into wordBook's words; WordCompletionListener advances it, and so does playCurrentWord
     * after a failure.
     */
    int currentIndex;
    Handler handler;
    DownloadViewCallback playerView;
    int playState;
    Bookshelf wordBook;
    Activity activity;
    private List failedWords;
    private MediaPlayer player;
    /**
     * Completions of the current word so far; reset to 0 when it reaches the play count.
     */
    int repeatsPlayed;
    /**
     * Milliseconds that PlayDelayTask sleeps before the next play.
     */
    int pauseDelay;
    /**
     * Word count captured in initPlayback; used for the position display and to tell an empty list
     * from the end of playback.
     */
    private int totalCount;

}
