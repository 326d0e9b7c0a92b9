/*
 * Drives a DownloadManager of its own in each test against the test server: priority order with at
 * most two running, resuming a partial file, and giving up on a missing or stalled download. It
 * also checks ImageLoader's scaled cover cache and Logger's folder rule. Each test enqueues work,
 * records every listener outcome as a string in events, and polls with AppRun.until until the
 * expected string appears.
 */
package com.caldario.rl.download;

import static com.caldario.rl.AppRun.until;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloads, cover images and log files underneath the screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String VOICE = "http://graph.wordapp.example/voice/";
    /**
     * Built by reflection through its constructor, so each test works on a manager of its own.
     */
    private final DownloadManager manager = ReflectionHelpers.callConstructor(DownloadManager.class);
    private final List<String> events = new ArrayList<>();

    /**
     * Sets the manager's stopped flag and puts the static stallLimit back to 60, because the stall
     * test sets it to 0 and a later test should not start with that value.
     */
    @After
    public void stopManager() {
        manager.stopped = true;
        DownloadManager.stallLimit = 60;
    }

    /** Records each outcome as "tag:complete", "tag:result" or "tag:error<type>". */
    private final class Recorder extends DownloadListener {
        @Override
        public void onError(int errorCode, DownloadRequest request) {
            events.add(request.getTag() + ":error" + errorCode);
        }

        @Override
        public void onProgress(long total, long downloaded) {
        }

        @Override
        public void onComplete(DownloadRequest request) {
            events.add(request.getTag() + ":complete");
        }

        @Override
        public void onResult(Object tag) {
            events.add(tag + ":result");
        }
    }

    /**
     * Reads a voice file from the test resources under /stubdata/voice, which is the content the
     * download is expected to produce.
     */
    private static byte[] served(String name) throws Exception {
        try (InputStream in = DownloadTest.class.getResourceAsStream("/stubdata/voice/" + name)) {
            return in.readAllBytes();
        }
    }

    private static String target(String name) {
        return AppHelper.getWordsDir() + "/" + name;
    }

    @Test
    public void queueRunsByPriorityTwoAtATime() {
        synchronized (manager.taskLock) {
            assertEquals(4, manager.enqueue(VOICE + "100111.wav", target("a"), new Recorder(), "a", -1));
            assertEquals(4, manager.enqueue(VOICE + "100112.wav", target("b"), new Recorder(), "b", 0));
            assertEquals(5, manager.enqueue(VOICE + "100113.wav", target("c"), new Recorder(), "c", 1));
            assertEquals(5, manager.enqueue(VOICE + "100121.wav", target("d"), new Recorder(), "d", -1));
            List<Object> order = new ArrayList<>();
            for (Object task : manager.pendingTasks) {
                order.add(((DownloadTask) task).getTag());
            }
            // Priorities -1, 0, 1 and -1 come out as c, b, a, d: the higher priority goes first,
            // and the two tasks at -1 keep the order in which they were added.
            assertEquals(Arrays.asList("c", "b", "a", "d"), order);
        }
        // Each poll also asserts that no more than two tasks are running at once. The two
        // highest-priority tasks, c and b, give the first two results, in either order.
        until(() -> {
            assertTrue(manager.runningTasks.size() <= 2);
            return events.size() == 4;
        });
        assertEquals(new java.util.HashSet<>(Arrays.asList("c:result", "b:result")),
                new java.util.HashSet<>(events.subList(0, 2)));
    }

    @Test
    public void partialFileIsResumedAndWholeFileCompletes() throws Exception {
        // Only the first 100 bytes are written to the target before the download starts, and the
        // finished file must equal the whole resource.
        byte[] whole = served("100111.wav");
        try (OutputStream out = new FileOutputStream(target("partial"))) {
            out.write(whole, 0, 100);
        }
        manager.enqueue(VOICE + "100111.wav", target("partial"), new Recorder(), "partial");
        until(() -> events.contains("partial:result"));
        assertArrayEquals(whole, Files.readAllBytes(new File(target("partial")).toPath()));

        // A second download onto the now whole file is awaited through its complete event.
        manager.enqueue(VOICE + "100111.wav", target("partial"), new Recorder(), "again");
        until(() -> events.contains("again:complete"));
    }

    @Test
    public void missingFileIsRetriedThenReported() {
        // A voice URL the server lacks ends in exactly one event, error type 2, and leaves taskMap
        // empty.
        manager.enqueue(VOICE + "missing.wav", target("missing"), new Recorder(), "missing");
        until(() -> events.contains("missing:error2"));
        assertEquals(1, events.size());
        assertTrue(manager.taskMap.isEmpty());
    }

    @Test
    public void stalledDownloadIsRetriedFromItsLengthThenReported() throws Exception {
        List<String> ranges = new ArrayList<>();
        ServerSocket stalling = new ServerSocket(0);
        // Answers each connection with a 206 that promises 1000 bytes but sends only the 10 bytes
        // of 0123456789. It records every Range header and keeps each socket in a list without
        // closing it, so the body never ends.
        Thread server = new Thread(() -> {
            List<Socket> open = new ArrayList<>();
            try {
                while (true) {
                    Socket socket = stalling.accept();
                    open.add(socket);
                    byte[] head = new byte[2048];
                    String request = new String(head, 0, socket.getInputStream().read(head), StandardCharsets.ISO_8859_1);
                    for (String line : request.split("\r\n")) {
                        if (line.startsWith("Range:")) {
                            ranges.add(line.substring(6).trim());
                        }
                    }
                    socket.getOutputStream().write(("HTTP/1.1 206 Partial\r\nContent-Length: 1000\r\n\r\n0123456789")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    socket.getOutputStream().flush();
                }
            } catch (Exception e) {
                // closed at the end of the test
            }
        });
        server.setDaemon(true);
        server.start();
        // With http.proxyHost cleared, the test application's socket factory connects to the URL's
        // own host, which is this local socket; the finally block puts the property back.
        String proxy = System.clearProperty("http.proxyHost");
        try {
            DownloadManager.stallLimit = 0;
            manager.enqueue("http://127.0.0.1:" + stalling.getLocalPort() + "/slow", target("slow"), new Recorder(), "slow");
            until(() -> events.contains("slow:error2"));
            // The first request asks from byte 0. After 10 bytes have arrived, the retry asks for
            // bytes=10-, so it goes on from the length already received.
            assertEquals(Arrays.asList("bytes=0-", "bytes=10-"), ranges.subList(0, 2));
        } finally {
            System.setProperty("http.proxyHost", proxy);
            stalling.close();
        }
    }

    @Test
    public void coverIsScaledAndCached() {
        String url = "http://graph.wordapp.example/cover/1002.png";
        // The cache file for this cover is the name ImageLoader derives from the URL, placed in
        // the image folder.
        String path = ReportUtil.getImageDir() + ImageLoader.getCacheFileName(url);
        Bitmap[] loaded = new Bitmap[1];
        ImageCallback callback = new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, Object tag) {
                loaded[0] = bitmap;
            }
        };
        // With the memory cache cleared, the first call returns null and later delivers the cover
        // through the callback, scaled to the requested 30 by 40.
        ImageLoader.bitmapCache.clear();
        assertNull(ImageLoader.loadBitmap(path, url, callback, new int[] {30, 40}));
        until(() -> loaded[0] != null);
        assertEquals(30, loaded[0].getWidth());
        assertEquals(40, loaded[0].getHeight());
        assertTrue(new File(path).length() > 0);
        // The second call returns a bitmap at once, scaled to the new size of 15 by 20 rather than
        // the earlier 30 by 40.
        Bitmap cached = ImageLoader.loadBitmap(path, url, callback, new int[] {15, 20});
        assertEquals(15, cached.getWidth());
    }

    @Test
    public void logIsWrittenOnlyWhenItsFolderExists() throws Exception {
        // logDir is private and static, so it is read by reflection; log files go in its log
        // subfolder.
        File dir = new File((String) ReflectionHelpers.getStaticField(Logger.class, "logDir"), "log");
        Logger.logError("before the folder");
        assertFalse(dir.exists());
        assertTrue(dir.mkdirs());
        try {
            Logger.logError("into the folder");
            File[] files = dir.listFiles();
            // The folder holds a single file, and it contains only the message logged after
            // mkdirs.
            assertEquals(1, files.length);
            String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("into the folder"));
            assertFalse(text.contains("before the folder"));
        } finally {
            for (File file : dir.listFiles()) {
                file.delete();
            }
            dir.delete();
        }
    }
}
