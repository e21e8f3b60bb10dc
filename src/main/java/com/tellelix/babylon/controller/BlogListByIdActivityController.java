/*
 * Loads the blog posts for one organization, branch and schedule into a list, opens a tapped
 * post's detail screen, and updates praise on single rows. The constructor wires the view and
 * adapter, then setViewData starts the list request, whose answer fills mBlogListList in onSuccess
 * or closes the screen when empty. Any response whose request code is not the list URL is treated
 * as a praise response for the row given to setPos and the TextView given to setTextView, so both
 * must be set before such a request is sent. removeNotify drops a post by id.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogDetailActivity;
import com.tellelix.babylon.adapter.BlogListAdapter;
import com.tellelix.babylon.adapter.BlogListByIdAdapter;
import com.tellelix.babylon.aview.BlogListByIdActivityView;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.bean.BlogUserImagerBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.BlogListByIdTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogListByIdActivityController extends BaseController implements
        ResultEvent, AdapterView.OnItemClickListener {

    /**
     * Built in the constructor over mBlogListList, so the adapter and this controller share one
     * list; each change to the list here is followed by notifyDataSetChanged.
     */
    private BaseAdapter mBlogListAdapter;

    private Context mContext;
    private BlogListByIdActivityView mView;
    /**
     * The only list of posts; it is cleared and refilled in place, never replaced, because the
     * adapter keeps this same reference.
     */
    private List<BlogListBean> mBlogListList = new ArrayList<BlogListBean>();

    public BlogListByIdActivityController(Context context,
            BlogListByIdActivityView view) {
        mContext = context;
        mView = view;
        mView.setClick(backLis);
        mView.setLvClick(this);
        mBlogListAdapter = new BlogListByIdAdapter(mContext, mBlogListList,
                this);
        mView.setAdapter(mBlogListAdapter);
        // The request starts as soon as the controller exists, so the view's organizationId,
        // branchSequenceNumber and scheduleId must already be set when it is constructed.
        setViewData();
    }

    public void setViewData() {
        mBlogListList.clear();
        // Passes an empty string as the device info argument; the kid id and token come from
        // DataUtil.
        getBlogList(DataUtil.getKid(), mView.organizationId,
                mView.branchSequenceNumber, mView.scheduleId, "",
                DataUtil.getToken());
    }

    public void getBlogList(String kidid, String organizationId,
            String branchSequenceNumber, String classscheduleid,
            String deviceinfo, String token) {
        BlogListByIdTask task = new BlogListByIdTask(mContext, this);
        // The task is built with this controller as its listener, so its result comes back through
        // onSuccess, onFail or netError below, tagged with a request code.
        doRequest(this, task, mContext, kidid, organizationId,
                branchSequenceNumber, classscheduleid, deviceinfo, token);
    }

    @Override
    public void onSuccess(String successResult, String requestCode) {
        UiUtil.dismissProDialog();
        // Only the list URL request code means a list answer; every other code is handled as a
        // praise response.
        if (Url.BLOGLISTBYID_URL.equals(requestCode)) {
            // An empty body and the literal text null both count as no posts: a toast is shown,
            // the list is emptied and the screen is closed.
            if (TextUtils.isEmpty(successResult)
                    || "null".equals(successResult)) {
                UiUtil.showToast(mContext, "没有拍拍。");
                mBlogListList.clear();
                mBlogListAdapter.notifyDataSetChanged();
                mView.stopSelf();
            } else {
                mBlogListList.clear();
                // The list is cleared before refilling rather than appended to, so a repeated load
                // never duplicates rows.
                mBlogListList.addAll(toBlogListBean(successResult));
                mBlogListAdapter.notifyDataSetChanged();
            }
        }else {

            // Any other request is a praise toggle on the item at mPos
            String ifPraise = "";
            String praiseCount = "";
            try {
                JSONObject object = new JSONObject(successResult);
                ifPraise = object.getString("IfPraise");
                praiseCount = object.getString("PraiseCount");
            } catch (JSONException e) {
                // An answer that is not JSON or lacks a field restores the row as a failure does.
                e.printStackTrace();
                onFail(successResult, requestCode);
                return;
            }

            // Praise is on unless IfPraise is exactly false; for example true, False or an empty
            // string all set isPraise to true.
            BlogListAdapter.isPraise = !(("false").equals(ifPraise));

            if (BlogListAdapter.isPraise) {
                // The row's bean is updated as well as the visible TextView, because onFail and
                // netError later restore the label from the bean; the count is shown as the server
                // sent it, after two spaces.
                mBlogListList.get(mPos).setIfPraise("true");
                mBlogListList.get(mPos).setPraisenumber(praiseCount);
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_p), null,
                        null, null);
                mTv.setText("  " + praiseCount);
            } else {
                mBlogListList.get(mPos).setIfPraise("false");
                mBlogListList.get(mPos).setPraisenumber(praiseCount);
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_n), null,
                        null, null);
                mTv.setText("  " + praiseCount);
            }
        }

    }

    @Override
    public void onFail(String failResult, String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
        // Restore the praise state shown before the failed praise request
        if (!Url.BLOGLISTBYID_URL.equals(requestCode)) {

            // The bean still holds the last confirmed state, so the icon and count are put back
            // from it; the count goes through Integer.parseInt, so it has to be a decimal integer
            // string.
            if ("true".equals(mBlogListList.get(mPos).getIfPraise())) {
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_p), null,
                        null, null);
                mTv.setText("  "
                        + Integer.parseInt(mBlogListList.get(mPos)
                                .getPraisenumber()));
            } else {
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_n), null,
                        null, null);
                mTv.setText("  "
                        + Integer.parseInt(mBlogListList.get(mPos)
                                .getPraisenumber()));
            }
        }
    }

    @Override
    public void netError(String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);
        // Restore the praise state shown before the failed praise request
        if (!Url.BLOGLISTBYID_URL.equals(requestCode)) {

            // Same restore as onFail, used when the request got no server answer at all.
            if ("true".equals(mBlogListList.get(mPos).getIfPraise())) {
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_p), null,
                        null, null);
                mTv.setText("  "
                        + Integer.parseInt(mBlogListList.get(mPos)
                                .getPraisenumber()));
            } else {
                mTv.setCompoundDrawables(
                        DataUtil.res2Draw(mContext, R.drawable.good_n), null,
                        null, null);
                mTv.setText("  "
                        + Integer.parseInt(mBlogListList.get(mPos)
                                .getPraisenumber()));
            }
        }
    }

    /**
     * Index of the row whose praise response is awaited; 0 until setPos is called, and it has to
     * be a valid index into mBlogListList when that response arrives.
     */
    int mPos = 0;

    public void setPos(int pos) {
        mPos = pos;
    }

    /**
     * The praise label of that row; null until setTextView is called.
     */
    TextView mTv = null;

    public void setTextView(TextView tv) {
        mTv = tv;
    }

    /**
     * Two-stage parse: the body is a JSON array of posts, and each post carries its content list
     * and its user image as nested JSON strings, parsed separately and stored through setContent
     * and setImage.
     */
    private List<BlogListBean> toBlogListBean(String result) {
        List<BlogListBean> blogListBeanList = JSONArray.parseArray(result,
                BlogListBean.class);
        for (int i = 0; i < blogListBeanList.size(); i++) {
            List<BlogContentBean> contentBeanList = JSONArray.parseArray(
                    blogListBeanList.get(i).getBlogContent(),
                    BlogContentBean.class);
            blogListBeanList.get(i).setContent(contentBeanList);
            BlogUserImagerBean imageBean = JSONArray.parseObject(
                    blogListBeanList.get(i).getBlogUserImager(),
                    BlogUserImagerBean.class);
            blogListBeanList.get(i).setImage(imageBean);
        }
        return blogListBeanList;
    }

    /**
     * The back control closes the screen without any request.
     */
    View.OnClickListener backLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mView.stopSelf();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(this.mContext, BlogDetailActivity.class);
        Bundle bd = new Bundle();
        // The whole bean goes to the detail screen as a Serializable extra under the key
        // blogcontent.
        bd.putSerializable("blogcontent", mBlogListList.get(position));
        intent.putExtras(bd);
        this.mContext.startActivity(intent);

    }

    /**
     * Linear search returning the first index whose blog id equals id, or -1 when none matches;
     * for example ids a, b, b and id b give 1.
     */
    private int getById(String id) {
        int that = -1;
        for (int i = 0; i < mBlogListList.size(); i++) {
            if (mBlogListList.get(i).getBlogId().equals(id)) {
                System.out.println("i = " + i);
                that = i;
                break;
            }
        }
        return that;
    }

    /**
     * An unknown id changes nothing; otherwise the post is removed, the adapter refreshed, and the
     * screen closed once the last post is gone.
     */
    public void removeNotify(String id) {
        int that = getById(id);
        if (that != -1) {
            mBlogListList.remove(that);
            mBlogListAdapter.notifyDataSetChanged();
            if (mBlogListList != null && mBlogListList.size() < 1) {
                mView.stopSelf();
            }
        }
    }

}
