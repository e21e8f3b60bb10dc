/*
 * Lists a customer's classes, one row each with name, consumed and total counts and date range,
 * and lets each row expand into a grid of its sessions. Tapping a row header records its position
 * in mPos and its grid in mCurGv, then setOpenUI toggles the row and stores the state in
 * mOpenHashMap so getView can restore it on recycled views. On first expand the session list is
 * fetched with CustomerClassRecordClassTask; onSuccess pads it with init7List, caches it on the
 * row's bean and binds it to mCurGv through the inner GvAdapter. onFail and netError dismiss the
 * progress dialog and show a toast.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.RecordListCustomerBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.CustomerClassRecordClassTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顾客课时记录
 * 
 */
public class RecordCustomerAdapter extends BaseAdapter implements ResultEvent {
	/**
	 * Holds the caller's list itself; getView and the fetch callbacks index it by position, and
	 * each row's padded session cells are cached on its bean through setGvList.
	 */
	private List<RecordListCustomerBean> mTotalList = new ArrayList<RecordListCustomerBean>();
	private Context mContext;
	/**
	 * Grid of the most recently tapped row; onSuccess binds fetched sessions to it, so a reply
	 * lands on whichever row was tapped last.
	 */
	private GridView mCurGv;
	/**
	 * Position of the most recently tapped row, read by setOpenUI, init7List and onSuccess.
	 */
	private int mPos = 0;
	/**
	 * Expanded state by list position; a missing key counts as collapsed, which is how every row
	 * starts.
	 */
	private HashMap<Integer, Boolean> mOpenHashMap = new HashMap<Integer, Boolean>();


	public RecordCustomerAdapter(Context context,
			List<RecordListCustomerBean> itemList) {
		this.mContext = context;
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
	
	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		System.out.println("arg0 = " + arg0);
		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = LayoutInflater.from(mContext).inflate(
					R.layout.customer_class_record_item, null);
			holder = new ViewHolder();
			holder.layoutOpen = (RelativeLayout) arg1.findViewById(R.id.ccri_layout_open);
			holder.layoutStatus = (LinearLayout) arg1.findViewById(R.id.ccri_layout_status);
			holder.tvAlready = (TextView) arg1.findViewById(R.id.ccri_tv_already);
			holder.tvAll = (TextView) arg1.findViewById(R.id.ccri_tv_all);
			holder.tvClassName = (TextView) arg1.findViewById(R.id.ccri_tv_classname);
			holder.tvClassStatus =
					(TextView) arg1.findViewById(R.id.ccri_tv_classstatus);
			holder.tvTotalTime = (TextView) arg1.findViewById(R.id.ccri_tv_totaltime);
			holder.ivOpen = (ImageView) arg1.findViewById(R.id.ccri_iv_open);
			holder.gvStatus = (GridView) arg1.findViewById(R.id.ccri_gv_classstatus);
			
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		holder.tvClassName.setText(mTotalList.get(arg0).getClassTitleName());
		// A class counts as finished (已上完) once consumed reaches the total, e.g. 10 total and 10
		// consumed gives 0; otherwise it shows as not finished (未上完).
		holder.tvClassStatus.setText(mTotalList.get(arg0).getClassCount() - mTotalList.get(arg0).getConsumedClassCount() <= 0 ? "（已上完）" : "（未上完）");
		holder.tvAlready.setText("已上  " + mTotalList.get(arg0).getConsumedClassCount());
		holder.tvAll.setText("总数  " + mTotalList.get(arg0).getClassCount());
		// An empty begin or end time shows as "-"; otherwise the UTC value is converted to a local
		// yyyy.MM.dd date.
		String startTime = TextUtils.isEmpty(mTotalList.get(arg0).getBeginDateTime()) ? "-" : DateUtil.getUtc2LocalFormat(mTotalList.get(arg0).getBeginDateTime(), "yyyy.MM.dd");
		String endTime = TextUtils.isEmpty(mTotalList.get(arg0).getEndDateTime()) ? "-" : DateUtil.getUtc2LocalFormat(mTotalList.get(arg0).getEndDateTime(), "yyyy.MM.dd");
		holder.tvTotalTime.setText("开始 " + startTime + "/结束 " + endTime);
		// Restores the row's expanded state from the map because the view may be recycled from
		// another position; the grid is rebound only if sessions were already fetched.
		if (mOpenHashMap.get(arg0) != null && mOpenHashMap.get(arg0)) {
			holder.layoutStatus.setVisibility(View.VISIBLE);
			holder.ivOpen.setImageResource(R.drawable.ic_record_open);
			// A recycled grid may have been hidden while another row loaded, or show another row.
			holder.gvStatus.setVisibility(mTotalList.get(arg0).getGvList() != null ? View.VISIBLE : View.GONE);
			if (mTotalList.get(arg0).getGvList() != null) {
				GvAdapter gvAdapter = new GvAdapter(mContext, mTotalList.get(arg0).getGvList());
				holder.gvStatus.setAdapter(gvAdapter);
			}
		} else {
			holder.layoutStatus.setVisibility(View.GONE);
			holder.ivOpen.setImageResource(R.drawable.ic_record_close);
		}
		// The listener captures this holder and arg0 so a tap acts on the widgets and position
		// this view currently shows.
		final ViewHolder curHolder = holder;
		holder.layoutOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPos and mCurGv must be set before setOpenUI, which reads them, and they stay in
				// place for the asynchronous onSuccess.
				mPos = arg0;
				System.out.println("mPos = " + mPos);
				mCurGv = curHolder.gvStatus;
				setOpenUI(curHolder.layoutStatus, curHolder.ivOpen);
			}
		});
		return arg1;
	}
	
	/**
	 * Pads the fetched sessions into whole weeks of 7 cells, at least 7. Cells up to the fetched
	 * count are real records, cells up to the larger consumed count are "-2" placeholders, and the
	 * rest are "-1" padding. For example, 5 records with 9 consumed give dataSize 9 and 14 cells:
	 * 5 real, 4 "-2", 5 "-1". A dataSize of 0 gives an empty list.
	 */
	private List<RecordListCustomerBean> init7List(List<RecordListCustomerBean> gvlist) {
		int dataSize = mTotalList.get(mPos).getConsumedClassCount() <= gvlist.size() ? gvlist.size() : mTotalList.get(mPos).getConsumedClassCount();
		int num = dataSize <= 7 ? 7 
				: dataSize % 7 == 0 ? dataSize : dataSize + 7 - dataSize % 7;
		List<RecordListCustomerBean> list = new ArrayList<RecordListCustomerBean>();
		if (dataSize > 0) {
			RecordListCustomerBean bean;
			for (int i = 0; i < num; i++) {
				if (i < gvlist.size()) {
					bean = gvlist.get(i);
				} else if (i < dataSize){
					bean = new RecordListCustomerBean();
					bean.setTeacherName("");
					bean.setBeginDateTime("-2");
					bean.setEndDateTime("-2");
				} else {
					bean = new RecordListCustomerBean();
					bean.setTeacherName("");
					bean.setBeginDateTime("-1");
					bean.setEndDateTime("-1");
				}
				list.add(bean);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * Starts the record fetch for one class; the task reports back through this adapter's
	 * onSuccess, onFail or netError. Without a connection it calls netError at once and starts no
	 * task.
	 */
	public void getCustomerClassRecord(String organizationId, String branchSeqNbr,
			String customerId, String kidId, String classFileId,
			String classTitleId, String token) {
		if (!BaseController.isConnection(mContext)) {
			netError("");
			return;
		}
		CustomerClassRecordClassTask task = new CustomerClassRecordClassTask(mContext, this);
		// From Honeycomb on, the thread pool executor lets this task run alongside other
		// AsyncTasks instead of queueing behind them; the seven arguments go in the same order on
		// both paths.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, organizationId,
					branchSeqNbr, customerId, kidId, classFileId,
					classTitleId, token);
		} else {
			task.execute(organizationId,
					branchSeqNbr, customerId, kidId, classFileId,
					classTitleId, token);
		}
	}

	class ViewHolder{
		public RelativeLayout layoutOpen;
		public LinearLayout layoutStatus;
		public TextView tvClassName;
		public TextView tvAlready;
		public TextView tvAll;
		public TextView tvTotalTime;
		public ImageView ivOpen;
		public GridView gvStatus;
		public TextView tvClassStatus;
	}
	
	/**
	 * Toggles the tapped row by its current visibility and records the new state under mPos.
	 */
	private void setOpenUI(LinearLayout layoutStatus, ImageView iv) {
		System.out.println("mPos2 = " + mPos);
		if (layoutStatus.getVisibility() == View.VISIBLE) {
			layoutStatus.setVisibility(View.GONE);
			iv.setImageResource(R.drawable.ic_record_close);
			mOpenHashMap.put(mPos, false);
		} else {
			layoutStatus.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.ic_record_open);
			mOpenHashMap.put(mPos, true);
			// Sessions cached on the bean are bound directly; otherwise the grid stays hidden
			// until onSuccess fills it after the fetch.
			if (mTotalList.get(mPos).getGvList() != null) {
				GvAdapter gvAdapter = new GvAdapter(mContext, mTotalList.get(mPos).getGvList());
				mCurGv.setAdapter(gvAdapter);
				mCurGv.setVisibility(View.VISIBLE);
			} else {
				mCurGv.setVisibility(View.GONE);
				getCustomerClassRecord(mTotalList.get(mPos).getOrganizationId(), 
						mTotalList.get(mPos).getBranchSequenceNumber(), 
						mTotalList.get(mPos).getOrganizationCustomerId(), 
						mTotalList.get(mPos).getOrganizationCusKidId(), 
						mTotalList.get(mPos).getClassFileId(), 
						mTotalList.get(mPos).getClassTitleId(), DataUtil.getToken());
			}
		}
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		if (successResult != null) {
			List<RecordListCustomerBean> gvlist = JSONArray.parseArray(successResult, RecordListCustomerBean.class);
			List<RecordListCustomerBean> listGv = init7List(gvlist);
			mTotalList.get(mPos).setGvList(listGv);
			GvAdapter gvAdapter = new GvAdapter(mContext, listGv);
			mCurGv.setAdapter(gvAdapter);
			mCurGv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		// Only dismisses the progress dialog and shows the failure text; the row stays expanded
		// with its grid hidden.
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}
	
	private class GvAdapter extends BaseAdapter {
		private List<RecordListCustomerBean> mTotalListGv = new ArrayList<RecordListCustomerBean>();
		private Context mContextGv;

		public GvAdapter(Context context, List<RecordListCustomerBean> itemList) {
			this.mContextGv = context;
			mTotalListGv = itemList;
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
			System.out.println("gv1 arg0 = " + arg0);
			ViewHolderGv holder = null;
			if (arg1 == null) {
				System.out.println("gv2 arg0 = " + arg0);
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
				System.out.println("gv3 arg0 = " + arg0);
				holder = (ViewHolderGv) arg1.getTag();
			}
			
			String time = mTotalListGv.get(arg0).getBeginDateTime();
			String name = mTotalListGv.get(arg0).getTeacherName();
			// "-1" padding cells are made INVISIBLE so they keep their grid slot; "-2"
			// placeholders keep the cell but blank its texts; real records show local HH:mm time,
			// MM.dd date and the teacher name, or empty text when the name is empty.
			if ("-1".equals(time)) {
				holder.layoutData.setVisibility(View.INVISIBLE);
			} else if ("-2".equals(time)){
				holder.tvHour.setText("");
				holder.tvDay.setText("");
				holder.tvCount.setText("");
			} else {
				holder.layoutData.setVisibility(View.VISIBLE);
				String hour = DateUtil.getUtc2LocalFormat(time, "HH:mm");
				String day = DateUtil.getUtc2LocalFormat(time, "MM.dd");
				holder.tvHour.setText(hour);
				holder.tvDay.setText(day);
				holder.tvCount.setText(TextUtils.isEmpty(name) ? "" : name);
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
