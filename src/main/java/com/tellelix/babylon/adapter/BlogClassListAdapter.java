/*
 * Fills a list of class rows from class beans. Each row shows the title, organization and
 * begin-to-end time, plus two buttons. One opens that class's posts, keyed by organization id,
 * branch sequence number and schedule id. The other opens the publish screen with the same ids
 * plus the blog group id. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogListByIdActivity;
import com.tellelix.babylon.activity.BlogPublishActivity;
import com.tellelix.babylon.bean.BlogClassListBean;
import com.tellelix.babylon.util.DateUtil;

import java.util.List;

public class BlogClassListAdapter extends BaseAdapter{
	private Context mContext;
	
	/**
	 * Held by reference, not copied; getCount and getView read the caller's list directly.
	 */
	private List<BlogClassListBean> mBlogClassList;
	
	public BlogClassListAdapter(Context context, List<BlogClassListBean> blogclasslist) {
		mContext = context;
		mBlogClassList = blogclasslist;
	}
	
	@Override
	public int getCount() {
		return mBlogClassList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBlogClassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the item root's own layout width and height attributes
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.blog_class_list_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.tvClassTitle = (TextView) convertView.findViewById(R.id.ci_tv_name);
			viewHolder.tvOrganization = (TextView) convertView.findViewById(R.id.ci_tv_address);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.ci_tv_time);
			viewHolder.btnList = (Button) convertView.findViewById(R.id.ci_btn_list);
			viewHolder.btnAdd = (Button) convertView.findViewById(R.id.ci_btn_add);
			convertView.setTag(viewHolder);
		} else {
			// Recycled row: the holder saved as the tag replaces repeated findViewById calls.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tvClassTitle.setText(mBlogClassList.get(position).getClassTitleName());
		viewHolder.tvOrganization.setText(mBlogClassList.get(position).getOrganizationName());
		// Both ends are UTC strings formatted by DateUtil.utc2BlogTime and joined as "begin ~
		// end".
		viewHolder.tvTime.setText(DateUtil.utc2BlogTime(mBlogClassList.get(position).getBeginDateTimeUTC()) + " ~ " + DateUtil.utc2BlogTime(mBlogClassList.get(position).getEndDateTimeUTC()));
		// Only the exact string "false" disables the list button; null or any other value takes
		// the else branch and enables it.
		if("false".equals(mBlogClassList.get(position).getIfBlog())){ //不显示
			// Clickability and label are set in both branches because a recycled row may arrive in
			// either state.
			viewHolder.btnList.setClickable(false);
			viewHolder.btnList.setText("无拍拍");
		}else{
			viewHolder.btnList.setClickable(true);
			// A recycled "无拍拍" row must get its label back.
			viewHolder.btnList.setText("查看拍拍");
			// Set anew on each bind so the listener captures this call's position and a recycled
			// row opens the class it now shows.
			viewHolder.btnList.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogListByIdActivity.class);
					intent.putExtra("organizationid", mBlogClassList.get(position).getOrganizationId());
					intent.putExtra("branchsequencenumber", mBlogClassList.get(position).getBranchSequenceNumber());
					intent.putExtra("scheduleid", mBlogClassList.get(position).getScheduleId());
					mContext.startActivity(intent);
				}
			});
		}
		
		// Set on every row whatever ifBlog holds, so publishing is always offered.
		viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BlogPublishActivity.class);
				intent.putExtra("organizationid", mBlogClassList.get(position).getOrganizationId());
				intent.putExtra("branchsequencenumber", mBlogClassList.get(position).getBranchSequenceNumber());
				intent.putExtra("scheduleid", mBlogClassList.get(position).getScheduleId());
				intent.putExtra("bloggroupid", mBlogClassList.get(position).getBlogGroupId());
				mContext.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Caches a row's child views so each inflated row looks them up only once.
	 */
	class ViewHolder {
		public TextView tvClassTitle;
		public TextView tvTime;
		public Button btnList;
		public Button btnAdd;
		public TextView tvOrganization;
	}
	
}
