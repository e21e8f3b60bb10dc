/*
 * Loads and shows one booked child's details and acts on the chat, friend and back buttons. The
 * constructor registers itself as click listener and at once sends a BookedKidDetailTask request
 * through doRequest. The JSON array result arrives in onSuccess: the first element fills the
 * child's name, photo, age, family, schools and friend flag, and each element's first
 * OrganizationCusKid entry goes with its Organization to setLayoutData for the lesson lists.
 * onSuccess also stores userId, name, head, memberKidId and isFriend, which onClick reads later,
 * so clicks before a successful response see null or false. Each result callback dismisses the
 * progress dialog.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.AddFriendActivity;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.aview.BookedKidDetailActivityView;
import com.tellelix.babylon.bean.CustomerBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.task.BookedKidDetailTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 孩子详细界面DetailActivity Controller
 */
public class BookedKidDetailActivityController extends BaseController
        implements View.OnClickListener, ResultEvent
{

    private Context mContext;

    private BookedKidDetailActivityView mView;

    /**
     * Taken from "UserId" of the first result element; used as the chat target and in every friend
     * operation.
     */
    private String userId;

    private String name;

    private String head;

    private String memberKidId;

    /**
     * Read with getBooleanValue, so a missing "IfFriend" gives false; it decides between the
     * delete dialog and the add-friend screen.
     */
    private boolean isFriend;

    /**
     * The request is issued during construction, so the view must already hold the ids its getters
     * return.
     */
    public BookedKidDetailActivityController(Context context, BookedKidDetailActivityView view)
    {
        mContext = context;
        mView = view;
        mView.setOnClick(this);

        requestKidDetailData();
    }

    public void requestKidDetailData()
    {

        // The values after the context are passed positionally, so their order is the order the
        // task receives them; the controller is passed both as the doRequest listener and as the
        // task's callback.
        doRequest(this,
                new BookedKidDetailTask(mContext, this),
                mContext,
                mView.getMymemberkidId(),
                mView.getOrganizationId(),
                mView.getBranchSeqNbr(),
                mView.getCustomerId(),
                mView.getCustomerKidId(),
                mView.getMemberKidId(),
                mView.getClassTitleName(),
                "");
    }

    @Override
    public void onSuccess(String successResult, String requestCode)
    {
        try
        {
            // A non-array body makes parseArray throw, which is caught below; a null or empty
            // array leaves the view unchanged.
            JSONArray arr = JSON.parseArray(successResult);
            if (arr != null && arr.size() > 0)
            {
                // 第一条json为主要数据项
                JSONObject jobj = JSON.parseObject(arr.getString(0));
                userId = jobj.getString("UserId");
                // 获取机构信息
                JSONObject organization = jobj
                        .getJSONObject("Organization");
                // 获取宝宝信息
                JSONArray kidModes = jobj.getJSONArray("OrganizationCusKid");
                // Only the first child entry of the first element drives the header views.
                if (kidModes != null && kidModes.size() > 0)
                {
                    JSONObject kidMode = JSON.parseObject(kidModes
                            .getString(0));
                    CustomerKidBean bean = JSONObject.parseObject(
                            kidMode.toJSONString(),
                            CustomerKidBean.class);
                    kidMode.getString("DateOfBirth");
                    name = kidMode.getString("Name");
                    head = kidMode.getString("ImageValue");
                    String gender = kidMode.getString("Gender");
                    String age = kidMode.getString("Age");
                    memberKidId = kidMode.getString("MemberKidId");
                    isFriend = kidMode.getBooleanValue("IfFriend");

                    mView.setFriendView(isFriend);
                    // The raw "Age" value is converted by DateUtil.getAge before display.
                    age = DateUtil.getAge(age);
                    mView.setKidName(name, gender, age);
                    mView.setmImgHead(head);

                    JSONArray family = jobj.getJSONArray("CustomerFamily");
                    // A missing "CustomerFamily" gives a null list, and the family label is then
                    // not set.
                    List<CustomerBean> customerBeanList = family == null ? null : JSONArray.parseArray(
                            family.toString(), CustomerBean.class);
                    if (customerBeanList != null)
                    {
                        // Builds one line of "type:name " pairs, e.g. two members give
                        // "Type1:Name1 Type2:Name2 " with a trailing space.
                        StringBuilder customerName = new StringBuilder();
                        for (CustomerBean customer : customerBeanList)
                        {
                            customerName.append(customer
                                    .getMemberTypeDescription());
                            customerName.append(":");
                            customerName.append(customer.getName());
                            customerName.append(" ");
                        }
                        mView.setCustomerName(customerName.toString());
                    }
                    JSONArray commonOrganizations = kidMode
                            .getJSONArray("CommonOrganization");
                    // Each common organization goes on its own line, ending with a newline after
                    // the last one.
                    if (commonOrganizations != null
                            && commonOrganizations.size() > 0)
                    {
                        StringBuilder organizations = new StringBuilder();
                        for (int i = 0; i < commonOrganizations.size(); i++)
                        {
                            organizations.append(commonOrganizations
                                    .getString(i));
                            organizations.append("\n");
                        }
                        mView.setSchool(organizations.toString());
                    }
                    // The main record's Organization supplies the school name for this child's
                    // progress rows.
                    setLayoutData(kidMode, organization);
                }

                if (arr.size() > 1)
                {
                    // Elements from index 1 on only add lesson data, each with its own
                    // Organization; their header fields are ignored.
                    for (int j = 1; j < arr.size(); j++)
                    {
                        JSONObject otherJobj = JSON.parseObject(arr.getString(j));
                        JSONArray otherKidModes = otherJobj.getJSONArray("OrganizationCusKid");
                        JSONObject otherOrganization = otherJobj
                                .getJSONObject("Organization");

                        if (otherKidModes != null && otherKidModes.size() > 0)
                        {
                            JSONObject kidMode = JSON.parseObject(otherKidModes
                                    .getString(0));
                            setLayoutData(kidMode, otherOrganization);
                        }
                    }

                }
            }
        } catch (Exception e)
        {

        }

        // Reached after parsing whether or not it threw, so the dialog is dismissed in every
        // success case.
        UiUtil.dismissProDialog();
    }

    /**
     * Turns a child entry into two lists of string maps for the view: lesson progress and lessons
     * shared this month. Each list is passed to the view only when its JSON array is present and
     * non-empty. organization must be non-null when "StudentClassFileInfo" has entries; otherwise
     * the exception propagates to onSuccess's catch and later elements are skipped.
     */
    public void setLayoutData(JSONObject kidMode, JSONObject organization)
    {

        JSONArray lessons = kidMode.getJSONArray("StudentClassFileInfo");
        if (lessons != null && lessons.size() > 0)
        {
            // 课程进度
            List<Map<String, String>> list = new ArrayList<>();

            for (int i = 0; i < lessons.size(); i++)
            {
                Map<String, String> map = new HashMap<>();
                JSONObject obj = JSON.parseObject(lessons.getString(i));
                map.put("school", organization.getString("Name"));
                map.put("name", obj.getString("ClassTitleName"));
                // A missing count is read as 0.
                map.put("ClassCount",
                        String.valueOf(obj.getIntValue("ClassCount")));
                map.put("TookClass",
                        String.valueOf(obj.getIntValue("TookClass")));
                // Remaining lessons are ClassCount minus TookClass, e.g. 20 - 8 = "12".
                map.put("SurplusClass", String.valueOf(obj
                        .getIntValue("ClassCount") - obj.getIntValue("TookClass")));
                // getBoolean returns a Boolean, so the stored string is "true", "false", or "null"
                // when the key is absent.
                map.put("ClassCountType", String.valueOf(obj
                        .getBoolean("ClassCountType")));
                list.add(map);
            }
            mView.setLayoutProgress(list);
        }

        // 本月内一起上课的宝宝
        JSONArray togetherLessons = kidMode
                .getJSONArray("AMonthOfLessonsTogether");
        if (togetherLessons != null && togetherLessons.size() > 0)
        {
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < togetherLessons.size(); i++)
            {
                Map<String, String> map = new HashMap<>();
                JSONObject obj = JSON.parseObject(togetherLessons.getString(i));
                map.put("school", obj.getString("OrganizationName"));
                map.put("name", obj.getString("ClassTitleName"));
                // Begin and end times are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, which has
                // no zone part, before DateUtil formats them into one course time string.
                String time = DateUtil.getCourseDateStr(DateUtil.string2Date(
                        obj.getString("BeginTime"), "yyyy-MM-dd'T'HH:mm:ss"),
                        DateUtil.string2Date(obj.getString("EndTime"),
                                "yyyy-MM-dd'T'HH:mm:ss"));
                map.put("time", time);
                list.add(map);
            }
            mView.setLayoutTogether(list);
        }

    }

    @Override
    public void onFail(String failResult, String requestCode)
    {
        // The failure text is derived from the server's reply by UiUtil.getFailStr.
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
    }

    @Override
    public void netError(String requestCode)
    {
        // Shows the fixed network-error string resource.
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ka_btn_chat:
                // The chat screen receives the peer's user id, photo, name and child id stored by
                // onSuccess.
                Intent chatIntent = new Intent(mContext, ChatActivity.class);
                chatIntent.putExtra("friend_id", userId);
                chatIntent.putExtra("friend_head", head);
                chatIntent.putExtra("friend_name", name);

                chatIntent.putExtra("kid_id", memberKidId);
                mContext.startActivity(chatIntent);
                break;

            case R.id.ka_btn_friend:
                // For an existing friend a confirmation dialog is shown; otherwise the add-friend
                // screen opens.
                if (isFriend)
                {
                    Dialog dialog = new AlertDialog.Builder(mContext).setTitle("删除好友！")
                            .setMessage("您确定要删除该好友吗?")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        // 确认按钮的响应事件
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            try
                                            {
                                                // The chat address joins user id and child id with a
                                                // comma before the XMPP host, e.g. "u1" and "k9"
                                                // give "u1,k9@" + host + "/android".
                                                Chat newchat = Constants.xmppManager.getConnection()
                                                        .getChatManager()
                                                        .createChat(
                                                                (userId + "," + memberKidId)
                                                                        + "@" + Url.XMPP_SERVER_HOST + "/android", null);
                                                SubMessage msg = new SubMessage();
                                                // Teachers sign with the stored "member_name",
                                                // everyone else with "member_kid_name".
                                                if (DataUtil.isTeacher())
                                                {
                                                    msg.setName(DataUtil
                                                            .getSpStringData("member_name"));
                                                } else
                                                {
                                                    msg.setName(DataUtil
                                                            .getSpStringData("member_kid_name"));
                                                }
                                                msg.setImgurl(DataUtil.getSpStringData("head_url"));
                                                // The "relieve" type marks the message as a friend
                                                // removal.
                                                msg.setMidtype(Message.Type.relieve.toString());
                                                Cursor cursor = DatabaseManager.getInstance()
                                                        .queryUnFinishedSystemMessage("SYSTEM_MESSAGE_TYPE_ADD_FRIEND",
                                                                memberKidId,
                                                                userId);
                                                // A system-message record is saved only when no
                                                // unfinished add-friend record exists for this child
                                                // and user, so repeated deletions do not add
                                                // duplicates; the cursor is closed whenever it is
                                                // non-null.
                                                if (cursor != null)
                                                {
                                                    if (cursor.getCount() == 0)
                                                    {
                                                        DatabaseManager
                                                                .getInstance().saveMessage(
                                                                "SYSTEM_MESSAGE_TYPE_ADD_FRIEND",
                                                                userId, "",
                                                                DateUtil.date2String(new Date(),
                                                                        "yyyy-MM-dd HH:mm:ss"), 0,
                                                                memberKidId,
                                                                1,
                                                                msg.getPacketID(),
                                                                Message.Type.relieve.toString());
                                                    }
                                                    cursor.close();
                                                }
                                                // Local friend and session rows are removed before
                                                // sending, so if sendMessage throws they are already
                                                // gone and only the failure toast shows.
                                                DatabaseManager.getInstance().delFriend(userId,
                                                        memberKidId);
                                                DatabaseManager.getInstance().delSession(userId,
                                                        memberKidId);
                                                newchat.sendMessage(msg);
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                                Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // 取消按钮的响应事件
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                } else
                {
                    // The add-friend screen is started for result with request code 5; the cast
                    // requires mContext to be an Activity.
                    Intent intent = new Intent(mContext,AddFriendActivity.class);
                    intent.putExtra("userid", userId);
                    intent.putExtra("kidid", memberKidId);
                    ((Activity)mContext).startActivityForResult(intent,5);
                }
                break;

            case R.id.top_layout_left:
            case R.id.top_btn_left:
                // Both the left title area and its button close the screen.
                mView.stopSelf();
                break;

            default:
                break;
        }
    }
}
