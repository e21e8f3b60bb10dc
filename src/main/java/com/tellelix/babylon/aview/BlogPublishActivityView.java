/*
 * Binds the publish screen's widgets from the activity layout and reads four ids from the
 * launching intent's extras. It then exposes setters that the controlling activity calls to
 * reflect current state. setCameraCanSize is the central switch: from a count and a has-recording
 * flag it sets the camera badge, which of the camera, record and add-image controls are enabled or
 * shown, and whether the text editor or the recording block is visible. setClick depends on every
 * widget already being found by initViews. One listener serves all clickable views, so it has to
 * tell them apart by view id.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class BlogPublishActivityView extends BaseView{
	public EditText mEtContent;
	public LinearLayout mHvImages;
	
	public ImageView mBtnPublish;
	public ImageView mBtnBack;
	
	
	public RelativeLayout mLayoutBack;
	public RelativeLayout mLayoutPublish;
	public TextView mTvTitle;
	
	public TextView mTvSendWho;
	public ImageView mIvRecord;
	public ImageView mIvCamera;
	public TextView mTvCameraNo;
	public RelativeLayout mLayoutRecordNew;
	public RelativeLayout mLayoutNoRecordNew;
	public RelativeLayout mLayoutTotalRecordNew;

	public TextView mTvRecordNewPlay;
	public ImageView mIvRecordNewDel;
	public RelativeLayout mLayoutBottomBtns;
	public ImageView mIvAddImage;
	
	public String blogGroupId;
	public String organizationId;
	public String branchSequenceNumber;
	public String scheduleId;
	public BlogPublishActivityView(Activity pActivity) {
		super(pActivity);
		
		initViews();
	}

	public void initViews() {
		// getExtras() must be non-null here, so the launching intent has to carry extras; a key
		// the sender left out leaves the matching field null.
		blogGroupId = mActivity.getIntent().getExtras().getString("bloggroupid");
		organizationId = mActivity.getIntent().getExtras().getString("organizationid");
		branchSequenceNumber = mActivity.getIntent().getExtras().getString("branchsequencenumber");
		scheduleId = mActivity.getIntent().getExtras().getString("scheduleid");
		
		mEtContent = (EditText)mActivity.findViewById(R.id.bp_et_content);
		// setFilters replaces any filters declared in the layout with the single one built by
		// DataUtil.getEtContentFilter for 280.
		mEtContent.setFilters(new InputFilter[]{DataUtil.getEtContentFilter(280)});
		
		mHvImages = (LinearLayout)mActivity.findViewById(R.id.bp_hv_images);
		
		mBtnPublish = ((ImageView)mActivity.findViewById(R.id.top_btn_right));
		mBtnPublish .setImageResource(R.drawable.send_selector);

		mBtnBack = ((ImageView)mActivity.findViewById(R.id.top_btn_left));
		mBtnBack.setImageResource(R.drawable.back_selector);

		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		mLayoutPublish = (RelativeLayout)mActivity.findViewById(R.id.top_layout_right);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		
		mTvTitle.setText("发布拍拍");
		
		mTvSendWho = (TextView)mActivity.findViewById(R.id.bp_tv_sendwho);
		
		mIvRecord = (ImageView)mActivity.findViewById(R.id.bp_btn_recordic);
		mIvCamera = (ImageView)mActivity.findViewById(R.id.bp_btn_cameraic);
		mTvCameraNo = (TextView)mActivity.findViewById(R.id.bp_tv_camera_no);
		
		mLayoutRecordNew = (RelativeLayout)mActivity.findViewById(R.id.bp_layout_recordnew);
		mLayoutNoRecordNew = (RelativeLayout)mActivity.findViewById(R.id.bp_layout_norecordnew);
		mLayoutTotalRecordNew = (RelativeLayout)mActivity.findViewById(R.id.bp_layout_totalrecordnew);
		
		mTvRecordNewPlay = (TextView)mActivity.findViewById(R.id.bp_tv_recordnewplay);
		mIvRecordNewDel = (ImageView)mActivity.findViewById(R.id.bp_iv_recordnewdel);
		mLayoutBottomBtns = (RelativeLayout)mActivity.findViewById(R.id.bp_layout_bottomsbtns);
		
		mIvAddImage = ((ImageView)mActivity.findViewById(R.id.bp_iv_addimage));
	}
	public View getBottom(){
		return mLayoutBottomBtns;
	}

	/**
	 * Clickable uses the _p drawable and not clickable the _n one, so the icon always matches
	 * whether taps are accepted.
	 */
	public void setRecordIcClickAble(boolean canClick){
		mIvRecord.setClickable(canClick);
		mIvRecord.setImageResource(canClick?R.drawable.sendpp_record_p:R.drawable.sendpp_record_n);
	}
	public void setCameraIcClickAble(boolean canClick){
		mIvCamera.setClickable(canClick);
		mIvCamera.setImageResource(canClick?R.drawable.sendpp_camera_p:R.drawable.sendpp_camera_n);
	}
	/**
	 * Order matters: the size==3 branch runs last so it can override the record icon and
	 * visibility set above. E.g. size 0 with a recording hides the badge, turns off camera and
	 * add-image, disables record and shows the recording layout. Size 3 without one shows 3 with
	 * camera enabled, but disables record and hides both the editor and the recording block.
	 */
	public void setCameraCanSize(int size,boolean isHasRecord){
		mTvCameraNo.setText(size+"");
		mTvCameraNo.setVisibility(size==0?View.INVISIBLE:View.VISIBLE);
		setCameraIcClickAble(size!=0);

		setRecordIcClickAble(!isHasRecord);

		// Resets to the shown state first so a previous size==3 call does not leave the editor
		// hidden.
		rcLayoutVis(true);
		mLayoutRecordNew.setVisibility(isHasRecord?View.VISIBLE:View.GONE);
		mLayoutNoRecordNew.setVisibility(isHasRecord?View.GONE :View.VISIBLE);
		
		mIvAddImage.setVisibility(size==0?View.GONE:View.VISIBLE);
		if(size==3){
			setRecordIcClickAble(false);
			rcLayoutVis(false);
		}
	}
	public void setSendStr(String pText){
		mTvSendWho.setText(pText);
	}
	public String getContent(){
		return mEtContent.getText().toString();
	}
	public void setContent(String pContent){
		mEtContent.setText(pContent);
	}
	public void setContentError(String errStr){
		mEtContent.requestFocus();
		UiUtil.showToast(mActivity, errStr);
	}
	
	public void addHvView(View pView){
		mHvImages.addView(pView);
	}
	public void hvRemoveViews(){
		mHvImages.removeAllViews();
	}
	public void setRecordText(int pSec){
		mTvRecordNewPlay.setText(pSec+"s");
	}
	
	/**
	 * The editor and the whole recording block are toggled together: both are shown or both are
	 * gone.
	 */
	public void rcLayoutVis(boolean isShow){
		mEtContent.setVisibility(isShow?View.VISIBLE:View.GONE);
		mLayoutTotalRecordNew.setVisibility(!isShow?View.GONE:View.VISIBLE);
	}

	/**
	 * The same listener goes to each top icon and to its enclosing layout, so a tap on either area
	 * reaches it; the handler must dispatch by view id.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mBtnPublish.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mLayoutPublish.setOnClickListener(lis);
		mHvImages.setOnClickListener(lis);
		mTvSendWho.setOnClickListener(lis);
		mIvRecord.setOnClickListener(lis);
		mIvCamera.setOnClickListener(lis);
		mTvRecordNewPlay.setOnClickListener(lis);
		mIvRecordNewDel.setOnClickListener(lis);
		mLayoutRecordNew.setOnClickListener(lis);
		
		mIvAddImage.setOnClickListener(lis);
		mLayoutNoRecordNew.setOnClickListener(lis);
	}
}
