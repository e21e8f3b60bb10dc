/*
 * Shows a list of events, each row with the event's image, title, organizer, place, date, enrolled
 * count and publish time, plus either a phone input with an enroll button or a finished/enrolled
 * label. getView attaches the per-row listeners once, when a view is inflated. On every call it
 * then resets the tags that tie those listeners to the current position and EventBean. Typed phone
 * text is kept in a position-keyed map and the last touched input's position is remembered, so
 * recycled rows get their text and focus back. Clicks go to the ClickListener given through
 * setClickListener, which must be set before any row is clicked.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.EventBean;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.HashMap;
import java.util.List;

public class EventAdapter extends BaseAdapter {
	private Context mContext;
	private List<EventBean> mList;
	private ClickListener mOnClickListener;
	/**
	 * Phone text typed for each row position. It outlives the EditText, which is reused across
	 * positions as rows scroll.
	 */
	private HashMap<Integer,String> hashMap = new HashMap<>();
	/**
	 * Position of the row whose input was last touched, or -1 for none. getView uses it to restore
	 * focus.
	 */
	private int index = -1;

	public EventAdapter(Context mContext ,List<EventBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EventBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for a new view. The listeners attached below read their row from view
			// tags, so they stay correct after the view is reused for another position.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.event_item, null);
			holder = new ViewHolder();
			holder.layout = convertView.findViewById(R.id.ei_layout);//整个item
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBean eventBean = (EventBean)v.getTag();
					mOnClickListener.onLayoutClick(eventBean.Id);
				}
			});

			holder.ivImage = (ImageView) convertView.findViewById(R.id.ei_iv_photo);//活动图片
			holder.tvTitle = (TextView) convertView.findViewById(R.id.ei_tv_title);//活动标题
			holder.tvOrg = (TextView) convertView.findViewById(R.id.ei_tv_org);//机构名字
			holder.tvPlace = (TextView) convertView.findViewById(R.id.ei_tv_place);//活动地点
			holder.tvDate = (TextView) convertView.findViewById(R.id.ei_tv_date);//活动时间
			holder.tvPeople = (TextView) convertView.findViewById(R.id.ei_tv_people);//活动报名人数
			holder.tvPublish = (TextView) convertView.findViewById(R.id.ei_tv_publish);//活动发布时间
			holder.edtEnroll = (EditText) convertView.findViewById(R.id.ei_et_enroll);//报名编辑框
			// The input's plain tag is its row position. The touch and text listeners read it to
			// know which map entry and index they affect.
			holder.edtEnroll.setTag(position);
			holder.edtEnroll.setInputType(InputType.TYPE_CLASS_PHONE);
			holder.edtEnroll.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch to the EditText, so it still takes focus
					// and shows the keyboard.
					if(event.getAction() == MotionEvent.ACTION_UP){
						index= (Integer) v.getTag();
					}
					return false;
				}
			});
			final ViewHolder finalholder = holder;
			holder.edtEnroll.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if(editable!=null && !"".equals(editable.toString())){
						int position = (Integer)finalholder.edtEnroll.getTag();
						hashMap.put(position,editable.toString());
					} else {
						// Text deleted to nothing must not come back on the next redraw.
						hashMap.remove((Integer)finalholder.edtEnroll.getTag());
					}

				}
			});
			holder.tvEnrollLayout = convertView.findViewById(R.id.ei_layout_enroll);//报名框
			holder.tvEnrollFinish = (TextView) convertView.findViewById(R.id.ei_tv_over);//已结束或已报名
			holder.tvEnroll = (TextView) convertView.findViewById(R.id.ei_btn_enroll);//报名按钮
			// The button keeps its position under a key because its plain tag is replaced with the
			// EventBean further down.
			holder.tvEnroll.setTag(R.id.ei_btn_enroll,position);
			holder.tvEnroll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBean eventBean = (EventBean) v.getTag();
					int position = (Integer)finalholder.tvEnroll.getTag(R.id.ei_btn_enroll);
					mOnClickListener.onButtonClick(eventBean.Id,finalholder.edtEnroll.getText().toString(),position);
				}
			});
			// The holder is stored under a key because the view's plain tag is later set to the
			// EventBean.
			convertView.setTag(R.layout.event_item, holder);
		}
		else {
			holder =(ViewHolder)convertView.getTag(R.layout.event_item);
			// These tags must be updated before the setText below. setText fires afterTextChanged,
			// which stores the text under whatever position the tag then holds.
			holder.edtEnroll.setTag(position);
			holder.tvEnroll.setTag(R.id.ei_btn_enroll,position);
		}

		// Refilling from the map writes the same value back through the watcher, or removes the
		// entry when the text is empty. For example, "138" typed at position 2 reappears whenever
		// position 2 is drawn.
		if(hashMap.get(position) != null){
			holder.edtEnroll.setText(hashMap.get(position));
		}else{
			holder.edtEnroll.setText("");
		}

		// The first image of the event's materials is shown. With no materials or an empty list,
		// the default picture is used.
		if (mList.get(position).Materials != null && mList.get(position).Materials.getImgList().size()>0) {
			UiUtil.loadActivityImg(holder.ivImage, mList.get(position).Materials.getImgList().get(0));
		} else {
			holder.ivImage.setImageResource(R.drawable.default_rectangle_icon);
		}
		holder.tvTitle.setText(mList.get(position).ActivityTitle);//活动标题
		holder.tvOrg.setText(mList.get(position).OwnerName);//机构名字
		holder.tvDate.setText("活动日期："+DateUtil.utc2BlogShareTime(mList.get(position).BeginDateTime));//活动日期

		holder.tvPlace.setText(mList.get(position).Place);//活动地点
		// Zero shows the no-enrollment text; otherwise the count is put in front, e.g. 5 gives
		// "5人已经报名".
		if (mList.get(position).EnrolledCount == 0) {//已报名人数
			holder.tvPeople.setText("暂无报名");
		} else {
			holder.tvPeople.setText(mList.get(position).EnrolledCount + "人已经报名");
		}

		// Finished takes priority over enrolled. Both hide the input box and show the label
		// instead, so only an open, not yet enrolled event shows the input and button.
		if(mList.get(position).EnrollingFinish){
			holder.tvEnrollLayout.setVisibility(View.GONE);
			holder.tvEnrollFinish.setVisibility(View.VISIBLE);
			holder.tvEnrollFinish.setText("已结束");
		}else{
			if(mList.get(position).IsEnrollment){
				System.out.println("TRUE!!!!!!!!!!!!!!!!!----------" + mList.get(position).ActivityTitle);
				holder.tvEnrollLayout.setVisibility(View.GONE);
				holder.tvEnrollFinish.setVisibility(View.VISIBLE);
				holder.tvEnrollFinish.setText("已报名");
			}else{
				holder.tvEnrollLayout.setVisibility(View.VISIBLE);
				holder.tvEnrollFinish.setVisibility(View.GONE);
			}
		}

		holder.tvPublish.setText(DateUtil.utc2BlogTime(mList.get(position).PulishDateTime)+" 发布");

		// The click handlers cast these bean tags and read the event Id from them.
		holder.tvEnroll.setTag(mList.get(position));
		holder.layout.setTag(mList.get(position));
		convertView.setTag(mList.get(position));
		// Focus is cleared on every redraw and given back only to the row named by index, so a
		// recycled input doesn't keep focus meant for another position.
		holder.edtEnroll.clearFocus();
		if (index != -1 && index == position){
			holder.edtEnroll.requestFocus();
		}
		return convertView;
	}

	class ViewHolder {
		public View layout;
		public ImageView ivImage;
		public TextView tvTitle;
		public TextView tvOrg;

		public TextView tvPlace;
		public TextView tvDate;
		public TextView tvPeople;

		public TextView tvEnroll;
		public View tvEnrollLayout;
		public EditText edtEnroll;
		public TextView tvEnrollFinish;

		public TextView tvPublish;
	}
	public void setClickListener(ClickListener mOnClickListener){
		this.mOnClickListener = mOnClickListener;
	}
	/**
	 * Callbacks for row taps. onLayoutClick gets the event Id; onButtonClick gets the Id, the
	 * current phone text and the row position.
	 */
	public interface ClickListener{
		public void onLayoutClick(String id);
		public void onButtonClick(String id,String phone,int position);
	}
}
