/*
 * Stored in Realm as one row per conversation in the message list, keyed by the other user's id.
 * It keeps the newest message, its time, separate unread counters for message and non-message
 * events, a pinned flag and the fan's details. setMessage both replaces the newest message and
 * increases the counters, so the counts build up across calls.
 */
package com.dratenia.yunke.model.ykchat;

import com.dratenia.yunke.model.ykfans.YKFans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * 最后一条消息实体类，用于消息列表的展示
 */

public class YKLastMessage extends RealmObject {

    public static class ExMessageType {
        /**
         * Used as the row id for the group-message entry. A negative id does not collide with a
         * positive user id.
         */
        public static final int MASS_TYPE = -1;//群发人数类型
    }

    @PrimaryKey
    private long id;//对应YKMessage的userId
    private int unreadMessageCount;//未读消息个数
    private int unreadOtherCount;//监听到的非消息的未读个数
    private YKMessage message;//最后一条消息实体类
    private Date time;//最后一条消息的时间
    private boolean isStick;//是否置顶聊天
    private YKFans fans;//粉丝信息

    /**
     * The id comes from the message's userId. setMessage then sets the time and counts the message
     * if it is unread.
     */
    public YKLastMessage(YKMessage message) {
        this.id = message.getUserId();
        setMessage(message);
    }

    /**
     * Only used for special rows such as MASS_TYPE. It sets the message and time directly, so
     * nothing is added to the unread counters.
     */
    public YKLastMessage(YKMessage message, int exMessageType) {
        this.id = exMessageType;
        this.message = message;
        this.time = message.getTime();
    }

    public YKLastMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getUnreadOtherCount() {
        return unreadOtherCount;
    }

    public void setUnreadOtherCount(int unreadOtherCount) {
        this.unreadOtherCount = unreadOtherCount;
    }

    public YKMessage getMessage() {
        return message;
    }

    /**
     * Each call with an unread message whose fromType is not 2 adds one to a counter. It adds to
     * unreadMessageCount if isMessageType is true, and to unreadOtherCount otherwise. For example,
     * three unread message-type messages with fromType 1, passed in turn, leave unreadMessageCount
     * at 3. Passing the same unread message twice counts it twice. A message with fromType 2, or
     * one already read, changes only the message and the time.
     */
    public void setMessage(YKMessage message) {
        this.message = message;
        this.time = message.getTime();
        //未读条数加1
        if (!message.isRead() && message.getFromType() != 2) {
            if (message.isMessageType()) {
                unreadMessageCount++;
            } else {
                unreadOtherCount++;
            }
        }
    }

    public YKFans getFans() {
        return fans;
    }

    public void setFans(YKFans fans) {
        this.fans = fans;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }
}
