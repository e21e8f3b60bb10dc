/*
 * Holds one version-update record from a server reply as plain strings: download address,
 * description, version, state and creation time. parse builds an instance from JSON text, and the
 * getters and setters then read or replace the same public fields.
 */
package com.tellelix.babylon.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class Update implements Serializable {

	public static final String NODE_ROOT = "babylon";
	public static final String UTF8 = "UTF-8";

	/**
	 * These are the possible values for State, but nothing in this class checks that State holds
	 * one of them.
	 */
	public static final String STATE_AVAILABILITY = "Availability";
	public static final String STATE_OBSOLETED = "Obsoleted";
	public static final String STATE_LATEST = "Latest";

	/**
	 * Read and written through getLastDownloadUrl and setLastDownloadUrl, whose names differ from
	 * this field's name.
	 */
	public String LastUrl;
	public String LastDescription;
	public String LastVersion;
	public String State;
	public String LastCreateDateTime;

	public String getLastDownloadUrl() {
		return LastUrl;
	}

	public void setLastDownloadUrl(String lastDownloadUrl) {
		this.LastUrl = lastDownloadUrl;
	}

	public String getLastDescription() {
		return LastDescription;
	}

	public void setLastDescription(String lastDescription) {
		this.LastDescription = lastDescription;
	}

	public String getLastVersion() {
		return LastVersion;
	}

	public void setLastVersion(String lastVersion) {
		this.LastVersion = lastVersion;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		this.State = state;
	}

	public String getLastCreateDateTime() {
		return LastCreateDateTime;
	}

	public void setLastCreateDateTime(String lastCreateDateTime) {
		this.LastCreateDateTime = lastCreateDateTime;
	}

	/**
	 * Decodes a JSON object string into a new Update through fastjson's static parseObject, called
	 * here by way of JSONArray.
	 */
	public static Update parse(String servReturn) {
		return JSONArray.parseObject(servReturn, Update.class);
	}

}
