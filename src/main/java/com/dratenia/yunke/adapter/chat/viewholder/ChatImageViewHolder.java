/*
 * Shows an image message inside a box of at most 150dp per side. A local file path is used first,
 * then the resized remote path. If loading fails, the WeChat path is tried once from the load
 * listener. When the image arrives, the view is resized to the image's aspect ratio. Tapping opens
 * a full-screen viewer with whichever path was last chosen for loading.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.hljimagelibrary.views.activities.PicsPageViewActivity;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

import java.util.ArrayList;

public class ChatImageViewHolder extends ChatBaseMessageViewHolder {

    private ImageView ivImage;
    /**
     * Longest side of the image box in pixels, used for the request size, the override and the
     * aspect-ratio scaling.
     */
    private int singleEdge;
    /**
     * Path given to the full-screen viewer. The failure listener overwrites it with the fallback
     * path.
     */
    private String loadImagePath;

    public ChatImageViewHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(com.dratenia.yunke.R.id.iv_image);
        singleEdge = CommonUtil.dp2px(itemView.getContext(), 150);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No viewer opens until a path is known.
                if(!TextUtils.isEmpty(loadImagePath)){
                    ArrayList<String> images = new ArrayList<>();
                    images.add(loadImagePath);
                    Intent intent = new Intent(v.getContext(), PicsPageViewActivity.class);
                    intent.putExtra("images",images);
                    v.getContext().startActivity(intent);
                }

            }
        });
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        super.setViewData(mContext, item, position, viewType);
        YKMessageContent content = item.getMessageContent();
        String picPath = null, qiNiuPath = null, localPath = null, path;
        if (content != null) {
            picPath = content.getWxPath();
            qiNiuPath = content.getPath();
            localPath = content.getLocalPath();
        }
        // A local path is loaded as is. A remote path is first turned into a size-limited URL for
        // the box.
        if (!TextUtils.isEmpty(localPath)) {
            path = localPath;
            loadImagePath = localPath;
        } else {
            loadImagePath = qiNiuPath;
            path = ImageUtil.getImagePathForWxH(qiNiuPath, singleEdge, singleEdge);
        }
        // on failure the WeChat path is tried instead
        Glide.with(ivImage.getContext())
                .load(path)
                .apply(new RequestOptions().override(singleEdge, singleEdge)
                        .fitCenter()
                        .dontAnimate())
                .listener(new ImageLoadRequestListener(picPath, ivImage))
                .into(ivImage);
    }

    /**
     * Glide listener that retries a failed load once with errorPath and sizes the view from the
     * loaded drawable.
     */
    private class ImageLoadRequestListener implements RequestListener<Drawable> {
        private String errorPath;
        private ImageView imageView;

        private ImageLoadRequestListener(String errorPath, ImageView imageView) {
            this.errorPath = errorPath;
            this.imageView = imageView;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e,
                                    Object model,
                                    Target<Drawable> target,
                                    boolean isFirstResource) {
            // Returning true marks the failure as handled. With no fallback path, false lets
            // Glide's normal failure handling run.
            if (!TextUtils.isEmpty(errorPath)) {
                loadImagePath = errorPath;
                // Glide refuses a new load into the view inside its own callback, so the retry
                // starts once the callback has returned.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(imageView.getContext())
                                .load(errorPath)
                                .apply(new RequestOptions().override(singleEdge, singleEdge)
                                        .fitCenter()
                                        .dontAnimate())
                                .listener(new ImageLoadRequestListener(null, ivImage))
                                .into(imageView);
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onResourceReady(Drawable resource,
                                       Object model,
                                       Target<Drawable> target,
                                       DataSource dataSource,
                                       boolean isFirstResource) {
            // A drawable's intrinsic width and height give its aspect ratio.
            if (resource != null) {
                int height = resource.getIntrinsicHeight();
                int width = resource.getIntrinsicWidth();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView
                        .getLayoutParams();
                // Scales the short side and keeps the long side at singleEdge. A 300×600 image
                // with singleEdge 450 gives width 450*300/600 = 225 and height 450. A square image
                // gives singleEdge for both.
                params.width = height > width ? singleEdge * width / height : singleEdge;
                params.height = width > height ? singleEdge * height / width : singleEdge;
            }
            // False lets Glide put the drawable into the view itself.
            return false;
        }
    }
}
