/*
 * Starts a book-list request when a grade is picked in the menu, hiding the menu first. The
 * request carries the subject and the picked grade as an int[] extra, which BookLoadCallback reads
 * to switch the list over.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.RequestTask;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.ui.widget.ItemSelectListener;

import java.util.Map;

final class BookSelectListener implements ItemSelectListener {
    
    final AllListenerBookActivity activity;
    
    BookSelectListener(AllListenerBookActivity allListenerBookActivity) {
        activity = allListenerBookActivity;
    }

    @Override
    public final void onItemSelected(int position) {
        activity.hideMenu();
        RequestTask requestTask = activity.createBookRequest();
        Map params = requestTask.getParams();
        // When the subject label and grade label match the two labels checked here, the grade code
        // goes out as Category and no worktype or grade is sent.
        if ( activity.subjects[activity.subjectIndex].getLabel().equals("英语") && activity.gradesBySubject[activity.subjectIndex][position].getLabel().equals("品牌英语") )
        {
            params.put("Category", String.valueOf(activity.gradesBySubject[activity.subjectIndex][position].getCode()));
        } else
        {
            params.put("worktype", String.valueOf(activity.subjects[activity.subjectIndex].getCode()));
            params.put("grade", String.valueOf(activity.gradesBySubject[activity.subjectIndex][position].getCode()));
        }
        requestTask.execute(new Object[] {new int[] {
                activity.subjectIndex, position
            }
        });
        ReportUtil.sendReport(ActionType.SORT_BOOK.getCode(), activity.context);
    }
}
