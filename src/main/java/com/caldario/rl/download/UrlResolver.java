package com.caldario.rl.download;

/**
 * Gives the endpoint URL for a request's action parameter.
 */
public interface UrlResolver {
    /**
     * Called on the background thread, once for every attempt of a request.
     */
    String resolveUrl(String action);
}
