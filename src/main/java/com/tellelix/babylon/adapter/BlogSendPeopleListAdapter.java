/*
 * Shows a list of BlogSendPeopleListBean entries as rows with a round head image, a user name and
 * a check box, and passes each check-box toggle to the controller together with the row's
 * position. getView reuses recycled rows through a ViewHolder kept in the view's plain tag, then
 * refreshes the image, name and checked state from the list entry. The adapter holds the caller's
 * list by reference, so each redraw reads the list's current contents.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.BlogSendPeopleListBean;
import com.tellelix.babylon.controller.BlogSendPeopleListActivityController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

public class BlogSendPeopleListAdapter extends BaseAdapter {

    private Context                           mContext;
    private List<BlogSendPeopleListBean>      mList;
    private BlogSendPeopleListActivityController mController;
    
    public BlogSendPeopleListAdapter(Context context, List<BlogSendPeopleListBean> list,BlogSendPeopleListActivityController controller) {
        mContext = context;
        mList = list;
        mController = controller;
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }
    
    @Override
    public BlogSendPeopleListBean getItem(int position) {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered or
        // changed.
        return position;
    }
    
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied against the ListView.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.blog_send_people_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (RoundImageView) contentView.findViewById(R.id.bspli_iv_head);
            viewHolder.tvKid = (TextView) contentView.findViewById(R.id.bspli_tv_kid);
            viewHolder.btnChecked = (CheckBox) contentView.findViewById(R.id.bspli_cb);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        
        // TextUtils.isEmpty treats null as empty as well, so a missing image URL reaches loadHead
        // as "" and never as null.
        if (TextUtils.isEmpty(mList.get(position).getUserImage())) {
            UiUtil.loadHead(viewHolder.ivHead, "");
        } else {
            UiUtil.loadHead(viewHolder.ivHead, mList.get(position).getUserImage());
        }
       
        viewHolder.tvKid.setText(mList.get(position).getUserName());
        
        // Detach the listener of a recycled row so it does not report this row's state for its old position
        viewHolder.btnChecked.setOnCheckedChangeListener(null);
        // The checked state always comes from the bean, so after scrolling a row shows a toggle
        // only if the list entry records it.
        viewHolder.btnChecked.setChecked(mList.get(position).isIsCheck());
        
        // A new listener is made on every bind so that it captures the position this row now
        // shows, not the one it showed before recycling.
        viewHolder.btnChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("arg1 = "+isChecked);
                mController.setCheckChange(position, isChecked);
            }
        });
        
        return contentView;
    }
    
    /**
     * Caches the three child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView   tvKid;
        public RoundImageView ivHead;
        public CheckBox   btnChecked;
    }
}
