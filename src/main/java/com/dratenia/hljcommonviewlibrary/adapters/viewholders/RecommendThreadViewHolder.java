/*
 * Keeps direct references to every view of a recommended-thread row so an adapter can fill them on
 * each bind; the holder itself sets no text, image or visibility. The thread fields and the
 * wedding fields sit in one layout, and the code that binds the row decides which group shows.
 * Like the other plain holders here, its fields are package-private so that ButterKnife's
 * generated binder and adapters in the same package can reach them.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearButton;
import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

/**
 * A recommended thread row: author, title, text, pictures, channel, praise and comments.
 * The checked-in binding fills the fields; the holder shows nothing by itself.
 */
public class RecommendThreadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.riv_auth_avatar)
    RoundedImageView rivAuthAvatar;
    @BindView(R.id.iv_auth_vip)
    ImageView ivAuthVip;
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_thread_time)
    TextView tvThreadTime;
    @BindView(R.id.thread_auth_view)
    LinearLayout threadAuthView;
    @BindView(R.id.tv_thread_title)
    TextView tvThreadTitle;
    @BindView(R.id.tv_thread_content)
    TextView tvThreadContent;
    /**
     * The layout holds several picture slots: one on the right, three in a row, and one single
     * large image. Nothing here picks one of them; the binding code must show or hide each slot
     * for every row.
     */
    @BindView(R.id.iv_thread_right)
    ImageView ivThreadRight;
    @BindView(R.id.iv_thread_1)
    ImageView ivThread1;
    @BindView(R.id.iv_thread_2)
    ImageView ivThread2;
    @BindView(R.id.iv_thread_3)
    ImageView ivThread3;
    @BindView(R.id.thread_img_view)
    LinearLayout threadImgView;
    @BindView(R.id.tv_thread_img_count)
    TextView tvThreadImgCount;
    @BindView(R.id.thread_img_count_view)
    LinearLayout threadImgCountView;
    @BindView(R.id.thread_cover_view)
    RelativeLayout threadCoverView;
    @BindView(R.id.iv_single_thread_img)
    ImageView ivSingleThreadImg;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.channel_view)
    LinearLayout channelView;
    @BindView(R.id.img_thumb_up)
    ImageView imgThumbUp;
    /**
     * Only the widget's type is fixed here; the praise state it shows is set by the binding code.
     */
    @BindView(R.id.check_praised)
    CheckableLinearButton checkPraised;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.tv_praise_add)
    TextView tvPraiseAdd;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.comment_view)
    LinearLayout commentView;
    @BindView(R.id.bottom_thread_view)
    RelativeLayout bottomThreadView;
    @BindView(R.id.community_thread_view)
    LinearLayout communityThreadView;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    /**
     * The fields from here down to the wedding image count belong to the wedding group of the
     * layout. They are bound together with the thread fields, so each of them must exist in the
     * inflated layout even when it is hidden.
     */
    @BindView(R.id.ll_wedding_dress)
    LinearLayout llWeddingDress;
    @BindView(R.id.rl_wedding_image)
    RelativeLayout rlWeddingImage;
    @BindView(R.id.iv_wedding_dress)
    ImageView ivWeddingDress;
    @BindView(R.id.tv_wedding_title)
    TextView tvWeddingTitle;
    @BindView(R.id.tv_wedding_price)
    TextView tvWeddingPrice;
    @BindView(R.id.tv_wedding_image_count)
    TextView tvWeddingImageCount;
    @BindView(R.id.ll_thread_title)
    LinearLayout llThreadTitle;

    public RecommendThreadViewHolder(View itemView) {
        super(itemView);
        // Thirty-four ids are bound here, and ButterKnife throws if any required one is absent.
        // Until this line runs every field is null, so nothing may read the fields before the
        // constructor ends.
        ButterKnife.bind(this, itemView);
    }
}
