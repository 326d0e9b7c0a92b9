/*
 * Queues HTTP downloads by tag, runs a limited number at a time and reports progress to listeners.
 * enqueue wraps the URL, save path, listener and priority in a DownloadRequest, and under taskLock
 * addTask files a DownloadTask in taskMap and pendingTasks and starts a DownloadWorker if none is
 * running. The worker moves tasks into runningTasks and starts a DownloadThread for each one,
 * whose run calls downloadFile. downloadFile resumes from the saved file's length with a Range
 * header, retries through handleFailure and posts state messages to the handler, which calls the
 * listeners. taskLock guards the shared task collections.
 */
package com.caldario.rl.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

/***
 * 多线程下载管理
 ***/
public final class DownloadManager {
    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static DownloadManager instance;
    /**
     * Compared with stalledTicks / 2 in DownloadWorker, so a task is only treated as stalled
     * after more than 120 worker ticks with no progress.
     */
    static int stallLimit = 60;

    /**
     * How many tasks the worker keeps in runningTasks at once; addTask also compares against it
     * when it picks the state it reports.
     */
    public static int maxConcurrent = 2;
    /**
     * When true, the worker stops each task it visits, sets its state to 2 and deletes its save
     * file instead of checking progress.
     */
    boolean stopped;
    /**
     * Tasks waiting to run, in the order set by enqueueTask. It is created together with taskMap
     * on the first addTask, and the worker takes tasks from its head.
     */
    List pendingTasks;
    /**
     * Maps each tag to its task. An entry stays while the task is queued or running and is removed
     * when the task ends, fails for good or is detached; the worker exits once the map is empty.
     */
    Map taskMap;
    /**
     * Tasks the worker has taken from pendingTasks; the task at index i is served in the worker's
     * slot i.
     */
    List runningTasks;
    /**
     * Carries state messages from the worker and download threads to ProgressHandler: what is 0
     * for progress, 1 for complete, 2 for done, 3 for paused, 4 for stopped and -1 for error.
     */
    Handler handler;
    /**
     * ProgressHandler casts the entries of this list to DownloadObserver.
     */
    List listeners;
    /**
     * The single DownloadWorker, or null when none is running, in which case addTask starts a new
     * one.
     */
    Thread worker;
    private Map headers;
    /**
     * Held by enqueue, the worker and the remove methods while they change taskMap, pendingTasks
     * and runningTasks.
     */
    Object taskLock;
    /**
     * Held while downloadFile reads the task's paused flag.
     */
    private Object pauseLock;
    private List finishedTasks;

    /**
     * runningTasks is created here; pendingTasks and taskMap wait for the first addTask.
     * ProgressHandler is an android.os.Handler built without a Looper argument, so it binds to the
     * Looper of the thread that first calls getInstance. That thread must have a Looper, and every
     * listener callback runs on it.
     */
    private DownloadManager() {
        this.taskLock = new Object();
        this.pauseLock = new Object();
        this.handler = new ProgressHandler(this);
        this.runningTasks = new ArrayList();
        this.finishedTasks = new ArrayList();
    }

    /**
     * Called by enqueue with taskLock held. A tag that is already present reuses its task and
     * returns that task's current state. A new tag gets a new task, plus a worker if none is
     * running, and returns 4 when running plus pending tasks fit within maxConcurrent, else 5.
     * With maxConcurrent 2, one running task plus this one pending gives 2 and state 4; two
     * running gives 3 and state 5.
     */
    private int addTask(DownloadRequest downloadRequest) {
        int taskStates;
        if(this.taskMap != null && this.taskMap.containsKey(downloadRequest.getTag())) {
            DownloadTask downloadTask = (DownloadTask) this.taskMap.get(downloadRequest.getTag());
            if(downloadRequest.getListeners() != null) {
                // The new request itself is dropped and only its listeners carry over, so the
                // existing task keeps its URL and save path.
                downloadTask.getRequest().getListeners().addAll(downloadRequest.getListeners());
            }

            if(downloadRequest.getPriority() != downloadTask.getPriority() && this.pendingTasks.contains(downloadTask)) {
                downloadTask.setPriority(downloadRequest.getPriority());
                // The task is removed before enqueueTask so that it is not listed twice.
                this.pendingTasks.remove(downloadTask);
                this.enqueueTask(downloadRequest, downloadTask);
            }

            taskStates = downloadTask.state;
        } else {
            DownloadTask downloadTask = new DownloadTask(this);
            downloadTask.setRequest(downloadRequest);
            downloadTask.setPriority(downloadRequest.getPriority());
            if(this.taskMap == null) {
                this.taskMap = new HashMap();
            }

            if(this.pendingTasks == null) {
                this.pendingTasks = new ArrayList();
            }

            downloadTask.setTag(downloadRequest.getTag());
            this.enqueueTask(downloadRequest, downloadTask);
            Logger.logDebug("添加新任务");
            this.taskMap.put(downloadTask.getTag(), downloadTask);
            // The worker's first look at taskMap needs taskLock, which enqueue holds. It therefore
            // cannot see an empty map and exit before this task is stored.
            if(this.worker == null) {
                this.worker = new DownloadWorker(this);
                this.worker.start();
            }

            int runningCount;
            int pendingCount;

            // taskLock is already held here through enqueue; Java monitors are reentrant, so this
            // lock nests.
            synchronized(this.taskLock) {
                runningCount = this.runningTasks.size();
                pendingCount = this.pendingTasks.size();
            }

            if(runningCount + pendingCount <= maxConcurrent) {
                downloadTask.state = 4;
                taskStates = 4;
            } else {
                downloadTask.state = 5;
                taskStates = 5;
            }
        }

        return taskStates;
    }

    /**
     * Creates the instance on the first call, on the calling thread; the constructor shows why
     * that thread matters.
     */
    public static DownloadManager getInstance() {
        if(instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    /**
     * Priority 1 jumps to the front of the queue. Priority 0 is placed using findInsertIndex. Any
     * other priority goes to the back.
     */
    private void enqueueTask(DownloadRequest downloadRequest, DownloadTask downloadTask) {
        if(downloadRequest.getPriority() == 1) {
            this.pendingTasks.add(0, downloadTask);
        } else if(downloadRequest.getPriority() == 0) {
            // For example, pending priorities [1, 0, 3] give index 2, so a new priority 0 task
            // goes before the 3: [1, 0, 0, 3].
            int insertIndex = this.findInsertIndex();
            this.pendingTasks.add(insertIndex, downloadTask);
        } else {
            this.pendingTasks.add(downloadTask);
        }

    }

    /**
     * Drops the task from taskMap only and leaves runningTasks to removeRunningTask. Once the map
     * is empty the worker exits.
     */
    void removeTask(DownloadTask task) {
        synchronized(this.taskLock) {
            this.taskMap.remove(task.getTag());
            Logger.logDebug("remove:" + task);
        }
    }

    /**
     * Decides whether downloadFile should try the same task again, and reports a final failure.
     * type is the code passed to onError: 0 for no network, 1 when the request could not be built,
     * 2 for a bad status or an exception. Counts 0 and 1 retry, if the task is not stopped, and
     * raise the count. A count of 2 gives up and removes the task from both collections. A
     * non-retried, non-stopped task sends a -1 message, and a stopped task with retries left is
     * neither retried nor reported.
     */
    private boolean handleFailure(DownloadTask task, DownloadRequest downloadRequest, int type) {
        Logger.logError("requestCount:" + task.getRetryCount() + "   stop:" + task.stopped);
        boolean canRetry = task.getRetryCount() < 2;
        boolean shouldRetry = canRetry && !task.stopped;
        if(shouldRetry) {
            task.incrementRetry();
        }

        if(!canRetry) {
            this.removeRunningTask(task);
            this.removeTask(task);
        }

        if(!shouldRetry && !task.stopped) {
            Message message = this.handler.obtainMessage(-1);
            message.obj = downloadRequest;
            message.arg1 = type;
            message.sendToTarget();
            this.removeTask(task);
        }

        return shouldRetry;
    }

    /**
     * Stops the task for the tag, which aborts its HTTP method, and removes it from runningTasks
     * and taskMap under taskLock. Returns null if no task has that tag.
     */
    private DownloadTask detachTask(Object tag) {
        DownloadTask task = this.taskMap == null ? null : (DownloadTask) this.taskMap.get(tag);
        if(task != null) {
            synchronized(this.taskLock) {
                task.stop();
                this.runningTasks.remove(task);
                this.taskMap.remove(tag);
            }
        }

        return task;
    }

    /**
     * Runs on the task's DownloadThread and makes one attempt, then calls itself again on the same
     * thread while handleFailure asks for a retry. A request already marked finished is skipped.
     * Results go to the handler as 1 when the server answers 416, 2 after a full read, 3 on pause,
     * 4 on stop and -1 through handleFailure.
     */
    void downloadFile(DownloadTask task) {
        RandomAccessFile file = null;
        boolean shouldRetry = false;
        DownloadRequest request = task.getRequest();

        if(request != null) {
            if(!AppHelper.isNetworkConnected()) {
                Logger.logError("下载出错:无网络连接");
                shouldRetry = this.handleFailure(task, request, 0);

                try {
                    // Only the no-network path waits 5 seconds before the retry below; the other
                    // failures retry at once.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                boolean finished;
                // finished is set by markFinished when a stopped task breaks out of its read loop;
                // once it is set, later attempts do nothing.
                synchronized(this.taskLock) {
                    finished = request.isFinished();
                }

                if(!finished) {
                    GetMethod connection;
                    try {
                        connection = RequestBuilder.createGetRequest(null, request.getUrl(), this.headers);
                        shouldRetry = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        shouldRetry = this.handleFailure(task, request, 1);
                        connection = null;
                    }

                    if(connection != null) {
                        task.setConnection(connection);
                        HttpClient client = new HttpClient();
                        String savePath = request.getSavePath();
                        long downloaded = 0L;
                        File saveFile = new File(savePath);
                        // A file already on disk counts as the part downloaded so far.
                        if(saveFile.exists() && !saveFile.isDirectory()) {
                            downloaded = saveFile.length();
                        }

                        // Asks only for the missing bytes: with 3000 bytes on disk the header is
                        // bytes=3000-, and a new or empty file gives bytes=0-.
                        connection.setRequestHeader("Range", "bytes=" + downloaded + "-");

                        try {
                            client.executeMethod(connection);
                            request.markConnected();
                            int statusCode = connection.getStatusCode();
                            if(statusCode != 206 && statusCode != 200) {
                                // 416 means the requested range starts past the end, which is
                                // taken to mean the file is already complete. Both lengths become
                                // the size on disk, and message 1 reaches onComplete.
                                if(statusCode == 416) {
                                    Message message = this.handler.obtainMessage(1);
                                    request.setTotalLength(downloaded);
                                    request.setDownloadedLength(downloaded);
                                    message.obj = request;
                                    message.sendToTarget();
                                    this.removeTask(task);
                                    this.removeRunningTask(task);
                                } else {
                                    Logger.logError("tag:" + request.getTag() + "     下载出错        请求地址:" + request.getUrl()
                                                            + "    请求返回码:" + statusCode);
                                    shouldRetry = this.handleFailure(task, request, 2);
                                }
                            } else {
                                // The response length covers only the requested range, so the
                                // bytes on disk are added: 5000 returned after 3000 on disk gives
                                // 8000.
                                long totalLength = connection.getResponseContentLength() + downloaded;
                                InputStream stream = connection.getResponseBodyAsStream();
                                int state;
                                if(request.getSavePath() == null) {
                                    state = 2;
                                    file = null;
                                } else {
                                    // Mode rwd writes each change of the file's content through to
                                    // storage. Seeking to the downloaded length appends after the
                                    // bytes already there.
                                    file = new RandomAccessFile(new File(request.getSavePath()), "rwd");
                                    request.setTotalLength(totalLength);
                                    file.seek(downloaded);
                                    byte[] buffer = new byte[2048];
                                    state = 2;

                                    while(true) {
                                        // read returns -1 at the end of the stream, which ends the
                                        // loop with the state still 2.
                                        int read = stream.read(buffer);
                                        if(read <= 0) {
                                            break;
                                        }

                                        file.write(buffer, 0, read);
                                        downloaded += (long) read;
                                        // The worker compares this value with its last snapshot on
                                        // each tick to detect a stall.
                                        request.setDownloadedLength(downloaded);
                                        boolean paused;
                                        synchronized(this.pauseLock) {
                                            paused = task.isPaused();
                                        }

                                        // A paused task blocks in wait on its own monitor until
                                        // DownloadWorker calls notify on the task, then downloads on.
                                        if(paused) {
                                            request.pause();
                                            synchronized(task) {
                                                Message pauseMessage = this.handler.obtainMessage(3);
                                                pauseMessage.obj = request;
                                                pauseMessage.sendToTarget();
                                                task.wait();
                                                state = 2;
                                            }
                                        }

                                        // stop is set by the worker's stall check, by detachTask
                                        // or when the manager is stopped; the loop checks it after
                                        // each buffer.
                                        if(task.isStopped()) {
                                            request.markFinished();
                                            state = 4;
                                            break;
                                        }
                                    }

                                    if(state == 2) {
                                        stream.close();
                                    } else {
                                        connection.abort();
                                    }

                                    // State 2 makes ProgressHandler call onResult with the tag.
                                    // State 4 has no case there, so no listener hears of a stop.
                                    Message message = this.handler.obtainMessage(state);
                                    message.obj = request;
                                    message.sendToTarget();
                                }

                                // A normal end (state 2) and a stop (state 4) both unregister the
                                // task.
                                if(state == 4 || state == 2) {
                                    this.removeTask(task);
                                    this.removeRunningTask(task);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure after the request is sent, including a failed read or
                            // write, is reported as type 2.
                            Logger.logError("tag:" + request.getTag() + "     下载捕获异常 :" + e.getMessage() +
                                                    "     url:" + task.getRequest().getUrl());
                            shouldRetry = this.handleFailure(task, request, 2);
                            e.printStackTrace();
                        } finally {
                            // The connection is released and the file closed on every path,
                            // including stop and failure, before any retry starts.
                            if(connection != null) {
                                connection.releaseConnection();
                            }

                            if(file != null) {
                                try {
                                    file.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }
        }

        Logger.logError("tag:" + request.getTag() + "      count:" + task.getRetryCount() + "     任务结束");
        // The retry runs on this same thread as a nested call. resetStalledTicks afterwards clears
        // the ticks counted during the attempts.
        if(shouldRetry) {
            this.downloadFile(task);
            task.resetStalledTicks();
        }

        // clearThread makes isAlive false. On a later tick, if the task is still in runningTasks,
        // the worker calls startThread and a new thread begins.
        synchronized(this.taskLock) {
            task.clearThread();
        }
    }

    /**
     * Returns the index just after the last task with priority 0 or 1, or 0 if there is none, so
     * the new task lands behind the pending tasks of its own priority.
     */
    private int findInsertIndex() {
        // taskLock is taken again here; callers reach this method through addTask, which already
        // holds it.
        synchronized(this.taskLock) {
            int i = this.pendingTasks.size() - 1;
            while(i >= 0) {
                int priority = ((DownloadTask) this.pendingTasks.get(i)).getPriority();
                if(priority != 0 && priority != 1) {
                    --i;
                } else {
                    return i + 1;
                }
            }

            return 0;
        }
    }

    /**
     * Removing a task that is not in runningTasks leaves the list unchanged.
     */
    final void removeRunningTask(DownloadTask downloadTask) {
        synchronized(this.taskLock) {
            this.runningTasks.remove(downloadTask);
        }
    }

    /**
     * Uses priority 0, which findInsertIndex places behind the other pending priority 0 and 1
     * tasks.
     */
    public final int enqueue(String url, String savePath, DownloadListener listener, Object tag) {
        return this.enqueue(url, savePath, listener, tag, 0);
    }

    /**
     * The priority defaults to 0. The return value is the state that addTask reports.
     */
    public final int enqueue(String url, String savePath, DownloadListener listener, Object tag, int priority) {

        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(url);
        downloadRequest.clearParams();
        downloadRequest.setTag(tag);

        // A fresh request is built on each call; if the tag is already queued, addTask keeps only
        // this listener.
        if(listener != null) {
            downloadRequest.getListeners().add(listener);
        }

        downloadRequest.setSavePath(savePath);
        downloadRequest.setPriority(priority);
        // The queue and the map are changed under the lock that the download threads remove by.
        synchronized(this.taskLock) {
            return this.addTask(downloadRequest);
        }
    }

    /**
     * The task is stopped and unregistered before its save file is deleted. A tag with no task
     * deletes nothing.
     */
    public final void deleteFile(Object tag) {
        DownloadTask task = detachTask(tag);
        if(this.taskMap != null && task != null) {
            String savePath = task.getRequest().getSavePath();
            if(savePath != null) {
                File savePathFile = new File(savePath);
                if(savePathFile.exists()) {
                    savePathFile.delete();
                }
            }

        }
    }

}
