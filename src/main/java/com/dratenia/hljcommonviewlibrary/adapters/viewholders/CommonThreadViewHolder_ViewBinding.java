/*
 * Binds each view field of a CommonThreadViewHolder to the view with the matching id inside the
 * holder's item layout, and later clears those fields again. The constructor looks up every id
 * under the given source view through ButterKnife's Utils, casting where a concrete widget type is
 * needed, and keeps the holder so unbind can reach it. unbind nulls the same fields and then drops
 * the holder reference, so one instance supports one bind followed by one unbind.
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

/**
 * The type parameter lets a subclass of CommonThreadViewHolder be bound through the same code;
 * only the fields listed here are touched.
 */
public class CommonThreadViewHolder_ViewBinding<T extends CommonThreadViewHolder> implements Unbinder {
  /**
   * Holder being bound; it stays non-null from construction until unbind, which treats null here
   * as the sign that bindings were already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread on an inflated layout that holds every listed id. A missing id makes
   * findRequiredView throw IllegalStateException naming the field, and a view of the wrong class
   * makes findRequiredViewAsType throw instead. Binding stops at the first failure, so fields
   * earlier in the list stay assigned.
   */
  @UiThread
  public CommonThreadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Plain findRequiredView does no cast, so topLayout, threadAuthView, bottomLayout and
    // bottomIntervalLayout are handled only as View.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.threadAuthView = Utils.findRequiredView(source, R.id.thread_auth_view, "field 'threadAuthView'");
    // The avatar must be a RoundedImageView from the makeramen library; a plain ImageView under
    // this id fails the type check.
    target.rivAuthAvatar = Utils.findRequiredViewAsType(source, R.id.riv_auth_avatar, "field 'rivAuthAvatar'", RoundedImageView.class);
    target.ivAuthVip = Utils.findRequiredViewAsType(source, R.id.iv_auth_vip, "field 'ivAuthVip'", ImageView.class);
    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.tvAuthDescription = Utils.findRequiredViewAsType(source, R.id.tv_auth_description, "field 'tvAuthDescription'", TextView.class);
    target.tvAuthWeddingDate = Utils.findRequiredViewAsType(source, R.id.tv_auth_wedding_date, "field 'tvAuthWeddingDate'", TextView.class);
    target.tvThreadTime = Utils.findRequiredViewAsType(source, R.id.tv_thread_time, "field 'tvThreadTime'", TextView.class);
    target.tvThreadTitle = Utils.findRequiredViewAsType(source, R.id.tv_thread_title, "field 'tvThreadTitle'", TextView.class);
    target.tvThreadContent = Utils.findRequiredViewAsType(source, R.id.tv_thread_content, "field 'tvThreadContent'", TextView.class);
    target.ivThreadRight = Utils.findRequiredViewAsType(source, R.id.iv_thread_right, "field 'ivThreadRight'", ImageView.class);
    // The three thread images are bound one by one, and each id must be present in the layout
    // however many of them the holder later fills.
    target.ivThread1 = Utils.findRequiredViewAsType(source, R.id.iv_thread_1, "field 'ivThread1'", ImageView.class);
    target.ivThread2 = Utils.findRequiredViewAsType(source, R.id.iv_thread_2, "field 'ivThread2'", ImageView.class);
    target.ivThread3 = Utils.findRequiredViewAsType(source, R.id.iv_thread_3, "field 'ivThread3'", ImageView.class);
    target.tvThreadImgCount = Utils.findRequiredViewAsType(source, R.id.tv_thread_img_count, "field 'tvThreadImgCount'", TextView.class);
    target.threadImgCountView = Utils.findRequiredViewAsType(source, R.id.thread_img_count_view, "field 'threadImgCountView'", LinearLayout.class);
    target.threadCoverView = Utils.findRequiredViewAsType(source, R.id.thread_cover_view, "field 'threadCoverView'", RelativeLayout.class);
    target.ivSingleThreadImg = Utils.findRequiredViewAsType(source, R.id.iv_single_thread_img, "field 'ivSingleThreadImg'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channelView'", LinearLayout.class);
    target.imgThumbUp = Utils.findRequiredViewAsType(source, R.id.img_thumb_up, "field 'imgThumbUp'", ImageView.class);
    // The check here is against CheckableLinearButton from the common library, so the view must be
    // that class or a subclass.
    target.checkPraised = Utils.findRequiredViewAsType(source, R.id.check_praised, "field 'checkPraised'", CheckableLinearButton.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.tvPraiseAdd = Utils.findRequiredViewAsType(source, R.id.tv_praise_add, "field 'tvPraiseAdd'", TextView.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.praise_view, "field 'praiseView'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", LinearLayout.class);
    target.bottomThreadView = Utils.findRequiredViewAsType(source, R.id.bottom_thread_view, "field 'bottomThreadView'", RelativeLayout.class);
    target.communityThreadView = Utils.findRequiredViewAsType(source, R.id.community_thread_view, "field 'communityThreadView'", LinearLayout.class);
    target.hiddenLayout = Utils.findRequiredViewAsType(source, R.id.hidden_layout, "field 'hiddenLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomIntervalLayout = Utils.findRequiredView(source, R.id.bottom_interval_layout, "field 'bottomIntervalLayout'");
    // The wedding dress block is required like the rest, so any layout used with this holder must
    // contain all of its ids.
    target.llWeddingDress = Utils.findRequiredViewAsType(source, R.id.ll_wedding_dress, "field 'llWeddingDress'", LinearLayout.class);
    target.rlWeddingImage = Utils.findRequiredViewAsType(source, R.id.rl_wedding_image, "field 'rlWeddingImage'", RelativeLayout.class);
    target.ivWeddingDress = Utils.findRequiredViewAsType(source, R.id.iv_wedding_dress, "field 'ivWeddingDress'", ImageView.class);
    target.tvWeddingTitle = Utils.findRequiredViewAsType(source, R.id.tv_wedding_title, "field 'tvWeddingTitle'", TextView.class);
    target.tvWeddingPrice = Utils.findRequiredViewAsType(source, R.id.tv_wedding_price, "field 'tvWeddingPrice'", TextView.class);
    target.tvWeddingImageCount = Utils.findRequiredViewAsType(source, R.id.tv_wedding_image_count, "field 'tvWeddingImageCount'", TextView.class);
    target.llThreadTitle = Utils.findRequiredViewAsType(source, R.id.ll_thread_title, "field 'llThreadTitle'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list mirrors the constructor's assignments one for one; a field bound there but not
    // cleared here would keep its view reference.
    target.topLayout = null;
    target.threadAuthView = null;
    target.rivAuthAvatar = null;
    target.ivAuthVip = null;
    target.tvAuthName = null;
    target.tvAuthDescription = null;
    target.tvAuthWeddingDate = null;
    target.tvThreadTime = null;
    target.tvThreadTitle = null;
    target.tvThreadContent = null;
    target.ivThreadRight = null;
    target.ivThread1 = null;
    target.ivThread2 = null;
    target.ivThread3 = null;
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
    target.praiseView = null;
    target.tvCommentCount = null;
    target.commentView = null;
    target.bottomThreadView = null;
    target.communityThreadView = null;
    target.hiddenLayout = null;
    target.bottomLayout = null;
    target.bottomIntervalLayout = null;
    target.llWeddingDress = null;
    target.rlWeddingImage = null;
    target.ivWeddingDress = null;
    target.tvWeddingTitle = null;
    target.tvWeddingPrice = null;
    target.tvWeddingImageCount = null;
    target.llThreadTitle = null;

    // Cleared last, after the fields, so any repeated call hits the guard above.
    this.target = null;
  }
}
