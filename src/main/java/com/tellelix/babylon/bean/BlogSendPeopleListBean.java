package com.tellelix.babylon.bean;

/**
 * Unlike the blog beans, it does not implement Serializable, so it cannot be passed where a
 * Serializable is required.
 */
public class BlogSendPeopleListBean {
	public String GroupId;
	public String BlogUserId;
	public String UserName;
	public String UserImage;
	/**
	 * Selection state lives on the bean itself: every list holding the same instance sees the same
	 * check, and it starts false from the no-argument constructor.
	 */
	public boolean IsCheck;
	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return GroupId;
	}
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	/**
	 * @return the blogUserId
	 */
	public String getBlogUserId() {
		return BlogUserId;
	}
	/**
	 * @param blogUserId the blogUserId to set
	 */
	public void setBlogUserId(String blogUserId) {
		BlogUserId = blogUserId;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return UserName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * @return the userImage
	 */
	public String getUserImage() {
		return UserImage;
	}
	/**
	 * @param userImage the userImage to set
	 */
	public void setUserImage(String userImage) {
		UserImage = userImage;
	}
	/**
	 * @return the isCheck
	 */
	public boolean isIsCheck() {
		return IsCheck;
	}
	/**
	 * @param isCheck the isCheck to set
	 */
	public void setIsCheck(boolean isCheck) {
		IsCheck = isCheck;
	}
	public BlogSendPeopleListBean(String groupId, String blogUserId,
			String userName, String userImage, boolean isCheck) {
		super();
		GroupId = groupId;
		BlogUserId = blogUserId;
		UserName = userName;
		UserImage = userImage;
		IsCheck = isCheck;
	}
	public BlogSendPeopleListBean() {
		super();
	}
	
	
}
