/*
 * When run in the background, deletes the file at the path given at construction, ignores whether
 * File.delete succeeded and returns null.
 */
package com.caldario.rl.model;

import com.caldario.rl.download.BackgroundTask;

import java.io.File;

final class FileDeleteTask extends BackgroundTask {
    private final String path;

    FileDeleteTask(final String path) {
        this.path = path;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        final File file = new File(path);
        file.delete();
        return null;
    }
}
