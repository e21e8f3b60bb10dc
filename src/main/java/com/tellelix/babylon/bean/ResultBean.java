package com.tellelix.babylon.bean;

/**
 * An HTTP answer: its status code and whole body. Status -1 means no answer came.
 */
public class ResultBean {
	private int status;
	private String resultStr;

	public ResultBean(int status, String resultStr) {
		this.status = status;
		this.resultStr = resultStr;
	}

	public int getStatus() {
		return status;
	}

	public String getResultStr() {
		return resultStr;
	}
}
