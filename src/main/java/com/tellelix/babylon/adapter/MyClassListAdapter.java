/*
 * Shows one line of text per MyClassListBean, picking which field to show by the current user's
 * role.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.MyClassListBean;
import com.tellelix.babylon.util.DataUtil;

import java.util.List;

public class MyClassListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyClassListBean> mMyClassList;

	public MyClassListAdapter(Context mContext, List<MyClassListBean> mMyClassList) {
		this.mContext = mContext;
		this.mMyClassList = mMyClassList;
	}

	@Override
	public int getCount() {
		return mMyClassList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyClassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myclasslist_item, null);
			holder = new ViewHolder();
			holder.tvOrganization = (TextView) convertView.findViewById(R.id.mcli_tv_orgname);
			// The holder is the view's plain tag, so nothing else may be stored in that tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The role is checked on every call: teachers see the bean's name, everyone else its
		// organization name.
		if (DataUtil.isTeacher()) {
			holder.tvOrganization.setText(mMyClassList.get(position).getName());
		} else {
			holder.tvOrganization.setText(mMyClassList.get(position).getOrganizationName());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvOrganization;
	}
}
