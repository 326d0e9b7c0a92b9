/*
 * Reacts to a subject being picked in the all-books menu. It fills the second menu level with that
 * subject's grades and keeps the current grade index if the subject has that many grades. It then
 * starts a new book request filtered by subject and grade, sends a sort report and resets the
 * footer.
 */
package com.caldario.rl.ui;

import java.util.Map;

import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.download.RequestTask;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.GradeLevel;
import com.caldario.rl.ui.widget.ItemSelectListener;

final class AllBooksSortListener implements ItemSelectListener {

	AllBooksSortListener(AllListenerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int position) {
		int index = activity.gradeIndex;
		// Clamps to the subject's last grade when it has fewer grades, e.g. gradeIndex 4 with
		// three grades gives index 2.
		if (activity.gradeIndex >= activity.gradesBySubject[position].length) {
			index = activity.gradesBySubject[position].length - 1;
		}
		activity.menu.setSecondLevelItems(GradeLevel.toLabels(activity.gradesBySubject[position]));
		activity.menu.selectSecondLevel(index);
		AllListenerBookActivity.resetListCount(activity);
		RequestTask task = activity.createBookRequest();
		Map params = task.getParams();
		// The selected subject's code is sent as the worktype parameter and its grade code as the
		// grade parameter.
		params.put("worktype", String.valueOf(activity.subjects[position].getCode()));
		params.put("grade", String.valueOf(activity.gradesBySubject[position][index].getCode()));
		// The task receives the chosen subject and grade positions as one int array.
		task.execute(new Object[] { new int[] { position, index } });
		ReportUtil.sendReport(ActionType.SORT_BOOK.getCode(), activity.context);
		activity.updateFooter(0);
	}

	final AllListenerBookActivity activity;
}
