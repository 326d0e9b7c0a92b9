/*
 * Carries a load's callback, tag and cache entry to ResultHandler.
 */
package com.caldario.rl.download;

import java.io.Serializable;

final class ImageRequest
    implements Serializable
{

    ImageCallback callback;

    CacheEntry entry;

    Object tag;

    ImageRequest()
    {
    }

}
