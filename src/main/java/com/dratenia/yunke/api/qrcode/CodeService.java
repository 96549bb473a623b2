/*
 * Declares the guide-picture call on the employee endpoint, which is selected by the GET_GUIDE_PIC
 * requestFunction value.
 */
package com.dratenia.yunke.api.qrcode;

import com.dratenia.hljhttplibrary.entities.HljHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CodeService {

    String GET_GUIDE_PIC = "get_guide_pic";

    @GET("saas/index.php/App/AppEmployee")
    Observable<HljHttpResult<String>> getGuidePic(@Query("requestFunction") String requestFunction);
}
