package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.controller.TeacherScheduleStudentSearchActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class TeacherScheduleStudentSearchActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_schedule_studentsearch);

		TeacherScheduleStudentSearchActivityController controller = new TeacherScheduleStudentSearchActivityController(this);

		controller.initTopBar(this);
		controller.bindViewsData(this);
		// Listeners are registered last, after initTopBar and bindViewsData have run on the same
		// controller.
		controller.registListeners();
	}	
}
