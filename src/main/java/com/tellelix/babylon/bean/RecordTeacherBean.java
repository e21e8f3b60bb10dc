/*
 * Holds class statistics as Strings (checked-in, class and student counts, a data label and a
 * time) and also serves as its own container. classDataList and dataList nest further instances,
 * keyList carries string keys, and the key/value pair set by the two-argument constructor lets one
 * instance stand as a single map entry. All fields are public, with getters and setters over the
 * same state.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecordTeacherBean implements Serializable {
	public List<RecordTeacherBean> classDataList;
	public String CheckedInCount;
	public String ClassCount;
	public String Data;
	public String StudentCount;
	public String Time;
	/**
	 * Each element maps a String to a bean; nothing here ties those map keys to keyList, so
	 * callers keep the two aligned themselves.
	 */
	public List<Map<String, RecordTeacherBean>> dataList;
	public List<String> keyList;
	public String key;
	public RecordTeacherBean value;
	public String getClassCount() {
		return ClassCount;
	}
	public void setClassCount(String classCount) {
		ClassCount = classCount;
	}
	public String getCheckedInCount() {
		return CheckedInCount;
	}
	public void setCheckedInCount(String checkedInCount) {
		CheckedInCount = checkedInCount;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public String getStudentCount() {
		return StudentCount;
	}
	public void setStudentCount(String studentCount) {
		StudentCount = studentCount;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public List<Map<String, RecordTeacherBean>> getDataList() {
		return dataList;
	}
	public void setDataList(List<Map<String, RecordTeacherBean>> dataList) {
		this.dataList = dataList;
	}
	public List<RecordTeacherBean> getClassDataList() {
		return classDataList;
	}

	public void setClassDataList(List<RecordTeacherBean> classDataList) {
		this.classDataList = classDataList;
	}
	public List<String> getKeyList() {
		return keyList;
	}

	public void setKeyList(List<String> keyList) {
		this.keyList = keyList;
	}




	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
}
	public RecordTeacherBean getValue() {
		return value;
	}
	public void setValue(RecordTeacherBean value) {
		this.value = value;
	}
	public RecordTeacherBean(){
		
	}
	/**
	 * Sets only key and value; every other field stays null.
	 */
	public RecordTeacherBean(String key,RecordTeacherBean value){
		this.key=key;
		this.value=value;
	}
}
