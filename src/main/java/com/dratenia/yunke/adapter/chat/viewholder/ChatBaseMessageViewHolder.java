/*
 * Base for chat rows that show a sender avatar and a sending or failed status. setViewData chooses
 * the avatar by the message's fromType, using the fan and user that setChatView stored in the
 * parent class. Both click handlers read the currently bound item through getItem. Tapping the
 * error icon asks the listener to resend a failed message, and tapping the avatar reports a user
 * click for fromType 1 messages.
 */
package com.dratenia.yunke.adapter.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykchat.YKMessage;

class ChatBaseMessageViewHolder extends ChatBaseTimeViewHolder {
    private ImageView ivAvatar;
    private View errorView;
    private View sendingView;

    ChatBaseMessageViewHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        errorView = itemView.findViewById(R.id.iv_err);
        sendingView = itemView.findViewById(R.id.progress_sending);
        // The error and progress views are optional in some row layouts. The avatar view is not
        // checked for null, so every layout using this class must contain it.
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YKMessage message = getItem();
                    // status 2: sending failed
                    if (message.isValid() && listener != null && message.getStatus() == 2) {
                        listener.onItemResend(message);
                    }
                }
            });
        }
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKMessage message = getItem();
                // Only messages with fromType 1 report an avatar tap.
                if (message.isValid() && getItem().getFromType() == 1 && listener != null) {
                    listener.onUserClick();
                }

            }
        });
    }

    @Override
    public void setViewData(Context mContext, YKMessage item, int position, int viewType) {
        // fromType 4 shows the bundled system avatar. fromType 2 shows the employee avatar. Any
        // other type shows the fan's head image, but only when a fan was supplied.
        if (item.getFromType() == 4) {
            Glide.with(ivAvatar.getContext())
                    .load(R.mipmap.icon_system_avatar)
                    .apply(new RequestOptions().dontAnimate())
                    .into(ivAvatar);
        } else if (item.getFromType() == 2) {
            // An empty employee avatar falls back to the current user's avatar, when a user is
            // known.
            String avatarPath = item.getEmployeeAvatar();
            if (TextUtils.isEmpty(avatarPath) && ykUser != null) {
                avatarPath = ykUser.getAvatar();
            }
            // Requests the avatar URL for a 44dp display size, converted to pixels for this
            // device.
            avatarPath = ImageUtil.getAvatar(avatarPath,
                    CommonUtil.dp2px(ivAvatar.getContext(), 44));
            Glide.with(ivAvatar.getContext())
                    .load(avatarPath)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_avatar_primary)
                            .error(R.mipmap.icon_avatar_primary)
                            .dontAnimate())
                    .into(ivAvatar);
        } else if (ykFans != null) {
            Glide.with(ivAvatar.getContext())
                    .load(ykFans.getHeadImgUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_fans_avatar)
                            .error(R.mipmap.icon_fans_avatar)
                            .dontAnimate())
                    .into(ivAvatar);
        }
        // Status 1 shows the progress view and status 2 shows the error icon. Any other status
        // hides both. Nothing changes when either view is absent.
        if (sendingView != null && errorView != null) {
            sendingView.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
            errorView.setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
