/*
 * Serializable holder of one error string, filled by the one-argument constructor, the setter or
 * the public field.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

public class ErrorBean  implements Serializable{
	public String Error;

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	public ErrorBean(String error) {
		super();
		Error = error;
	}

	public ErrorBean() {
		super();
	}

}
