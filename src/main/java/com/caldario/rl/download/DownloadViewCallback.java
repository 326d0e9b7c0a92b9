package com.caldario.rl.download;

import java.util.List;

/**
 * Callbacks a view implements to follow the word player.
 */
public interface DownloadViewCallback {
    void onStart();

    void onCountChanged(int count);

    void onPositionChanged(int position, int total);

    void onMessage(String message);

    void onPlaybackEnded(List failedWords);

    void onToggle(boolean states);

    void onFinish();
}
