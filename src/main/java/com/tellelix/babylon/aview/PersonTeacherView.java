/*
 * Builds the teacher's personal page on top of a fragment: it looks up the header, menu rows and
 * labels in the hosting activity and fills the name and head image from stored data. One click
 * listener then drives all the rows. The "显示当前/显示所有" choice lives in the stored boolean "course".
 * initViews turns it into the mTvClass label, and the popup from showCoursePopupWindow writes it
 * back and relabels, so both places must map true to "显示当前" and false to "显示所有". The popup is
 * built on the first call and reused afterwards.
 */
package com.tellelix.babylon.aview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class PersonTeacherView {
	/**
	 * Views and resources are reached through getActivity() on each lookup, which returns null
	 * once the fragment is detached.
	 */
	public Fragment mFragment;
	private TextView mTvTitle;
	public RoundImageView imgHead;
	public TextView teacher_name;
	public TextView address;
	public TextView tv_teacher;
	public RelativeLayout layout_head;
	// 设置
	private RelativeLayout btn_image;
	// 登出
	public Button btnout;

	// 我的学生
	public RelativeLayout myStudent;

	// 我的教学班
	public RelativeLayout myclass;
	// 课堂记录
	public RelativeLayout mLayoutClassRecord;

	public RelativeLayout mLayoutActivity;

	// 仅在 is_two 为 "2" 时显示
	public RelativeLayout layout_change;
	public RelativeLayout layout_teacher_class;

	// 显示当前/显示所有
	private TextView mTvClass;
	private PopupWindow popupCourseWindow;

	public void setAddress(String Address) {
		address.setText(Address);
	}

	public void setName(String name) {
		teacher_name.setText(name);
	}

	public void setmImgHeadBmp(Bitmap bmp) {
		imgHead.setImageBitmap(bmp);
	}

	/**
	 * initViews runs here, so the fragment must be attached and its layout already in the
	 * activity's view hierarchy. Every lookup goes through getActivity().findViewById, and a
	 * missing view becomes a NullPointerException at the first setText or setVisibility call.
	 */
	public PersonTeacherView(Fragment f) {
		mFragment = f;
		initViews();
	}

	public void initViews() {
		btn_image = (RelativeLayout) mFragment.getActivity()
				.findViewById(R.id.image_setting);
		btnout = (Button) mFragment.getActivity().findViewById(R.id.btn_out);
		layout_head = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_person_mycenter);
		imgHead = (RoundImageView) mFragment.getActivity().findViewById(
				R.id.ivhead);
		teacher_name = (TextView) mFragment.getActivity().findViewById(
				R.id.teacher_name);
		myStudent = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_my_student); // 我的学生
		tv_teacher = (TextView) mFragment.getActivity().findViewById(
				R.id.my_teacherandhome);
		myclass = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_my_class);
		
		mLayoutClassRecord = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_teacherclassrecord);
		
		mLayoutActivity = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_teacheractivity);
		
		layout_change = (RelativeLayout) mFragment.getActivity().findViewById(
				R.id.layout_my_change);

		// Calling equals on the literal means a null result from DataUtil simply counts as not "2"
		// and hides the row.
		if ("2".equals(DataUtil.getSpStringData("is_two"))) {
			layout_change.setVisibility(View.VISIBLE);
		} else {
			layout_change.setVisibility(View.GONE);
		}

		layout_teacher_class = (RelativeLayout) mFragment.getActivity()
				.findViewById(R.id.layout_teacher_class);

		mTvTitle = (TextView) mFragment.getActivity().findViewById(R.id.title);
		mTvTitle.setText("我");

		mTvClass = (TextView) mFragment.getActivity().findViewById(
				R.id.my_class);
		// Only the label is set here; the popup keeps this text in step whenever the choice
		// changes.
		if (DataUtil.getSpBooleanData("course")) {
			mTvClass.setText("显示当前");
		} else {
			mTvClass.setText("显示所有");
		}

		// Head and name come from stored values at construction; setName and setmImgHeadBmp can
		// overwrite them later.
		UiUtil.loadHead(imgHead, DataUtil.getSpStringData("head_url"));
		teacher_name.setText(DataUtil.getSpStringData("member_name"));
	}

	/**
	 * One listener for all rows, told apart by view id. btnout is not wired here.
	 */
	public void setMyStuClick(View.OnClickListener lis) {
		myStudent.setOnClickListener(lis);
		layout_head.setOnClickListener(lis);
		myclass.setOnClickListener(lis);
		layout_change.setOnClickListener(lis);
		btn_image.setOnClickListener(lis);
		mLayoutClassRecord.setOnClickListener(lis);
		mLayoutActivity.setOnClickListener(lis);
		layout_teacher_class.setOnClickListener(lis);
	}
	
	/**
	 * 显示课程弹出框
	 */
	public void showCoursePopupWindow() {
		// Built lazily once and cached in popupCourseWindow, so later calls only toggle visibility
		// and the rows keep their first-built look.
		if (popupCourseWindow == null) {
			popupCourseWindow = new PopupWindow(mFragment.getActivity());
			popupCourseWindow.setFocusable(true);
			// A non-null background, even an empty BitmapDrawable, is what lets older PopupWindow
			// versions dismiss on outside touches and the back key together with
			// setOutsideTouchable.
			popupCourseWindow.setBackgroundDrawable(new BitmapDrawable());
			popupCourseWindow.setOutsideTouchable(true);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(mFragment.getActivity());
			layout.setBackgroundResource(R.drawable.bg_green_stroke);
			layout.setLayoutParams(lp);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			// Each option is a full-width row whose centred text gets 10 px side and 20 px
			// vertical margins, so the whole row is the tap target.
			LinearLayout currentLayout = new LinearLayout(mFragment.getActivity());
			currentLayout.setLayoutParams(lp);
			currentLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.setMargins(10, 20, 10, 20);
			
			TextView name = new TextView(mFragment.getActivity());
			name.setGravity(Gravity.CENTER);
			name.setTextColor(mFragment.getActivity().getResources()
					.getColor(R.color.common_green));
			// getDimension already returns pixels, so passing SP here would scale the size
			// twice.
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFragment.getActivity().getResources()
					.getDimension(R.dimen.textsize_common));
			name.setText("显示当前");
			name.setLayoutParams(lp1);
			currentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes the choice first, then closes the popup and updates the label to
					// match what initViews would show on the next build.
					DataUtil.addSpBooleanData("course", true);
					popupCourseWindow.dismiss();
					mTvClass.setText("显示当前");
				}
			});
			currentLayout.addView(name);
			layout.addView(currentLayout);
			
			ImageView line=new ImageView(mFragment.getActivity());
			// A height of 1 gives a one-pixel light grey divider across the full popup width.
			LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			line.setBackgroundColor(mFragment.getActivity().getResources().getColor(R.color.light_gray));
			line.setLayoutParams(lp2);
			layout.addView(line);
			
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout allLayout = new LinearLayout(mFragment.getActivity());
			allLayout.setLayoutParams(lp3);
			allLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp4.setMargins(10, 20, 10, 20);
			
			TextView name1 = new TextView(mFragment.getActivity());
			name1.setGravity(Gravity.CENTER);
			name1.setTextColor(mFragment.getActivity().getResources()
					.getColor(R.color.common_green));
			name1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFragment.getActivity().getResources()
					.getDimension(R.dimen.textsize_common));
			name1.setText("显示所有");
			name1.setLayoutParams(lp4);
			allLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// false maps to "显示所有", mirroring the mapping in initViews.
					DataUtil.addSpBooleanData("course", false);
					popupCourseWindow.dismiss();
					mTvClass.setText("显示所有");
				}
			});
			allLayout.addView(name1);
			layout.addView(allLayout);
			
			ImageView line1=new ImageView(mFragment.getActivity());
			LinearLayout.LayoutParams lp6=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			line1.setBackgroundColor(mFragment.getActivity().getResources().getColor(R.color.light_gray));
			line1.setLayoutParams(lp6);
			layout.addView(line1);

			LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp7.setMargins(10, 20, 10, 20);
			TextView cancel = new TextView(mFragment.getActivity());
			cancel.setGravity(Gravity.CENTER);
			cancel.setTextColor(mFragment.getActivity().getResources()
					.getColor(R.color.common_green));
			cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFragment.getActivity().getResources()
					.getDimension(R.dimen.textsize_common));
			cancel.setText("取消");
			cancel.setLayoutParams(lp7);
			// Cancel only dismisses the popup and leaves the stored "course" value as it was.
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupCourseWindow.dismiss();
				}
			});
			layout.addView(cancel);

			popupCourseWindow.setContentView(layout);
			// Nine tenths of the screen width, e.g. 972 px on a 1080 px display, since
			// getDefaultDisplay().getWidth() is in pixels.
			popupCourseWindow.setWidth(mFragment.getActivity()
					.getWindowManager().getDefaultDisplay().getWidth() * 9 / 10);
			popupCourseWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupCourseWindow.setAnimationStyle(R.style.popuStyle);
		}
		// Repeated calls toggle: a popup that is showing is dismissed instead of being shown
		// again.
		if (popupCourseWindow.isShowing()) {
			popupCourseWindow.dismiss();
		} else {
			// layout_head only supplies the window token; the popup sits centred at the bottom of
			// the window, 20 px up.
			popupCourseWindow.showAtLocation(layout_head, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
			popupCourseWindow.update();
		}

	}
}
