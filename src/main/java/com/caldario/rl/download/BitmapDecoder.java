/*
 * Marker type shared by the decoder interfaces that ImageLoadTask checks with instanceof.
 */
package com.caldario.rl.download;

interface BitmapDecoder
{
}
