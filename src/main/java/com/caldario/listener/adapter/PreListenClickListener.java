/*
 * Handles a tap on a row's sound icon. It takes the word from the icon's tag and makes it the
 * playing item. If the sound file already sits in the words directory, the word plays at once;
 * otherwise the row shows its progress bar and a download is queued, and its DownloadCallback
 * plays the word when the download ends. Either way a PRE_LISTEN report is sent.
 */
package com.caldario.listener.adapter;

import android.view.View;

import com.caldario.rl.download.AppHelper;
import com.caldario.rl.download.DownloadManager;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.BookItem;

import java.io.File;

final class PreListenClickListener implements View.OnClickListener {
    final WordListAdapter adapter;

    PreListenClickListener(WordListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        this.adapter.playingItem = v.getTag();
        BookItem item = (BookItem) this.adapter.playingItem;
        // Setting playState to 1 lets playAudio run again after stopPlayback set it to 0.
        this.adapter.playState = 1;
        String soundFile = AppHelper.getWordsDir() + "/" + FileNameUtil.toFileName(item.getVoiceUrl());
        if (new File(soundFile).exists()) {
            this.adapter.loadState = 0;
            this.adapter.notifyDataSetChanged();
            this.adapter.playAudio(item);
        } else {
            // audio not cached yet: download it first, playback starts in the callback
            this.adapter.loadState = 1;
            this.adapter.notifyDataSetChanged();
            if (item != null) {
                DownloadManager.getInstance().enqueue(item.getVoiceUrl(), soundFile, new DownloadCallback(this.adapter), item, 1);
            }
        }
        ReportUtil.sendReport(ActionType.PRE_LISTEN.getCode(), this.adapter.activity);
    }
}
