/*
 * Sends a review for one blog post from the review screen: the top-left controls close the screen,
 * the top-right controls send the text, and the radio group decides whether the view's current
 * user id is sent along. resolvePublic checks the content, shows a progress dialog and starts
 * BlogPublishTask; success sets the static isRefresh flag and closes the screen, while a failure
 * or network error only shows a toast and leaves the text in place.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogReviewActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.BlogPublishTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class BlogReviewActivityController extends BaseController implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ResultEvent  {

	private BlogReviewActivityView mView;
    private Context mContext;

    /**
     * Static, so it outlives this controller; this class only ever sets it to true.
     */
    public static boolean isRefresh = false;
    
    /**
     * Becomes true when the teacher option is checked and false again with the class option.
     */
    private boolean isTeacher = false;
    
    public BlogReviewActivityController(Context context, BlogReviewActivityView view) {
        mContext = context;
        mView = view;
        mView.choose(this);
        mView.setClick(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.top_layout_left:
        case R.id.top_btn_left:
        	 mView.stopSelf();
        	break;
        case R.id.top_layout_right:
        case R.id.top_btn_right:
        	resolvePublic();
        	break;
        }
	}
	
	private void resolvePublic() {
		String userId = "";
		// userId stays an empty string unless the teacher option is selected.
		if(isTeacher) {
			userId = mView.curUserId;
		}
		
		String content = mView.getContent();
		// Empty text stops here with an error on the field, before any dialog or request.
		if(TextUtils.isEmpty(content)) {
			mView.setContentError("内容不能为空。");
			return;
		}
		
		UiUtil.showProDialog(mContext, "");
		BlogPublishTask task = new BlogPublishTask(mContext, this);
		doRequest(this, task, mContext, mView.curGroupId, null,null, null,
				mView.curBlogId, userId, content, "2", DataUtil.getKid(), DataUtil.getToken(), null, null);
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		System.out.println("successResult = " + successResult);
		isRefresh = true;
		UiUtil.dismissProDialog();
		mView.stopSelf();
	}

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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.br_rb_teacher: {
			isTeacher = true;
		}
			break;
		case R.id.br_rb_class: {
			isTeacher = false;
		}
			break;
		}
	}

}
