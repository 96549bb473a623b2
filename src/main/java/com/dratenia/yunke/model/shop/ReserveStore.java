package com.dratenia.yunke.model.shop;

/**
 * A shop of the merchant where a fan can book a visit.
 */
public class ReserveStore {

    private String shop_id;
    private String shop_name;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }
}
