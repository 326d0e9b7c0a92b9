/*
 * Adapts an AsyncTask to a BackgroundTask by handing the background work to the callback. When the
 * work finishes, the callback's onPostExecute gets the parameters the task was started with, not
 * the computed result.
 */
package com.caldario.rl.download;

import android.os.AsyncTask;

public final class CallbackTask extends AsyncTask
{
    private BackgroundTask callback;
    private Object[] params;

    public CallbackTask(BackgroundTask callback)
    {
        this.callback = callback;
    }

    protected final Object doInBackground(Object... params)
    {
        // Kept so onPostExecute can hand the callback its original parameters, since the result
        // returned here is dropped.
        this.params = params;
        return callback.doInBackground(params);
    }

    protected final void onCancelled()
    {
        super.onCancelled();
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        callback.onPostExecute(params);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object[] values)
    {
        super.onProgressUpdate(values);
    }
}
