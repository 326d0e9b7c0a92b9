package com.caldario.rl.download;

import java.util.List;

/**
 * Callbacks a view implements to follow the progress of a download list.
 */
public interface DownloadViewCallback {
    void onStart();

    void onCountChanged(int count);

    void onRangeChanged(int start, int count);

    void onMessage(String message);

    void onListLoaded(List items);

    void onToggle(boolean states);

    void onFinish();
}
