/*
 * Wires a RecommendThreadViewHolder to its layout by looking up thirty-four child views by id and
 * type and storing each one in a field of the holder. unbind nulls the same fields in the same
 * order and then drops the holder reference. The constructor needs every id to be present in
 * source, or it throws. A layout change that removes or retypes one of these views therefore fails
 * when the binding is created, not when the view is first used. Only one unbind is allowed per
 * instance.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonlibrary.views.widgets.CheckableLinearButton;
import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

public class RecommendThreadViewHolder_ViewBinding<T extends RecommendThreadViewHolder>
        implements Unbinder {
    /**
     * The bound holder, non-null from construction until unbind, which also uses it as its
     * already-cleared flag.
     */
    protected T target;

    /**
     * Must run on the UI thread, as the annotation states, because it reads views from the tree
     * under source.
     */
    @UiThread
    public RecommendThreadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Author row: avatar, ivAuthVip image, name and time texts, and their LinearLayout
        // container threadAuthView.
        target.rivAuthAvatar = Utils.findRequiredViewAsType(source, R.id.riv_auth_avatar, "field " +
                "'rivAuthAvatar'", RoundedImageView.class);
        target.ivAuthVip = Utils.findRequiredViewAsType(source, R.id.iv_auth_vip, "field " +
                "'ivAuthVip'", ImageView.class);
        target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field " +
                "'tvAuthName'", TextView.class);
        target.tvThreadTime = Utils.findRequiredViewAsType(source, R.id.tv_thread_time, "field " +
                "'tvThreadTime'", TextView.class);
        target.threadAuthView = Utils.findRequiredViewAsType(source, R.id.thread_auth_view, "field" +
                " 'threadAuthView'", LinearLayout.class);
        // Title and content texts of the thread, then the image ivThreadRight.
        target.tvThreadTitle = Utils.findRequiredViewAsType(source, R.id.tv_thread_title, "field " +
                "'tvThreadTitle'", TextView.class);
        target.tvThreadContent = Utils.findRequiredViewAsType(source, R.id.tv_thread_content,
                "field 'tvThreadContent'", TextView.class);
        target.ivThreadRight = Utils.findRequiredViewAsType(source, R.id.iv_thread_right, "field " +
                "'ivThreadRight'", ImageView.class);
        // The three images ivThread1 to ivThread3 and their container threadImgView, followed by
        // the image count text and its own container.
        target.ivThread1 = Utils.findRequiredViewAsType(source, R.id.iv_thread_1, "field " +
                "'ivThread1'", ImageView.class);
        target.ivThread2 = Utils.findRequiredViewAsType(source, R.id.iv_thread_2, "field " +
                "'ivThread2'", ImageView.class);
        target.ivThread3 = Utils.findRequiredViewAsType(source, R.id.iv_thread_3, "field " +
                "'ivThread3'", ImageView.class);
        target.threadImgView = Utils.findRequiredViewAsType(source, R.id.thread_img_view, "field " +
                "'threadImgView'", LinearLayout.class);
        target.tvThreadImgCount = Utils.findRequiredViewAsType(source, R.id.tv_thread_img_count,
                "field 'tvThreadImgCount'", TextView.class);
        target.threadImgCountView = Utils.findRequiredViewAsType(source, R.id
                .thread_img_count_view, "field 'threadImgCountView'", LinearLayout.class);
        // threadCoverView is looked up as a RelativeLayout, unlike most containers here, so the
        // holder field must accept a RelativeLayout.
        target.threadCoverView = Utils.findRequiredViewAsType(source, R.id.thread_cover_view,
                "field 'threadCoverView'", RelativeLayout.class);
        target.ivSingleThreadImg = Utils.findRequiredViewAsType(source, R.id.iv_single_thread_img,
                "field 'ivSingleThreadImg'", ImageView.class);
        // Channel name text and its container.
        target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field " +
                "'tvChannelName'", TextView.class);
        target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field " +
                "'channelView'", LinearLayout.class);
        // Praise and comment controls. checkPraised must be a CheckableLinearButton in the layout,
        // or the typed lookup throws.
        target.imgThumbUp = Utils.findRequiredViewAsType(source, R.id.img_thumb_up, "field " +
                "'imgThumbUp'", ImageView.class);
        target.checkPraised = Utils.findRequiredViewAsType(source, R.id.check_praised, "field " +
                "'checkPraised'", CheckableLinearButton.class);
        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field " +
                "'tvPraiseCount'", TextView.class);
        target.tvPraiseAdd = Utils.findRequiredViewAsType(source, R.id.tv_praise_add, "field " +
                "'tvPraiseAdd'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count,
                "field 'tvCommentCount'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field " +
                "'commentView'", LinearLayout.class);
        // bottomThreadView is another RelativeLayout, and communityThreadView is a LinearLayout.
        target.bottomThreadView = Utils.findRequiredViewAsType(source, R.id.bottom_thread_view,
                "field 'bottomThreadView'", RelativeLayout.class);
        target.communityThreadView = Utils.findRequiredViewAsType(source, R.id
                .community_thread_view, "field 'communityThreadView'", LinearLayout.class);
        // findRequiredView returns a plain View with no type check, so bottomLayout may be any
        // view type in the layout.
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field " +
                "'bottomLayout'");
        // Wedding dress block: container, image frame, image, title, price, and image count text.
        target.llWeddingDress = Utils.findRequiredViewAsType(source, R.id.ll_wedding_dress,
                "field 'llWeddingDress'", LinearLayout.class);
        target.rlWeddingImage = Utils.findRequiredViewAsType(source, R.id.rl_wedding_image,
                "field 'rlWeddingImage'", RelativeLayout.class);
        target.ivWeddingDress = Utils.findRequiredViewAsType(source, R.id.iv_wedding_dress,
                "field 'ivWeddingDress'", ImageView.class);
        target.tvWeddingTitle = Utils.findRequiredViewAsType(source, R.id.tv_wedding_title, "field " +
                "'tvWeddingTitle'", TextView.class);
        target.tvWeddingPrice = Utils.findRequiredViewAsType(source, R.id.tv_wedding_price, "field " +
                "'tvWeddingPrice'", TextView.class);
        target.tvWeddingImageCount = Utils.findRequiredViewAsType(source, R.id
                .tv_wedding_image_count, "field 'tvWeddingImageCount'", TextView.class);
        // llThreadTitle is bound last, but it is required like every other view.
        target.llThreadTitle = Utils.findRequiredViewAsType(source, R.id.ll_thread_title, "field " +
                "'llThreadTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each view field is nulled so the holder stops pointing at the view tree; any later use
        // of these fields in the holder sees null.
        target.rivAuthAvatar = null;
        target.ivAuthVip = null;
        target.tvAuthName = null;
        target.tvThreadTime = null;
        target.threadAuthView = null;
        target.tvThreadTitle = null;
        target.tvThreadContent = null;
        target.ivThreadRight = null;
        target.ivThread1 = null;
        target.ivThread2 = null;
        target.ivThread3 = null;
        target.threadImgView = null;
        target.tvThreadImgCount = null;
        target.threadImgCountView = null;
        target.threadCoverView = null;
        target.ivSingleThreadImg = null;
        target.tvChannelName = null;
        target.channelView = null;
        target.imgThumbUp = null;
        target.checkPraised = null;
        target.tvPraiseCount = null;
        target.tvPraiseAdd = null;
        target.tvCommentCount = null;
        target.commentView = null;
        target.bottomThreadView = null;
        target.communityThreadView = null;
        // bottomLayout is cleared the same way as the typed fields, even though it was bound
        // without a type check.
        target.bottomLayout = null;
        target.llWeddingDress = null;
        target.rlWeddingImage = null;
        target.ivWeddingDress = null;
        target.tvWeddingTitle = null;
        target.tvWeddingPrice = null;
        target.tvWeddingImageCount = null;
        target.llThreadTitle = null;

        // Cleared after the fields, so the check at the top of unbind treats this binding as spent
        // on any later call.
        this.target = null;
    }
}
