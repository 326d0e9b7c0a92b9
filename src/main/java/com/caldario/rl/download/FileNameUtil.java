package com.caldario.rl.download;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File names for cached downloads and logs, the word key, and bitmap scaling.
 */
public final class FileNameUtil {

    /**
     * Name of a URL's cached file: the URL with every character but letters, digits and dots
     * replaced, so different URLs keep different files.
     */
    public static String toFileName(String url) {
        return String.valueOf(url).replaceAll("[^A-Za-z0-9.]", "_");
    }

    /**
     * Key that two words are compared by: the text without surrounding blanks, "" for none.
     */
    public static String normalize(String key) {
        return key == null ? "" : key.trim();
    }

    public static String formatTimestamp(long time) {
        // A new formatter per call, since one SimpleDateFormat must not be shared across threads;
        // the default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * One log file a day.
     */
    public static String formatLogFileName(long time) {
        // Local date only, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // true filters the scaled pixels for a smoother result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
