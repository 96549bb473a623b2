/*
 * Shows one image in a mass-message row, sized to the screen width minus 64dp at a 5:8 height
 * ratio. setViewData loads a URL sized for that width from the content's path and records the path
 * for the tap handler. If that load fails and the content also has a wx path,
 * ImageLoadRequestListener retries with the wx path and switches loadImagePath to it, so a tap
 * opens whichever source was tried last. A tap starts PicsPageViewActivity with a one-item list
 * under "images".
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;

import java.util.ArrayList;

public class MassImageViewHolder extends MassBaseViewHolder {
    private ImageView ivImage;
    /**
     * Computed once per holder and used both for the view height and for the requested image size.
     */
    private int width;
    /**
     * Written by setViewData and by the failure listener, read by the tap handler; while it is
     * null or empty, taps do nothing.
     */
    private String loadImagePath;

    public MassImageViewHolder(View itemView) {
        super(itemView);
        View childView = LayoutInflater.from(childItemLayout.getContext())
                .inflate(R.layout.mass_message_child_image_item, childItemLayout, false);
        childItemLayout.addView(childView);
        ivImage = (ImageView) childView.findViewById(R.id.iv_image);
        Point point = CommonUtil.getDeviceSize(itemView.getContext());
        width = point.x - CommonUtil.dp2px(itemView.getContext(), 64);
        // width * 5 / 8 is integer division before Math.round, so it truncates: a width of 1000
        // gives 625, and 1001 also gives 625.
        ivImage.getLayoutParams().height = Math.round(width * 5 / 8);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(loadImagePath)) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(loadImagePath);
                    Intent intent = new Intent(view.getContext(), PicsPageViewActivity.class);
                    intent.putExtra("images", images);
                    view.getContext()
                            .startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setViewData(Context mContext, MassMessage item, int position, int viewType) {
        YKMessageContent content = item.getContent();
        // A null content leaves the previous image and loadImagePath in place.
        if (content != null) {
            String picPath = content.getWxPath();
            String qiNiuPath = content.getPath();
            loadImagePath = qiNiuPath;
            String imageUrl = ImageUtil.getImagePath(qiNiuPath, width);
            Glide.with(ivImage.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().dontAnimate())
                    .listener(new ImageLoadRequestListener(picPath, ivImage))
                    .into(ivImage);
        }
    }

    /**
     * The retry is built with a null errorPath, so a second failure returns false and Glide treats
     * it as an ordinary failure instead of retrying again.
     */
    private class ImageLoadRequestListener implements RequestListener<Drawable> {

        private String errorPath;
        private ImageView imageView;

        private ImageLoadRequestListener(String errorPath, ImageView imageView) {
            this.errorPath = errorPath;
            this.imageView = imageView;
        }

        @Override
        public boolean onLoadFailed(
                @Nullable GlideException e, Object model, Target<Drawable> target,
                boolean isFirstResource) {
            boolean isHandled = false;
            if (!TextUtils.isEmpty(errorPath)) {
                loadImagePath = errorPath;
                // Glide refuses a new load into the view inside its own callback, so the retry
                // starts once the callback has returned.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(imageView.getContext())
                                .load(errorPath)
                                .apply(new RequestOptions().dontAnimate())
                                .listener(new ImageLoadRequestListener(null, ivImage))
                                .into(imageView);
                    }
                });
                // Returning true tells Glide the failure is handled, so it does not apply its own
                // failure handling to the target.
                isHandled = true;
            }
            return isHandled;
        }

        @Override
        public boolean onResourceReady(
                Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                boolean isFirstResource) {
            // Returning false lets Glide place the drawable into the view as usual.
            return false;
        }
    }
}
