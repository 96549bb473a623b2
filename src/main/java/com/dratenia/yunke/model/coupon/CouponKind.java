/*
 * Names four coupon kinds as lowercase constants.
 */
package com.dratenia.yunke.model.coupon;

public enum CouponKind {
    coupon,
    cash,
    gift,
    reduce
}
