/*
 * Fetches the blog list for a kid, organization, branch and class schedule in the background.
 * execute needs six strings: five query values in that order plus the device info, and then a
 * sixth string that is passed to BabylonHttp.get. The result goes to DataUtil.toResult with the
 * bare list URL.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

/**
 * 根据宝宝id、机构id、校区id和课程id，获取宝贝动态列表
 */
public class BlogListByIdTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogListByIdTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // Positions are fixed, so swapping arguments silently queries the wrong ids. For example,
        // "5","2","1","30","d" build
        // kidid=5&organizationId=2&branchSequenceNumber=1&classscheduleid=30&DeviceInfo=d.
        String url = Url.BLOGLISTBYID_URL + "kidid=" + params[0] + "&organizationId=" + params[1] + "&branchSequenceNumber=" + params[2] + "&classscheduleid=" + params[3] + "&DeviceInfo=" + params[4];

        System.out.println("kidid = " + params[0]);
        System.out.println("organizationId = " + params[1]);
        System.out.println("branchSequenceNumber = " + params[2]);
        System.out.println("classscheduleid = " + params[3]);
        System.out.println("DeviceInfo = " + params[4]);

        // params[5] is the only value sent outside the query string.
        ResultBean blogListResult = BabylonHttp.getInstance().get(url, params[5]);
        return blogListResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGLISTBYID_URL);
    }

}
