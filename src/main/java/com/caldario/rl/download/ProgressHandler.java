/*
 * Turns messages posted by the manager's download threads and worker into listener calls on the
 * handler's thread. Every message carries its DownloadRequest in obj, and what selects the call
 * made on each of the request's listeners. 0 gives onProgress in kilobytes, 1 onComplete, 2
 * onResult with the tag and -1 onError with arg1 as the code. 3, 4 and any other code call
 * nothing.
 */
package com.caldario.rl.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

final class ProgressHandler extends Handler {
    final DownloadManager manager;

    ProgressHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The cast holds because every message the manager and the worker send sets obj to a
        // DownloadRequest.
        DownloadRequest request = (DownloadRequest) msg.obj;
        List listeners = request.getListeners();

        // Integer division rounds down: 8000 bytes give 7 KB, and anything under 1024 bytes gives
        // 0.
        long totalKB = request.getTotalLength() / 1024L;
        long downloadedKB = request.getDownloadedLength() / 1024L;
        switch (msg.what) {
        case 0:
            if(listeners != null) {
                for (Object listenerObj : listeners) {
                    DownloadListener listener = (DownloadListener) listenerObj;
                    if(listener != null) {
                        Object tag = request.getTag();
                        // onProgress receives the total first, then the downloaded amount.
                        listener.onProgress(totalKB, downloadedKB);
                    }
                }
            }

            if(this.manager.listeners != null) {
                for (Object observerObj : this.manager.listeners) {
                    DownloadObserver observer = (DownloadObserver) observerObj;
                    if(observer != null) {
                        Object tag = request.getTag();
                    }
                }
            }

            return;
        // Sent for a 416 response, where the file on disk is taken as complete.
        case 1:
            Logger.logDebug("tag:" + request.getTag() + "     已经下载完");
            if(listeners != null) {
                for (Object listenerObj : listeners) {
                    DownloadListener listener = (DownloadListener) listenerObj;
                    if(listener != null) {
                        listener.onComplete(request);
                    }
                }
            }

            if(this.manager.listeners != null) {
                Iterator iterator = this.manager.listeners.iterator();

                while(iterator.hasNext()) {
                    Object o = iterator.next();
                }
            }
            break;
        // Sent after a full read. It falls through to the shared break, and the log after the
        // switch marks it.
        case 2:
            if(listeners != null) {
                for (Object listenerObj : listeners) {
                    DownloadListener listener = (DownloadListener) listenerObj;
                    if(listener != null) {
                        listener.onResult(request.getTag());
                    }
                }
            }

            if(this.manager.listeners != null) {
                for (Object observerObj : this.manager.listeners) {
                    DownloadObserver observer = (DownloadObserver) observerObj;
                    if(observer != null) {
                        request.getTag();
                    }
                }
            }
        default:
        case 3:
            break;
        // arg1 holds handleFailure's type, or 2 for a stall that used up its retries.
        case -1:
            if(listeners != null) {
                for (Object listenerObj : listeners) {
                    DownloadListener listener = (DownloadListener) listenerObj;
                    if(listener != null) {
                        listener.onError(msg.arg1, request);
                    }
                }
            }

            if(this.manager.listeners != null) {
                for (Object observerObj : this.manager.listeners) {
                    DownloadObserver observer = (DownloadObserver) observerObj;
                    if(observer != null) {
                        int errorCode = msg.arg1;
                    }
                }
            }
        }

        if(msg.what == 2) {
            Log.e("download","下载完成");
        }

    }
}
