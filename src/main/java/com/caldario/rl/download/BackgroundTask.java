/*
 * Base for work with a required doInBackground and an optional onPostExecute.
 */
package com.caldario.rl.download;

public abstract class BackgroundTask {
    protected abstract Object doInBackground(Object... objects);

    protected void onPostExecute(Object[] obj) {
    }
}
