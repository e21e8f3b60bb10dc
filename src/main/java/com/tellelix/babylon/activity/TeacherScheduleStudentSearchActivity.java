/*
 * Hosts a student search screen: it sets the kid search layout and connects a search controller to
 * a view object built on this activity.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.TeacherScheduleStudentSearchActivityView;
import com.tellelix.babylon.controller.TeacherScheduleStudentSearchActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class TeacherScheduleStudentSearchActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kid_search_activity);

		// The controller is only constructed here and is not kept in a field.
		new TeacherScheduleStudentSearchActivityController(this, new TeacherScheduleStudentSearchActivityView(this));
	}	
}
