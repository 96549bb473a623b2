/*
 * Holds the receiving phone plus the employee and merchant ids copied from a YKUser when it is
 * built, serialized by Gson under snake_case keys; only the phone can be read back.
 */
package com.dratenia.yunke.model.warppers;

import com.google.gson.annotations.SerializedName;
import com.dratenia.yunke.model.ykuser.YKUser;

public class YKCardInfo {

    @SerializedName("recv_phone")
    private String phone;
    @SerializedName("saas_merchant_id")
    private long merchantId;
    @SerializedName("saas_employee_id")
    private long employeeId;

    public YKCardInfo(String phone, YKUser user) {
        this.phone = phone;
        this.employeeId = user.getYKId();
        this.merchantId = user.getMerchantId();
    }

    public String getPhone() {
        return phone;
    }
}
