/*
 * Shows the friend-acceptance system messages stored in the local database. The constructor wires
 * the back button and list listeners and binds an adapter to mList. It then calls loadData once,
 * which refills mList from a cursor, notifies the adapter and marks those messages as read.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.MessageValidationAdapter;
import com.tellelix.babylon.aview.MessageValidationActivityView;
import com.tellelix.babylon.bean.SessionBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证消息
 */
public class MessageValidationActivityController extends BaseController implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context mContext;
    private MessageValidationActivityView mView;
    private MessageValidationAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<SessionBean> mList = new ArrayList<SessionBean>();

    public MessageValidationActivityController(Context mContext, MessageValidationActivityView mView) {
        super();
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setClick(this);
        this.mView.setOnItemClick(this);
        adapter = new MessageValidationAdapter(this.mContext, mList);
        this.mView.getLv().setAdapter(adapter);
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout_left:
            case R.id.top_btn_left:
                mView.stopSelf();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        Cursor c = DatabaseManager.getInstance().queryMessagesAndRelated("SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND");
        if (c != null) {
            mList.clear();
            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run and the list stays empty.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SessionBean item = new SessionBean();
                // 在这里添加数据
                item.Id = c.getString(0);
                item.UserId = c.getString(2);
                item.Info = c.getString(3);
                item.Time = c.getString(4);
                // The stored time text is parsed with this pattern and then replaced by the
                // display form from DateUtil.
                item.Time = DateUtil.toDateString(DateUtil.string2Date(item.Time, "yyyy-MM-dd HH:mm:ss"));
                item.KidId = c.getString(7);
                item.Name = c.getString(8);
                item.ImageUrl = c.getString(9);
                item.IsAgree = c.getInt(10);

                mList.add(item);
                c.moveToNext();
            }
            c.close();
            adapter.notifyDataSetChanged();
        }
        // The messages are marked as read after the rows have been read, and this also happens
        // when the cursor is null.
        DatabaseManager.getInstance().updateMessageRead("SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND");
    }
}
