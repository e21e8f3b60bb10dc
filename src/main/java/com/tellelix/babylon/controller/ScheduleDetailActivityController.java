/*
 * Builds the student-record screen in two steps that must run in this order: initTopBar creates
 * the view wrapper, then bindViewsData hands it to TeacherScheduleStudentDetailActivityController.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;

import com.tellelix.babylon.activity.TeacherScheduleStudentDetailActivity;
import com.tellelix.babylon.aview.TeacherScheduleStudentDetailActivityView;

/**
 * 学员档案界面：建立TeacherScheduleStudentDetailActivityView，再交给TeacherScheduleStudentDetailActivityController加载数据
 */
public class ScheduleDetailActivityController {

	private TeacherScheduleStudentDetailActivityView mView;

	public ScheduleDetailActivityController(TeacherScheduleStudentDetailActivity activity) {
	}

	/**
	 * 查找控件并设置标题栏
	 */
	public void initTopBar(Activity activity) {
		mView = new TeacherScheduleStudentDetailActivityView(activity);
	}

	/**
	 * 绑定按钮并请求学员档案
	 */
	public void bindViewsData(Activity activity) {
		// mView is set only by initTopBar, so calling this first would pass null to the
		// controller.
		new TeacherScheduleStudentDetailActivityController(activity, mView);
	}
}
