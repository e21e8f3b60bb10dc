/*
 * Shows one scheduled student's details: after setting the layout it passes itself to a
 * ScheduleDetailActivityController, which sets up the top bar and then binds data into the views.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.controller.ScheduleDetailActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class TeacherScheduleStudentDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_schedule_student_detail_activity);
		
		ScheduleDetailActivityController controller = new ScheduleDetailActivityController(this);
		// Both calls need the layout set above, so setContentView must come first.
		controller.initTopBar(this);
		controller.bindViewsData(this);
	}
}
