/*
 * Writes the activity's current PageResult to the last-view file by Java serialization on a
 * background thread; LoadStateTask reads the same file back.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.download.ReportUtil;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SaveStateTask extends BackgroundTask {
    
    final AllListenerBookActivity activity;
    
    SaveStateTask(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        try (ObjectOutputStream objectoutputstream =
        			new ObjectOutputStream(new FileOutputStream(ReportUtil.getLastViewInfoPath()))) {
        	objectoutputstream.writeObject(activity.pageResult);
        } catch (Exception exception) {
        	// Failures are only printed; the caller gets null either way.
        	exception.printStackTrace();
        }
        return null;
    }
}
