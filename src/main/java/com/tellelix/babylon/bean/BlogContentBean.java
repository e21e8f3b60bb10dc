package com.tellelix.babylon.bean;

import java.io.Serializable;

/**
 * Must stay Serializable: a BlogListBean holds a list of these, and writing one with content would
 * otherwise fail.
 */
public class BlogContentBean implements Serializable {
	public String Content;
	/**
	 * "1" marks text and "2" an image, compared as strings; any other value matches neither.
	 */
	public String ContentType;
	/**
	 * A String, so sorting by it directly is lexical: "10" sorts before "2". Parse it to a number
	 * first.
	 */
	public String ContentOrder;
	public String CreatedDateTime;

	/**
	 * 动态内容
	 * @return the content
	 */
	public String getContent() {
		return Content;
	}

	/**
	 * 动态内容
	 * @param content the content to set
	 */
	public void setContent(String content) {
		Content = content;
	}

	/**
	 * 1:描述  2：图片
	 * @return the contentType
	 */
	public String getContentType() {
		return ContentType;
	}

	/**
	 * 1:描述  2：图片
	 * @param contentType the contentType to set
	 */
	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	/**
	 * 顺序
	 * @return the contentOrder
	 */
	public String getContentOrder() {
		return ContentOrder;
	}

	/**
	 * 顺序
	 * @param contentOrder the contentOrder to set
	 */
	public void setContentOrder(String contentOrder) {
		ContentOrder = contentOrder;
	}
	
	/**
	 * 创建时间
	 * @return the createdDateTime
	 */
	public String getCreatedDateTime() {
		return CreatedDateTime;
	}

	/**
	 * 创建时间
	 * @param CreatedDateTime the createdDateTime to set
	 */
	public void setCreatedDateTime(String CreatedDateTime) {
		this.CreatedDateTime = CreatedDateTime;
	}

	public BlogContentBean(String content, String contentType,
			String contentOrder,String createdDateTime) {
		super();
		Content = content;
		ContentType = contentType;
		ContentOrder = contentOrder;
		CreatedDateTime = createdDateTime;
	}

	/**
	 * Leaves all four fields null.
	 */
	public BlogContentBean() {
		super();
	}

}
