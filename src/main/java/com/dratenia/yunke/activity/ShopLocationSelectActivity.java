/*
 * Feeds BaseSimpleSelectListActivity with the shop list from ShopApi.getShopAddress. Each shop
 * shows its name as the title and its address as the detail. The selection is keyed as "location",
 * and label_empty_shop is the hint when no shop comes back.
 */
package com.dratenia.yunke.activity;

import com.dratenia.yunke.R;
import com.dratenia.yunke.api.shoplocation.ShopApi;
import com.dratenia.yunke.model.shop.ShopLocation;

import java.util.List;

import rx.Observable;

/**
 * Picks one of the merchant's shops; it is returned under "location" and sent as a location.
 */
public class ShopLocationSelectActivity extends BaseSimpleSelectListActivity<ShopLocation> {

    @Override
    protected Observable<List<ShopLocation>> getListObservable() {
        return ShopApi.getShopAddress();
    }

    @Override
    protected String getItemTitle(ShopLocation item) {
        return item.getShopName();
    }

    @Override
    protected String getItemDetail(ShopLocation item) {
        return item.getAddress();
    }

    @Override
    protected String resultKey() {
        return "location";
    }

    @Override
    protected int emptyHintId() {
        return R.string.label_empty_shop;
    }
}
