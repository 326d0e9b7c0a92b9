/*
 * When the shared player finishes a clip, clears the adapter's playing item and redraws the list,
 * so the row drops its playing animation.
 */
package com.caldario.listener.adapter;

import android.media.MediaPlayer;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordListAdapter adapter;

    PlayCompletionListener(WordListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onCompletion(MediaPlayer mp) {
        this.adapter.playingItem = null;
        this.adapter.notifyDataSetChanged();
    }
}
