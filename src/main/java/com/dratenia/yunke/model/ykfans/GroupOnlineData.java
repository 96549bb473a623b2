/*
 * Plain in-memory holder, not stored in Realm, that pairs a YKGroup with the number of its members
 * currently online and its total member count. The constructor sets all three values and the
 * accessors read or adjust them.
 */
package com.dratenia.yunke.model.ykfans;

public class GroupOnlineData {

    /**
     * 分组
     */
    YKGroup ykGroup;

    /**
     * 分组内在线人数
     */
    int onLineCount;

    /**
     * 分组内用户数
     */
    int fansCount;

    /**
     * Counts are stored exactly as given, and nothing here recomputes them from the group's fans
     * list.
     */
    public GroupOnlineData(YKGroup ykGroup, int onLineCount, int fansCount) {
        this.ykGroup = ykGroup;
        this.onLineCount = onLineCount;
        this.fansCount = fansCount;
    }

    public YKGroup getYkGroup() {
        return ykGroup;
    }

    public void setYkGroup(YKGroup ykGroup) {
        this.ykGroup = ykGroup;
    }

    public int getOnLineCount() {
        return onLineCount;
    }

    public void setOnLineCount(int onLineCount) {
        this.onLineCount = onLineCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
