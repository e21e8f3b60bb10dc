/*
 * Builds the kid-picking screen. initViews finds the OK and Cancel buttons, the title bar and an
 * empty radio group. initRadioGroup then adds one styled RadioButton for each kid and tags it with
 * its bean, so a checked-change handler can read the chosen kid from the button. Clicks are wired
 * through setOnClick, not setClick, and both title-bar side containers are hidden.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.util.DataUtil;

import java.util.List;

public class ChooseOneKidActicityView extends BaseView {
	private Button mBtnOk;
	private Button mBtnCancel;
	private ImageView mBtnBack;
	private ImageView mBtnNext;
	private TextView mTvTitle;
	private RadioGroup mRgChoose;
	private View mLayoutNext;
	private View mLayoutBack;

	public ChooseOneKidActicityView(Activity mActivity) {
		super(mActivity);
		initViews();
	}

	/**
	 * The body is empty, so calling only setClick leaves OK and Cancel without a listener;
	 * setOnClick is the method that wires them.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
	}

	public void initViews() {
		mBtnOk = (Button) mActivity.findViewById(R.id.cok_btn_ok);
		mBtnCancel = (Button) mActivity.findViewById(R.id.cok_btn_cancel);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnNext = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("请选择孩子");
		mRgChoose = (RadioGroup) mActivity.findViewById(R.id.cok_rg_choose);
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mLayoutNext = mActivity.findViewById(R.id.top_layout_right);

		// The next icon gets an image and is made visible, but its container becomes invisible
		// below. As a result neither top-bar button shows, although INVISIBLE keeps their space in
		// the layout.
		mBtnNext.setImageResource(R.drawable.next_selector);
		mBtnNext.setVisibility(View.VISIBLE);
		mLayoutBack.setVisibility(View.INVISIBLE);
		mLayoutNext.setVisibility(View.INVISIBLE);
	}

	public void setOnClick(View.OnClickListener lis) {
		mBtnOk.setOnClickListener(lis);
		mBtnCancel.setOnClickListener(lis);
	}

	public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener lis) {
		mRgChoose.setOnCheckedChangeListener(lis);
	}

	/**
	 * Each call appends buttons without clearing the group, so a second call adds a second set,
	 * and an empty list adds nothing. The last-index check runs first. With three kids the
	 * backgrounds are bg_s, bg_z, bg_x. With one kid, index 0 is also the last, so it gets bg_x.
	 */
	public void initRadioGroup(List<CustomerKidBean> list) {
		RadioButton rb;
		// One LayoutParams instance is shared by every button: full width, and height wrapped to
		// content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		CustomerKidBean bean;
		for (int i = 0; i < list.size(); i++) {
			bean = list.get(i);
			rb = new RadioButton(mActivity);

			if (i == list.size() - 1) {
				rb.setBackgroundResource(R.drawable.bg_x);
			} else if(i == 0){
				rb.setBackgroundResource(R.drawable.bg_s);
			} else {
				rb.setBackgroundResource(R.drawable.bg_z);
			}
			//setButton方法是专司RadioButton中用来做选中与不选中状态的图片
			rb.setButtonDrawable(new StateListDrawable());// 去除原有样式
			// An empty StateListDrawable has removed the default radio circle, so the checked
			// state is shown by this selector drawn on the left with a 20dp gap.
			Drawable drawable = mActivity.getResources().getDrawable(
					R.drawable.rb_big_selector);
			// 设置图片左边与RadioButton左边有间距
			rb.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
					null);
			rb.setCompoundDrawablePadding(DataUtil.dip2px(mActivity, 20));

			rb.setTextColor(mActivity.getResources().getColor(
					R.color.dark_gray));
			// getDimension already returns pixels, so the unit is PX; passing the value as sp
			// would scale it a second time.
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			rb.setLayoutParams(lp);
			rb.setPadding(DataUtil.dip2px(mActivity, 20),
					DataUtil.dip2px(mActivity, 20),
					DataUtil.dip2px(mActivity, 20),
					DataUtil.dip2px(mActivity, 20));
			rb.setText(bean.getName());
			// The bean is kept in the tag so the handler can recover the chosen kid from the
			// checked button rather than from its position.
			rb.setTag(bean);
			mRgChoose.addView(rb);
		}
	}
}
