/*
 * Loads one image on a worker thread and reports the outcome through ImageLoader.mainHandler. It
 * reads the local file if ImageLoader.openCachedStream can open it, and otherwise downloads the
 * URL with a Commons HttpClient GET. The bytes are decoded and re-encoded as PNG; a downloaded
 * image is saved to the local path, its size is added to ImageLoader.cacheBytes, and it is stored
 * in ImageLoader.bitmapCache. A message whose what is 0 or -1, carrying an ImageRequest, then lets
 * ResultHandler call the ImageCallback on the handler's thread.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

final class ImageLoadTask
    implements Runnable
{

    public final void run()
    {
        Bitmap bitmap = null;
        // A non-null stream means the local file exists; flag records this so that an image read
        // from disk is not written back.
        InputStream inputstream = ImageLoader.openCachedStream(localPath);
        boolean flag;
        if (inputstream != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        // Built before loading, so success and failure messages both carry the callback and tag;
        // on failure entry has no bitmap.
        ImageRequest imageRequest = new ImageRequest();
        CacheEntry entry = new CacheEntry();
        imageRequest.entry = entry;
        imageRequest.tag = tag;
        imageRequest.callback = callback;
        GetMethod method = null;
        if (inputstream == null)
        {
            try
            {
                method = new GetMethod(url);
                HttpClient client = new HttpClient();
                // Uses 6000 ms both to connect and to wait on socket reads; any failure leaves
                // inputstream null and leads to the failure message.
                client.getHttpConnectionManager().getParams().setConnectionTimeout(6000);
                client.getHttpConnectionManager().getParams().setSoTimeout(6000);
                client.executeMethod(method);
                inputstream = method.getResponseBodyAsStream();
            }
            catch (Exception exception3)
            {
                exception3.printStackTrace();
            }
        }
        Message message;
        if (inputstream != null)
        {
            try
            {
                // Each decoder interface chooses its own branch; a StreamDecoder is checked first
                // and replaces every other decoding step.
                if (decoder instanceof StreamDecoder)
                {
                    byte abyte0[] = ImageLoader.readFully(inputstream, new ByteArrayOutputStream());
                    StreamDecoder streamdecoder = (StreamDecoder)decoder;
                    bitmap = streamdecoder.decode();
                } else
                {
                    byte abyte0[] = ImageLoader.readFully(inputstream, null);
                    if (decoder instanceof PostDecoder)
                    {
                        bitmap = ((PostDecoder)decoder).decode();
                    } else
                    {
                        // A byte array that BitmapFactory can't decode yields null, and applySize
                        // passes null through, which reports a failure below.
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
                        if (decoder instanceof ProcessingDecoder)
                            bitmap = ((ProcessingDecoder)decoder).decode();
                        else
                            bitmap = ImageLoader.applySize(size, bitmap1);
                    }
                }
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            // An IOException while reading also leaves bitmap null, so both read and decode
            // failures end in the -1 message.
            if (bitmap != null)
            {
                entry.bitmap = bitmap;
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // Re-encoding as PNG, for which the quality argument is ignored because the format
                // is lossless, makes the saved file and the counted bytes match the decoded and
                // possibly scaled image, not the raw download.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 50, bytearrayoutputstream);
                try
                {
                    bytearrayoutputstream.close();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                byte abyte0[] = bytearrayoutputstream.toByteArray();
                // Only downloaded images are written; saveToFile also leaves an existing file
                // alone.
                if (!flag)
                {
                    try
                    {
                        ImageLoader.saveToFile(localPath, abyte0);
                    }
                    catch (IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                }
                entry.byteCount = abyte0.length;
                // Running total of encoded bytes, increased on every successful load, whether read
                // from disk or from the network.
                ImageLoader.cacheBytes = ImageLoader.cacheBytes + entry.byteCount;
                // A what of 0 makes ResultHandler call onLoaded; -1 makes it call onLoadFailed.
                message = ImageLoader.mainHandler.obtainMessage(0);
                // Stored under the same key resolveBitmap looks up: the URL, or the local path
                // when no URL was given.
                ImageLoader.bitmapCache.put(cacheKey, new SoftReference(bitmap));
            } else
            {
                message = ImageLoader.mainHandler.obtainMessage(-1);
            }
        } else
        {
            message = ImageLoader.mainHandler.obtainMessage(-1);
        }
        // A download's connection is released whether or not a bitmap came out of it.
        if (method != null)
            method.releaseConnection();
        // ResultHandler ignores messages without an obj, so attaching the request is what lets the
        // callback run.
        message.obj = imageRequest;
        ImageLoader.mainHandler.sendMessage(message);
    }

    /**
     * Selects a decoding branch in run by which decoder interface it implements.
     */
    private final BitmapDecoder decoder;
    private final ImageCallback callback;
    private final String cacheKey;
    /**
     * File that is checked before downloading and written after a download; when it is null,
     * nothing is read from disk or saved.
     */
    private final String localPath;
    /**
     * Optional target width and height, applied only when it has exactly two entries.
     */
    private final int size[];
    private final Object tag;
    private final String url;

    /**
     * Created by ImageLoader.resolveBitmap on a cache miss and then run on ThreadPoolManager.
     */
    ImageLoadTask(String localPath, Object tag, ImageCallback callback, String url, int size[],
            String cacheKey)
    {
        this.localPath = localPath;
        this.tag = tag;
        this.callback = callback;
        this.url = url;
        decoder = null;
        this.size = size;
        this.cacheKey = cacheKey;
    }
}
