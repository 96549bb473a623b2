/*
 * Wraps YkUserService calls for login, verification codes, password and profile updates, device
 * registration, the adviser list and an upload token. Each method builds the service from
 * HljHttp's Retrofit instance, runs the request on the IO scheduler and delivers on the Android
 * main thread; most unwrap HljHttpResult with HljHttpResultFunc. getAdvisersObb does the most work
 * after the response, grouping advisers by the first letter of their pinyin. getTokenObb picks the
 * token string out of a raw JSON object.
 */
package com.dratenia.yunke.api.ykuser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YKUserApi {

    /**
     * Posts the phone and password as form fields and emits the YKUser unwrapped from the
     * response.
     */
    public static Observable<YKUser> getAccessTokenObb(String phone, String password) {

        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .getAccessToken(phone, password)
                .map(new HljHttpResultFunc<YKUser>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable uploadDeviceInformationObb(Context context, String cid) {

        // Builds a fresh form map on each call. phone_type and from are fixed strings, while
        // device and system come from Build.MODEL and Build.VERSION.RELEASE.
        Map<String, String> params = new HashMap<>();
        params.put("requestFunction", "post_uploadDeviceInformation");
        params.put("phone_type", "2");
        params.put("cid", cid);
        params.put("from", "saas");
        params.put("device", Build.MODEL);
        params.put("system", Build.VERSION.RELEASE);
        // If the package lookup throws, app_version is left out and the request is still sent with
        // the remaining fields.
        try {
            PackageInfo pinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            params.put("app_version", pinfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // There is no HljHttpResultFunc step here, so subscribers receive the raw HljHttpResult
        // rather than an unwrapped payload.
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .uploadDeviceInformation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable getVerificationCodeObb(String phone) {

        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .getVerificationCode(phone)
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The form also carries requestFunction post_checkVerificationCode, and the unwrapped payload
     * is a YKUser.
     */
    public static Observable<YKUser> checkVerificationCodeObb(String phone, String verificationCode) {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .checkVerificationCode(phone, verificationCode,"post_checkVerificationCode")
                .map(new HljHttpResultFunc<YKUser>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable updatePasswordObb(String password) {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .updatePassword(password,"post_resetPassword")
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<YKUser> getUserInfoObb() {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .getUserInfo("get_userInfo")
                .map(new HljHttpResultFunc<YKUser>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * gender is sent as an integer form field alongside avatar and the put_change_userInfo
     * function.
     */
    public static Observable updateUserInfoObb(String avatar, int gender) {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .updateUserInfo(avatar, gender, "put_change_userInfo")
                .map(new HljHttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a SparseArray in which key 0 holds the sorted adviser list and key 1 holds the sorted
     * list of index letters. Both lists are empty when the server returns no advisers.
     */
    public static Observable<SparseArray<Object>> getAdvisersObb() {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .getAdvisers("get_adviserList")
                .map(new HljHttpResultFunc<List<YKUser>>())
                .map(new Func1<List<YKUser>, SparseArray<Object>>() {
                    @Override
                    public SparseArray<Object> call(List<YKUser> advisers) {
                        SparseArray<Object> sparseArray = new SparseArray<>();
                        ArrayList<YKUser> users = new ArrayList<>();
                        ArrayList<String> letters = new ArrayList<>();
                        if (!CommonUtil.isCollectionEmpty(advisers)) {
                            for (YKUser user : advisers) {
                                // The pinyin and its short form are derived from the name. An
                                // adviser whose pinyin comes out empty is dropped entirely and
                                // adds no letter.
                                user.setPinyin(PinyinUtil.getPinyin(user.getName()));
                                user.setShortPy(PinyinUtil.getShortPy(user.getName()));
                                if (!TextUtils.isEmpty(user.getPinyin())) {
                                    String letter = user.getPinyin()
                                            .substring(0, 1);
                                    // Only an uppercase A to Z first character becomes the letter;
                                    // anything else, such as a digit or a lowercase letter, is
                                    // grouped under "#". Each letter is recorded only once.
                                    if (letter.matches("[A-Z]")) {
                                        user.setLetter(letter);
                                    } else {
                                        user.setLetter("#");
                                    }
                                    if (!letters.contains(user.getLetter())) {
                                        letters.add(user.getLetter());
                                    }
                                    users.add(user);
                                }
                            }
                            // Sorts by full pinyin first, for example BAI, LI, ZHANG.
                            Collections.sort(users, new Comparator<YKUser>() {
                                @Override
                                public int compare(YKUser lhs, YKUser rhs) {
                                    return lhs.getPinyin()
                                            .compareTo(rhs.getPinyin());
                                }
                            });
                            // Collections.sort is stable, so this second pass moves every "#"
                            // adviser to the end while keeping the pinyin order from the first
                            // pass within both groups. For example, 8HAO, BAI, LI becomes BAI, LI,
                            // 8HAO.
                            Collections.sort(users, new Comparator<YKUser>() {
                                @Override
                                public int compare(YKUser lhs, YKUser rhs) {
                                    if (lhs.getLetter()
                                            .equals("#")) {
                                        return rhs.getLetter()
                                                .equals("#") ? 0 : 1;
                                    } else if (rhs.getLetter()
                                            .equals("#")) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            // Letters sort alphabetically with "#" forced last, matching the
                            // adviser order. For example, Z, #, B becomes B, Z, #.
                            Collections.sort(letters, new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    if (lhs.equals("#")) {
                                        return 1;
                                    } else if (rhs.equals("#")) {
                                        return -1;
                                    }

                                    return lhs.compareTo(rhs);
                                }
                            });
                        }
                        sparseArray.put(0, users);
                        sparseArray.put(1, letters);
                        return sparseArray;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getTokenObb() {
        return HljHttp.getRetrofit()
                .create(YkUserService.class)
                .getToken()
                .map(new HljHttpResultFunc<JsonObject>())
                .map(new Func1<JsonObject, String>() {
                    @Override
                    public String call(JsonObject jsonObject) {
                        // Prefers the uptoken key, falls back to token, and emits null when the
                        // object has neither.
                        String token = null;
                        if (jsonObject.has("uptoken")) {
                            token = jsonObject.get("uptoken")
                                    .getAsString();
                        } else if (jsonObject.has("token")) {
                            token = jsonObject.get("token")
                                    .getAsString();
                        }
                        return token;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
