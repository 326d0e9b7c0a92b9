/*
 * Holds a loaded bitmap and the byte count of its PNG encoding.
 */
package com.caldario.rl.download;

import android.graphics.Bitmap;

import java.io.Serializable;

final class CacheEntry
    implements Serializable
{

    Bitmap bitmap;

    long byteCount;

    CacheEntry()
    {
    }

}
