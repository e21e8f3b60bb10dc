/*
 * Binds the blog detail screen's widgets for its activity and exposes small setters, getters and
 * listener hooks, so the activity can fill and drive the screen without touching views itself. The
 * constructor runs initViews once. That reads the blog bean from the launching intent, finds the
 * title-bar and bottom input controls in the activity's layout, and inflates a separate header
 * layout holding the author details, image pager, text and action row. The header is attached
 * above the review list, so header and reviews scroll together. The bottom bar switches between a
 * record panel and a text panel, hiding or showing the soft keyboard as it does.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.custom.view.ImageViewPager;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class BlogDetailActivityView extends BaseView {

	public ImageView	mBtnBack;
	public ImageView	mBtnShare;
	public ImageView    mBtnSave;
	public ImageView	mBtnToRecord;
	public ImageView	mBtnToText;
	public ImageView    mIvWav;
	public TextView mBtnRecord;

	public RelativeLayout	mLayoutBack;
	public RelativeLayout	mLayoutShare;

	public TextView	mTvTitle;
	public TextView	mTvName;
	public TextView	mTvClass;
	public TextView	mTvOrganization;
	public TextView	mTvTime;
	public TextView	mTvReview;
	public TextView	mTvGood;
	public TextView	mTvContent;
	public TextView	mTvPlay;
	public TextView	mTvDelete;
	public TextView mTvBtime;
	public TextView mTvCname;

	public LinearLayout	mLayoutReview;
	public LinearLayout	mLayoutPlay;
	public LinearLayout	mLayoutGood;
	public LinearLayout	mLayoutDelete;
	public LinearLayout mLayoutDots;
	public LinearLayout mLayoutRecord;

	public RelativeLayout mLayoutText;

	public RoundImageView	mIvHead;

	/**
	 * Read in initViews from the intent's "blogcontent" extra; the cast throws ClassCastException
	 * if that extra holds another Serializable type.
	 */
	public BlogListBean		blogListBean;

	public ListView	mLvReview;

	public EditText mEtText;
	public TextView mBtnTextSend;

	public PullToRefreshListView	mLv;

	public ImageViewPager	mVpImage;

	/**
	 * Soft-keyboard service fetched in initViews; showInput and hideInput skip their work when it
	 * is null.
	 */
	InputMethodManager mImm;

	public BlogDetailActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		mImm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getExtras() must be non-null here, so the activity has to be started with extras; a
		// missing key gives a null bean rather than an error.
		blogListBean = (BlogListBean) mActivity.getIntent().getExtras().getSerializable("blogcontent");

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mBtnShare = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mBtnShare.setImageResource(R.drawable.share_selector);

		mLayoutBack = (RelativeLayout) mActivity.findViewById(R.id.top_layout_left);
		mLayoutShare = (RelativeLayout) mActivity.findViewById(R.id.top_layout_right);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);

		// Inflated with no parent, so these widgets sit outside the activity's layout and must be
		// found through v, not through mActivity.
		View v = mActivity.getLayoutInflater().inflate(R.layout.blog_detail_activity_header, null);

		mIvHead = (RoundImageView) v.findViewById(R.id.bd_iv_head);
		mTvName = (TextView) v.findViewById(R.id.bd_tv_name);
		mTvClass = (TextView) v.findViewById(R.id.bd_tv_class);
		mTvOrganization = (TextView) v.findViewById(R.id.bd_tv_organization);
		mTvTime = (TextView) v.findViewById(R.id.bd_tv_time);

		mTvReview = (TextView) v.findViewById(R.id.bd_tv_review);
		mTvPlay = (TextView) v.findViewById(R.id.bd_tv_playrecord);
		mTvGood = (TextView) v.findViewById(R.id.bd_tv_good);
		mTvDelete = (TextView) v.findViewById(R.id.bd_tv_delete);

		mTvBtime = (TextView) v.findViewById(R.id.bd_tv_btime);
		mTvCname = (TextView) v.findViewById(R.id.bd_tv_cname);

		mLayoutReview = (LinearLayout) v.findViewById(R.id.bd_layout_review);
		mLayoutPlay = (LinearLayout) v.findViewById(R.id.bd_layout_playrecord);
		mLayoutGood = (LinearLayout) v.findViewById(R.id.bd_layout_good);
		mLayoutDelete = (LinearLayout) v.findViewById(R.id.bd_layout_delete);
		// Delete controls are shown only when DataUtil reports "0"; any other value, null
		// included, hides them with GONE so they take no space in the row.
		String KIdentity = DataUtil.getKid();
		if("0".equals(KIdentity)) {
			mTvDelete.setVisibility(View.VISIBLE);
			mLayoutDelete.setVisibility(View.VISIBLE);
		} else {
			mTvDelete.setVisibility(View.GONE);
			mLayoutDelete.setVisibility(View.GONE);
		}

		mVpImage = (ImageViewPager) v.findViewById(R.id.bd_vp_image);
		// Width and height are both the screen width, so the image pager is always square, e.g.
		// 1080 by 1080 on a 1080-pixel-wide screen.
		mVpImage.setLayoutParams(new RelativeLayout.LayoutParams(DataUtil.getScreenWidth(mActivity), DataUtil.getScreenWidth(mActivity)));

		mTvContent = (TextView) v.findViewById(R.id.bd_tv_content);
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.bd_lv_review);
		// All three pull modes are off, so the list never starts a refresh or load on its own; its
		// rows come from the adapter given to setReviewAdapter.
		mLv.setPullLoadEnabled(false);
		mLv.setPullRefreshEnabled(false);
		mLv.setScrollLoadEnabled(false);
		mLvReview = mLv.getRefreshableView();
		// A transparent selector, so taps on reviews and on the header show no highlight.
		mLvReview.setSelector(new ColorDrawable(0));
		// This runs from the constructor, so the header is added before any adapter is set through
		// setReviewAdapter; older ListView versions require that order.
		mLvReview.addHeaderView(v);
		mLvReview.setLongClickable(true);
		mLayoutDots = (LinearLayout) v.findViewById(R.id.bd_layout_dots);
		mBtnSave = (ImageView) v.findViewById(R.id.bd_iv_savepic);

		mBtnToRecord = (ImageView) mActivity.findViewById(R.id.bd_btn_torecord);
		mBtnToText = (ImageView) mActivity.findViewById(R.id.bd_btn_totext);
		mBtnTextSend = (TextView) mActivity.findViewById(R.id.bd_btn_textsend);
		mEtText = (EditText) mActivity.findViewById(R.id.bd_et_review);
		mEtText.setFilters(new InputFilter[] { DataUtil.getEtContentFilter(280) });
		mLayoutRecord = (LinearLayout) mActivity.findViewById(R.id.bd_layout_record);
		mLayoutText = (RelativeLayout) mActivity.findViewById(R.id.bd_layout_text);
		mBtnRecord = (TextView) mActivity.findViewById(R.id.bd_btn_record);
		mIvWav = (ImageView) mActivity.findViewById(R.id.bd_iv_wav);
	}

	/**
	 * Zero-based index of the image currently shown in the header pager.
	 */
	public int getVpPos() {
		return mVpImage.getCurrentItem();
	}

	/**
	 * The argument goes to setImageResource, so it must be a drawable resource id, not a plain
	 * numeric level.
	 */
	public void setWavLevel(int level) {
		mIvWav.setImageResource(level);
	}

	public void showWav() {
		mIvWav.setVisibility(View.VISIBLE);
	}

	public void hideWav() {
		mIvWav.setVisibility(View.GONE);
	}

	public void recordTouch(View.OnTouchListener touch) {
		mBtnRecord.setOnTouchListener(touch);
	}

	/**
	 * The keyboard is hidden before the panels swap, so it does not stay up over the record panel.
	 */
	public void showLayoutRecord() {
		hideInput();
		mLayoutRecord.setVisibility(View.VISIBLE);
		mLayoutText.setVisibility(View.GONE);
	}

	/**
	 * Focus moves to the text field before the keyboard is requested, so typed text goes into it.
	 */
	public void showLayoutText() {
		mLayoutRecord.setVisibility(View.GONE);
		mLayoutText.setVisibility(View.VISIBLE);
		mEtText.requestFocus();
		showInput();
	}

	/**
	 * SHOW_FORCED makes the keyboard appear even though no view explicitly asked for it.
	 */
	public void showInput() {
		if(mImm != null) {
			mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	public void hideInput() {
		if(mImm != null) {
			// Any view's window token identifies the window, and the text layout is in this
			// activity's window.
			mImm.hideSoftInputFromWindow(mLayoutText.getWindowToken(), 0);
		}
	}
	/**
	 * Refocuses the text field and shows the message as a toast; whatever the user typed stays in
	 * the field.
	 */
	public void setContentError(String str) {
		mEtText.requestFocus();
		UiUtil.showToast(mActivity, str);
	}

	public String getContent() {
		return mEtText.getText().toString();
	}

	public void clearContent() {
		mEtText.setText("");
	}

	/**
	 * Each call appends one more view to the dots row; nothing here removes earlier dots, so
	 * rebuilding them means clearing mLayoutDots first.
	 */
	public void setDots(View v) {
		mLayoutDots.addView(v);
	}

	public void setHead(String url) {
		UiUtil.loadHead(mIvHead, url);
	}

	public void setName(String name) {
		mTvName.setText(name);
	}

	public void setCname(String cname) { mTvCname.setText(cname); }

	public void setBtime(String btime) { mTvBtime.setText(btime); }

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setClass(String classs) {
		mTvClass.setText(classs);
	}

	public void setOrganization(String org) {
		mTvOrganization.setText(org);
	}

	public void setTime(String time) {
		mTvTime.setText(time);
	}

	public void setReview(String review) {
		mTvReview.setText(review);
	}

	public void setGood(String good) {
		mTvGood.setText(good);
	}

	/**
	 * setCompoundDrawables draws with the drawable's current bounds, so the caller must call
	 * setBounds first or no icon appears.
	 */
	public void setGoodDraw(Drawable drawable) {
		mTvGood.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Returns the count as currently displayed, i.e. whatever the last setGood call put there.
	 */
	public String getGood() {
		return mTvGood.getText().toString();
	}

	public void setContent(String content) {
		mTvContent.setText(content);
	}

	public void setContentShow(int visibility) {
		mTvContent.setVisibility(visibility);
	}

	/**
	 * Same bounds rule as setGoodDraw: the drawable needs setBounds before it is passed in.
	 */
	public void setVoiceDraw(Drawable drawable) {
		mTvPlay.setCompoundDrawables(drawable, null, null, null);
	}

	public void setVoice(String voice) {
		mTvPlay.setText(voice);
	}

	public void setVoiceTag(String tag) {
		mTvPlay.setTag(tag);
	}

	/**
	 * Throws NullPointerException if setVoiceTag has not been called, since getTag then returns
	 * null.
	 */
	public String getVoiceTag() {
		return mTvPlay.getTag().toString();
	}

	public void setReviewAdapter(BaseAdapter a) {
		mLvReview.setAdapter(a);
	}

	public void setImageAdapter(PagerAdapter a) {
		mVpImage.setAdapter(a);
	}

	public void setChange(ViewPager.OnPageChangeListener change) {
		mVpImage.setOnPageChangeListener(change);
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> load) {
		mLv.setOnRefreshListener(load);
	}

	/**
	 * Completes both the pull-down and the pull-up state, so whichever one was running is reset.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	/**
	 * Sets both the play text and its enclosing layout, so neither responds to clicks while
	 * disabled.
	 */
	public void voiceClickable(boolean click) {
		mTvPlay.setClickable(click);
		mLayoutPlay.setClickable(click);
	}

	@Override
	public void setClick(final View.OnClickListener click) {
		mTvPlay.setOnClickListener(click);
		mTvGood.setOnClickListener(click);
		mTvReview.setOnClickListener(click);
		mBtnBack.setOnClickListener(click);
		mBtnShare.setOnClickListener(click);
		mTvDelete.setOnClickListener(click);

		mLayoutBack.setOnClickListener(click);
		mLayoutShare.setOnClickListener(click);
		mLayoutPlay.setOnClickListener(click);
		mLayoutReview.setOnClickListener(click);
		mLayoutGood.setOnClickListener(click);
		mLayoutDelete.setOnClickListener(click);
		mBtnToRecord.setOnClickListener(click);
		mBtnToText.setOnClickListener(click);

		mBtnTextSend.setOnClickListener(click);
		mBtnSave.setOnClickListener(click);
	}

	/**
	 * Positions passed to this listener count the header view, so the first review arrives as
	 * position 1 and its adapter index is position minus 1.
	 */
	public void setReviewLongClick(AdapterView.OnItemLongClickListener listener) {
		mLvReview.setOnItemLongClickListener(listener);
	}
}
