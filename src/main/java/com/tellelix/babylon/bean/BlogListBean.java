/*
 * Holds one feed post or comment as a serializable data object, with public fields plus getters,
 * setters and two constructors: one all-fields, one empty. A post nests its content pieces as a
 * list of BlogContentBean, its picture as a BlogUserImagerBean, and its comments under Review as a
 * list of this same type, so a post and its replies form a tree. Counts and flags stay as strings
 * and are never parsed here. Because the class is Serializable, whatever is stored in Content,
 * Image and Review must also be serializable before the object can be written out.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;

public class BlogListBean implements Serializable {

	/**
	 * Identifier fields are kept as strings and may be null. Write comparisons as
	 * knownValue.equals(field) or guard them with a null check, because field.equals(...) throws
	 * when the field is null.
	 */
	public String GroupId;// 用来比较的值,可以为null
	public String BlogId;// 用来比较的值,可以为null
	public String ClassScheduleId;// 用来比较的值,可以为null
	public String Organization;
	public String ClassTitle;
	public String PosterId;// 用来比较的值,可以为null
	public String RelatedBlogId;// 用来比较的值,可以为null
	public String Title;
	public String PostDateTime;
	public String DisplayName;
	/**
	 * The count is held as text, for example "12". Callers must parse it and handle null or
	 * non-numeric values. Counts must not be compared as strings, where "10" sorts before "9".
	 */
	public String Relatednumber;
	public String Praisenumber;
	public String ReceivedUserId;// 用来比较的值,可以为null
	public String BlogContent;
	public String BlogUserImager;
	/**
	 * The very list passed in is stored, so later edits to that list show up here. Nothing in this
	 * class sorts the pieces by ContentOrder.
	 */
	public List<BlogContentBean> Content;
	public BlogUserImagerBean Image;
	/**
	 * Replies is also text: parse it before any greater-than-zero test, since Integer.parseInt
	 * throws on null or non-digit input.
	 */
	public String Replies;
	/**
	 * Comments reuse this type, so each entry can carry its own Review list. Code walking the tree
	 * should treat a null list as no comments.
	 */
	public List<BlogListBean> Review;
	/**
	 * Flags are strings such as "1". Compare with "1".equals(IfPraise) rather than ==, which tests
	 * reference identity.
	 */
	public String IfPraise;
	public String IfMyBlog;
	/**
	 * Both times are kept as raw strings in whatever format they arrive in. This class neither
	 * parses them nor checks that EndTime comes after BeginTime.
	 */
	public String BeginTime;
	public String EndTime;

	
	/**
	 * Arguments are positional and mostly String. Swapping two of them, say praisenumber and
	 * relatednumber, still compiles and silently stores each count in the other's field, so keep
	 * call sites in the declared order.
	 */
	public BlogListBean(String groupId, String blogId, String classScheduleId,
			String organization, String classTitle, String posterId,
			String relatedBlogId, String title, String postDateTime,
			String displayName, String relatednumber, String praisenumber,
			String receivedUserId, String blogContent, String blogUserImager,
			List<BlogContentBean> content, BlogUserImagerBean image,
			String replies, List<BlogListBean> review, String ifPraise,String ifMyBlog,
			String beginTime, String endTime) {
		super();
		GroupId = groupId;
		BlogId = blogId;
		ClassScheduleId = classScheduleId;
		Organization = organization;
		ClassTitle = classTitle;
		PosterId = posterId;
		RelatedBlogId = relatedBlogId;
		Title = title;
		PostDateTime = postDateTime;
		DisplayName = displayName;
		Relatednumber = relatednumber;
		Praisenumber = praisenumber;
		ReceivedUserId = receivedUserId;
		BlogContent = blogContent;
		BlogUserImager = blogUserImager;
		Content = content;
		Image = image;
		Replies = replies;
		Review = review;
		IfPraise = ifPraise;
		IfMyBlog = ifMyBlog;
		BeginTime = beginTime;
		EndTime = endTime;
	}

	/**
	 * 动态的GroupId
	 * 
	 * @return
	 */
	public String getGroupId() {
		return GroupId;
	}

	/**
	 * 动态的GroupId
	 * 
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	/**
	 * 动态的BlogId
	 * 
	 * @return
	 */
	public String getBlogId() {
		return BlogId;
	}

	/**
	 * 动态的BlogId
	 * 
	 * @param blogId
	 */
	public void setBlogId(String blogId) {
		BlogId = blogId;
	}

	/**
	 * 课程的ClassScheduleId
	 * 
	 * @return
	 */
	public String getClassScheduleId() {
		return ClassScheduleId;
	}

	/**
	 * 课程的ClassScheduleId
	 * 
	 * @param classScheduleId
	 */
	public void setClassScheduleId(String classScheduleId) {
		ClassScheduleId = classScheduleId;
	}

	/**
	 * 机构名称
	 * 
	 * @return
	 */
	public String getOrganization() {
		return Organization;
	}

	/**
	 * 机构名称
	 * 
	 * @param organization
	 */
	public void setOrganization(String organization) {
		Organization = organization;
	}

	/**
	 * 课程名称
	 * 
	 * @return
	 */
	public String getClassTitle() {
		return ClassTitle;
	}

	/**
	 * 课程名称
	 * 
	 * @param classTitle
	 */
	public void setClassTitle(String classTitle) {
		ClassTitle = classTitle;
	}

	/**
	 * 发布者的用户ID
	 * 
	 * @return
	 */
	public String getPosterId() {
		return PosterId;
	}

	/**
	 * 发布者的用户ID
	 * 
	 * @param posterId
	 */
	public void setPosterId(String posterId) {
		PosterId = posterId;
	}

	/**
	 * 动态所属的动态的ID,你回复他，就属于哪个动态的ID,否则＝blogid
	 * 
	 * @return
	 */
	public String getRelatedBlogId() {
		return RelatedBlogId;
	}

	/**
	 * 动态所属的动态的ID
	 * 
	 * @param relatedBlogId
	 */
	public void setRelatedBlogId(String relatedBlogId) {
		RelatedBlogId = relatedBlogId;
	}

	/**
	 * 动态标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * 动态标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * 动态发布时间
	 * 
	 * @return
	 */
	public String getPostDateTime() {
		return PostDateTime;
	}

	/**
	 * 动态发布时间
	 * 
	 * @param postDateTime
	 */
	public void setPostDateTime(String postDateTime) {
		PostDateTime = postDateTime;
	}

	/**
	 * 显示名称
	 * 
	 * @return
	 */
	public String getDisplayName() {
		return DisplayName;
	}

	/**
	 * 显示名称
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	/**
	 * 评论数量
	 * 
	 * @return
	 */
	public String getRelatednumber() {
		return Relatednumber;
	}

	/**
	 * 评论数量
	 * 
	 * @param relatednumber
	 */
	public void setRelatednumber(String relatednumber) {
		Relatednumber = relatednumber;
	}

	/**
	 * 赞的数量
	 * 
	 * @return
	 */
	public String getPraisenumber() {
		return Praisenumber;
	}

	/**
	 * 赞的数量
	 * 
	 * @param praisenumber
	 */
	public void setPraisenumber(String praisenumber) {
		Praisenumber = praisenumber;
	}

	/**
	 * 用来比较的值,可以为null
	 * 
	 * @return
	 */
	public String getReceivedUserId() {
		return ReceivedUserId;
	}

	/**
	 * 用来比较的值,可以为null
	 * 
	 * @param receivedUserId
	 */
	public void setReceivedUserId(String receivedUserId) {
		ReceivedUserId = receivedUserId;
	}

	/**
	 * 动态主内容
	 * 
	 * @return
	 */
	public String getBlogContent() {
		return BlogContent;
	}

	/**
	 * 动态主内容
	 * 
	 * @param blogContent
	 */
	public void setBlogContent(String blogContent) {
		BlogContent = blogContent;
	}

	/**
	 * BlogId的图片
	 * 
	 * @return
	 */
	public String getBlogUserImager() {
		return BlogUserImager;
	}

	/**
	 * BlogId的图片
	 * 
	 * @param blogUserImager
	 */
	public void setBlogUserImager(String blogUserImager) {
		BlogUserImager = blogUserImager;
	}

	/**
	 * 动态文字内容
	 * 
	 * @return
	 */
	public List<BlogContentBean> getContent() {
		return Content;
	}

	/**
	 * 动态文字内容
	 * 
	 * @param content
	 */
	public void setContent(List<BlogContentBean> content) {
		Content = content;
	}

	/**
	 * 动态图片内容
	 * 
	 * @return
	 */
	public BlogUserImagerBean getImage() {
		return Image;
	}

	/**
	 * 动态图片内容
	 * 
	 * @param image
	 */
	public void setImage(BlogUserImagerBean image) {
		Image = image;
	}

	/**
	 * 大于0 说明是主动态 否则是评论
	 * 
	 * @return
	 */
	public String getReplies() {
		return Replies;
	}

	/**
	 * 大于0 说明是主动态 否则是评论
	 * 
	 * @param replies
	 */
	public void setReplies(String replies) {
		Replies = replies;
	}

	/**
	 * 动态的评论
	 * 
	 * @return
	 */
	public List<BlogListBean> getReview() {
		// Returns the stored list itself, so adding a comment to it changes this bean.
		return Review;
	}

	/**
	 * 动态的评论
	 * 
	 * @param review
	 */
	public void setReview(List<BlogListBean> review) {
		Review = review;
	}

	/**
	 * 1:当前登录用户对这个动态点了赞
	 * 
	 * @return
	 */
	public String getIfPraise() {
		return IfPraise;
	}

	/**
	 * 1:当前登录用户对这个动态点了赞
	 * 
	 * @param ifPraise
	 */
	public void setIfPraise(String ifPraise) {
		IfPraise = ifPraise;
	}

	/**
	 * 是否是我的动态
	 * @return
	 */
	public String getIfMyBlog() {
		return IfMyBlog;
	}
	
	/**
	 * 是否是我的动态
	 * @param ifMyBlog
	 */
	public void setIfMyBlog(String ifMyBlog) {
		IfMyBlog = ifMyBlog;
	}

	/**
	 * 上课时间
	 * 
	 * @return
	 */
	public String getBeginTime() {
		return BeginTime;
	}

	/**
	 * 上课时间
	 * 
	 * @param beginTime
	 */
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	/**
	 * 下课时间
	 * 
	 * @return
	 */
	public String getEndTime() {
		return EndTime;
	}

	/**
	 * 下课时间
	 * 
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	/**
	 * Leaves every field null, so each getter returns null until its setter runs or the field is
	 * assigned directly.
	 */
	public BlogListBean() {
		super();
	}

}
