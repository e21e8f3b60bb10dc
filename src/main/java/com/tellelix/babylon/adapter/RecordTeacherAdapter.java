/*
 * Lists a teacher's classes, one row each with name, class-hour count and check-in count, and lets
 * each row expand into a grid of its sessions. Each bean is a key/value pair: the key is the row
 * title and the value holds the counts and the session list. Tapping a header calls setOpenUI,
 * which toggles the row and records the state in mOpenHashMap by position so getView can restore
 * it on recycled views. Each getView pads the row's sessions with init7List and binds them through
 * the inner GvAdapter; no data is fetched here.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.RecordTeacherBean;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 老师课时记录
 * 
 */
public class RecordTeacherAdapter extends BaseAdapter {
	private List<RecordTeacherBean> mTotalList = new ArrayList<RecordTeacherBean>();
	private Context mContext;
	/**
	 * Expanded state by list position; a missing key counts as collapsed.
	 */
	private HashMap<Integer, Boolean> mOpenHashMap = new HashMap<Integer, Boolean>();

	public RecordTeacherAdapter(Context context,
			List<RecordTeacherBean> itemList) {
		this.mContext = context;
		// Keeps the caller's list itself; getView indexes it by position.
		mTotalList = itemList;
	}

	public int getCount() {
		return mTotalList.size();
	}

	public Object getItem(int arg0) {
		return mTotalList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Drops all stored expanded states, so every row shows collapsed on its next getView.
	 */
	public void reNewMap() {
		mOpenHashMap = null;
		mOpenHashMap = new HashMap<Integer, Boolean>();
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = LayoutInflater.from(mContext).inflate(
					R.layout.teacher_class_record_item, null);
			holder = new ViewHolder();
			holder.layoutOpen = (RelativeLayout) arg1.findViewById(R.id.tcri_layout_open);
			holder.layoutStatus = (LinearLayout) arg1.findViewById(R.id.tcri_layout_status);
			holder.tvClassCount = (TextView) arg1.findViewById(R.id.tcri_tv_classcount);
			holder.tvCheckCount = (TextView) arg1.findViewById(R.id.tcri_tv_checkcount);
			holder.tvClassName = (TextView) arg1.findViewById(R.id.tcri_tv_classname);
			holder.ivOpen = (ImageView) arg1.findViewById(R.id.tcri_iv_open);
			holder.gvStatus = (GridView) arg1.findViewById(R.id.tcri_gv_classstatus);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		holder.tvClassName.setText(mTotalList.get(arg0).getKey());
		holder.tvClassCount.setText("课时数  " + mTotalList.get(arg0).getValue().getClassCount());
		holder.tvCheckCount.setText("签到数  " + mTotalList.get(arg0).getValue().getCheckedInCount());
		System.out.println("arg0 = " + arg0 + " mOpenHashMap.get(arg0) = " + mOpenHashMap.get(arg0));
		// Restores the row's state because the view may be recycled from another position.
		if (mOpenHashMap.get(arg0) != null && mOpenHashMap.get(arg0)) {
			holder.layoutStatus.setVisibility(View.VISIBLE);
			holder.ivOpen.setImageResource(R.drawable.ic_record_open);
			if (mTotalList.get(arg0).getValue().getClassDataList() != null) {
				GvAdapter gvAdapter = new GvAdapter(mContext, init7List(mTotalList.get(arg0).getValue().getClassDataList()));
				holder.gvStatus.setAdapter(gvAdapter);
			}
		} else {
			holder.layoutStatus.setVisibility(View.GONE);
			holder.ivOpen.setImageResource(R.drawable.ic_record_close);
		}
		// The listener captures this holder and arg0 so a tap toggles the widgets and position
		// this view currently shows.
		final ViewHolder curHolder = holder;
		holder.layoutOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpenUI(curHolder.layoutStatus, curHolder.ivOpen, arg0);
				
			}
		});
		// The grid is rebound on every call, open or closed, so a recycled view never keeps
		// another row's sessions; a null session list gives an empty grid through init7List.
		GvAdapter gvAdapter = new GvAdapter(mContext, init7List(mTotalList.get(arg0).getValue().getClassDataList()));
		holder.gvStatus.setAdapter(gvAdapter);
		return arg1;
	}
	
	/**
	 * Pads the sessions to a multiple of 7 cells, with at least 7. Padding entries carry a student
	 * count of "-1", which GvAdapter hides. For example, 10 sessions become 14 cells, 4 of them
	 * padding. A null or empty list gives an empty list.
	 */
	private List<RecordTeacherBean> init7List(List<RecordTeacherBean> gvlist) {
		int dataSize = gvlist == null ? 0 : gvlist.size();
		int num = dataSize <= 7 ? 7 
				: dataSize % 7 == 0 ? dataSize : dataSize + 7 - dataSize % 7;
		List<RecordTeacherBean> list = new ArrayList<RecordTeacherBean>();
		if (dataSize > 0) {
			RecordTeacherBean bean;
			for (int i = 0; i < num; i++) {
				if (i < dataSize) {
					bean = gvlist.get(i);
				} else {
					bean = new RecordTeacherBean();
					bean.setStudentCount("-1");
					bean.setTime("");
				}
				list.add(bean);
			}
			return list;
		} else {
			return list;
		}
	}

	class ViewHolder{
		public RelativeLayout layoutOpen;
		public LinearLayout layoutStatus;
		public TextView tvClassName;
		public TextView tvClassCount;
		public TextView tvCheckCount;
		public ImageView ivOpen;
		public GridView gvStatus;
	}
	
	/**
	 * Toggles by the current visibility rather than by the map, then stores the new state under
	 * pos.
	 */
	private void setOpenUI(LinearLayout layoutStatus, ImageView iv, int pos) {
		if (layoutStatus.getVisibility() == View.VISIBLE) {
			layoutStatus.setVisibility(View.GONE);
			iv.setImageResource(R.drawable.ic_record_close);
			mOpenHashMap.put(pos, false);
		} else {
			layoutStatus.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.ic_record_open);
			mOpenHashMap.put(pos, true);
		}
	}
	
	/**
	 * Renders one session per grid cell from the padded list.
	 */
	private class GvAdapter extends BaseAdapter {
		private List<RecordTeacherBean> mTotalListGv = new ArrayList<RecordTeacherBean>();
		private Context mContextGv;

		public GvAdapter(Context context, List<RecordTeacherBean> itemList) {
			this.mContextGv = context;
			mTotalListGv = itemList;
			System.out.println("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS=============" + mTotalListGv.size());
		}

		public int getCount() {
			return mTotalListGv.size();
		}

		public Object getItem(int arg0) {
			return mTotalListGv.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolderGv holder = null;
			if (arg1 == null) {
				arg1 = LayoutInflater.from(mContextGv).inflate(
						R.layout.teacher_class_record_gv_item, null);
				holder = new ViewHolderGv();
				holder.tvHour = (TextView) arg1
						.findViewById(R.id.tcrgi_tv_hour);
				holder.tvDay = (TextView) arg1.findViewById(R.id.tcrgi_tv_day);
				holder.tvCount = (TextView) arg1
						.findViewById(R.id.tcrgi_tv_count);
				holder.layoutData = (LinearLayout) arg1
						.findViewById(R.id.tcrgi_layout_data);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolderGv) arg1.getTag();
			}
			String time = mTotalListGv.get(arg0).getTime();
			String count = mTotalListGv.get(arg0).getStudentCount();
			// Padding cells are made INVISIBLE so they keep their slot in the grid; real sessions
			// show local HH:mm time, MM.dd date and the student count followed by 人.
			if ("-1".equals(count)) {
				System.out.println("View.GONEView.GONEView.GONEView.GONEView.GONE");
				holder.layoutData.setVisibility(View.INVISIBLE);
			} else {
				holder.layoutData.setVisibility(View.VISIBLE);
				String hour = DateUtil.getUtc2LocalFormat(time, "HH:mm");
				String day = DateUtil.getUtc2LocalFormat(time, "MM.dd");
				holder.tvHour.setText(hour);
				holder.tvDay.setText(day);
				holder.tvCount.setText(count + "人");
			}
			return arg1;
		}

		class ViewHolderGv {
			public TextView tvHour;
			public TextView tvDay;
			public TextView tvCount;
			public LinearLayout layoutData;
		}

	}
}
