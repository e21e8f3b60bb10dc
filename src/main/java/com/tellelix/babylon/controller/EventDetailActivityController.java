/*
 * Drives the event detail screen: the constructor registers itself as the view's click and
 * page-change listener, then immediately requests the event whose id the view supplies. Every
 * reply arrives in onSuccess, which reads mEventInt to decide whether the body is an event detail
 * or an enrollment result. mEventInt holds whichever request was sent last. Detail replies are
 * parsed into an EventBean and drawn by refDetail, which also stores mBean and mEventId. The
 * share, enroll and enrollment-list actions in onClick need those fields, so they refuse to act
 * until a detail reply has been drawn.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.EnrollListActivity;
import com.tellelix.babylon.adapter.BlogImageAdapter;
import com.tellelix.babylon.aview.EventDetailActivityView;
import com.tellelix.babylon.bean.EnrollmentBean;
import com.tellelix.babylon.bean.EventBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.ShareController;
import com.tellelix.babylon.task.EventDetailTask;
import com.tellelix.babylon.task.EventEnrollTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EventDetailActivityController extends BaseController implements
		View.OnClickListener ,ViewPager.OnPageChangeListener,ResultEvent{
	
	private Context mContext;
	public EventDetailActivityView mView;
	/**
	 * Image pages handed to BlogImageAdapter, one full-size ImageView per image path.
	 */
	private ArrayList<View> mImageList;
	
	//请求状态以及请求事件常量
	public static final int EVENT_GET = 0 ;
	public static final int EVENT_ENROLL = 1 ;
	/**
	 * Which request is pending, EVENT_GET or EVENT_ENROLL; onSuccess picks its parser from this,
	 * so it must be set before doRequest is called.
	 */
	public int mEventInt = 0;
	
	//图片路径
	List<String> imagePathList = null;
	/**
	 * Indicator dots, one per image, created only when there are at least two images.
	 */
	List<ImageView> mDotViewList = null;
	
	//当前详情信息Bean
	public EventBean mBean = null;
	
	//当前活动ID
	private String mEventId ;
	
	public EventDetailActivityController(Context context,EventDetailActivityView view){
		this.mContext=context;
		this.mView=view;
		mView.setClick(this);
		mView.setChange(this);
		mImageList = new ArrayList<View>();
		imagePathList = new ArrayList<String>();
		mDotViewList = new ArrayList<ImageView>();
		getEventDetail(mView.getEventId());
	}
	
	/**
	 * Marks the pending request as a detail fetch and sends the id with the stored token and kid;
	 * the reply comes back through onSuccess, onFail or netError of this class.
	 */
	public void getEventDetail(String id){
		mEventInt = EVENT_GET;
		EventDetailTask task = new EventDetailTask(mContext,this);
		doRequest(this, task, mContext,id,DataUtil.getToken(),DataUtil.getKid());
	}
	
	/**
	 * 设置当前跳动的小圆点
	 * @param pos
	 */
	private void setDots(int pos){
		// The dot at the selected position gets dot_n and every other dot gets dot_p; with an
		// empty list (zero or one image) the loop does nothing, so refDetail can always call
		// setDots(0).
		for(int i = 0;i < mDotViewList.size() ; i ++){
			if(i == pos){
				mDotViewList.get(i).setImageResource(R.drawable.dot_n);
			}else{
				mDotViewList.get(i).setImageResource(R.drawable.dot_p);
			}
		}
	}
	
	/**
	 * 刷新详细界面数据
	 * @param bean
	 */
	public void refDetail(EventBean bean){
		// A null bean only shows a toast and leaves the fields untouched, so mEventId stays unset
		// and the enroll and list buttons keep refusing.
		if(bean==null){
			UiUtil.showToast(mContext,"数据获取有误");
		}else{
			mBean = bean;
			//设置图片
			if(bean.Materials!=null){
				// When Materials is null, imagePathList keeps its earlier value, which on first
				// load is the empty list made in the constructor.
				imagePathList=bean.Materials.img;
			}
			mEventId = bean.Id;
			// The picture area is shown only when there is at least one path; each path becomes a
			// full-size ImageView that DataUtil.loadImage fills.
			if(imagePathList!=null&&imagePathList.size()>0){
				mView.visLayoutPics(View.VISIBLE);
				for(int i = 0; i< imagePathList.size();i++){
					ImageView view = new ImageView(mContext);
					view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					DataUtil.loadImage(imagePathList.get(i), view);
					mImageList.add(view);
				}
				PagerAdapter vp = new BlogImageAdapter(mImageList);
				mView.setImageAdapter(vp);
			}else{
				mView.visLayoutPics(View.GONE);
			}
			// Dots need two or more images; for example, 3 paths add 3 dots with a 10px right
			// margin each, and setDots(0) then highlights the first.
			if(imagePathList!=null&&imagePathList.size()>1){
				for(int i = 0;i < imagePathList.size();i++){
					ImageView ivDot = new ImageView(mContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 10, 0);
					ivDot.setLayoutParams(params);
					mDotViewList.add(ivDot);
					mView.setDots(ivDot);
				}
			}
			setDots(0);
			//设置标题
			mView.setStrName(bean.ActivityTitle);
			//机构名称
			mView.setStrOrg(bean.OwnerName);
			//报名信息
			if(bean.IsEnrollment){
				//显示报名布局
				mView.enrollUi();
			}
			//判断是否可以报名
			if(bean.EnrollingFinish){
				//不可以报名
				mView.visEnroll(View.GONE);
			}
			//设置电话
			mView.setCallTag(bean.PhoneNumber);
			//设置地点
			mView.setStrAddres(bean.Place);
			
			//设置内容
			if(bean.Description!=null){
				mView.visContent(View.VISIBLE);
				mView.setStrContent(bean.Description);
			}
			
			//判断报名人数
			if(bean.EnrolledCount==0){
				// With zero enrollments the "more" button is hidden because there is nothing to
				// list; otherwise, for example, an EnrolledCount of 5 gives "5人已经报名".
				mView.setStrPeople("暂无报名");
				mView.visBtnMore(View.GONE);
			}else{
				mView.setStrPeople(bean.EnrolledCount+"人已经报名");
				mView.visBtnMore(View.VISIBLE);
			}
			//设置报名头像
			if(bean.EnrollBeanList!=null){
				// EnrollBeanList is filled in onSuccess from the Enrollments field, and stays null
				// when that field is empty or missing.
				for(EnrollmentBean b : bean.EnrollBeanList){
					mView.addHvView(b.Image, b.Name);
				}
			}
			//设置时间
			mView.setStrDate("活动日期："+DateUtil.utc2BlogTime(bean.BeginDateTime)+" - "+DateUtil.utc2BlogTime(bean.EndDateTime));
			//显示全部的
			mView.visContentLayout(View.VISIBLE);
			// The content and button areas are revealed only after every field above has been
			// filled in.
			mView.visButtonLayout(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		
		if(mEventInt==EVENT_GET){
			// fastjson maps the body onto EventBean; Enrollments is then read again as raw text
			// through org.json and parsed as a list of EnrollmentBean.
			EventBean bean = JSONObject.parseObject(successResult, EventBean.class);
			try {
				// org.json's getString throws JSONException when the key is absent; the catch
				// below logs it, and the bean is still drawn without enrollments.
				String ments = new org.json.JSONObject(successResult).getString("Enrollments");
				if(TextUtils.isEmpty(ments)){
					//无人报名
					refDetail(bean);
					// Returning here keeps refDetail from running a second time below.
					return;
				}
				List<EnrollmentBean> mentsBeanList = JSONArray.parseArray(ments, EnrollmentBean.class);
				bean.EnrollBeanList=mentsBeanList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			refDetail(bean);
		}else{
			// The enrollment reply carries the new EnrollmentCount and the full Enrollments list,
			// so the avatar row is cleared and rebuilt rather than added to.
			UiUtil.showToast(mContext,"报名成功");
			mView.enrollUi();
			try {
				org.json.JSONObject obj = new org.json.JSONObject(successResult);
				int count = obj.getInt("EnrollmentCount");
				String enrollments = obj.getString("Enrollments");
				mView.setStrPeople(count+"人已经报名");
				List<EnrollmentBean> array = JSONArray.parseArray(enrollments,EnrollmentBean.class);
				// A null list leaves the existing avatars as they were; only the count text
				// changes.
				if(array!=null){
					//去除所以的
					mView.removeEnrollmentsView();
					mView.visBtnMore(View.VISIBLE);
					for(EnrollmentBean b : array){
						mView.addHvView(b.Image, b.Name);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext,UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}
	
	/**
	 * Marks the request as an enrollment before sending, so onSuccess handles the reply in its
	 * enrollment branch.
	 */
	public void activityEnroll(String activityId,String phone) {
		mEventInt = EVENT_ENROLL;
		EventEnrollTask task = new EventEnrollTask(mContext,this);
		doRequest(this, task, mContext, activityId,phone,DataUtil.getToken(),DataUtil.getKid());
	}


	/**
	 * mContext must be an Activity and mBean must be non-null, which onClick checks. The share
	 * link appends the event id to ACTIVITYSHARE_URL, and the first image, if any, becomes the
	 * share picture.
	 */
	private void showShare(boolean silent, String platform) {
		ShareController controller = new ShareController((Activity) mContext);
		//分享页面地址
		String shareUrl = Url.ACTIVITYSHARE_URL + "activityId="+mBean.Id;
		//分享图片
		String imagePath = null;
		if (imagePathList != null && imagePathList.size() > 0) {
			imagePath = imagePathList.get(0);
		}
		controller.showShare(true, null, "课堂拍拍分享", mBean.OwnerName+"有火爆新活动了，一起来报名吧！"+"<来自课堂拍拍>!","课堂拍拍", shareUrl, imagePath,null);
	}

	@Override
	public void onClick(View view) {
		// On each side of the top bar, the layout id and the button id lead to the same action, so
		// either touch target works.
		switch (view.getId()) {
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			if(mBean==null){
				UiUtil.showToast(mContext, "数据有误，无法分享");
				return;
			}
			showShare(true,null);
			break;
		case R.id.top_btn_left:
		case R.id.top_layout_left:
			mView.stopSelf();
			break;
		case R.id.aed_btn_call:
			// The tag comes from setCallTag(bean.PhoneNumber); ACTION_DIAL opens the dialer with
			// the number filled in and does not place the call.
			String phone = (String) view.getTag();
			if(phone==null||TextUtils.isEmpty(phone)){
				UiUtil.showToast(mContext, "暂无电话");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
			mContext.startActivity(intent);
			break;
		case R.id.aed_btn_enroll:
			mView.showEnroll();
			break;
		case R.id.aed_tv_enroll:
			// mEventId is set only by refDetail, so enrolling before the detail loads is refused;
			// the phone is then checked with DataUtil.isRightPhone before anything is sent.
			if(TextUtils.isEmpty(mEventId)){
				UiUtil.showToast(mContext, "无法报名");
				return;
			}
			//判断电话号码
			if(!DataUtil.isRightPhone(mView.getEnrollPhone())){
				mView.setEnrollPhoneError("请输入正确的手机号码.");
				return;
			}
			
			activityEnroll(mEventId, mView.getEnrollPhone());
			break;
		case R.id.aed_btn_more:
			if(TextUtils.isEmpty(mEventId)){
				UiUtil.showToast(mContext, "无法查看报名的人");
				return;
			}
			Intent intent2 = new Intent(mContext,EnrollListActivity.class);
			// The list screen receives the event id under the extra key "aid".
			intent2.putExtra("aid", mEventId);
			mContext.startActivity(intent2);
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the highlighted dot in step with the page now showing.
		setDots(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
