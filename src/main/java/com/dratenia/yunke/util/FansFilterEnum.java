/*
 * Maps the server's filter codes for fans to the labels shown in the UI and back, using two static
 * lookups that scan all constants in declaration order.
 */
package com.dratenia.yunke.util;

public enum FansFilterEnum {

    EMPLOYEE("employee", "顾问获取"),
    MALE("assign", "系统分配"),
    AUTO("auto", "店长分配"),
    LOW("low", "无"),
    NORMAL("normal", "一般"),
    GOOD("good", "高"),
    CONTACT("contact", "跟进中"),
    APPOINTMENT("high_intention", "高意向"),
    DISAPPEAR("arrive", "已到店"),
    DEAL("deal", "已成交"),
    GIVEUP("giveup", "已放弃");
    public String kind;
    public String name;

    FansFilterEnum(String kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    /**
     * Returns the label of the first constant whose code equals kind; an unknown or null code
     * gives an empty string, not null.
     */
    public static String getName(String kind) {
        for (FansFilterEnum each : FansFilterEnum.values()) {
            if (each.getKind()
                    .equals(kind)) {
                return each.getName();
            }
        }
        return "";
    }

    /**
     * Works the other way, from label to code, and also returns an empty string when nothing
     * matches.
     */
    public static String getKind(String name) {
        for (FansFilterEnum each : FansFilterEnum.values()) {
            if (each.getName()
                    .equals(name)) {
                return each.getKind();
            }
        }
        return "";
    }

    public String getKind() {
        return kind;
    }

    /**
     * The public fields and setters let a constant be changed at runtime, and that change affects
     * both lookups across the whole app.
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
