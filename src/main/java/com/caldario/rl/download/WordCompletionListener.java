/*
 * Runs when a word's audio finishes playing. It counts the repeat, moves to the next word once the
 * book's play count is reached, and sets the pause. It then prefetches audio for up to three
 * following words and starts a PlayDelayTask, which plays currentIndex after the pause.
 */
package com.caldario.rl.download;

import android.media.MediaPlayer;

import com.caldario.rl.model.BookItem;

final class WordCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        Logger.logDebug("completion");
        owner.repeatsPlayed = owner.repeatsPlayed + 1;
        // Each word repeats getPlayCount() times, with 3 s between repeats, then a pause of getInterval()
        // seconds before the next word.
        if (owner.repeatsPlayed == owner.wordBook.getPlayCount())
        {
            owner.repeatsPlayed = 0;
            owner.currentIndex = owner.currentIndex + 1;
            owner.pauseDelay = owner.wordBook.getInterval() * 1000;
        } else
        {
            owner.pauseDelay = 3000;
        }
        int j = owner.currentIndex;
        DownloadManager downloadmanager = DownloadManager.getInstance();
        int i = j + 1;
        // The prefetch window is currentIndex+1 to currentIndex+3, capped at the list size; for
        // example, at index 5 of 7 words only index 6 is checked.
        for(; i < j + 4 && i < owner.wordBook.getWords().size(); i++)
        {
            BookItem bookitem = (BookItem)owner.wordBook.getWords().get(i);
            if (!bookitem.isDownloaded())
            {
                String s = bookitem.getVoiceUrl();
                String s1 = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(bookitem.getVoiceUrl());
                // Passes -1 where playNextWord passes 1 for the word about to play; completion
                // goes to TaskRemovalListener.
                downloadmanager.enqueue(s, s1, new TaskRemovalListener(owner), bookitem, -1);
            }
        }

        (new Thread(new PlayDelayTask(owner))).start();
    }

    final WordPlayer owner;

    WordCompletionListener(WordPlayer wordplayer)
    {
        owner = wordplayer;
    }
}
