/*
 * Holds one conversation row: own and other party's ids, unread count, display name, image URL,
 * message text and time, plus a SlideView reference and list position kept alongside the row.
 * toString returns only Info, so anything that prints or concatenates the bean shows that text,
 * and the boolean overload optionally passes it through emoji replacement.
 */
package com.tellelix.babylon.bean;

import com.tellelix.babylon.custom.view.SlideView;

/**
 * 会话
 *
 */
public class SessionBean {
    public String Id;
    public String MyUserId;//自己的id
    public String MyKidId;//自己的kidid
    public String KidId;//对方kidid
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    public String UnReadedCount;
    public String UserId;//用户id
    public String Name;
    public String ImageUrl;
    public String Info;
    public String Time;
    /**
     * A view reference and a list position stored on the data bean; the class gives them no
     * getters or setters and never sets them itself.
     */
    public SlideView slideView;
    public int position;
    /**
     * No values are checked or named here; a bean whose IsAgree was never set reads 0.
     */
    public int IsAgree;

    public int getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(int isAgree) {
        IsAgree = isAgree;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMyUserId() {
        return MyUserId;
    }

    public void setMyUserId(String myUserId) {
        MyUserId = myUserId;
    }

    public String getMyKidId() {
        return MyKidId;
    }

    public void setMyKidId(String myKidId) {
        MyKidId = myKidId;
    }

    public String getKidId() {
        return KidId;
    }

    public void setKidId(String kidId) {
        KidId = kidId;
    }

    public String getUnReadedCount() {
        return UnReadedCount;
    }

    public void setUnReadedCount(String unReadedCount) {
        UnReadedCount = unReadedCount;
    }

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

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }


    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    /**
     * Returns Info unchanged, which is null when it was never set.
     */
    @Override
    public String toString() {
        return Info;
    }

    /**
     * Starts from toString(), the last message (Info), and runs it through EmojiFactory.replaceEmojis
     * only when the flag is true. With false the text comes back unchanged.
     */
    public String toString(boolean isNeedEmojiConver){
        String str = toString();
        if(isNeedEmojiConver){
            str = EmojiFactory.replaceEmojis(str);
        }
        return str;
    }

}
