/*
 * Publishes a blog post as a multipart POST. doInBackground unpacks twelve positional strings, and
 * getEntity turns them into a JSON "submitter" part plus one file part per attached path.
 * BabylonHttp.post then sends this to BLOGREVIEW_URL with params[9] as its third argument. The
 * outcome, or null if building the entity throws, is passed to DataUtil.toResult on the main
 * thread.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 发布宝贝动态
 */
public class BlogPublishTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogPublishTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    /**
     * A single text item with Content and ContentType becomes the one-element BlogContent array.
     * relatedUserId is written under the key ReceivedUserId, and the recipients and files arrive
     * as semicolon-separated lists.
     */
    public HttpEntity getEntity(String blogGroupId, String organizationId, String branchSequenceNumber, String scheduleId,
            String relatedBlogId, String relatedUserId, String content, String contentType, String kidId, String file, String sendList) throws UnsupportedEncodingException {
        JSONObject contentObject = new JSONObject();
        contentObject.put("Content", content);
        contentObject.put("ContentType", contentType);

        JSONArray contentArray = new JSONArray();
        contentArray.add(contentObject);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BlogGroupId", blogGroupId);
        jsonObject.put("OrganizationId", organizationId);
        jsonObject.put("BranchSequenceNumber", branchSequenceNumber);
        jsonObject.put("ScheduleId", scheduleId);
        System.out.println("BlogGroupId = " + blogGroupId);
        System.out.println("OrganizationId = " + organizationId);
        System.out.println("BranchSequenceNumber = " + branchSequenceNumber);
        System.out.println("ScheduleId = " + scheduleId);

        jsonObject.put("RelatedBlogId", relatedBlogId);
        jsonObject.put("ReceivedUserId", relatedUserId);
        jsonObject.put("KidId", kidId);
        jsonObject.put("BlogContent", contentArray);
        // 发布对象
        if (!TextUtils.isEmpty(sendList)) {
            // Recipients become the BlogUserId array; for example, "u1;u2" gives ["u1","u2"].
            // split drops trailing empty entries but keeps inner ones, so "u1;;u2" yields an empty
            // id, and a null or empty list leaves the key out entirely.
            String[] array = sendList.split(";");
            JSONArray peopleArray = new JSONArray();
            for (int i = 0; i < array.length; i++) {
                peopleArray.add(array[i]);
            }
            jsonObject.put("BlogUserId", peopleArray);
        }

        System.out.println("JSON = " + jsonObject.toString());

        MultipartEntity multipart = new MultipartEntity();
        System.out.println("file = " + file);
        if (!TextUtils.isEmpty(file)) {
            // Each path becomes a part named by its position, so "a.jpg;b.mp3" gives file0 and
            // file1, each typed by DataUtil.getType. With no paths, only the submitter part is
            // sent.
            String[] filee = file.split(";");
            System.out.println("filee.length = " + filee.length);
            for (int i = 0; i < filee.length; i++) {
                System.out.println("filee[i] = " + filee[i]);
                System.out.println("Type = " + DataUtil.getType(filee[i]));
                multipart.addPart("file" + i, new FileBody(new File(filee[i]), DataUtil.getType(filee[i])));
            }
        }
        // The JSON is sent as a UTF-8 text part, so non-ASCII content is encoded predictably.
        multipart.addPart("submitter", new StringBody(jsonObject.toString(), Charset.forName("UTF-8")));
        System.out.println("DDDDDDDDDD ====== " + jsonObject.toString());
        return multipart;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        ResultBean blogPublishResult = null;
        // Positions are fixed: 0 to 8 feed the JSON, 9 goes to post, 10 holds the file paths and
        // 11 the recipients. Callers must therefore pass all twelve, or an
        // ArrayIndexOutOfBoundsException is thrown.
        String blogGroupId = params[0];
        String organizationId = params[1];
        String branchSequenceNumber = params[2];
        String scheduleId = params[3];
        String relatedBlogId = params[4];
        String relatedUserId = params[5];
        String content = params[6];
        String contentType = params[7];
        String kidId = params[8];
        String file = params[10];
        String sendList = params[11];

        try {
            blogPublishResult = BabylonHttp.getInstance().post(Url.BLOGREVIEW_URL,
                    getEntity(blogGroupId, organizationId, branchSequenceNumber, scheduleId,
                            relatedBlogId, relatedUserId, content, contentType, kidId, file, sendList), params[9]);
            System.out.println("URL - = " + Url.BLOGREVIEW_URL);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, and the null result still reaches
            // onPostExecute.
            e.printStackTrace();
        }
        return blogPublishResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        // The bare review URL is handed over with the result, whether the result is a response or
        // null.
        DataUtil.toResult(mEvent, result, Url.BLOGREVIEW_URL);
    }

}
