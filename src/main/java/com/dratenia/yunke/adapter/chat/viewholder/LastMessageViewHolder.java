package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.adapter.chat.LastMessageAdapter;
import com.dratenia.yunke.emoji.EmojiLinkTextView;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.YKTimeUtil;
import com.makeramen.rounded.RoundedImageView;

/**
 * Row of the recent-conversations list. Binds one YKLastMessage to the avatar, name, preview text,
 * time, unread badge and send-status icon.
 */
public class LastMessageViewHolder extends BaseViewHolder<YKLastMessage> {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_last_msg)
    EmojiLinkTextView tvLastMsg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.view_news_notice)
    View viewNewsNotice;
    @BindView(R.id.line)
    View line;

    private LastMessageAdapter.OnLastMessageItemAction itemAction;
    private int offset;

    public LastMessageViewHolder(
            ViewGroup parent, LastMessageAdapter.OnLastMessageItemAction lastMessageItemAction) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.last_message_item,
                        parent,
                        false));
        this.itemAction = lastMessageItemAction;
        ButterKnife.bind(this, itemView);
        // getItem() is read at click time, so a recycled holder reports the item it is bound to
        // now, not the one it had when it was built.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemAction != null) {
                    itemAction.onMessageClick(getItem());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemAction != null) {
                    itemAction.onMessageLongClick(getItem());
                }
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the normal click when the finger lifts.
                return false;
            }
        });
    }

    /**
     * offset is stored before the base binding runs, so the divider check in setViewData compares
     * against this row's value rather than a previous one.
     */
    public void setView(Context mContext, YKLastMessage item, int position, int viewType,int offset){
        this.offset=offset;
        super.setView(mContext,item,position,viewType);
    }

    @Override
    public void setViewData(Context mContext, final YKLastMessage item, int position, int viewType) {
        // The divider shows only on rows strictly after offset. For example, offset 2 hides it on
        // rows 0, 1 and 2.
        line.setVisibility(position>offset?View.VISIBLE:View.GONE);
        if (item.isStick()) {
            itemView.setBackgroundResource(R.drawable.bg_last_message_stick);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_list_item_white);
        }
        // The numeric badge takes priority over the dot. The dot appears only when there are no
        // unread messages but the other unread count is above zero. Counts above 99 are capped, so
        // 150 shows as "99+".
        if (item.getUnreadMessageCount() > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            viewNewsNotice.setVisibility(View.GONE);
            tvUnreadCount.setText(item.getUnreadMessageCount() > 99 ? "99+"
                    : String.valueOf(item.getUnreadMessageCount()));
        } else {
            tvUnreadCount.setVisibility(View.GONE);
            viewNewsNotice.setVisibility(item.getUnreadOtherCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // Positive ids are conversations with a fan. Non-positive ids are special entries, and of
        // these only MASS_TYPE, the mass-message entry, sets an avatar and name.
        if (item.getId() > 0) {
            String headImgUrl=null;
            YKFans fans=item.getFans();
            if(fans!=null){
                headImgUrl=fans.getHeadImgUrl();
                tvName.setText(fans.getShowName());
            }else{
                // The Glide call below still runs with headImgUrl null. Because into() replaces
                // any earlier request on ivAvatar, an old load on a recycled row cannot overwrite
                // this avatar.
                ivAvatar.setImageResource(R.mipmap.icon_fans_avatar);
                tvName.setText("客资"+item.getId());
            }
            Glide.with(ivAvatar.getContext())
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_fans_avatar)
                            .dontAnimate())
                    .into(ivAvatar);
        } else {
            switch ((int) item.getId()) {
                case YKLastMessage.ExMessageType.MASS_TYPE:
                    ivAvatar.setImageResource(R.mipmap.icon_mass_message);
                    tvName.setText(R.string.title_activity_create_mass_message);
                    break;
            }
        }
        tvTime.setText(YKTimeUtil.lastMessageTime(item.getTime()));
        YKMessage message = item.getMessage();
        if (message != null) {
            // Card types insert the article title into their label, or an empty string when there
            // is no article. "articles" shows the number of articles, and any unlisted type gets
            // the unknown label.
            switch (message.getMessageType()) {
                case "text":
                    tvLastMsg.setEmojiText(message.getMessageContent()
                            .getText());
                    break;
                case "image":
                    tvLastMsg.setText(R.string.label_message_image);
                    break;
                case "voice":
                    tvLastMsg.setText(R.string.label_message_voice);
                    break;
                case "location":
                    tvLastMsg.setText(R.string.label_message_location);
                    break;
                case "set_meal": {
                    String title = "";
                    if (message.getMessageContent()
                            .getArticle() != null) {
                        title = message.getMessageContent()
                                .getArticle()
                                .getTitle();
                    }
                    tvLastMsg.setText(tvLastMsg.getContext()
                            .getString(R.string.label_message_set_meal, title));
                }
                break;
                case "case": {
                    String title = "";
                    if (message.getMessageContent()
                            .getArticle() != null) {
                        title = message.getMessageContent()
                                .getArticle()
                                .getTitle();
                    }
                    tvLastMsg.setText(tvLastMsg.getContext()
                            .getString(R.string.label_message_case, title));
                }
                break;
                case "coupon": {
                    String title = "";
                    if (message.getMessageContent()
                            .getArticle() != null) {
                        title = message.getMessageContent()
                                .getArticle()
                                .getTitle();
                    }
                    tvLastMsg.setText(tvLastMsg.getContext()
                            .getString(R.string.label_message_coupon, title));
                }
                break;
                case "tracker": {
                    String title = "";
                    if (message.getTracker() != null) {
                        title = message.getTracker()
                                .getDetail();
                    }
                    tvLastMsg.setText(tvLastMsg.getContext()
                            .getString(R.string.label_message_tracker, title));
                }
                break;
                case "greeting":
                    tvLastMsg.setText(R.string.label_message_greeting);
                    break;
                case "articles":
                    tvLastMsg.setText(
                            tvLastMsg.getContext()
                                    .getString(R.string.label_message_articles,
                                            message.getMessageContent()
                                                    .getArticles()
                                                    .size()));
                    break;
                default:
                    tvLastMsg.setText(R.string.label_message_unknown);
                    break;
            }
            // Status 1 shows the sending icon and 2 the error icon. Every other status hides the
            // icon.
            switch (message.getStatus()) {
                case 1:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_sending);
                    break;
                case 2:
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.icon_send_err___cm);
                    break;
                default:
                    ivStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
