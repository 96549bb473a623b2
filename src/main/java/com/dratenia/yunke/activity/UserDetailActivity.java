/*
 * Shows the Session's current user and lets them change the avatar and the gender. Both edits go
 * through save, which takes an Observable of the avatar URL plus a gender. A gender change wraps
 * the existing avatar in Observable.just. An avatar change first fetches an upload token, then
 * posts the picked file through UploadService and maps the reply to its url. save then calls
 * updateUserInfoObb, refetches the user with getUserInfoObb, stores that user in the Session and
 * redraws with showUser; each new save unsubscribes the previous one.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.models.Photo;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpResult;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykuser.YKUserApi;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.GenderEnum;
import com.dratenia.yunke.util.Session;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The logged-in user's profile. The avatar (picked, then uploaded with an upload token) and the
 * gender are changed on the server; each change is read back into the Session and the screen
 * answers RESULT_OK. The password row opens UpdatePasswordActivity (type 2: back when done).
 */
public class UserDetailActivity extends HljBaseActivity {

    /**
     * Request code for the image chooser; onActivityResult ignores any other code.
     */
    private static final int REQUEST_AVATAR = 1;

    /**
     * The image host: the picture as the body, the upload token as a parameter; answers {"url"}.
     */
    interface UploadService {
        /**
         * Resolved against the base URL of HljHttp.getRetrofit(); the token travels in the query
         * string and the image is the raw request body, not a multipart form.
         */
        @POST("upload")
        Observable<HljHttpResult<JsonObject>> upload(
                @Query("token") String token, @Body RequestBody file);
    }

    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvGender;
    private TextView tvMerchantIdName;
    /**
     * The subscriber of the save chain in flight, kept so the next save or onDestroy can
     * unsubscribe it.
     */
    private HljHttpSubscriber<YKUser> saveSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        imgAvatar = findViewById(R.id.img_avatar);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvGender = findViewById(R.id.tv_gender);
        tvMerchantIdName = findViewById(R.id.tv_merchant_id_name);
        findViewById(R.id.avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDetailActivity.this, YKImageChooserActivity.class);
                // Only the first entry of "selectedPhotos" is used in onActivityResult.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_AVATAR);
            }
        });
        findViewById(R.id.gender_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGender();
            }
        });
        findViewById(R.id.password_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDetailActivity.this,
                        UpdatePasswordActivity.class);
                intent.putExtra("type", UpdatePasswordActivity.TYPE_UPDATE_PASSWORD);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
            }
        });
        showUser();
    }

    private void showUser() {
        YKUser user = Session.getInstance()
                .getCurrentUser(this);
        // With no session user, the views keep whatever the layout shows.
        if (user == null) {
            return;
        }
        // The avatar URL is requested at 60dp in pixels; both the placeholder and the error image
        // fall back to the default avatar icon.
        Glide.with(this)
                .load(ImageUtil.getAvatar(user.getAvatar(), CommonUtil.dp2px(this, 60)))
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_avatar_primary)
                        .error(R.mipmap.icon_avatar_primary))
                .into(imgAvatar);
        tvName.setText(user.getName());
        tvPhone.setText(user.getPhone());
        tvGender.setText(GenderEnum.getGenderName(user.getGender()));
        tvMerchantIdName.setText(user.getMerchantIdName());
    }

    private void onGender() {
        DialogUtil.createListDialog(this,
                Arrays.asList(GenderEnum.MALE.getGenderName(),
                        GenderEnum.FEMALE.getGenderName()),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        YKUser user = Session.getInstance()
                                .getCurrentUser(UserDetailActivity.this);
                        // Only the gender changes here, so the current avatar URL is sent again
                        // unchanged; position 0 maps to male and 1 to female, matching the order
                        // of the list above.
                        save(Observable.just(user.getAvatar()),
                                position == 0 ? GenderEnum.MALE.getGender() : GenderEnum
                                        .FEMALE.getGender());
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("selectedPhotos");
        // An empty pick means no upload and no save.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        final File file = new File(photos.get(0)
                .getImagePath());
        // Nothing runs until save subscribes; the token arrives first, the upload and URL mapping
        // then run on the io scheduler, and the reply's "url" field becomes the new avatar.
        Observable<String> avatar = YKUserApi.getTokenObb()
                .observeOn(Schedulers.io())
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String token) {
                        return HljHttp.getRetrofit()
                                .create(UploadService.class)
                                .upload(token,
                                        RequestBody.create(MediaType.parse("image/*"), file))
                                .map(new HljHttpResultFunc<JsonObject>())
                                .map(new Func1<JsonObject, String>() {
                                    @Override
                                    public String call(JsonObject json) {
                                        return json.get("url")
                                                .getAsString();
                                    }
                                });
                    }
                });
        // An avatar change resends the gender the Session already holds.
        save(avatar, Session.getInstance()
                .getCurrentUser(this)
                .getGender());
    }

    /**
     * Sends the avatar (once known) and gender, then reads the user back into the Session.
     */
    private void save(Observable<String> avatar, final int gender) {
        // Cancelling the earlier chain means a quick second change wins, and the first change's
        // reply never reaches onNext.
        CommonUtil.unSubscribeSubs(saveSubscriber);
        saveSubscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressDialog(DialogUtil.createProgressDialog(this))
                .setOnNextListener(new SubscriberOnNextListener<YKUser>() {
                    @Override
                    public void onNext(YKUser user) {
                        // The user reread from the server, not the values sent, becomes the
                        // Session user, so the screen shows what was stored.
                        Session.getInstance()
                                .setCurrentUser(UserDetailActivity.this, user);
                        showUser();
                        // RESULT_OK is set on each successful save and nothing here resets it
                        // later.
                        setResult(RESULT_OK);
                        ToastUtil.showToast(UserDetailActivity.this,
                                null,
                                R.string.msg_user_info_updated);
                    }
                })
                .build();
        // The steps run strictly in order: avatar URL, then update, then reread. An error at any
        // step goes to saveSubscriber and skips the rest.
        avatar.concatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String url) {
                return YKUserApi.updateUserInfoObb(url, gender);
            }
        })
                .concatMap(new Func1<Object, Observable<YKUser>>() {
                    @Override
                    public Observable<YKUser> call(Object result) {
                        return YKUserApi.getUserInfoObb();
                    }
                })
                .subscribe(saveSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending save so its callbacks don't touch a destroyed activity.
        CommonUtil.unSubscribeSubs(saveSubscriber);
    }
}
