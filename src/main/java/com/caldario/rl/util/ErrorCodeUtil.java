/*
 * Maps a RequestTask error code to a message resource: network_error for ERROR_NETWORK,
 * request_error for every other code.
 */
package com.caldario.rl.util;

import com.caldario.listener.R;
import com.caldario.rl.download.RequestTask;

/**
 * Message for a RequestTask error code.
 */
public final class ErrorCodeUtil {
    public static int getMessageId(int code) {
        return code == RequestTask.ERROR_NETWORK ? R.string.network_error : R.string.request_error;
    }
}
