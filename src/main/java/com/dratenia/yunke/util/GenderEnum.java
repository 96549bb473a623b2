/*
 * Turns a numeric gender code into its display label.
 */
package com.dratenia.yunke.util;

public enum GenderEnum {

    NONE(0, ""),
    MALE(1, "男"),
    FEMALE(2, "女");
    public int gender;
    public String genderName;

    GenderEnum(int gender, String genderName) {
        this.gender = gender;
        this.genderName = genderName;
    }

    /**
     * Scans the constants for a matching code. Both 0 and an unknown code such as 5 give an empty
     * string, because NONE's label is empty.
     */
    public static String getGenderName(int gender) {
        for (GenderEnum each : GenderEnum.values()) {
            if (each.getGender() == gender) {
                return each.getGenderName();
            }
        }
        return "";
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

}
