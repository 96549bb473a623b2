/*
 * Wraps the fan and fan-group endpoints of YKFansService in Observables that run the request on
 * the RxJava IO scheduler and deliver results on the Android main thread. Each method builds the
 * service from HljHttp's Retrofit instance and turns the HljHttpResult envelope into its payload
 * with HljHttpResultFunc or YKHttpResultFunc. Fan records get setLastOnlineAtForServerTime called
 * on them before they are emitted. The list readers replace a null payload with an empty list. The
 * writers that take a params map add their requestFunction to that caller-owned map before sending
 * it.
 */
package com.dratenia.yunke.api.ykfans;

import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.http.YKHttpResultFunc;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykfans.YKGroupToFans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YKFansApi {

    /**
     * Fetches the WeChat fan list. If the payload is null, concatMap emits one empty list.
     * Otherwise it streams the fans, calls setLastOnlineAtForServerTime on each one, and toList
     * gathers them back into a single list in their original order.
     */
    public static Observable<List<YKFans>> getWxFansObb() {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getWxFans()
                .map(new YKHttpResultFunc<List<YKFans>>())
                .concatMap(new Func1<List<YKFans>, Observable<List<YKFans>>>() {
                    @Override
                    public Observable<List<YKFans>> call(List<YKFans> fansList) {
                        if (fansList == null) {
                            return Observable.just((List<YKFans>) new ArrayList<YKFans>());
                        }
                        return Observable.from(fansList)
                                .map(new Func1<YKFans, YKFans>() {
                                    @Override
                                    public YKFans call(YKFans fans) {
                                        fans.setLastOnlineAtForServerTime();
                                        return fans;
                                    }
                                })
                                .toList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's map supplies the query values, which are sent alongside the fixed count of 20
     * in the service path. The page data and its counts arrive unchanged inside HljHttpData.
     */
    public static Observable<HljHttpData<List<YKFans>>> getFansListFromAdminObb(Map<String, String> params) {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getFansListFromAdmin(params)
                .map(new HljHttpResultFunc<HljHttpData<List<YKFans>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<YKGroup> newFansGroupObb(Map<String, String> params) {
        // The map is changed in place, so it must be mutable, and any requestFunction the caller
        // already put there is overwritten. modifyFansGroupObb sends the same requestFunction; the
        // service tells the two apart because this one uses POST and that one uses PUT.
        params.put("requestFunction", "put_fansGroup");
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .newFansGroup(params)
                .map(new HljHttpResultFunc<YKGroup>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Observable is untyped, so subscribers get whatever the raw HljHttpResultFunc yields.
     * requestFunction is written into the caller's map, as in newFansGroupObb.
     */
    public static Observable modifyFansGroupObb(Map<String, String> params) {
        params.put("requestFunction", "put_fansGroup");
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .modifyFansGroup(params)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a form PUT that carries only the fixed delete requestFunction and the group id. No
     * caller map is involved.
     */
    public static Observable deleteFansGroupObb(long id) {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .deleteFansGroup("del_yx_guide_fansgroup", id)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads all fan groups. The second map swaps a null payload for a new empty list, so the
     * emitted value is never null.
     */
    public static Observable<List<YKGroup>> getFansGroupObb() {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getFansGroup()
                .map(new YKHttpResultFunc<List<YKGroup>>())
                .map(new Func1<List<YKGroup>, List<YKGroup>>() {
                    @Override
                    public List<YKGroup> call(List<YKGroup> ykGroups) {
                        if (ykGroups == null) {
                            return new ArrayList<>();
                        }
                        return ykGroups;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Applies the same null-to-empty handling as getFansGroupObb, here to the list of
     * group-to-fans pairings.
     */
    public static Observable<List<YKGroupToFans>> getGroupToFansObb() {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getGroupToFans()
                .map(new YKHttpResultFunc<List<YKGroupToFans>>())
                .map(new Func1<List<YKGroupToFans>, List<YKGroupToFans>>() {
                    @Override
                    public List<YKGroupToFans> call(List<YKGroupToFans> groupToFansList) {
                        if (groupToFansList == null) {
                            return new ArrayList<>();
                        }
                        return groupToFansList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches one fan by id, which is sent as the id query parameter, and calls
     * setLastOnlineAtForServerTime on it before delivery.
     */
    public static Observable<YKFans> getFansDetailObb(long id) {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getFansDetail(id)
                .map(new HljHttpResultFunc<YKFans>())
                .map(new Func1<YKFans, YKFans>() {
                    @Override
                    public YKFans call(YKFans fans) {
                        fans.setLastOnlineAtForServerTime();
                        return fans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable modifyFansObb(Map<String, String> params) {
        // Writes put_fans into the caller's map, overwriting any existing requestFunction, then
        // sends the whole map as a form PUT to the fan endpoint.
        params.put("requestFunction", "put_fans");
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .modifyFans(params)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable addOrDelFansGroupsObb(Map<String, String> params) {
        // The caller's map carries the membership change. This method only sets requestFunction to
        // put_changeFansGroups, overwriting any value already there.
        params.put("requestFunction", "put_changeFansGroups");
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .addOrDelFansGroups(params)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads one page of fans for a WeChat album card. It passes Integer.MAX_VALUE as count, so the
     * request puts no practical per-page limit of its own.
     */
    public static Observable<HljHttpData<List<YKFans>>> getWxAlbumFansList(long cardId, int page) {
        return HljHttp.getRetrofit()
                .create(YKFansService.class)
                .getWxAlbumFansList("get_wxalbum_fans_list",
                        cardId,
                        page,
                        Integer.MAX_VALUE)
                .map(new YKHttpResultFunc<HljHttpData<List<YKFans>>>())
                .concatMap(new Func1<HljHttpData<List<YKFans>>, Observable<? extends HljHttpData<List<YKFans>>>>() {
                    @Override
                    public Observable<? extends HljHttpData<List<YKFans>>> call(final HljHttpData<List<YKFans>> listHljHttpData) {
                        // When both the wrapper and its data list exist, pageCount and totalCount
                        // are copied out first, because toList builds a new list and the flatMap
                        // has to wrap it in a fresh HljHttpData. For example, a page with 3 fans,
                        // pageCount 1 and totalCount 3 is re-emitted as a new wrapper holding the
                        // 3 updated fans, still with 1 and 3.
                        if (listHljHttpData != null && listHljHttpData.getData() != null) {
                            final int pageCount = listHljHttpData.getPageCount();
                            final int totalCount = listHljHttpData.getTotalCount();
                            return Observable.from(listHljHttpData.getData())
                                    .map(new Func1<YKFans, YKFans>() {
                                        @Override
                                        public YKFans call(YKFans fans) {
                                            fans.setLastOnlineAtForServerTime();
                                            return fans;
                                        }
                                    })
                                    .toList()
                                    .flatMap(new Func1<List<YKFans>, Observable<HljHttpData<List<YKFans>>>>() {
                                        @Override
                                        public Observable<HljHttpData<List<YKFans>>> call(List<YKFans> fans) {
                                            HljHttpData<List<YKFans>> data = new HljHttpData<>();
                                            data.setData(fans);
                                            data.setPageCount(pageCount);
                                            data.setTotalCount(totalCount);
                                            return Observable.just(data);
                                        }
                                    });
                        }
                        // A null wrapper or a null data list yields a wrapper around an empty
                        // list. Page and total counts are not set here, so they keep whatever
                        // HljHttpData starts with.
                        HljHttpData<List<YKFans>> emptyData = new HljHttpData<>();
                        emptyData.setData(new ArrayList<YKFans>());
                        return Observable.just(emptyData);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
