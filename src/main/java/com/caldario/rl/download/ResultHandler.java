/*
 * Delivers an ImageLoadTask result on the handler's thread: a what of -1 calls onLoadFailed with
 * the tag, and any other value calls onLoaded with the bitmap and tag.
 */
package com.caldario.rl.download;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        // Messages without an ImageRequest are ignored.
        if (message.obj != null)
        {
            ImageRequest imagerequest = (ImageRequest)message.obj;
            if (message.what == -1)
                imagerequest.callback.onLoadFailed(imagerequest.tag);
            else
                imagerequest.callback.onLoaded(imagerequest.entry.bitmap, imagerequest.tag);
        }
    }

    ResultHandler()
    {
    }
}
