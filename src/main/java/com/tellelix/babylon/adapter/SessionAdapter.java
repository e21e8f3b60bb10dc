/*
 * Shows sessions with avatar, name, HTML info preview, time and unread badge, each row wrapped in
 * a SlideView that can slide to reveal a delete area. The SessionFragmentController receives both
 * slide events and delete clicks; getView hands it the row's bean by tagging the delete area and
 * the SlideView, and stores the position and SlideView on the bean itself.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.SessionBean;
import com.tellelix.babylon.controller.SessionFragmentController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.custom.view.SlideView;
import com.tellelix.babylon.util.EmojiGetter;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

public class SessionAdapter extends BaseAdapter {
	private Context mContext;
	private List<SessionBean> mKidList;
	private SessionFragmentController mController;

	public SessionAdapter(Context context, List<SessionBean> kidList, SessionFragmentController controller) {
		mContext = context;
		mKidList = kidList;
		mController = controller;
	}

	@Override
	public int getCount() {
		return mKidList.size();
	}

	@Override
	public SessionBean getItem(int position) {
		return mKidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are always SlideView instances, since this method only returns a
		// SlideView.
		SlideView slideView = (SlideView) view;
        ViewHolder holder = null;
        
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.session_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            
            holder = new ViewHolder(slideView);
            slideView.setOnSlideListener(mController);
            holder.deleteHolder.setOnClickListener(mController);
            // The holder is stored under a keyed tag so the plain tag stays free for the bean set
            // below.
            slideView.setTag(R.layout.session_item, holder);
        } else {
        	holder = (ViewHolder) slideView.getTag(R.layout.session_item);
        }
        
        // Each bind records the current position and SlideView on the bean and shrinks the view,
        // so a recycled row never appears slid open for a different session.
        mKidList.get(position).position = position;
        mKidList.get(position).slideView = slideView;
        mKidList.get(position).slideView.shrink();
        
		UiUtil.loadHead(holder.ivHead, mKidList.get(position).getImageUrl());
		holder.tvName.setText(mKidList.get(position).getName());
		// Info is parsed as HTML, with EmojiGetter resolving its images against tvInfo.
		holder.tvInfo.setText(Html.fromHtml(mKidList.get(position).getInfo(), new EmojiGetter(mContext, holder.tvInfo), null));
		holder.tvTime.setText(mKidList.get(position).getTime());
		// The badge is hidden only when the unread count is exactly "0"; any other string is shown
		// as its text.
		if (!"0".equals(mKidList.get(position).getUnReadedCount())) {
			holder.tvNotice.setVisibility(View.VISIBLE);
			holder.tvNotice.setText(mKidList.get(position).getUnReadedCount());
		} else {
			holder.tvNotice.setVisibility(View.GONE);
		}
		
		// Both tags point at the bean so the controller can tell which session a slide or delete
		// click belongs to.
		holder.deleteHolder.setTag(mKidList.get(position));
		slideView.setTag(mKidList.get(position));
		return slideView;
	}
	
	class ViewHolder {
		public RoundImageView ivHead;
		public TextView tvTime;
        public TextView tvNotice;
        public TextView tvName;
        public TextView tvInfo;
        public ViewGroup deleteHolder;
        
        ViewHolder(View view) {
            ivHead = (RoundImageView) view.findViewById(R.id.si_iv_head);
            tvTime = (TextView) view.findViewById(R.id.si_tv_time);
            tvNotice = (TextView) view.findViewById(R.id.si_tv_notice);
            tvName = (TextView) view.findViewById(R.id.si_tv_name);
            tvInfo = (TextView) view.findViewById(R.id.si_tv_info);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
	}
}
