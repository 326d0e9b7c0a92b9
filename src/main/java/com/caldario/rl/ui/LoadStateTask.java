/*
 * Restores the all-books screen from the last-view file, or falls back to a fresh request.
 * doInBackground reads a PageResult and copies its books and menu indexes into the activity;
 * onPostExecute then binds the adapter, selects the menu and, only when nothing was restored,
 * requests the current subject and grade with no dialog.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.model.PageResult;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

final class LoadStateTask extends BackgroundTask {
    
    final AllListenerBookActivity activity;
    
    LoadStateTask(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        try (ObjectInputStream objectinputstream =
        			new ObjectInputStream(new FileInputStream(ReportUtil.getLastViewInfoPath()))) {
            // A missing or unreadable file lands in the catch with pageResult unchanged, and
            // onPostExecute then decides on the network request from that value.
            activity.pageResult = (PageResult)objectinputstream.readObject();
            if (activity.pageResult != null)
            {
            	activity.books.addAll(activity.pageResult.getItems());
                activity.gradeIndex = activity.pageResult.getGradeIndex();
                activity.subjectIndex = activity.pageResult.getSubjectIndex();
            }
            // Runs even when the stream held null, so the adapter gets the subject at the indexes
            // already in effect.
            activity.adapter.setSubject(activity.subjects[activity.subjectIndex]);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object aobj[]) {
        activity.listView.setAdapter(activity.adapter);
        activity.selectMenu(activity.subjectIndex, activity.gradeIndex);
        activity.adapter.notifyDataSetChanged();
        activity.updateFooter(activity.books.size());
        if (activity.pageResult == null)
        {
            RequestTask requesttask = activity.createBookRequest();
            Map map = requesttask.getParams();
            map.put("worktype", String.valueOf(activity.subjects[activity.subjectIndex].getCode()));
            map.put("grade", String.valueOf(activity.gradesBySubject[activity.subjectIndex][activity.gradeIndex].getCode()));
            requesttask.disableDialog();
            // The int[] extra makes BookLoadCallback treat the answer as a menu selection,
            // replacing the list and saving state.
            requesttask.execute(new Object[] {new int[] {
                    activity.subjectIndex, activity.gradeIndex
                }
            });
        }
    }
}
