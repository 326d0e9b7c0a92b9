/*
 * Decoder that ImageLoadTask calls after reading the bytes, in place of BitmapFactory.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;

public interface PostDecoder
    extends BitmapDecoder
{

    public abstract Bitmap decode();
}
