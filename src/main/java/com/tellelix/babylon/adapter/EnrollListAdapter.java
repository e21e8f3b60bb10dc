/*
 * Binds enrollment entries to enroll_item rows showing each person's head image and name. Recycled
 * rows are reused through a ViewHolder kept in the plain view tag. The list is held by reference,
 * so entries the caller adds or removes show after notifyDataSetChanged. The list must not be
 * null, since getCount reads its size directly.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.EnrollmentBean;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

/**
 * 报名的人：头像和名字
 */
public class EnrollListAdapter extends BaseAdapter {
	private Context mContext;
	private List<EnrollmentBean> mEnrollList;

	public EnrollListAdapter(Context mContext, List<EnrollmentBean> mEnrollList) {
		this.mContext = mContext;
		this.mEnrollList = mEnrollList;
	}

	@Override
	public int getCount() {
		return mEnrollList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEnrollList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.enroll_item, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.eli_iv_ehead);
			holder.tvName = (TextView) convertView.findViewById(R.id.eli_tv_ename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Head and name are set on every bind, because a recycled row still shows the previous
		// entry until overwritten.
		UiUtil.loadHead(holder.ivHead, mEnrollList.get(position).Image);
		holder.tvName.setText(mEnrollList.get(position).Name);
		return convertView;
	}

	class ViewHolder {
		public ImageView ivHead;
		public TextView tvName;
	}
}
