/*
 * Receives the outcome of an image load; overriding onLoadFailed is optional, since by default it
 * does nothing.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;

public abstract class ImageCallback
{

    public void onLoadFailed(Object obj)
    {
    }

    public abstract void onLoaded(Bitmap bitmap, Object obj);

    public ImageCallback()
    {
    }
}
