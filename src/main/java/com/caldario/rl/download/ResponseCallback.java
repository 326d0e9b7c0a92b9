package com.caldario.rl.download;

/**
 * Receives the outcome of a RequestTask on the UI thread; extra is the first argument given to
 * execute, or null.
 */
public class ResponseCallback {
    /**
     * The default drops code, type and extra and calls onSuccess; override this form to see them.
     */
    public void onResult(XmlResponseHandler handler, int code, String type, Object extra) {
        onSuccess(handler);
    }

    public void onSuccess(XmlResponseHandler handler) {
    }

    public void onError(int code) {
    }

    public void onErrorWithExtra(int code, Object extra) {
        onError(code);
    }
}
