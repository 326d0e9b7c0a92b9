package com.caldario.rl.download;

import android.content.Context;
import android.os.AsyncTask;

import com.caldario.rl.ui.widget.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;

/**
 * One server request off the UI thread: POSTs its params to the URL the resolver gives for their
 * action, or GETs a given URL, parses the XML reply with its handler, then calls its callback on
 * the UI thread with the first argument given to execute.
 */
public final class RequestTask extends AsyncTask {
    /** The server answered with another status than 200. */
    static final int ERROR_STATUS = 1;
    /** The reply could not be parsed. */
    static final int ERROR_PARSE = 2;
    /** No connection, or it timed out. */
    public static final int ERROR_NETWORK = 3;

    /**
     * Shared by every task; it must be set before a task built from params executes, since send
     * reads it.
     */
    private static UrlResolver actionResolver;

    private final ResponseCallback callback;
    private final String url;
    private Map params;
    private LoadingDialog loadingDialog;
    private XmlResponseHandler xmlHandler;
    private boolean xmlResponse;
    private boolean retry = true;
    /**
     * Milliseconds; the two setters lower each to 5000.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    /**
     * 0 means success; otherwise one of the ERROR_ codes.
     */
    private int errorCode;
    private Object extra;

    public RequestTask(Map params, ResponseCallback callback) {
        this.params = params;
        this.callback = callback;
        this.url = null;
    }

    /**
     * Shows a loading dialog on the context while the request runs.
     */
    public RequestTask(Context context, Map params, ResponseCallback callback) {
        this(params, callback);
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Issues a GET; params stay null unless prepare or getParams fills them.
     */
    public RequestTask(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public static void setActionResolver(UrlResolver resolver) {
        actionResolver = resolver;
    }

    public final void useXmlResponse() {
        xmlResponse = true;
    }

    public final void setXmlHandler(XmlResponseHandler handler) {
        xmlHandler = handler;
    }

    /**
     * The app has no sign-in, so a request carries no credentials to leave out.
     */
    public final void disableAuth() {
    }

    public final void disableDialog() {
        loadingDialog = null;
    }

    public final void disableRetry() {
        retry = false;
    }

    /**
     * Short timeouts, for a request that a waiting screen must not be held up by.
     */
    public final void setConnectTimeout() {
        connectTimeout = 5000;
    }

    public final void setReadTimeout() {
        readTimeout = 5000;
    }

    public final void prepare() {
        if (params == null) {
            params = new HashMap();
        }
    }

    public final Map getParams() {
        prepare();
        return params;
    }

    @Override
    protected final void onPreExecute() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected final Object doInBackground(Object... extras) {
        // Kept for the callback; null when execute got no arguments.
        extra = extras.length > 0 ? extras[0] : null;
        // A lost connection is tried once more unless retry was disabled.
        errorCode = send();
        // At most two attempts; status and parse errors are never retried.
        if (errorCode == ERROR_NETWORK && retry) {
            errorCode = send();
        }
        return null;
    }

    private int send() {
        HttpMethodBase method = url != null ? RequestBuilder.createGetRequest(null, url, null)
                : RequestBuilder.createPostRequest(params,
                        actionResolver.resolveUrl((String) params.get("action")), null);
        // A new client per attempt, so each attempt applies the current timeouts.
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectTimeout);
        client.getHttpConnectionManager().getParams().setSoTimeout(readTimeout);
        try {
            // Any status but 200, other 2xx included, counts as ERROR_STATUS.
            if (client.executeMethod(method) != 200) {
                Logger.logError("request status:" + method.getStatusCode());
                return ERROR_STATUS;
            }
            // Without useXmlResponse and a handler the body is not read; status 200 alone is
            // success.
            if (xmlResponse && xmlHandler != null) {
                SAXParserFactory.newInstance().newSAXParser().parse(method.getResponseBodyAsStream(), xmlHandler);
            }
            return 0;
        } catch (IOException e) {
            Logger.logError("request failed:" + e);
            return ERROR_NETWORK;
        } catch (Exception e) {
            Logger.logError("reply not parsed:" + e);
            return ERROR_PARSE;
        } finally {
            // Runs on every path, so the connection is released after success and failure alike.
            method.releaseConnection();
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Dismissed only while it is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (errorCode == 0) {
            // The handler goes back even when the body was not parsed; it may be null.
            callback.onResult(xmlHandler, 0, null, extra);
        } else {
            callback.onErrorWithExtra(errorCode, extra);
        }
    }
}
