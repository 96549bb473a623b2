/*
 * Declares the accessor pairs Realm uses for the fields of a YKFans object, the type that the
 * group, group-to-fans and last-message interfaces in this package link to. The fields are long
 * and int values, String text fields, four Date fields and several boolean flags, with no links to
 * other objects. On a managed object, a realmGet$ call reads the stored value and a realmSet$ call
 * writes it, so setters need an open write transaction.
 */
package io.realm;

import java.util.Date;

public interface YKFansRealmProxyInterface {
    /**
     * id is a primitive long, so it cannot be null, and an object that was never given one reads
     * 0.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$reMark();
    public void realmSet$reMark(String value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    public String realmGet$headImgUrl();
    public void realmSet$headImgUrl(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    /**
     * fEmployeeIdName and fEmployeeId are separate fields, and setting one leaves the other
     * unchanged.
     */
    public String realmGet$fEmployeeIdName();
    public void realmSet$fEmployeeIdName(String value);
    public long realmGet$fEmployeeId();
    public void realmSet$fEmployeeId(long value);
    /**
     * Each name field below is stored apart from the field it sits next to, so callers must set
     * both when one changes.
     */
    public String realmGet$fCustomerKind();
    public void realmSet$fCustomerKind(String value);
    public String realmGet$fCustomerKindName();
    public void realmSet$fCustomerKindName(String value);
    public String realmGet$bindKind();
    public void realmSet$bindKind(String value);
    public String realmGet$bindKindName();
    public void realmSet$bindKindName(String value);
    public Date realmGet$subscribeTime();
    public void realmSet$subscribeTime(Date value);
    public Date realmGet$weddingDay();
    public void realmSet$weddingDay(Date value);
    public Date realmGet$bindGuideAt();
    public void realmSet$bindGuideAt(Date value);
    public Date realmGet$lastOnlineAt();
    public void realmSet$lastOnlineAt(Date value);
    public boolean realmGet$isSubscribed();
    public void realmSet$isSubscribed(boolean value);
    public String realmGet$intention();
    public void realmSet$intention(String value);
    public boolean realmGet$isWebOffline();
    public void realmSet$isWebOffline(boolean value);
    public boolean realmGet$isDelete();
    public void realmSet$isDelete(boolean value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    public int realmGet$fansKind();
    public void realmSet$fansKind(int value);
}
