/*
 * One class of an organisation, with id and name, filled by JSONArray.parseArray from the
 * ClassTitles entries.
 */
package com.tellelix.babylon.bean;

/**
 * 机构下的班级
 */
public class ClassTitlesBean {

	public String Id;
	public String Name;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
