/*
 * Adapter that shows a list of TeacherDetailBean items, each as a row with the item's name and,
 * below it, one padded TextView per entry of its customer list. getView reuses row views through a
 * ViewHolder kept in the view tag. It fills a row only when DataUtil.getKid() returns "0";
 * otherwise the row is returned without being filled.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.ClassTitlesBean;
import com.tellelix.babylon.bean.TeacherDetailBean;
import com.tellelix.babylon.util.DataUtil;

import java.util.List;

public class TeacherDetailAdapter extends BaseAdapter {
	public TeacherDetailAdapter(List<TeacherDetailBean> teacherlist, Context context) {
		mTeacherlist = teacherlist;
		mContext = context;
	}

	/**
	 * Held by reference, so changes made to the caller's list show up after notifyDataSetChanged.
	 */
	private List<TeacherDetailBean>	mTeacherlist;
	private Context				mContext;

	@Override
	public int getCount() {
		return mTeacherlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mTeacherlist.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the item id.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			 convertView = LayoutInflater.from(mContext).inflate(
					R.layout.person_teaacher_orgclass, null);
			viewHolder = new ViewHolder();

			viewHolder.tvOrganization = (TextView) convertView
					.findViewById(R.id.school);
			viewHolder.cLin_Class = (LinearLayout) convertView
					.findViewById(R.id.lin_class);
			// The tag keeps the holder, so findViewById runs only once per inflated row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		 // The constant comes first, so a null from getKid() gives false instead of throwing.
		 if("0".equals(DataUtil.getKid())){

		
		viewHolder.tvOrganization.setText(mTeacherlist.get(position).getName());
		 if(mTeacherlist.get(position).getCustomerList()!=null){
			
		StringBuilder className=null;
		// Clears the class rows left from the position this view showed before, so a recycled row
		// does not pile them up.
		viewHolder.cLin_Class.removeAllViews();
	    for(ClassTitlesBean classTitle:mTeacherlist.get(position).getCustomerList()){
	    	 className=new StringBuilder();
	    	 className.append(classTitle.getName());
	    	 LinearLayout classLayout=new LinearLayout(mContext);
	    	 // One params object is shared by the wrapper layout and its text view, both
	    	 // wrap_content.
	    	 LinearLayout.LayoutParams illp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	 classLayout.setLayoutParams(illp);
	    	 TextView textview=new TextView(mContext);
	    	 textview.setLayoutParams(illp); 
	    	 textview.setText(className.toString());
	    	 classLayout.addView(textview);
	    	 // Padding is converted from dp: 10 dp on the left, 5 dp on top and bottom, none on
	    	 // the right.
	    	 classLayout.setPadding(DataUtil.dip2px(mContext, 10), DataUtil.dip2px(mContext, 5), 0, DataUtil.dip2px(mContext, 5));
			viewHolder.cLin_Class.addView(classLayout);
			System.out.println("className.toString()"+className.toString());
	    } 
		 }
		 }
		return convertView;
	}

	class ViewHolder {
		public TextView			tvOrganization;
		public LinearLayout		cLin_Class;
	}
}
