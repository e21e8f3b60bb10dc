/*
 * Binds the event detail screen's widgets so that an activity can fill them and switch them on and
 * off without handling view ids itself. The constructor reads the event id from the launching
 * intent and then looks up every view through the activity. The activity's layout must therefore
 * already be set when this is constructed, or the lookups return null. Callers push text through
 * the setStr methods and toggle sections with the vis methods. They also feed the image pager an
 * adapter and a page listener, append dots and enrollment heads, and register one click listener
 * for every tappable view.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.EventBean;
import com.tellelix.babylon.custom.view.ImageViewPager;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class EventDetailActivityView extends BaseView 
{
	public LinearLayout mHvImages;
	public LinearLayout mLayoutDots;
	public ImageViewPager mVpImage;
	private RelativeLayout mLayoutShare, mLayoutBack;
	private TextView mTvTitle, mTvDate, mTvAddres, mTvName, mTvPeople, mTvOrg, mTvEnroll, mTvGo;
	private WebView mWvContent;
	private View mViewButtonLayout, mViewContentLayout, mViewPicsLayout, mLayoutEnroll, mLayoutButton;
	private ImageView mBtnBack, mBtnShare;
	private Button mBtnCall, mBtnEnroll, mBtnMore;
	private EditText mEtEnroll;
	/**
	 * Stays null when the launching intent carries no extras.
	 */
	public String mEventId;
	public EventBean mBean;
	
	public EventDetailActivityView(Activity activity) 
	{
		super(activity);
		getEventIntent();
		initViews();
	}

	/**
	 * Only the "id" extra is read; a missing key also leaves mEventId null.
	 */
	public void getEventIntent()
	{
		if(mActivity.getIntent().getExtras() != null)
		{
			mEventId = mActivity.getIntent().getExtras().getString("id");
		}
	}
	
	public String getEventId()
	{
		return mEventId;
	}
	
	/**
	 * The tag travels with the button, so the shared click listener can read it from the clicked
	 * view.
	 */
	public void setCallTag(String tag)
	{
		mBtnCall.setTag(tag);
	}
	
	/**
	 * Shows the input bar, moves focus into the phone field and flips the soft keyboard open. Once
	 * the keyboard takes more than 100 px, the layout listener in initViews keeps the bar visible.
	 */
	public void showEnroll() 
	{
		mLayoutEnroll.setVisibility(View.VISIBLE);
		mEtEnroll.setFocusable(true);   
		mEtEnroll.requestFocus();   
		mEtEnroll.requestFocusFromTouch();
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);          
		// toggleSoftInput flips the current keyboard state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Leaves the button in place but makes it unclickable, so a second enrollment cannot start
	 * from it.
	 */
	public void enrollUi() 
	{
		mBtnEnroll.setText("已报名");
		mBtnEnroll.setBackgroundResource(R.drawable.bg_dark_gray);
		mBtnEnroll.setClickable(false);
	}

	public String getEnrollPhone() 
	{
		return mEtEnroll.getText().toString();
	}

	/**
	 * Focus goes back to the phone field so the user can correct it straight after the toast.
	 */
	public void setEnrollPhoneError(String error) 
	{
		mEtEnroll.requestFocus();
		UiUtil.showToast(mActivity, error);
	}

	/**
	 * Each call appends one inflated head item; nothing is cleared first, so callers use
	 * removeEnrollmentsView before re-adding a list.
	 */
	public void addHvView(String imagePath, String name)
	{
		View view = LayoutInflater.from(mActivity).inflate(R.layout.enrollment_item, null);
		RoundImageView headView = (RoundImageView)view.findViewById(R.id.ei_iv_ehead);
		UiUtil.loadHead(headView, imagePath);
		mHvImages.addView(view);
	}

	public void removeEnrollmentsView() 
	{
		mHvImages.removeAllViews();
	}
	
	public void initViews()
	{
		mBtnBack = (ImageView)mActivity.findViewById(R.id.top_btn_left);	
		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		mBtnShare = (ImageView)mActivity.findViewById(R.id.top_btn_right);	
		mLayoutShare = (RelativeLayout)mActivity.findViewById(R.id.top_layout_right);
		mBtnShare.setVisibility(View.VISIBLE);
		mBtnShare.setImageResource(R.drawable.share_selector);
		mLayoutShare.setVisibility(View.VISIBLE);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("活动详情");
		mViewPicsLayout = (RelativeLayout)mActivity.findViewById(R.id.aed_layout_pic);
		mVpImage = (ImageViewPager)mActivity.findViewById(R.id.aed_vp_pic);
		// Sizes the pager to full screen width at a 16:9 ratio. For example, a width of 1080 gives
		// 1080*9/16 = 607 after integer division.
		mVpImage.setLayoutParams(new RelativeLayout.LayoutParams(DataUtil.getScreenWidth(mActivity), DataUtil.getScreenWidth(mActivity)*9/16));
		mLayoutDots = (LinearLayout)mActivity.findViewById(R.id.aed_layout_points);
		mViewButtonLayout = mActivity.findViewById(R.id.bottom);
		mViewContentLayout = mActivity.findViewById(R.id.aed_content);
		mEtEnroll = (EditText)mActivity.findViewById(R.id.aed_et_enroll);
		mEtEnroll.setInputType(InputType.TYPE_CLASS_PHONE);
		mTvEnroll = (TextView)mActivity.findViewById(R.id.aed_tv_enroll);
		mLayoutEnroll = mActivity.findViewById(R.id.aed_layout_enroll);
		mLayoutButton = mActivity.findViewById(R.id.aed_layout_button);
		mHvImages = (LinearLayout)mActivity.findViewById(R.id.aed_hv_images);
		mBtnMore = (Button)mActivity.findViewById(R.id.aed_btn_more);
		mBtnEnroll = (Button)mActivity.findViewById(R.id.aed_btn_enroll);
		mBtnCall = (Button)mActivity.findViewById(R.id.aed_btn_call);
		mTvOrg = (TextView)mActivity.findViewById(R.id.aed_tv_org);
		mTvAddres = (TextView)mActivity.findViewById(R.id.aed_tv_place);
		mTvDate = (TextView)mActivity.findViewById(R.id.aed_tv_date);
		mTvName = (TextView)mActivity.findViewById(R.id.aed_tv_title);
		mWvContent = (WebView)mActivity.findViewById(R.id.aed_tv_content);
		mTvPeople = (TextView)mActivity.findViewById(R.id.aed_tv_people);
		
		final View activityRootView = mActivity.findViewById(R.id.root_layout);
		// Compares the window's root height with this layout's height to detect the soft keyboard.
		// For example, 1920 - 1100 = 820, which is above 100, so the enroll bar shows and the
		// button bar hides.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		// Caches the last difference so the two visibilities change only when the gap actually
		// changes, not on every layout pass.
		private int preHeight = 0;
		@Override
		public void onGlobalLayout() {
		    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
		    if(preHeight != heightDiff){
		    	preHeight = heightDiff;
		    	if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
		    		mLayoutEnroll.setVisibility(View.VISIBLE);
		    		mLayoutButton.setVisibility(View.GONE);
		    	}else{
		    		mLayoutEnroll.setVisibility(View.GONE);
		    		mLayoutButton.setVisibility(View.VISIBLE);
		    	}
		    }
		  }
		});
	}
	
	public void setImageAdapter(PagerAdapter adapter)
	{
		mVpImage.setAdapter(adapter);
	}
	
	public void setChange(ViewPager.OnPageChangeListener lis)
	{
		mVpImage.setOnPageChangeListener(lis);
	}
	
	public void setDots(View view)
	{
		mLayoutDots.addView(view);
	}
	
	public void visBtnMore(int vis)
	{
		mBtnMore.setVisibility(vis);
	}
	
	public void visLayoutPics(int vis)
	{
		mViewPicsLayout.setVisibility(vis);
	}
	
	public void visContentLayout(int vis)
	{
		mViewContentLayout.setVisibility(vis);
	}
	
	public void visButtonLayout(int vis)
	{
		mViewButtonLayout.setVisibility(vis);
	}

	public void visEnroll(int vis)
	{
		mBtnEnroll.setVisibility(vis);
	}
	
	public void visContent(int vis)
	{
		mWvContent.setVisibility(vis);
	}
	
	public void setStrOrg(String str)
	{
		mTvOrg.setText(str);
	}

	public void setStrAddres(String str)
	{
		mTvAddres.setText(str);
	}
	
	public void setStrDate(String str)
	{
		mTvDate.setText(str);
	}
	
	public void setStrContent(String str)
	{
		// Null or empty content is skipped, which leaves whatever the web view already shows.
		if(!TextUtils.isEmpty(str))
		{
			// Html.fromHtml followed by toString keeps only the text, dropping the markup, and
			// that text is then loaded as HTML data.
			CharSequence sequence = Html.fromHtml(str);
			mWvContent.loadData(sequence.toString(), "text/html; charset=UTF-8", null);
		}
	}
	
	public void setStrPeople(String str)
	{
		mTvPeople.setText(str);
	}
	
	public void setStrName(String str)
	{
		mTvName.setText(str);
	}
	
	/**
	 * One listener serves all eight views, so it must tell them apart by the clicked view.
	 */
	@Override
	public void setClick(View.OnClickListener lis) 
	{
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mBtnCall.setOnClickListener(lis);
		mBtnEnroll.setOnClickListener(lis);
		mTvEnroll.setOnClickListener(lis);
		mBtnShare.setOnClickListener(lis);
		mLayoutShare.setOnClickListener(lis);
		mBtnMore.setOnClickListener(lis);
	}
}
