/*
 * Logs the word whose audio failed. Returning false makes MediaPlayer also call the completion
 * listener, so playback carries on with the usual repeat and advance steps.
 */
package com.caldario.rl.download;

import android.media.MediaPlayer;

import com.caldario.rl.model.BookItem;

final class WordErrorListener
    implements android.media.MediaPlayer.OnErrorListener
{

    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        Logger.logError("PLAYER_WORD_ERROR->WORD:" + ((BookItem)owner.wordBook.getWords().get(owner.currentIndex)).getWord());
        return false;
    }

    final WordPlayer owner;

    WordErrorListener(WordPlayer wordplayer)
    {
        owner = wordplayer;
    }
}
