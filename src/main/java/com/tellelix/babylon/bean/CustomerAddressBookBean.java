/*
 * One address-book contact with user id, name, head image address and kid id. The fields are
 * public and also have bean accessors.
 */
package com.tellelix.babylon.bean;

/**
 * 通讯录好友：KidId 为 0 的是老师，其余是同学。
 */
public class CustomerAddressBookBean {
	public String UserId;
	public String Name;
	public String ImageUrl;
	/**
	 * Being an int, KidId is 0 whenever nothing sets it, so such an entry counts as a teacher.
	 */
	public int KidId;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public int getKidId() {
		return KidId;
	}

	public void setKidId(int kidId) {
		KidId = kidId;
	}
}
