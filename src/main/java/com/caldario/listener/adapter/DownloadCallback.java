/*
 * Reacts to the download that PreListenClickListener starts for a word's sound file. onError shows
 * a short toast and clears the adapter's playing item, so the row goes back to its idle icon.
 * onComplete reads the word from the request's tag and onResult takes it as the result; both then
 * set loadState to 0 so the progress bar gives way to the icon, play the word, mark it downloaded
 * and save it through SaveWordTask.
 */
package com.caldario.listener.adapter;

import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.rl.ui.widget.ToastUtil;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.DownloadListener;
import com.caldario.rl.download.DownloadRequest;
import com.caldario.rl.model.BookItem;

final class DownloadCallback extends DownloadListener {
    final WordListAdapter adapter;

    DownloadCallback(WordListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onError(int errorCode, DownloadRequest request) {
        ToastUtil.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.downwordfaile), Toast.LENGTH_SHORT).show();
        this.adapter.playingItem = null;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onProgress(long total, long downloaded) {
    }

    @Override
    public final void onComplete(DownloadRequest request) {
        BookItem item = (BookItem) request.getTag();
        this.adapter.loadState = 0;
        this.adapter.notifyDataSetChanged();
        this.adapter.playAudio(item);
        item.setDownloaded(true);
        new CallbackTask(new SaveWordTask(this.adapter, item)).execute();
    }

    @Override
    public final void onResult(Object result) {
        BookItem item = (BookItem) result;
        this.adapter.loadState = 0;
        this.adapter.notifyDataSetChanged();
        this.adapter.playAudio(item);
        item.setDownloaded(true);
        new CallbackTask(new SaveWordTask(this.adapter, item)).execute();
    }
}
