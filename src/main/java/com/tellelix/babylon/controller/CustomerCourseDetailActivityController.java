/*
 * Shows the details of one scheduled class and lets the user book or cancel it. The constructor
 * registers listeners and requests the details, and handleRequest parses each successful response
 * into mBean, the classmates list and the booking controls shown. The booking button only sends a
 * request after mBean has loaded, and it sets mRequestId, which decides two things: whether
 * onSuccess returns a result to the calling activity and adds or removes a reminder, and whether a
 * failure blanks the screen. Because the booking response goes through handleRequest too, the
 * screen redraws from whatever state the server returns.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogListByIdActivity;
import com.tellelix.babylon.aview.CustomerCourseDetailActivityView;
import com.tellelix.babylon.bean.CourseDetailBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.CustomerBookedCourseTask;
import com.tellelix.babylon.task.CustomerCourseDetailTask;
import com.tellelix.babylon.util.AlarmNotificationUtil;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomerCourseDetailActivityController extends BaseController implements View.OnClickListener, ResultEvent, CompoundButton.OnCheckedChangeListener{

	private Context mContext;
	private CustomerCourseDetailActivityView mView;
	/**
	 * Stays -1 until the booking button is pressed. This class never resets it, so after the first
	 * booking press every later response is handled as a booking response.
	 */
	private int mRequestId = -1;
	
	private CourseDetailBean mBean;
	private ArrayList<CustomerKidBean> mResults;
	/**
	 * Seats left, capacity minus booked count; for example, capacity 20 with 18 booked gives 2.
	 */
	private int mSurplus = 0;
	
	public CustomerCourseDetailActivityController(Context context,
			CustomerCourseDetailActivityView view) {
		this.mContext = context;
		this.mView = view;
		mView.setOnClick(this);
		mView.setOnCheckedChange(this);
		requestCourseDetailData();
	}
	
	public void requestCourseDetailData(){
		doRequest(this, new CustomerCourseDetailTask(mContext, this), mContext,
				mView.getOrganizationId(), mView.getBranchSeqNbr(), mView.getClassScheduleId(),DataUtil.getKid());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ccd_btn_booked:
			mRequestId = R.id.ccd_btn_booked;
			// "0" is sent when the checkbox is unchecked; otherwise the value selected in the
			// radio group is sent.
			String weeks = "0";
			if(mView.getChecked())
				weeks = mView.getRadioGroupChecked();
			// A press before the details have loaded sends nothing, but mRequestId has already
			// been set above.
			if(mBean!=null){
				// Both calls send the same arguments except the last flag, which is the inverse of
				// IsBooked; handleRequest labels the button as a cancel action when IsBooked is
				// true.
				if(mBean.IsBooked){
					doRequest(this, new CustomerBookedCourseTask(mContext, this), mContext,
							mView.getOrganizationId(), mView.getBranchSeqNbr(), mView.getClassScheduleId(),DataUtil.getKid(),weeks,String.valueOf(true),String.valueOf(false));
				}else{
					doRequest(this, new CustomerBookedCourseTask(mContext, this), mContext,
							mView.getOrganizationId(), mView.getBranchSeqNbr(), mView.getClassScheduleId(),DataUtil.getKid(),weeks,String.valueOf(true),String.valueOf(true));
				}
			}
			break;
		case R.id.ccd_tv_study_progress:
			mView.setStudyProgressLayout();
			break;
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			// The blog list opens only once details are loaded, because it needs the organization,
			// branch and schedule ids from mBean.
			if(mBean!=null){
				Intent blogIntent = new Intent(mContext,BlogListByIdActivity.class);
				blogIntent.putExtra("organizationid", mBean.getOrganizationId());
				blogIntent.putExtra("branchsequencenumber", mBean.getBranchSequenceNumber());
				blogIntent.putExtra("scheduleid", mBean.getScheduleId());
				mContext.startActivity(blogIntent);
			}
			break;
		}
		
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		try{
			if(mRequestId == R.id.ccd_btn_booked){
				// The booking response is parsed like the details response and replaces mBean, so
				// the IsBooked and BookedCount sent back below are the values after booking.
				handleRequest(successResult);
				if(mBean != null){
					// The result intent lets the calling activity update its own entry with the
					// new booked flag and count; the cast requires the context to be an Activity.
					Intent mIntent = new Intent();
					mIntent.putExtra("booked", mBean.IsBooked);
					mIntent.putExtra("booked_count", mBean.getBookedCount());
					((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);
					//添加通知
					if(mBean.IsBooked){
						// The reminder is added when the class is now booked and deleted
						// otherwise. Deletion is keyed only by the schedule, organization and
						// branch ids.
						AlarmNotificationUtil.addNotification(mContext, mBean.ScheduleId,
								mBean.OrganizationId, mBean.BranchSequenceNumber, mBean.ClassTitleName,
								mBean.BeginDateTimeUTC, mBean.EndDateTimeUTC, mBean.OrganizationName);
					}else{
						//取消通知
						AlarmNotificationUtil.deleteNotification(mContext, mBean.ScheduleId,
								mBean.OrganizationId, mBean.BranchSequenceNumber);
					}
				}
			}else{
				handleRequest(successResult);
			}
		}catch(Exception e){
			
		}
		// Sits after the try block so the dialog closes even when parsing or a view update throws.
		UiUtil.dismissProDialog();
	}
	
	private void handleRequest(String successResult){
		// JSONArray inherits the static parseObject from JSON, so this maps the whole response
		// object onto the bean.
		mBean = JSONArray.parseObject(successResult, CourseDetailBean.class);
		if (mBean != null) {
			mView.setName(mBean.getClassTitleName());
			mView.setTeacher(mBean.getTeacherName());
			mView.setClass(mBean.getClassTitleName());
			mView.setSchool(mBean.getOrganizationName());
			// Begin and end times use the same pattern and are combined into a single date-range
			// string.
			mView.setTime(DateUtil.getCourseDateStr(DateUtil.string2Date(mBean.getBeginDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss"), DateUtil.string2Date(mBean.getEndDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss")));
			mView.setRoom(mBean.getClassRoomName());
			mView.setCapacity(String.valueOf(mBean.getCapacity()));
			mSurplus = mBean.getCapacity() - mBean.getBookedCount();
			mView.setSurplus(String.valueOf(mSurplus));
			mView.setTotalHours(String.valueOf(mBean.getClassCount()));
			// The class file begin date is converted to local epoch milliseconds and then shown as
			// a plain yyyy-MM-dd date.
			mView.setBeginTime(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(DateUtil.utc2Local(DateUtil.string2Date(mBean.getClassFileBeginDate(), "yyyy-MM-dd'T'HH:mm:ss")))));
			mView.setCompleteProgress(mBean.getFunc_ClassCount(), mBean.getTookClass());
			mView.setNormalProgress(mBean.isClassCountType());
			//拍拍
			if(mBean.IfBlog){
				// When IfBlog is true but the user is not checked in, the button keeps whatever
				// enabled state it already had.
				if(mBean.IsCheckedIn)
					mView.setBtnPaiPaiEnable(true);
			}else{
				mView.setBtnPaiPaiEnable(false);
			}
			// The raw body is parsed a second time as generic JSON, because classmates come from
			// each BookedStudents element's nested CustomerKidModel object.
			JSONArray arr = JSON.parseObject(successResult).getJSONArray("BookedStudents");
			// With no booked students, classmates shown before are cleared.
			if(arr != null && arr.size() > 0){
				mResults = new ArrayList<CustomerKidBean>();
				for(int i = 0; i < arr.size(); i++){
					// Each element is read as a string, then its CustomerKidModel object is
					// serialized and mapped onto a CustomerKidBean.
					CustomerKidBean kid = JSONObject.parseObject(JSON.parseObject(arr.getString(i)).getJSONObject("CustomerKidModel").toJSONString(), CustomerKidBean.class);
					mResults.add(kid);
				}
				mView.setClassMatesData(mResults);
			}else if(mResults != null){
				mResults.clear();
				mView.setClassMatesData(mResults);
			}
			// If the class has already started in local time, booking is hidden and only a status
			// line is shown, chosen by check-in and by whether the end time has passed.
			if(DateUtil.utc2Local(DateUtil.string2Date(mBean.getBeginDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss")) < System.currentTimeMillis()){
				mView.setBookedLayout(View.GONE);
				//当天上课情况
				if(DateUtil.utc2Local(DateUtil.string2Date(mBean.getEndDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss")) > System.currentTimeMillis()){
					if(mBean.IsCheckedIn)
						mView.setStateText("已签到上课");
					else
						mView.setStateText("上课开始了");
				}else{
					if(DateUtil.utc2Local(DateUtil.string2Date(mBean.getEndDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss")) + 24*60*60*1000 > System.currentTimeMillis()){
						if(mBean.IsCheckedIn)
							mView.setStateText("已签到上课");
						else
							mView.setStateText("上课结束了");
					}else{
						if(mBean.IsCheckedIn)
							mView.setStateText("已签到上课");
						else
							mView.setStateText("上课结束了");
					}
				}
			}else{
				// The class has not started. A full class (capacity 10 with 10 booked) hides
				// booking for users who have not booked, but a user who has booked can still
				// cancel.
				if(mBean.getCapacity() <= mBean.getBookedCount()){
					if(mBean.IsCheckedIn){
						mView.setBookedLayout(View.GONE);
						mView.setStateText("已签到上课");
					}else{
						if(!mBean.IsBooked){
							mView.setBookedLayout(View.GONE);
							mView.setStateText("此节课约满");
						}else{
							//已预约，允许取消
							mView.setBookedLayout(View.VISIBLE, mContext.getString(R.string.booked_cancel));
							mView.setCheckBoxText(mContext.getString(R.string.nextweek_booked_cancel), mContext.getString(R.string.nextweek_booked_txt_cancel));
						}
					}
				}else{
					// Seats remain: a checked-in user sees only the status; otherwise the button
					// and checkbox offer cancel or confirm, depending on IsBooked.
					if(mBean.IsCheckedIn){
						mView.setBookedLayout(View.GONE);
						mView.setStateText("已签到上课");
					}else{
						if(mBean.IsBooked){
							//预约，允许取消
							mView.setBookedLayout(View.VISIBLE, mContext.getString(R.string.booked_cancel));
							mView.setCheckBoxText(mContext.getString(R.string.nextweek_booked_cancel), mContext.getString(R.string.nextweek_booked_txt_cancel));
						}else{
							//未预约
							mView.setBookedLayout(View.VISIBLE, mContext.getString(R.string.booked_confirm));
							mView.setCheckBoxText(mContext.getString(R.string.nextweek_booked_confirm), mContext.getString(R.string.nextweek_booked_txt_confirm));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only a failed details load blanks the screen; a failed booking request leaves the last
	 * loaded details in place.
	 */
	private void setFailContent(){
		if(mRequestId != R.id.ccd_btn_booked){
			mView.setName("");
			mView.setTeacher("");
			mView.setClass("");
			mView.setSchool("");
			mView.setTime("");
			mView.setRoom("");
			mView.setCapacity("");
			mView.setBtnPaiPaiEnable(false);
			mView.setSurplus("");
			mView.setTotalHours("");
			mView.setBeginTime("");
			mView.setCompleteProgress(0, 0);
			mView.setNormalProgress(false);
			mView.setBookedLayout(View.GONE);
			mView.setStateText("");
		}
	}
	
	@Override
	public void onFail(String failResult, String requestCode) {
		setFailContent();
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		setFailContent();
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
