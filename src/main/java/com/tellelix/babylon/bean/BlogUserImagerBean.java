package com.tellelix.babylon.bean;

import java.io.Serializable;

/**
 * 发布人头像，由BlogUserImager字段的JSON {"Value":"头像地址"} 解析而来。
 * Serializable, because a BlogListBean holding it rides in the "blogcontent" extra.
 */
public class BlogUserImagerBean implements Serializable {
	public String Value;

	/**
	 * 头像地址
	 * @return the value
	 */
	public String getValue() {
		return Value;
	}
}
