package com.caldario.rl.download;

import android.graphics.Bitmap;

/**
 * Decoder used after the whole stream is buffered.
 */
public interface StreamDecoder
    extends BitmapDecoder
{

    public abstract Bitmap decode();
}
