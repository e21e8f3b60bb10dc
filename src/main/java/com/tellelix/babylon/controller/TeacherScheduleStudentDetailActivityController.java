/*
 * Loads one student's details for a teacher and lets the teacher reach the student's family by
 * phone or chat. The constructor registers itself for clicks and sends one request built from the
 * view's ids. Its reply goes to onSuccess. The first array element supplies the address, the kid's
 * name and photo, and the family members. The first kid entry of each element goes to
 * setLayoutData, which renders lesson progress. The family names and phones filled in here feed
 * the call dialog. The user id, photo, name and kid id from the same reply feed the chat screen
 * opened by the sms button.
 */
package com.tellelix.babylon.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.aview.TeacherScheduleStudentDetailActivityView;
import com.tellelix.babylon.bean.CustomerBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.TeacherScheduleStudentDetailTask;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherScheduleStudentDetailActivityController extends BaseController implements View.OnClickListener, ResultEvent{
    
    private Context mContext;
    private TeacherScheduleStudentDetailActivityView mView;
    
    /**
     * These four stay null until a reply with a kid entry arrives, and the sms button sends
     * whatever they hold at that moment.
     */
    private String mHead;
    private String mName;
    private String mUserId;
    private String mKidId;
    
    /**
     * names and phones are parallel: index i of each comes from the same family member. phones
     * stays null until a reply lists family members, and the call button checks for exactly that.
     */
    private String[] names;
    private String[] phones;
    /**
     * Index of the family member picked in the call dialog, used to read phones when the confirm
     * button is pressed.
     */
    protected int mSelectedIndex = 0;
    
    /**
     * Construction alone starts the fetch, and the click listener is attached before the request
     * goes out.
     */
    public TeacherScheduleStudentDetailActivityController(Context context,
            TeacherScheduleStudentDetailActivityView view) {
        mContext = context;
        mView = view;
        mView.setOnClick(this);
        
        requestData();
    }
    
    /**
     * Passing this as the ResultEvent routes the reply to onSuccess, onFail or netError here. The
     * ids are read from the view at call time, followed by a trailing empty string argument.
     */
    public void requestData() {
        doRequest(this, new TeacherScheduleStudentDetailTask(mContext, this), mContext, 
        		mView.getOrganizationId(),
        		mView.getBranchSequenceNumber(),
        		mView.getCustomerId(),
        		mView.getCustomerKidId(),
        		mView.getMemberKidId(),
        		mView.getClassTitleId(),
        		"");
    }
    
	@Override
    public void onSuccess(String successResult, String requestCode) {
        try {
            // A null or empty array skips all rendering, but the progress dialog is still
            // dismissed below.
            JSONArray arr = JSON.parseArray(successResult);
            if(arr != null && arr.size() > 0){
                    // Only element 0 supplies the user id, address, kid details and family. A
                    // missing Organization object throws here on getString, and the catch below
                    // stops the rest of the parsing.
                    JSONObject jobj = JSON.parseObject(arr.getString(0));
                    mUserId = jobj.getString("UserId");
                    JSONObject organization = jobj.getJSONObject("Organization");
                    mView.setArea(organization.getString("Address"));
                    
                    JSONArray kidModes = jobj.getJSONArray("OrganizationCusKid");
                    if(kidModes != null && kidModes.size() > 0){
                        JSONObject kidMode = JSON.parseObject(kidModes.getString(0));
                        CustomerKidBean bean = JSONObject.parseObject(kidMode.toJSONString(), CustomerKidBean.class);
                        kidMode.getString("DateOfBirth");
						
						mKidId = kidMode.getString("MemberKidId");
                        
                        mName = kidMode.getString("Name");
                        
                        mHead = kidMode.getString("ImageValue");
                        
                        String gender = kidMode.getString("Gender");
                        String age = kidMode.getString("Age");
                        // The raw Age value is replaced by the result of DateUtil.getAge before it
                        // is shown.
                        age = DateUtil.getAge(age);
                        mView.setKidName(mName, gender, age);
                        mView.setmImgHead(mHead);
                        
                        JSONArray family = jobj.getJSONArray("CustomerFamily");
                        // When CustomerFamily is absent the list is null and the customer line is
                        // left unset. names and phones keep their earlier values, which are null
                        // on the first load, so the call button does nothing.
                        List<CustomerBean> customerBeanList = family == null ? null : JSONArray.parseArray(family.toString(), CustomerBean.class);
                        if(customerBeanList != null && customerBeanList.size() > 0){
                            names = new String[customerBeanList.size()];
                            phones = new String[customerBeanList.size()];
                            // Builds one display line of "type:name " per member. For example,
                            // types "Dad" and "Mom" with names "A" and "B" give "Dad:A Mom:B "
                            // with a trailing space.
                            StringBuilder customerName = new StringBuilder();
                            for(int i=0;i<customerBeanList.size();i++) {
                                customerName.append(customerBeanList.get(i).getMemberTypeDescription());
                                customerName.append(":");
                                customerName.append(customerBeanList.get(i).getName());
                                customerName.append(" ");
                                names[i] = customerBeanList.get(i).getName();
                                phones[i] = customerBeanList.get(i).getMobilePhone();
                            }
                            
                            mView.setCustomerName(customerName.toString());
                        }
                        
                        
                        // Element 0's lessons are rendered only when it has a kid entry, using its
                        // own organization's name as the school.
                        setLayoutData(kidMode, organization);
                        
                    }
                    // Elements after the first add only lesson rows, each labelled with its own
                    // organization's name. Each setLayoutData call hands a separate list to
                    // setLayoutProgress.
                    if(arr.size() > 1){
                        for(int j=1;j<arr.size();j++) {
                            JSONObject jobj1 = JSON.parseObject(arr.getString(j));
                            JSONArray kidModes1 = jobj1.getJSONArray("OrganizationCusKid");
                            JSONObject organization1 = jobj1.getJSONObject("Organization");
                            if(kidModes1 != null && kidModes1.size() > 0){
                                JSONObject kidMode = JSON.parseObject(kidModes1.getString(0));
                                setLayoutData(kidMode, organization1);
                            }
                        }
                    }
                    
            }
           
        } catch(Exception e) {
        }
        UiUtil.dismissProDialog();
    }
    
    /**
     * Turns each lesson into a map of string values keyed by school, name, ClassCount, TookClass,
     * SurplusClass and ClassCountType. When lessons are absent or empty it returns without
     * touching the view.
     */
    public void setLayoutData(JSONObject kidMode, JSONObject organization) {
        JSONArray lessons = kidMode.getJSONArray("StudentClassFileInfo");
        if(lessons != null && lessons.size() > 0){
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for(int i=0;i<lessons.size();i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject obj = JSON.parseObject(lessons.getString(i));
                
                map.put("school", organization.getString("Name"));
                map.put("name", obj.getString("ClassTitleName"));
                // getIntValue reads a missing count as 0, so a lesson without counts stores "0"
                // for both values.
                map.put("ClassCount", String.valueOf(obj.getIntValue("ClassCount")));
                map.put("TookClass", String.valueOf(obj.getIntValue("TookClass")));
                // Remaining lessons are count minus taken, a missing count read as 0. For example,
                // ClassCount 20 and TookClass 5 store "15".
                map.put("SurplusClass", String.valueOf(obj.getIntValue("ClassCount") - obj.getIntValue("TookClass")));
                // getBoolean returns a Boolean, and String.valueOf turns a missing value into the
                // text "null", so this entry holds "true", "false" or "null".
                map.put("ClassCountType", String.valueOf(obj.getBoolean("ClassCountType")));
                list.add(map);
            }
            mView.setLayoutProgress(list);
        } else{
            return;
        }
    }

    /**
     * A failed reply only clears the progress dialog and shows the server's message; fields
     * already set from an earlier reply are kept.
     */
    @Override
    public void onFail(String failResult, String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
    }

    @Override
    public void netError(String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);
    }

    @Override
    public void onClick(View v) {
        // Both top-left ids close the screen.
        switch(v.getId()) {
        case R.id.top_layout_left:
        case R.id.top_btn_left:
            mView.stopSelf();
            break;
        case R.id.tssd_btn_call: //拨打
            // The dialog is offered only after a reply has filled phones.
            if(phones != null)
                showDialog(R.id.tssd_btn_call);
            break;
        case R.id.tssd_btn_sms: //短信
        	// The chat screen gets the values from the last successful reply, or nulls if none has
        	// arrived yet.
        	Intent intent = new Intent(mContext, ChatActivity.class);
        	intent.putExtra("friend_id", mUserId);
        	intent.putExtra("friend_head", mHead);
        	intent.putExtra("friend_name", mName);
        	intent.putExtra("kid_id", mKidId);
        	mContext.startActivity(intent);
            
            break;
        }
    }
    
    /**
     * id selects the action taken on confirm. The single-choice list shows names, and the chosen
     * index is then used to read phones.
     */
    public void showDialog(final int id){
        // the list below starts with the first entry checked
        mSelectedIndex = 0;
        Dialog alertDialog = new AlertDialog.Builder(mContext).   
                setTitle(mContext.getString(R.string.make_a_call)).   
                setSingleChoiceItems(names, 0, 
                    new DialogInterface.OnClickListener() {   
                      
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row. It lines up with phones because both arrays
                            // were filled in the same loop.
                            mSelectedIndex = which;
                        }   
                    }   
                ).setPositiveButton(mContext.getString(R.string.confirm),   
                new DialogInterface.OnClickListener() {   
                      
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {   
                        Intent intent = null;
                        if (id == R.id.tssd_btn_call) {
                            // A null or empty number shows a toast and returns. The dialog still
                            // closes, because AlertDialog buttons dismiss it by default.
                            if (phones[mSelectedIndex] == null || TextUtils.isEmpty(phones[mSelectedIndex])) {
                                UiUtil.showToast(mContext, "电话号码不存在");
                                return;
                            }
                            // ACTION_DIAL opens the dialer with the number filled in, and the user
                            // still has to press call.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[mSelectedIndex])); 
                        } else if(id == R.id.tssd_btn_sms) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phones[mSelectedIndex]));
                        }
                        mContext.startActivity(intent);
                    }
                    
                }).setNegativeButton(mContext.getString(R.string.cancel),   
                new DialogInterface.OnClickListener() {   
                      
                    // The listener is empty; the button's default dismissal alone closes the
                    // dialog.
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {   
                    }   
                }).
                create();
        alertDialog.show();
    }
}
