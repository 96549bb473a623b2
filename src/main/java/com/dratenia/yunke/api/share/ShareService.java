/*
 * Both methods use the same path and return ShareInfo. Only the requestFunction constant, plus
 * card_id for the card coupon call, tells the server which share info to return.
 */
package com.dratenia.yunke.api.share;

import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ShareService {

    String GET_QRCODE_SHARE_WORDS = "get_qrcode_share_words";
    String GET_CARD_COUPONS_QRCODE_SHARE_WORDS = "get_card_coupons_qrcode_share_words";

    @GET("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<ShareInfo>> getQrcodeShareInfo(@Query("requestFunction") String requestFunction);

    @GET("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<ShareInfo>> getCardCouponQrcodeShareInfo(@Query("requestFunction") String requestFunction,@Query("card_id") String cardId);
}
