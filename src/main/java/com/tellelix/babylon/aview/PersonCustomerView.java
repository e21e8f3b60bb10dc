/*
 * Drives the personal page shown by a fragment. It looks up the page's rows in the host activity
 * and fills the kid's name, gender icon, age and head image from values stored through DataUtil;
 * setOnClick then gives every row one shared listener. Two popup windows are built on first use
 * and then reused. One lists the kids in DataConstant.mKids and, when a different kid is picked,
 * writes that kid's fields back under the same keys initViews reads, then restarts MainActivity.
 * The other toggles the stored "course" flag and its matching label. Both popups are anchored to
 * layout_head, so initViews must run before either is shown.
 */
package com.tellelix.babylon.aview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

public class PersonCustomerView extends BaseView {

	private RelativeLayout layout_kidchange, layout_rolechange;// 切换孩子，切换角色
	public RelativeLayout layout_kidclass;// 我的班级
	public RelativeLayout LearningPlan;// 学习报告
	public RelativeLayout layout_address;// 收货地址

	private RelativeLayout layout_Setting;// 设置
	public RelativeLayout layout_head;// 头像和名字部分
	public TextView customer_kidname;// 孩子名字
	public RoundImageView imgHead;// 头像
	public RelativeLayout mLayoutClassRecord;
	public RelativeLayout mLayoutActivity;// 活动

	/**
	 * mTvClass shows one of the two labels the course popup uses, so its text follows the stored
	 * course flag.
	 */
	private TextView mTvTitle, mTvKid, mTvClass;
	/**
	 * Both popups stay null until their show method first runs, and then keep the content built at
	 * that moment; later changes to DataConstant.mKids do not reach an existing kid popup.
	 */
	private PopupWindow popupKidWindow;
	private PopupWindow popupCourseWindow;

	/**
	 * Any gender other than the exact string "男", including null, gets the female icon. The text
	 * joins name and age with a space, so an empty age leaves a trailing space.
	 */
	public void setKidName(String name, String gender, String age) {
		if ("男".equals(gender)) {
			customer_kidname.setCompoundDrawablesWithIntrinsicBounds(mActivity
					.getResources().getDrawable(R.drawable.ic_male), null, null,
					null);
		} else {
			Drawable img_on = mActivity.getResources().getDrawable(
					R.drawable.ic_female);
			customer_kidname.setCompoundDrawablesWithIntrinsicBounds(img_on,
					null, null, null);
		}
		customer_kidname.setText(name + " " + age);
	}

	public void setmImgHead(String url) {
		UiUtil.loadHead(imgHead, url);
	}

	/**
	 * getActivity() is read once here, so the fragment must already be attached and the ids used
	 * in initViews must be reachable from that activity's window.
	 */
	public PersonCustomerView(Fragment a) {
		super(a.getActivity());
		initViews();
	}

	public void setmImgHeadBmp(Bitmap m) {
		imgHead.setImageBitmap(m);
	}

	public void initViews() {
		layout_Setting = ((RelativeLayout) mActivity
				.findViewById(R.id.image_customer_setting));
		LearningPlan = ((RelativeLayout) mActivity
				.findViewById(R.id.layout_LearningPlan));
		layout_head = ((RelativeLayout) mActivity
				.findViewById(R.id.layout_person_setting));
		customer_kidname = ((TextView) mActivity.findViewById(R.id.cuskid_name));
		imgHead = (RoundImageView) mActivity.findViewById(R.id.imagekidhead);
		layout_address = (RelativeLayout) mActivity
				.findViewById(R.id.layout_address);

		layout_kidchange = (RelativeLayout) mActivity
				.findViewById(R.id.layout_my_change_kid);
		layout_rolechange = (RelativeLayout) mActivity
				.findViewById(R.id.layout_role_change);
		layout_kidclass = (RelativeLayout) mActivity
				.findViewById(R.id.layout_kid_class);

		mLayoutClassRecord = (RelativeLayout) mActivity
				.findViewById(R.id.layout_customerclassrecord);
		mLayoutActivity = (RelativeLayout) mActivity
				.findViewById(R.id.layout_customactivity);
		// The role-switch row is shown only when the stored is_two value is exactly "2"; any other
		// value, including none, hides it.
		if ("2".equals(DataUtil.getSpStringData("is_two"))) {
			layout_rolechange.setVisibility(View.VISIBLE);
		} else {
			layout_rolechange.setVisibility(View.GONE);
		}

		mTvTitle = (TextView) mActivity.findViewById(R.id.title);
		mTvTitle.setText("我");

		mTvKid = (TextView) mActivity.findViewById(R.id.my_kid);
		String kidName = DataUtil.getSpStringData("member_kid_name");
		String headUrl = DataUtil.getSpStringData("head_url");
		String kidGender = DataUtil.getSpStringData("member_kid_gender");
		String kidAge = DataUtil.getSpStringData("member_kid_age");
		// A stored age of "0" is shown as nothing; any other value is passed through
		// DateUtil.getAge and that result is shown.
		if ("0".equals(kidAge)) {
			kidAge = "";
		} else {
			kidAge = DateUtil.getAge(kidAge);
		}
		setKidName(kidName, kidGender, kidAge);
		setmImgHead(headUrl);
		mTvKid.setText(DataUtil.getSpStringData("member_kid_name"));

		mTvClass = (TextView) mActivity.findViewById(R.id.my_class);
		// The label mirrors the course flag with the same two strings the course popup writes, so
		// page and popup agree after a restart.
		if (DataUtil.getSpBooleanData("course")) {
			mTvClass.setText("显示当前");
		} else {
			mTvClass.setText("显示所有");
		}
	}

	/**
	 * setClick does nothing in this class, so this is the method that attaches listeners; all nine
	 * rows share one listener, which receives the clicked view.
	 */
	public void setOnClick(OnClickListener lis) {
		layout_kidchange.setOnClickListener(lis);
		layout_rolechange.setOnClickListener(lis);
		LearningPlan.setOnClickListener(lis);
		layout_address.setOnClickListener(lis);
		layout_Setting.setOnClickListener(lis);
		layout_head.setOnClickListener(lis);
		mLayoutActivity.setOnClickListener(lis);
		mLayoutClassRecord.setOnClickListener(lis);
		layout_kidclass.setOnClickListener(lis);
	}

	/**
	 * 点击切换孩子时，显示孩子列表的 PopupWindow,W-95%
	 */
	@SuppressWarnings("deprecation")
	public void showKidPopupWindow() {
		// Built only on the first call; later calls reuse the same window and only toggle whether
		// it is shown.
		if (popupKidWindow == null) {
			popupKidWindow = new PopupWindow(mActivity);
			popupKidWindow.setFocusable(true);
			// A background drawable is set along with focusable and outside-touchable, so a touch
			// outside the window or the back key dismisses it.
			popupKidWindow.setBackgroundDrawable(new BitmapDrawable());
			popupKidWindow.setTouchable(true);
			popupKidWindow.setOutsideTouchable(true);

			LinearLayout.LayoutParams layoutOverallParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layoutOverall = new LinearLayout(mActivity);
			layoutOverall.setLayoutParams(layoutOverallParams);
			layoutOverall.setGravity(Gravity.CENTER);
			layoutOverall.setOrientation(LinearLayout.VERTICAL);

			// Framed inner block with one row per kid; the cancel button sits in a separate framed
			// block below it.
			LinearLayout layout = new LinearLayout(mActivity);
			layout.setBackgroundResource(R.drawable.powindow_style_frame);
			layout.setLayoutParams(layoutOverallParams);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);

			// Rows follow the order of DataConstant.mKids; with an empty list the popup shows only
			// the cancel block.
			for (int i = 0; i < DataConstant.mKids.size(); i++) {
				CustomerKidBean bean = DataConstant.mKids.get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LinearLayout content = new LinearLayout(mActivity);
				content.setLayoutParams(layoutParams);
				content.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				itemParams.setMargins(10, 20, 10, 20);
				TextView nameTextView = new TextView(mActivity);
				nameTextView.setCompoundDrawablePadding(5);

				if ("男".equals(bean.getGender())) {
					nameTextView.setCompoundDrawablesWithIntrinsicBounds(
							mActivity.getResources().getDrawable(
									R.drawable.ic_male), null, null, null);
				} else {
					nameTextView.setCompoundDrawablesWithIntrinsicBounds(
							mActivity.getResources().getDrawable(
									R.drawable.ic_female), null, null, null);
				}
				nameTextView.setGravity(Gravity.CENTER);
				nameTextView.setTextColor(mActivity.getResources().getColor(
						R.color.common_green));
				nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						mActivity.getResources().getDimension(
								R.dimen.textsize_common));
				nameTextView.setText(bean.getName());
				nameTextView.setLayoutParams(itemParams);

				// Each row carries its bean as a tag, so the listener reads the kid from the
				// clicked view instead of from the loop variable.
				content.setTag(bean);
				content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomerKidBean bean = (CustomerKidBean) v.getTag();

						// 判断这次选择的孩子与之前本地数据中的孩子是否相同，相同，不必刷新界面，
						// 不相同，需要重新获取该孩子的数据展示，同时记录到本地
						if (!DataUtil.getSpStringData("member_kid_id").equals(
								bean.getId())) {
							DataUtil.addSpStringData("member_kid_id",
									bean.getId());
							DataUtil.addSpStringData("member_kid_name",
									bean.getName());
							DataUtil.addSpStringData("member_kid_gender",
									bean.getGender());
							DataUtil.addSpStringData("member_kid_age",
									bean.getAge());
							DataUtil.addSpStringData("head_url",
									bean.getImageUrl());

							Common.InitializationDataComplete = false;
							Intent mIntent = new Intent(mActivity,
									MainActivity.class);
							// CLEAR_TOP plus finish() drops the current activity and brings up
							// MainActivity, so the next screen reads the newly stored kid values.
							mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mActivity.startActivity(mIntent);
							mActivity.finish();
						}
						// Runs on both branches, so the popup always closes after a kid is tapped.
						popupKidWindow.dismiss();
					}
				});

				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1);

				content.addView(nameTextView);

				layout.addView(content);

				// A one-pixel divider follows every row except the last, so three kids give two
				// dividers.
				if (i != DataConstant.mKids.size() - 1) {
					ImageView line = new ImageView(mActivity);
					line.setBackgroundColor(mActivity.getResources().getColor(
							R.color.popuwindow_background));
					line.setLayoutParams(lineParams);
					layout.addView(line);
				}
			}
			layoutOverall.addView(layout);

			LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			cancelLayoutParams.setMargins(0, 20, 0, 20);

			LinearLayout cancelLayout = new LinearLayout(mActivity);
			cancelLayout.setBackgroundResource(R.drawable.powindow_style_frame);
			cancelLayout.setLayoutParams(cancelLayoutParams);
			cancelLayout.setGravity(Gravity.CENTER);
			cancelLayout.setOrientation(LinearLayout.VERTICAL);

			TextView mCancelBtn = new TextView(mActivity);
			mCancelBtn.setGravity(Gravity.CENTER);
			mCancelBtn.setTextColor(mActivity.getResources().getColor(
					R.color.light_gray));
			mCancelBtn.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			mCancelBtn.setText("取消");
			mCancelBtn.setLayoutParams(cancelLayoutParams);
			mCancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupKidWindow.dismiss();
				}
			});
			cancelLayout.addView(mCancelBtn);

			layoutOverall.addView(cancelLayout);

			popupKidWindow.setContentView(layoutOverall);

			// The width is 95 percent of the display width. The multiplication happens before the
			// division so integer math keeps precision: a 1080-pixel display gives 1026.
			popupKidWindow.setWidth(mActivity.getWindowManager()
					.getDefaultDisplay().getWidth() * 95 / 100);
			popupKidWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupKidWindow.setAnimationStyle(R.style.popuStyle);
		}
		// Each call toggles. A popup that is showing is dismissed; otherwise it appears at the
		// bottom centre of the window holding layout_head, raised by 20 pixels.
		if (popupKidWindow.isShowing()) {
			popupKidWindow.dismiss();
		} else {
			popupKidWindow.showAtLocation(layout_head, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 20);
			popupKidWindow.update();
		}
	}

	/**
	 * 点击“我的班级”时，显示班级状态的PopupWindow,W-9/10
	 */
	@SuppressWarnings("deprecation")
	public void showCoursePopupWindow() {
		// Built once, like the kid popup. It offers two choices, each followed by a light divider,
		// and then a cancel button inside the same stroked block.
		if (popupCourseWindow == null) {
			popupCourseWindow = new PopupWindow(mActivity);
			popupCourseWindow.setFocusable(true);
			popupCourseWindow.setBackgroundDrawable(new BitmapDrawable());
			popupCourseWindow.setOutsideTouchable(true);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(mActivity);
			layout.setBackgroundResource(R.drawable.bg_green_stroke);
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout currentLayout = new LinearLayout(mActivity);
			currentLayout.setLayoutParams(layoutParams);
			currentLayout.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemParams.setMargins(10, 20, 10, 20);
			TextView currentTextView = new TextView(mActivity);
			currentTextView.setGravity(Gravity.CENTER);
			currentTextView.setTextColor(mActivity.getResources().getColor(
					R.color.common_green));
			currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			currentTextView.setText("显示当前");
			currentTextView.setLayoutParams(itemParams);
			// Choosing the current option stores true under course and updates the page label at
			// once, without a restart.
			currentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DataUtil.addSpBooleanData("course", true);
					popupCourseWindow.dismiss();
					mTvClass.setText("显示当前");
				}
			});
			currentLayout.addView(currentTextView);
			layout.addView(currentLayout);

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);

			ImageView line = new ImageView(mActivity);
			line.setBackgroundColor(mActivity.getResources().getColor(
					R.color.light_gray));
			line.setLayoutParams(lineParams);
			layout.addView(line);

			LinearLayout.LayoutParams allLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout allLayout = new LinearLayout(mActivity);
			allLayout.setLayoutParams(allLayoutParams);
			allLayout.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams allItemParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			allItemParams.setMargins(10, 20, 10, 20);
			TextView allTextView = new TextView(mActivity);
			allTextView.setGravity(Gravity.CENTER);
			allTextView.setTextColor(mActivity.getResources().getColor(
					R.color.common_green));
			allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			allTextView.setText("显示所有");
			allTextView.setLayoutParams(allItemParams);
			// Choosing the all option stores false under course; together with the other option,
			// this keeps the stored flag and mTvClass in step.
			allLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DataUtil.addSpBooleanData("course", false);
					popupCourseWindow.dismiss();
					mTvClass.setText("显示所有");
				}
			});
			LinearLayout.LayoutParams lineParams11 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			allLayout.addView(allTextView);
			layout.addView(allLayout);

			ImageView line1 = new ImageView(mActivity);
			line1.setBackgroundColor(mActivity.getResources().getColor(
					R.color.light_gray));
			line1.setLayoutParams(lineParams11);
			layout.addView(line1);

			LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			cancelLayoutParams.setMargins(10, 20, 10, 20);

			TextView mCancelBtn = new TextView(mActivity);
			mCancelBtn.setGravity(Gravity.CENTER);
			mCancelBtn.setTextColor(mActivity.getResources().getColor(
					R.color.common_green));
			mCancelBtn.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			mCancelBtn.setText("取消");
			mCancelBtn.setLayoutParams(cancelLayoutParams);
			// Cancel only closes the window and leaves the stored flag unchanged.
			mCancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupCourseWindow.dismiss();
				}
			});

			layout.addView(mCancelBtn);
			popupCourseWindow.setContentView(layout);

			// The width is nine tenths of the display width, e.g. 1080 pixels gives 972.
			popupCourseWindow.setWidth(mActivity.getWindowManager()
					.getDefaultDisplay().getWidth() * 9 / 10);
			popupCourseWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupCourseWindow.setAnimationStyle(R.style.popuStyle);
		}
		if (popupCourseWindow.isShowing()) {
			popupCourseWindow.dismiss();
		} else {
			popupCourseWindow.showAtLocation(layout_head, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 20);
			popupCourseWindow.update();
		}
	}

	/**
	 * Left empty; the rows get their listener through setOnClick instead.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
	}

}
