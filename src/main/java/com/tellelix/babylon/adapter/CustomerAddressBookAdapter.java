/*
 * Shows address-book entries as rows with a head image, a name and an optional group header.
 * Entries with kidId 0 form one group headed "我的老师", and all other entries form a second group
 * headed "我的同学". A header appears on the first row and wherever the group changes from the row
 * before. The view holder is stored under a layout-id tag key because the plain tag is set to the
 * row's bean.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.CustomerAddressBookBean;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

public class CustomerAddressBookAdapter extends BaseAdapter {

    private Context                           mContext;
    private List<CustomerAddressBookBean>     mKidList;

    public CustomerAddressBookAdapter(Context context,
                                      List<CustomerAddressBookBean> dataList) {
        mContext = context;
        mKidList = dataList;
    }

    @Override
    public int getCount() {
        return mKidList.size();
    }

    @Override
    public CustomerAddressBookBean getItem(int position) {
        return mKidList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.customer_address_book_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (RoundImageView) contentView.findViewById(R.id.cabi_iv_head);
            viewHolder.tvCategory = (TextView) contentView.findViewById(R.id.cabi_tv_category);
            viewHolder.tvName = (TextView) contentView.findViewById(R.id.cabi_tv_name);
            // Keyed by the layout id so that it does not clash with the bean stored in the plain
            // tag later in getView.
            contentView.setTag(R.layout.customer_address_book_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag(R.layout.customer_address_book_item);
        }

        UiUtil.loadHead(viewHolder.ivHead, mKidList.get(position).getImageUrl());
        viewHolder.tvName.setText(mKidList.get(position).getName());
        // The first row always gets a header, and its text follows that row's own group.
        if (position == 0) {
            if(getItem(position).getKidId() == 0){
                viewHolder.tvCategory.setText("我的老师");
            } else {
                viewHolder.tvCategory.setText("我的同学");
            }
            viewHolder.tvCategory.setVisibility(View.VISIBLE);
        } else {
            // Maps kidId to 0 or 1, so any two nonzero ids count as the same group. For example,
            // kidIds [0, 0, 7, 9] give headers only on rows 0 and 2, which means the list must
            // already be sorted into its two groups.
            int lastType = (getItem(position - 1).getKidId() == 0) ? 0 : 1;
            int currentType = (mKidList.get(position).getKidId() == 0) ? 0 : 1;
            if (lastType == currentType) {
                viewHolder.tvCategory.setVisibility(View.GONE);

            } else {
                // The header names the group that starts here.
                viewHolder.tvCategory.setVisibility(View.VISIBLE);
                viewHolder.tvCategory.setText(currentType == 0 ? "我的老师" : "我的同学");
            }
        }
        // Replaces the plain tag with the bean each bind, so callers reading the tag get the entry
        // this row now shows.
        contentView.setTag(mKidList.get(position));
        return contentView;
    }

    class ViewHolder {
        public TextView   tvCategory;
        public TextView   tvName;
        public RoundImageView ivHead;
    }
}
