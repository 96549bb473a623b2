/*
 * Wraps the phrase-library calls. Each method creates the service from the shared Retrofit client
 * and passes the matching action constant. It then unwraps the result envelope with
 * HljHttpResultFunc, runs on the IO scheduler and delivers on the main thread. Two overloads fetch
 * the library, with or without a class filter; the other calls fetch greeting entries and the
 * category list.
 */
package com.dratenia.yunke.api.term;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.term.MarkerTerm;
import com.dratenia.yunke.model.term.OffLineChat;
import com.dratenia.yunke.model.ykfans.YKFilter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TermApi {
    /**
     * Sends only the action name, so no class filter reaches the server.
     */
    public static Observable<List<MarkerTerm>> getMarketTerm(){
        return HljHttp.getRetrofit()
                .create(TermService.class)
                .getMarketTerm(TermService.MARKET_TERM)
                .map(new HljHttpResultFunc<List<MarkerTerm>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * classId goes out as f_patter_class_id; being a primitive long it is always included, so 0 is
     * sent as 0 rather than omitted.
     */
    public static Observable<List<MarkerTerm>> getMarketTerm(long classId){
        return HljHttp.getRetrofit()
                .create(TermService.class)
                .getMarketTerm(TermService.MARKET_TERM,classId)
                .map(new HljHttpResultFunc<List<MarkerTerm>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Targets the same endpoint with the greeting-words action; entries arrive as OffLineChat.
     */
    public static Observable<List<OffLineChat>> getOffLineChatList(){
        return HljHttp.getRetrofit()
                .create(TermService.class)
                .getOffLineChatList(TermService.GET_GREETING_WORDS)
                .map(new HljHttpResultFunc<List<OffLineChat>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The category list is requested as a form POST rather than a GET query.
     */
    public static Observable<List<YKFilter>> getMarkTermCategory(){
        return HljHttp.getRetrofit()
                .create(TermService.class)
                .getMarkTermCategory(TermService.GET_YX_PATTER_CLASS)
                .map(new HljHttpResultFunc<List<YKFilter>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
