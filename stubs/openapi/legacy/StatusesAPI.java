// A small stand-in of the Sina Weibo SDK (com.sina.weibo.sdk), written for this app. The Weibo
// sign-in and posting services are not reachable from this build, so nothing is ever signed in or
// posted: every request reports a WeiboException.
package openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Posts Weibo statuses with the signed-in user's token.
 */
public class StatusesAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    /**
     * Posts a text status.
     */
    public void update(String status, String lat, String lon, RequestListener listener) {
        fail(listener);
    }

    /**
     * Posts a status with a picture.
     */
    public void upload(String status, Bitmap bitmap, String lat, String lon,
            RequestListener listener) {
        fail(listener);
    }

    /**
     * Posts a status with a picture given by its address.
     */
    public void uploadUrlText(String status, String imageUrl, String picId, String lat,
            String lon, RequestListener listener) {
        fail(listener);
    }

    private void fail(RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }
}
