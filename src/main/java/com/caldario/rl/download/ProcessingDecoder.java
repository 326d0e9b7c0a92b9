/*
 * Decoder that ImageLoadTask calls after BitmapFactory has decoded the bytes, in place of scaling.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;

public interface ProcessingDecoder
    extends BitmapDecoder
{

    public abstract Bitmap decode();
}
