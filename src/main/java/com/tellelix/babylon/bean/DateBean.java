/*
 * Holds three date-related strings, each in a private field with a getter and setter; nothing is
 * parsed or checked.
 */
package com.tellelix.babylon.bean;

public class DateBean {

	/**
	 * Arguments run dateStr, dateNum, dateMonth, unlike the field order, and this is the only
	 * constructor.
	 */
	public DateBean(String dateStr,  String dateNum,String dateMonth) {
		super();
		this.dateNum = dateNum;
		this.dateStr = dateStr;
		this.dateMonth=dateMonth;
	}

	public String getDateMonth() {
		return dateMonth;
	}

	public void setDateMonth(String dateMonth) {
		this.dateMonth = dateMonth;
	}

	private String dateNum;
	private String dateStr;
	private String dateMonth;
	
	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public String getDateNum() {
		return dateNum;
	}

	public void setDateNum(String dateNum) {
		this.dateNum = dateNum;
	}

}
