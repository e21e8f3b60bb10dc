/*
 * Shows the students of one class schedule, loaded page by page, and lets the teacher check
 * students in, call their family or open a student's detail screen. Search requests come from the
 * constructor, the search button and pull-down, which ask for page 1 and replace the list, and
 * from pull-up, which asks for the next page and appends to it. onSuccess parses each reply into
 * CustomerKidBean objects in mAllResults, the list the adapter displays. The adapter calls back
 * into changeCheckedType and makingPhoneCall through CheckInController. Tapping a row opens the
 * detail screen with ids taken from the row's bean.
 */
package com.tellelix.babylon.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.TeacherCourseDetailActivity;
import com.tellelix.babylon.activity.TeacherScheduleStudentDetailActivity;
import com.tellelix.babylon.adapter.CheckedInKidsAdapter;
import com.tellelix.babylon.aview.TeacherScheduleStudentSearchActivityView;
import com.tellelix.babylon.bean.CustomerBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.task.TeacherCheckedInTask;
import com.tellelix.babylon.task.TeacherScheduleStudentSearchTask;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * mRequestId records whether a search or a check-in was issued last. onSuccess and onFail tell the
 * replies apart by their requestCode, so one may start while the other is pending.
 */
public class TeacherScheduleStudentSearchActivityController extends BaseController 
		implements View.OnClickListener, ResultEvent, CheckInController, 
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{
	private Context mContext;
	private TeacherScheduleStudentSearchActivityView mView;
	/**
	 * The adapter is built over mAllResults itself, so every change to that list is followed by
	 * notifyDataSetChanged.
	 */
	private CheckedInKidsAdapter mKidsAdapter;

    /**
     * The list is cleared only when a refresh reply arrives, never when a request is sent.
     */
    private ArrayList<CustomerKidBean> mAllResults = new ArrayList<CustomerKidBean>();
    private int mRequestId = -1;
    /**
     * True for page-1 requests, telling onSuccess to clear the list first; pull-up sets it false
     * so results are appended.
     */
    private boolean mIsRefresh = true;
    /**
     * The page number sent as the second request argument, starting at 1. Pull-up raises it before
     * sending, and failures lower it again.
     */
    private int mPageIndex = 1;
    /**
     * The bean whose check-in request is pending. Starting a second check-in before the first
     * reply replaces it, so that reply toggles the newer bean.
     */
    private CustomerKidBean mKidBean;
    
    
    /**
     * Rebuilt from the tapped kid's family list each time makingPhoneCall opens the dialog.
     */
    private String[] names;
    private String[] phones;
    protected int mSelectedIndex = 0;

    /**
     * Shown on each pull-down and then overwritten with the current time, so the label always
     * shows the time of the previous pull. The first pull shows this initial text.
     */
    String refTime = "正在更新";
    
	public TeacherScheduleStudentSearchActivityController(
			Context context, TeacherScheduleStudentSearchActivityView view) {
		mContext = context;
		mView = view;
        mKidsAdapter = new CheckedInKidsAdapter(mContext, mAllResults, this, false);
        mView.setOnClick(this);
        mView.setLvLoad(this);
        mView.setLvClick(this);
        mView.setAdapter(mKidsAdapter);
        
        // The first search sends an empty string where later searches send the view's search key.
        mRequestId = R.id.ksa_tv_search;
        mPageIndex = 1;
        mIsRefresh = true;
        // The first two arguments are the string "10" and the current page index; the fixed
        // "IOS6464" value is passed unchanged on every search.
        doRequest(this, new TeacherScheduleStudentSearchTask(mContext, this), mContext, "10", String.valueOf(mPageIndex), 
        		mView.getOrganizationId(), 
        		mView.getBranchSeqNbr(), 
        		mView.getClassScheduleId(),
        		"IOS6464",
        		"",
        		mView.getKidNameSele());
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
        // Replies are told apart by requestCode, which is compared against the search and check-in
        // URL constants.
        if(Url.TEACHER_SEARCH_STUDENTS_URL.equals(requestCode)){
            // The pull indicator is ended before parsing, so it stops even if the reply is empty.
            mView.LoadEnd();
            // A refresh that returns an empty array leaves the list empty.
            if (mIsRefresh) {
                mAllResults.clear();
            }
            JSONArray arr = JSON.parseArray(successResult);
            if(arr != null  && arr.size() > 0){
                for(int i=0;i<arr.size();i++) {
                    JSONObject student = JSON.parseObject(arr.getString(i));
                    // Progress values come from the first StudentClassFileInfo entry; missing
                    // values read as 0.
                    JSONObject kidMode = student.getJSONObject("CustomerKidModel");
                    CustomerKidBean kid = JSONObject.parseObject(kidMode.toJSONString(), CustomerKidBean.class);
                    // 获取学员进度
                    JSONArray classFiles = kidMode.getJSONArray("StudentClassFileInfo");
                    if (classFiles != null && classFiles.size() > 0) {
                        JSONObject classFile = JSON.parseObject(classFiles.getString(0));
                        kid.setActualProgress(classFile.getIntValue("ActualProgress"));
                        kid.setExpectedProgress(classFile.getIntValue("ExpectedProgress"));
                    }
                    
                    String age = DateUtil.getAge(kid.getAge());
                    kid.setAge(age);
                    
                    JSONArray family = student.getJSONArray("CustomerFamilyModels");
                    // Without CustomerFamilyModels the customer list is null, and makingPhoneCall
                    // then opens nothing for that kid.
                    List<CustomerBean> customerBeanList = family == null ? null : JSONArray.parseArray(family.toString(), CustomerBean.class);
                    kid.setCustomerList(customerBeanList);
                    // getBooleanValue reads a missing flag as false.
                    kid.IsBooked = student.getBooleanValue("IsBooked");
                    kid.IsCheckedIn = student.getBooleanValue("IsCheckedIn");
                    
                    mAllResults.add(kid);
                }
            }
            mKidsAdapter.notifyDataSetChanged();
        } else if(Url.TEACHER_CHECKIN_URL.equals(requestCode)){
            // The request sent the opposite of IsCheckedIn, so a successful reply means the new
            // state is the flipped one, and the bean is toggled locally instead of reloading the
            // list.
            mKidBean.IsCheckedIn = !mKidBean.IsCheckedIn;
            mKidsAdapter.notifyDataSetChanged();
            // 如果是签到操作，需要更新TeacherCourseDetailActivity
            TeacherCourseDetailActivity.mRefresh = true;
        }
		System.out.println("ok");
		Log.i("pullxxx", "ok");
	    UiUtil.dismissProDialog();
	}

	@Override
	public void onFail(String failResult, String requestCode) {
	    // A failed page load rolls the index back so the next pull-up asks for the same page. For
	    // example, a pull-up that requested page 3 and failed leaves the index at 2; page 1 is
	    // never lowered.
	    if(Url.TEACHER_SEARCH_STUDENTS_URL.equals(requestCode)){
	        if(mPageIndex > 1){
	            --mPageIndex;
	        }
	    }
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));

	      // Called last so the pull indicator ends even after a failure.
	      mView.LoadEnd();
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		mView.LoadEnd();
		// Here only a failed pull-up past page 1 rolls back the index; a check-in error or a
		// refresh leaves it as it is.
		if (!Url.TEACHER_CHECKIN_URL.equals(requestCode) && !mIsRefresh && mPageIndex > 1) {
			--mPageIndex;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.top_layout_left:
        case R.id.top_btn_left:
        	mView.stopSelf();
            break;
        case R.id.ksa_tv_search: // 搜索
        	mRequestId = R.id.ksa_tv_search;
            mPageIndex = 1;
            mIsRefresh = true;
            doRequest(this, new TeacherScheduleStudentSearchTask(mContext, this), mContext, "10", String.valueOf(mPageIndex), 
            		mView.getOrganizationId(), 
            		mView.getBranchSeqNbr(), 
            		mView.getClassScheduleId(),
            		"IOS6464",
            		mView.getSearchKey(),
            		mView.getKidNameSele());
            hideKeyboard();
            break;
		}
	}
	
	public void hideKeyboard() {
        //隐藏虚拟键盘
	    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while an input method is active, using the list's window
        // token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mView.getLv().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

	@Override
	public void changeCheckedType(CustomerKidBean bean) {
		// The reply comes back with the check-in URL as its requestCode, so it toggles mKidBean
		// instead of being parsed as search results.
		mRequestId = R.id.cki_btn_checked;
		mKidBean = bean;
        // The last argument is the desired new state as "true" or "false", the opposite of the
        // bean's current flag.
        doRequest(this, new TeacherCheckedInTask(mContext, this), mContext, 
        		mView.getOrganizationId(), mView.getBranchSeqNbr(),
        		mView.getClassScheduleId(),
                 bean.getCustomerId(),
                 bean.getCustomerKidId(),
                 String.valueOf(!bean.IsCheckedIn));
		
	}
	
	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		System.out.println("tdown");
		Log.i("pullxxx", "tdown");
		// The pull-down shows the progress dialog itself before sending; onSuccess, onFail and
		// netError all dismiss it.
		UiUtil.showProDialog(mContext, "");
		
		mView.showLastRefTime(refTime);
		
	    // Same page-1 setup as the search button: reset to the first page and mark the reply as a
	    // refresh.
	    mRequestId = R.id.ksa_tv_search;
        mPageIndex = 1;
        mIsRefresh = true;
        doRequest(this, new TeacherScheduleStudentSearchTask(mContext, this), 
        		mContext, "10", String.valueOf(mPageIndex),
        		mView.getOrganizationId(), 
        		mView.getBranchSeqNbr(),
        		mView.getClassScheduleId(),
        		"IOS6464",
        		mView.getSearchKey(),
        		mView.getKidNameSele());
        
        // Set after the request is sent, so the label already shown keeps the earlier time.
        refTime = DateUtil.date2String(new Date(System.currentTimeMillis()), "MM-dd HH:mm:ss");
        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    	UiUtil.showProDialog(mContext, "");
    	System.out.println("tup");
    	Log.i("pullxxx", "tup");
        mRequestId = R.id.ksa_tv_search;
        // The index is raised before sending, so after page 1 a pull-up requests "2".
        mPageIndex += 1;
        mIsRefresh = false;
        doRequest(this, new TeacherScheduleStudentSearchTask(mContext, this), 
        		mContext, "10", String.valueOf(mPageIndex), 
        		mView.getOrganizationId(), 
        		mView.getBranchSeqNbr(),
        		mView.getClassScheduleId(),
        		"IOS6464",
        		mView.getSearchKey(),
        		mView.getKidNameSele());
        
        
    }
    
    @Override
    public void makingPhoneCall(CustomerKidBean bean) {
        // A kid with no family entries gets no dialog.
        if(bean.getCustomerList() != null && bean.getCustomerList().size()>0){
            names = new String[bean.getCustomerList().size()];
            phones = new String[bean.getCustomerList().size()];
            for (int i=0;i<names.length;i++) {
                names[i] = bean.getCustomerList().get(i).getName();
                phones[i] = bean.getCustomerList().get(i).getMobilePhone();
            }
            // the list below starts with the first entry checked
            mSelectedIndex = 0;
            Dialog alertDialog = new AlertDialog.Builder(mContext).   
                    setTitle(mContext.getString(R.string.make_a_call)).   
                    setSingleChoiceItems(names, 0, 
                        new DialogInterface.OnClickListener() {   
                          
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectedIndex = which;
                            }   
                        }   
                    ).setPositiveButton(mContext.getString(R.string.confirm),   
                    new DialogInterface.OnClickListener() {   
                          
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {   
                            // ACTION_CALL places the call at once without the dialer's
                            // confirmation and needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[mSelectedIndex])); 
                            mContext.startActivity(intent);
                            
                        }   
                    }).setNegativeButton(mContext.getString(R.string.cancel),   
                    new DialogInterface.OnClickListener() {   
                          
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {   
                        }   
                    }).
                    create();
            alertDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row's bean is read from the view's tag, not from position, so the adapter must tag
        // every row with its CustomerKidBean.
        CustomerKidBean bean = (CustomerKidBean) v.getTag();
        Intent intent = new Intent(mContext, TeacherScheduleStudentDetailActivity.class);
        intent.putExtra("organizationId", mView.getOrganizationId());
        intent.putExtra("branchSequenceNumber", mView.getBranchSeqNbr());
        intent.putExtra("customerId", bean.getCustomerId());
        intent.putExtra("customerKidId", bean.getCustomerKidId());
        intent.putExtra("memberKidId", bean.getMemberKidId());
        intent.putExtra("classTitleId", mView.getClassTitleId());
        mContext.startActivity(intent);
    }
}
