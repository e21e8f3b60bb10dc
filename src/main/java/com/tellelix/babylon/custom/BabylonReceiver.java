/*
 * Forwards blog add and delete broadcasts to whichever screen controller created it. Each
 * constructor stores just one controller and leaves the other fields null, so the null checks in
 * onReceive pick the single controller that reacts. The context argument is not kept.
 */
package com.tellelix.babylon.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellelix.babylon.constant.ReceiverConstant;
import com.tellelix.babylon.controller.BlogFragmentController;
import com.tellelix.babylon.controller.BlogListByIdActivityController;
import com.tellelix.babylon.controller.CurriculumFragmentController;
import com.tellelix.babylon.controller.TeacherCourseDetailActivityController;

public class BabylonReceiver extends BroadcastReceiver {

	private BlogListByIdActivityController blogListByIdActivityController;
	private BlogFragmentController blogFragmentController;
	private CurriculumFragmentController curriculumFragmentController;
	private TeacherCourseDetailActivityController teacherCourseDetailActivityController;

	public BabylonReceiver(Context context, BlogListByIdActivityController controller) {
		blogListByIdActivityController = controller;
	}

	public BabylonReceiver(Context context, BlogFragmentController controller) {
		blogFragmentController = controller;
	}

	public BabylonReceiver(Context context, CurriculumFragmentController controller) {
		curriculumFragmentController = controller;
	}

	public BabylonReceiver(Context context, TeacherCourseDetailActivityController controller) {
		teacherCourseDetailActivityController = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// On delete, the blog list and blog fragment drop the entry named by the bid extra. The
		// curriculum fragment marks itself for refresh before requesting course data again, and
		// the teacher course detail re-requests its data.
		if (ReceiverConstant.RECEIVER_BLOG_DELETE.equals(action)) {
			System.out.println("REC DELETE");
			if (blogListByIdActivityController != null) {
				blogListByIdActivityController.removeNotify(intent.getExtras().getString("bid"));
			}
			if (blogFragmentController != null) {
				blogFragmentController.removeNotify(intent.getExtras().getString("bid"));
			}
			if (curriculumFragmentController != null) {
				curriculumFragmentController.setRefresh(true);
				curriculumFragmentController.requestCourseData();
			}
			if (teacherCourseDetailActivityController != null) {
				teacherCourseDetailActivityController.requestCourseDetailData();
			}
		} else if (ReceiverConstant.RECEIVER_BLOG_ADD.equals(action)) {
			if (blogFragmentController != null) {
				blogFragmentController.onPullDownToRefresh(blogFragmentController.getLv());
			}
		}
	}
}
