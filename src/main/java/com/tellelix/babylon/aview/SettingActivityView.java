/*
 * Drives the settings screen. It binds the logout, password, update, cache-clear and reminder rows
 * to one click listener, shows the version, the class-reminder switch and the lead time from
 * stored values, and builds a popup for picking reminder hours. The hour options come from
 * mTimeList, seeded with 1 and 2 before initViews. Choosing one stores it as "notificationtime",
 * refreshes the label and reschedules all reminders on a background thread. The popup is created
 * on the first showTimePopupWindow call and reused, so entries added to mTimeList after that do
 * not appear in it.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.util.AlarmNotificationUtil;
import com.tellelix.babylon.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivityView {

	private Activity mActivity;
	private TextView mTvTitle;
	private ImageView mBtnBack;
	private RelativeLayout layout_return;
	private RelativeLayout mLayoutClear;
	private RelativeLayout mLayoutNoficationTime; //上课提醒

	// 退出
	private Button btn_out;
	// 修改密码
	private RelativeLayout layout_changepsd;
	// 检测新版本
	private RelativeLayout layout_update;
	public TextView mTvVersion;
	public CheckBox mSwitch;
	public TextView mTvTime;
	
	
	private PopupWindow popupTimeWindow;
	public List<Integer> mTimeList;
	
	public SettingActivityView(Activity activity) {
		this.mActivity = activity;
		// Filled before initViews and before any popup is built, because the popup reads the list
		// only once, when it is constructed.
		mTimeList = new ArrayList<Integer>();
		mTimeList.add(1);
		mTimeList.add(2);
		initViews();
	}

	public void initViews() {
		mTvVersion = (TextView) mActivity.findViewById(R.id.layout_on_version);
		mTvVersion
				.setText("当前版本：v" + DataUtil.getVersionName(mActivity));
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("设置");
		layout_return = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		

		btn_out = (Button) mActivity.findViewById(R.id.btn_out);
		layout_changepsd = (RelativeLayout) mActivity
				.findViewById(R.id.layout_my_change);
		layout_update = (RelativeLayout) mActivity
				.findViewById(R.id.layout_on_update);

		mSwitch = (CheckBox) mActivity.findViewById(R.id.set_switch);
		mSwitch.setChecked(DataUtil.getSpBooleanDataTrue("classnotification"));
		
		mLayoutClear=(RelativeLayout) mActivity.findViewById(R.id.layout_clear);
		mLayoutNoficationTime =(RelativeLayout) mActivity.findViewById(R.id.layout_notificationtime);
		// The reminder-time row is for non-teachers only; GONE also removes its space from the
		// layout.
		if (DataUtil.isTeacher()) {
			mLayoutNoficationTime.setVisibility(View.GONE);
		}else {
			mLayoutNoficationTime.setVisibility(View.VISIBLE);
		}
		mTvTime = (TextView) mActivity.findViewById(R.id.set_tv_time);
		// Shows the stored hours with the unit appended, e.g. a stored 2 reads "2小时".
		mTvTime.setText(DataUtil.getSpIntData("notificationtime")+"小时");
	}

	/**
	 * One listener serves all six rows and buttons, so it must tell them apart by view id.
	 */
	public void setOnClick(View.OnClickListener lis) {
		layout_return.setOnClickListener(lis);
		btn_out.setOnClickListener(lis);
		layout_changepsd.setOnClickListener(lis);
		layout_update.setOnClickListener(lis);
		mLayoutClear.setOnClickListener(lis);
		mLayoutNoficationTime.setOnClickListener(lis);
	}

	public void setSwitchClick(CompoundButton.OnCheckedChangeListener lis) {
		mSwitch.setOnCheckedChangeListener(lis);
	}
	
	/**
	 * 显示上课提醒弹出框
	 */
	public void showTimePopupWindow() {
		// Built lazily once; layoutoverall stacks a framed block of hour rows with a separate
		// framed cancel block beneath it.
		if (popupTimeWindow == null) {
			popupTimeWindow = new PopupWindow(mActivity);
			popupTimeWindow.setFocusable(true);
			popupTimeWindow.setBackgroundDrawable(new BitmapDrawable());
			popupTimeWindow.setTouchable(true);
			popupTimeWindow.setOutsideTouchable(true);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout layoutoverall = new LinearLayout(mActivity); //一层layout
			layoutoverall.setLayoutParams(lp);
			layoutoverall.setGravity(Gravity.CENTER);
			layoutoverall.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout layout = new LinearLayout(mActivity); //二层layout
			layout.setBackgroundResource(R.drawable.powindow_style_frame);
			layout.setLayoutParams(lp);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < mTimeList.size(); i++) {
				// Copied into a final local and set as the row tag, so each row's click handler
				// reads its own hour value.
				final int data = mTimeList.get(i);
				LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout content = new LinearLayout(mActivity);
				content.setLayoutParams(lp1);
				content.setGravity(Gravity.CENTER);
				
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.setMargins(10, 20, 10, 20);
				TextView name = new TextView(mActivity);
				name.setCompoundDrawablePadding(5);
				name.setGravity(Gravity.CENTER);
				name.setTextColor(mActivity.getResources().getColor(
						R.color.common_green));
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(
						R.dimen.textsize_common));
				name.setText(String.valueOf(mTimeList.get(i)) + "小时");
				name.setLayoutParams(lp2);
				content.setTag(data);
				content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag holds the boxed Integer set at build time; e.g. tapping the
						// "2小时" row stores 2.
						int time = (Integer) v.getTag();
						DataUtil.addSpIntData("notificationtime", time);
						// The label re-reads the stored value instead of using time, so it shows
						// what DataUtil actually kept.
						mTvTime.setText(DataUtil.getSpIntData("notificationtime")+"小时");
						// Rescheduling every reminder runs on a new thread to keep that work off
						// the UI thread; the popup closes without waiting for it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								AlarmNotificationUtil
										.setAllNotification(mActivity);
							}
						}).start();
						popupTimeWindow.dismiss();
					}
				});
				LinearLayout.LayoutParams lp3= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				
				content.addView(name);
				layout.addView(content);

				// Dividers go only between rows: with the two default entries there is one, after
				// the 1-hour row.
				if (i != mTimeList.size() - 1) {
					ImageView line = new ImageView(mActivity);
					line.setBackgroundColor(mActivity.getResources().getColor(
							R.color.popuwindow_background));
					line.setLayoutParams(lp3);
					layout.addView(line);
				}
				
				
				
			}
			layoutoverall.addView(layout);
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These params serve both the cancel block and its text, giving each 20 px vertical
			// margins and leaving a gap above the hour block.
			lp1.setMargins(0, 20, 0, 20);
			
			LinearLayout layoutwhole = new LinearLayout(mActivity); //三层layout
			layoutwhole.setBackgroundResource(R.drawable.powindow_style_frame);
			layoutwhole.setLayoutParams(lp1);
			layoutwhole.setGravity(Gravity.CENTER);
			layoutwhole.setOrientation(LinearLayout.VERTICAL);

			TextView cancel = new TextView(mActivity);
			cancel.setGravity(Gravity.CENTER);
			cancel.setTextColor(mActivity.getResources().getColor(
					R.color.light_gray));
			cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(
					R.dimen.textsize_common));
			cancel.setText("取消");
			cancel.setLayoutParams(lp1);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupTimeWindow.dismiss();
				}
			});
			layoutwhole.addView(cancel);
			layoutoverall.addView(layoutwhole);

			popupTimeWindow.setContentView(layoutoverall);
			// The width is 95 percent of the display width in pixels, e.g. 1026 px on a 1080 px
			// screen.
			popupTimeWindow.setWidth(mActivity.getWindowManager()
					.getDefaultDisplay().getWidth() * 95 / 100);
			popupTimeWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupTimeWindow.setAnimationStyle(R.style.popuStyle);
		}
		// Calling again while the popup is showing dismisses it, so repeated calls toggle the
		// picker.
		if (popupTimeWindow.isShowing()) {
			popupTimeWindow.dismiss();
		} else {
			// mLayoutNoficationTime is used only for its window token; the popup appears centred
			// at the bottom of the window, 20 px up.
			popupTimeWindow.showAtLocation(mLayoutNoficationTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
			popupTimeWindow.update();
		}
	}
	
	
}
