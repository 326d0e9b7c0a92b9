/*
 * Gives callers a bitmap for a local path and URL. resolveBitmap returns it at once from an
 * in-memory cache of soft references, or returns null and schedules an ImageLoadTask, which later
 * reports through the ImageCallback. The static fields hold the state shared with that task: the
 * bitmap cache, the byte counter and the handler that delivers results. The other static helpers
 * open, read and save the on-disk copy and scale bitmaps.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageLoader
{

    /**
     * Scales only when given exactly a width and a height, passing ai[0] and ai[1] to
     * FileNameUtil.scaleBitmap; a null bitmap, a null array or an array of any other length leaves
     * the bitmap unchanged.
     */
    static Bitmap applySize(int ai[], Bitmap bitmap)
    {
        if (ai != null && ai.length == 2 && bitmap != null)
            bitmap = FileNameUtil.scaleBitmap(bitmap, ai[0], ai[1]);
        return bitmap;
    }

    /**
     * Overload with a target size and no tag, so the callback receives null as its tag.
     */
    public static Bitmap loadBitmap(String s, String imageUrl, ImageCallback imagecallback, int ai[])
    {
        return resolveBitmap(s, imageUrl, null, imagecallback, ai);
    }

    /**
     * Overload with a tag and no scaling.
     */
    public static Bitmap loadBitmap(String s, String imageUrl, Object obj, ImageCallback imagecallback)
    {
        return resolveBitmap(s, imageUrl, obj, imagecallback, null);
    }

    /**
     * Returns the cached bitmap, scaled on every hit when size is given, or null once a background
     * load has started; in that case the result arrives only through imagecallback. s is the local
     * file path and is also the cache key when imageUrl is null.
     */
    private static Bitmap resolveBitmap(String s, String imageUrl, Object obj, ImageCallback imagecallback, 
            int size[])
    {
        Logger.logDebug((new StringBuilder("imagePath:")).append(s).append("     imageUrl:").append(imageUrl).toString());
        String cacheKey;
        if (imageUrl == null)
            cacheKey = s;
        else
            cacheKey = imageUrl;
        // A soft reference can be cleared by the garbage collector, so it is read once and an entry
        // that is present but empty counts as a miss.
        Bitmap cached = bitmapCache.containsKey(cacheKey) ? (Bitmap)((SoftReference)bitmapCache.get(cacheKey)).get() : null;
        if (cached != null)
            return applySize(size, cached);
        ImageLoadTask task = new ImageLoadTask(s, obj, imagecallback, imageUrl, size, cacheKey);
        ThreadPoolManager.getInstance().execute(task);
        return null;
    }

    public static String getCacheFileName(String s)
    {
        return FileNameUtil.toFileName(s);
    }

    /**
     * Returns null when s is null, when the file is absent, or when it can't be opened. Opening
     * also stamps the file with the current time, so its modification time shows the last read
     * rather than the write.
     */
    static InputStream openCachedStream(String s)
    {
        if (s != null)
        {
            File file = new File(s);
            if (file.exists())
            {
                try
                {
                    FileInputStream stream = new FileInputStream(file);
                    file.setLastModified(System.currentTimeMillis());
                    return stream;
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // Reads the whole stream into the given buffer (a new one if null) and returns its bytes.
    static byte[] readFully(InputStream stream, ByteArrayOutputStream out)
        throws IOException
    {
        if (out == null)
            out = new ByteArrayOutputStream();
        // Reads 1024-byte chunks until read returns -1 at the end of the stream; a return of 0
        // also ends the loop. The input stream is left open for the caller.
        byte buffer[] = new byte[1024];
        while (true)
        {
            int read = stream.read(buffer);
            if (read <= 0)
            {
                out.flush();
                out.close();
                return out.toByteArray();
            }
            out.write(buffer, 0, read);
        }
    }

    /**
     * Writes only when s is non-null, the file doesn't exist yet and it has a parent directory, so
     * an existing file is never overwritten. Missing parent directories are created first.
     */
    public static void saveToFile(String s, byte abyte0[])
        throws IOException
    {
        if (s != null)
        {
            File file = new File(s);
            Logger.logDebug((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append("-").toString());
            if (!file.exists())
            {
                File file1 = file.getParentFile();
                if (file1 != null)
                {
                    if (!file1.exists())
                        file1.mkdirs();
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(s);
                    try
                    {
                        stream.write(abyte0);
                        stream.flush();
                    }
                    finally
                    {
                        // Closing in finally releases the file even when the write fails; the
                        // IOException still reaches the caller.
                        stream.close();
                    }
                }
            }
        }
    }

    private static final String imageDir;
    private static final long maxCacheBytes = 0x100000L;
    /**
     * Sum of the PNG sizes that ImageLoadTask adds for each successful load.
     */
    static long cacheBytes;
    /**
     * Maps a cache key to a SoftReference of a Bitmap; the map uses raw types, so values are cast
     * when read.
     */
    static Map bitmapCache;
    /**
     * Created in the static initializer by Handler's no-argument constructor, so it is bound to
     * the looper of the thread that first initializes ImageLoader.
     */
    static Handler mainHandler;
    private static List pending = new ArrayList();
    private static Map pendingRequests = new HashMap();

    static 
    {
        imageDir = (new StringBuilder(String.valueOf(AppHelper.getRListenerDir()))).append("/images/").toString();
        mainHandler = new ResultHandler();
        bitmapCache = new HashMap();
    }
}
