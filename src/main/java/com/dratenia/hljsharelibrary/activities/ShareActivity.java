/*
 * Shows a share screen with editable text and an optional image preview, then posts that text and
 * image to Sina Weibo or Tencent Weibo, depending on the integer "shareType" extra. Pressing OK
 * picks the platform. Each path first loads a saved OAuth token from a private file, or starts an
 * SDK login that saves a new token, before posting. Posting is asynchronous. Every SDK listener
 * and the download task report to a single Handler with ERROR or DONE. The Handler hides the
 * progress view and either toasts a failure or returns RESULT_OK and closes.
 */
package com.dratenia.hljsharelibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.FileUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.hljsharelibrary.HljShare;
import com.dratenia.hljsharelibrary.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import openapi.legacy.StatusesAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends HljBaseActivity {
    //分享页面
    private int type;
    private String path; //分享图照（网络地址）
    private String imagePath;//本地分享路径
    private String url;//分享网页地址
    private Bitmap bitmap;//分享图片缓存
    /**
     * Message codes sent to handler. handleMessage only tests for DONE, so ERROR and any other
     * code show the failure toast.
     */
    private static int ERROR = 0;
    private static int DONE = 1;
    private View progressDialog;
    private EditText content;
    /*新浪微博新添加*/
    private SsoHandler mSsoHandler;
    /**
     * Sina token, either restored from HljShare.WEIBO_FILE or set by AuthListener.onComplete, and
     * read by the StatusesAPI calls in shareToWeibo.
     */
    private Oauth2AccessToken token;
    /*腾讯微博新添加*/
    private Tencent tencent;
    /**
     * Created in shareToQQ and used later by ShareToQQTask.onPostExecute, so the task only works
     * after shareToQQ has assigned it.
     */
    private Weibo weibo;

    /**
     * Created with no Looper argument inside onCreate, so it binds to the main thread's looper.
     * SDK callbacks and the background download can send to it and still touch views safely.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share___share);
        progressDialog = findViewById(R.id.progress_bar);
        setOkText(R.string.title_activity_share___share);
        Intent intent = getIntent();
        type = intent.getIntExtra("shareType", 0);
        String imgUrl = intent.getStringExtra("image");
        String description = intent.getStringExtra("description");
        url = intent.getStringExtra("url");
        content = (EditText) findViewById(R.id.content);

        content.setText(description);
        // Puts the cursor after the prefilled description so typing appends to it.
        content.setSelection(content.getText()
                .toString()
                .length());

        ImageView image = (ImageView) findViewById(R.id.image);

        // A local path and a network URL can both be present. The preview prefers the URL, but
        // shareToWeibo checks imagePath first, so the local file is what gets posted to Sina.
        imagePath = getIntent().getStringExtra("image_path");
        if (!TextUtils.isEmpty(imgUrl)) {
            // Relative image URLs get HljHttp.getHOST() prepended, for example "/a.jpg" becomes
            // getHOST() + "/a.jpg". Anything starting with "http", including "https", is kept as
            // is.
            if (!imgUrl.startsWith("http")) {
                imgUrl = HljHttp.getHOST() + imgUrl;
            }
            path = imgUrl;
            image.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(path)
                    .apply(new RequestOptions().dontAnimate())
                    .into(image);
        } else if (!TextUtils.isEmpty(imagePath)) {
            image.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(imagePath)
                    .apply(new RequestOptions().dontAnimate())
                    .into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.setVisibility(View.GONE);
                // DONE sets RESULT_OK before leaving through onBackPressed, which also hides the
                // keyboard; a failure keeps the screen open so the user can retry.
                if (msg.what == DONE) {
                    setResult(Activity.RESULT_OK);
                    onBackPressed();
                } else {
                        Toast.makeText(ShareActivity.this,
                                R.string.msg_error___share,
                                Toast.LENGTH_SHORT)
                                .show();
                }
                super.handleMessage(msg);
            }
        };

        // Opens the keyboard 500 ms after creation from the Timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
                // The task runs once, and cancelling inside run ends the timer's thread.
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden while the activity and its EditText are still attached, before
        // super finishes it.
        hideKeyboard(content);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOkButtonClick() {
        switch (type) {
            case 23: { // 新浪微博
                token = new Oauth2AccessToken();
                // The saved token is a JSON object with uid, access_token and expires_in, written
                // by AuthListener.onComplete. A missing file, a missing key (optLong gives 0) or a
                // parse failure leaves the token without a valid session, which falls through to a
                // fresh authorization.
                if (getFileStreamPath(HljShare.WEIBO_FILE).exists()) {
                    try {
                        FileInputStream fis = openFileInput(HljShare.WEIBO_FILE);
                        String jsonStr = ImageUtil.readStreamToString(fis);
                        JSONObject json = new JSONObject(jsonStr);
                        token.setUid(json.optString("uid"));
                        token.setToken(json.optString("access_token"));
                        token.setExpiresTime(json.optLong("expires_in"));
                    } catch (FileNotFoundException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (token != null && token.isSessionValid()) {
                    shareToWeibo();
                } else {
                    //没有有效的token，重新授权
                    AuthInfo mWeiboAuth = new AuthInfo(this,
                            HljShare.WEIBOKEY,
                            HljShare.WEIBO_CALLBACK,
                            HljShare.SCOPE);
                    mSsoHandler = new SsoHandler(this, mWeiboAuth);
                    // AuthListener saves the returned token and then calls shareToWeibo, so
                    // posting resumes after login without another OK press.
                    mSsoHandler.authorize(new AuthListener());
                }
                break;
            }
            case 24: { // 腾讯微博
                shareToTencent();
                break;
            }
            default:
                break;
        }
        // super runs after the share has only been started; the posts themselves finish later
        // through handler.
        super.onOkButtonClick();
    }

    private void shareToTencent() {
        // tencent is rebuilt on each attempt; shareToQQ and qqLogin both depend on it being set
        // here first.
        tencent = Tencent.createInstance(HljShare.QQKEY, this);
        try {
            if (getFileStreamPath(HljShare.QQ_FILE).exists()) {
    			/*    读取    Oauth2.0    Token    */
                InputStream is = openFileInput(HljShare.QQ_FILE);
                String str = ImageUtil.readStreamToString(is);
                JSONObject obj = new JSONObject(str);
                Long expiresIn = obj.optLong("expires_in"); //    本地存储的token    的到期时间
                // The stored expires_in is compared directly with System.currentTimeMillis(). The
                // remaining time is handed to the SDK as a string in seconds: a stored value
                // 90,000 above the current time gives "90".
                if (System.currentTimeMillis() < expiresIn) {
                    tencent.setOpenId(obj.optString("openid"));
                    String expires_in = String.valueOf((expiresIn - System.currentTimeMillis()) / 1000); // 更新token剩余有效期
                    tencent.setAccessToken(obj.optString("access_token"), expires_in);
                    shareToQQ();
                } else {
                    // 重新登录
                    qqLogin();
                }

            } else {
                // With no stored token file, any live session is logged out so the login below
                // starts fresh.
                if (tencent.isSessionValid()) {
                    tencent.logout(this);
                }
                qqLogin();
            }

        } catch (FileNotFoundException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void qqLogin() {
        // Login errors and cancellation are ignored. The progress view is only shown later in
        // shareToQQ, so nothing needs to be reset here.
        tencent.login(this, "all", new IUiListener() {

            @Override
            public void onError(UiError arg0) {}

            @Override
            public void onComplete(Object obj) {
				        	/*    存储    Oauth2.0    Token    */
                try {
                    JSONObject json = (JSONObject) obj;
                    // The login result JSON gets "expires_in" set from the SDK's
                    // QQToken.getExpireTimeInSecond(), replacing any value already present, and is
                    // then saved privately for shareTencent to read next time. Sharing continues
                    // even if saving fails.
                    long expiresIn = tencent.getQQToken()
                            .getExpireTimeInSecond();
                    json.put("expires_in", expiresIn);
                    FileUtil.saveStringToFile(json.toString(),
                            openFileOutput(HljShare.QQ_FILE, MODE_PRIVATE));
                } catch (FileNotFoundException | JSONException e) {
                    e.printStackTrace();
                }
                shareToQQ();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 新浪微博授权监听器
     *
     */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onCancel() {
            // A cancelled or failed authorization goes through the same ERROR path as a failed
            // post, showing the toast and keeping the screen open.
            Message msg = new Message();
            msg.what = ERROR;
            handler.sendMessage(msg);
        }

        @Override
        public void onComplete(Bundle values) {
            // 从Bundle中解析Token
            token = Oauth2AccessToken.parseAccessToken(values);
            try {
                JSONObject obj = new JSONObject();
                obj.put("uid", token.getUid());
                obj.put("access_token", token.getToken());
                obj.put("expires_in", token.getExpiresTime());
                // The expiry is saved as getExpiresTime(), the same getter whose value
                // onOkButtonClick restores with setExpiresTime.
                FileUtil.saveStringToFile(obj.toString(), openFileOutput(HljShare.WEIBO_FILE, MODE_PRIVATE));
            } catch (FileNotFoundException | JSONException e) {
                e.printStackTrace();
            }
            shareToWeibo();
        }

        @Override
        public void onWeiboException(WeiboException exception) {
            Message msg = new Message();
            msg.what = ERROR;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 微博图片，文字同发
     */
    private void shareToWeibo() {
        progressDialog.setVisibility(View.VISIBLE);
        // The status is the edited text, the share URL or the host when no URL was given, and a
        // fixed suffix string, joined by spaces: text "Hi" with url "u" gives "Hi u " followed by
        // the suffix.
        String status = ((EditText) findViewById(R.id.content)).getText()
                .toString()
                + " "
                + (TextUtils.isEmpty(url) ? HljHttp.getHOST() : url)
                + " "
                + getString(R.string.msg_from_weibo___share);
        // There are three cases: a local file is uploaded as a bitmap, no image at all posts text
        // only with update, and otherwise the network image is passed by URL with uploadUrlText.
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = null;
            try {
                if (!TextUtils.isEmpty(imagePath)) {
                    // If the thumbnail cannot be read, bitmap stays null and upload is still
                    // called with it.
                    bitmap = ImageUtil.getThumbImageForPath(getContentResolver(),
                            imagePath,
                            150);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            StatusesAPI api = new StatusesAPI(this, HljShare.WEIBOKEY, token);
            api.upload(status, bitmap, null, null, new RequestListener() {
                @Override
                public void onComplete(String arg0) {
                    Message msg = new Message();
                    msg.what = DONE;
                    handler.sendMessage(msg);
                }

                @Override
                public void onWeiboException(WeiboException arg0) {
                    arg0.printStackTrace();
                    Message msg = new Message();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            });
        } else if (TextUtils.isEmpty(path)) {
            StatusesAPI api = new StatusesAPI(this, HljShare.WEIBOKEY, token);
            api.update(status, null, null, new RequestListener() {
                @Override
                public void onComplete(String arg0) {
                    Message msg = new Message();
                    msg.what = DONE;
                    handler.sendMessage(msg);
                }

                @Override
                public void onWeiboException(WeiboException arg0) {
                    arg0.printStackTrace();
                    Message msg = new Message();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            });
        } else {
            StatusesAPI api = new StatusesAPI(this, HljShare.WEIBOKEY, token);
            api.uploadUrlText(status, path, null, null, null, new RequestListener() {
                @Override
                public void onComplete(String arg0) {
                    Message msg = new Message();
                    msg.what = DONE;
                    handler.sendMessage(msg);
                }

                @Override
                public void onWeiboException(WeiboException arg0) {
                    arg0.printStackTrace();
                    Message msg = new Message();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            });
        }

    }

    /**
     * Downloads the network image to a file on external storage off the main thread, then posts
     * the text and that file to Tencent Weibo from onPostExecute.
     */
    private class ShareToQQTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(final String result) {
            // A null result means the download failed. ERROR has already been sent from
            // doInBackground, so nothing more happens here.
            if (!TextUtils.isEmpty(result)) {
                String con = content.getText()
                        .toString() + " " + (TextUtils.isEmpty(url) ? HljHttp.getHOST() : url) + " "
                        + getString(R.string.msg_from_txwb___share);
                weibo.sendPicText(con, result, new IUiListener() {

                    @Override
                    public void onError(UiError arg0) {
                        Message msg = new Message();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                        // Every outcome of the post deletes the temporary download, so the file
                        // lasts only as long as a single share.
                        FileUtil.deleteFile(new File(result));
                    }

                    @Override
                    public void onComplete(Object obj) {
                        Message msg = new Message();
                        msg.what = DONE;
                        handler.sendMessage(msg);
                        FileUtil.deleteFile(new File(result));
                    }

                    @Override
                    public void onCancel() {
                        FileUtil.deleteFile(new File(result));
                    }
                });
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream is;
            String s = null;
            try {
                is = ImageUtil.getContentFromUrl(path);
                // The file name is fixed, so each share overwrites the previous download at the
                // same path.
                s = Environment.getExternalStorageDirectory() + File.separator + FileUtil.removeFileSeparator("share_image");
                FileOutputStream out = new FileOutputStream(s);
                FileUtil.saveStreamToFile(is, out);
            } catch (IOException e) {
                e.printStackTrace();
                s = null;
                // Sent from the background thread; handler delivers it on the main thread, where
                // it hides the progress view and shows the toast.
                handler.sendEmptyMessage(ERROR);
            }
            return s;
        }

    }

    private void shareToQQ() {
        progressDialog.setVisibility(View.VISIBLE);
        // Needs tencent to hold a valid token, set either in shareToTencent from the saved file or
        // by qqLogin after a successful login.
        weibo = new Weibo(this, tencent.getQQToken());
        // Only the network image path is considered here. When only a local imagePath exists,
        // Tencent Weibo receives the same composed text with no picture.
        if (TextUtils.isEmpty(path)) {
            String con = content.getText().toString() + " "
                    + (TextUtils.isEmpty(url) ? HljHttp.getHOST() : url) + " "
                    + getString(R.string.msg_from_txwb___share);
            weibo.sendText(con, new IUiListener() {

                @Override
                public void onError(UiError arg0) {
                    Message msg = new Message();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }

                @Override
                public void onComplete(Object obj) {
                    Message msg = new Message();
                    msg.what = DONE;
                    handler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                    // A cancelled text post only hides the progress view. It sends no message, so
                    // the screen stays open without a toast.
                    progressDialog.setVisibility(View.GONE);
                }
            });
        } else {
            // The task uses path directly rather than execute parameters, and needs weibo from the
            // line above.
            new ShareToQQTask().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
