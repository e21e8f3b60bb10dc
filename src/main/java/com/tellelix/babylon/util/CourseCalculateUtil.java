/*
 * Arranges courses for display after converting each course's UTC begin and end strings to
 * millisecond start and end times. calculateConflict merges overlapping neighbours into groups led
 * by their first course and returns only leaders and courses that overlap nothing. calculate
 * instead packs courses into lanes in which no two overlap, and it keeps those lanes in a field
 * across calls.
 */
package com.tellelix.babylon.util;

import com.tellelix.babylon.bean.CourseBean;

import java.util.ArrayList;

public class CourseCalculateUtil {
	
	private ArrayList<CourseBean> mDataList;
	private ArrayList<ArrayList<CourseBean>> mResultList;
	
	public CourseCalculateUtil(ArrayList<CourseBean> dataList){
		mDataList = dataList;
		mResultList = new ArrayList<ArrayList<CourseBean>>();
	}
	
	/**
	 * A course joins a group only when it starts before the current group end of the course just
	 * before it in list order. Example: for A 9:00-10:00, B 9:30-11:00 and C 10:30-12:00, B joins
	 * A and A's end becomes 11:00. C then starts before that end, so A ends at 12:00, its bean
	 * list is [A, B, C], and only A is returned.
	 */
	public ArrayList<CourseBean> calculateConflict(){
		CourseBean tempBean;
		for (int i = 0; i < mDataList.size(); i++) {
			tempBean = mDataList.get(i);
			tempBean.setStartTime(DateUtil.utc2Local(DateUtil.string2Date(tempBean.getBeginDateTimeUTC(), DateUtil.UTC_FORMAT)));
			tempBean.setEndTime(DateUtil.utc2Local(DateUtil.string2Date(tempBean.getEndDateTimeUTC(), DateUtil.UTC_FORMAT)));
			
			if (i != 0) {
				// A null getBean() means the previous course leads its own group or stands alone.
				// Otherwise the test is made against that course's leader.
				if (mDataList.get(i - 1).getBean() == null) {
					if (tempBean.getStartTime() < mDataList.get(i - 1).getEndTime()) {
						if (mDataList.get(i - 1).getEndTime() < tempBean.getEndTime()) {
							mDataList.get(i - 1).setEndTime(tempBean.getEndTime());
						}
						if (mDataList.get(i - 1).getBeanList() == null) {
							mDataList.get(i - 1).setBeanList(new ArrayList<CourseBean>());
							// The leader goes first in its own bean list when the group is
							// created.
							mDataList.get(i - 1).getBeanList().add(mDataList.get(i - 1));
						}
						mDataList.get(i - 1).getBeanList().add(tempBean);
						tempBean.setBean(mDataList.get(i - 1));
					}
				}else {
					if (tempBean.getStartTime() < mDataList.get(i - 1).getBean().getEndTime()) {
						if (mDataList.get(i - 1).getBean().getEndTime() < tempBean.getEndTime()) {
							mDataList.get(i - 1).getBean().setEndTime(tempBean.getEndTime());
						}
						if (mDataList.get(i - 1).getBean().getBeanList() == null) {
							mDataList.get(i - 1).getBean().setBeanList(new ArrayList<CourseBean>());
							mDataList.get(i - 1).getBean().getBeanList().add(mDataList.get(i - 1).getBean());
						}
						mDataList.get(i - 1).getBean().getBeanList().add(tempBean);
						tempBean.setBean(mDataList.get(i - 1).getBean());
					}
				}
			}
		}
		ArrayList<CourseBean> list = new ArrayList<CourseBean>();
		list.addAll(mDataList);
		// Courses that point at a leader are dropped.
		for (CourseBean courseBean : mDataList) {
			if (courseBean.getBean() != null) {
				list.remove(courseBean);
			}
		}
		return list;
	}
	
	/**
	 * Each course goes into the first lane whose last end time is at or before its start, or else
	 * opens a new lane. Example: A 9:00-10:00, B 9:30-11:00 and C 10:00-12:00 give the lanes [A,
	 * C] and [B]. mResultList is not cleared, so a second call appends to the earlier lanes.
	 */
	public ArrayList<ArrayList<CourseBean>> calculate(){
		for (CourseBean bean : mDataList) {
			bean.setStartTime(DateUtil.utc2Local(DateUtil.string2Date(bean.getBeginDateTimeUTC(), DateUtil.UTC_FORMAT)));
			bean.setEndTime(DateUtil.utc2Local(DateUtil.string2Date(bean.getEndDateTimeUTC(), DateUtil.UTC_FORMAT)));
			
			long startTime = bean.getStartTime();
			boolean isInsert = false;
			for (ArrayList<CourseBean> list : mResultList) {
				// The cast holds because only CustomArrayList instances are added to mResultList.
				CustomArrayList tempList = (CustomArrayList) list;
				if (tempList.getEndTime() <= startTime) {
					tempList.add(bean);
					tempList.setEndTime(bean.getEndTime());
					isInsert = true;
					break;
				}
			}
			if (!isInsert) {
				CustomArrayList tempList = new CustomArrayList();
				tempList.add(bean);
				tempList.setEndTime(bean.getEndTime());
				mResultList.add(tempList);
			}
		}
		return mResultList;
	}
	
	class CustomArrayList extends ArrayList<CourseBean> {
		
		/**
		 * End time of the last course added to the lane, against which the next course's start is
		 * tested.
		 */
		private long endTime;

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
	}

}
