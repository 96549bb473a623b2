/*
 * Binds one YKFans record into a list row, filling its name, optional nickname line, bind time,
 * online state, source icon, status label and avatar, and wiring three tap callbacks. The setters
 * only store values, and setViewData reads them on every bind, so the adapter should set them
 * before binding. The status name table is taken once in the constructor from the session user and
 * reused for every bind. When that table is missing or empty, status codes are mapped through
 * FansFilterEnum instead.
 */
package com.dratenia.yunke.viewholder.fans;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKFilter;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.FansFilterEnum;
import com.dratenia.yunke.util.Session;
import com.dratenia.yunke.util.YKTimeUtil;
import com.makeramen.rounded.RoundedImageView;

import java.util.ArrayList;

/**
 * 客资
 */
public class FansItemViewHolder extends BaseViewHolder<YKFans> {
    @BindView(R.id.line_layout)
    View lineLayout;
    @BindView(R.id.btn_select)
    ImageButton btnSelect;
    @BindView(R.id.fans_info_layout)
    LinearLayout fansInfoLayout;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_online_state)
    TextView tvOnlineState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_online_countdown)
    TextView tvOnlineCountdown;
    @BindView(R.id.img_online_countdown)
    ImageView imgOnlineCountdown;
    @BindView(R.id.tv_cur_time)
    TextView tvCurTime;
    @BindView(R.id.img_fans_kind)
    ImageView imgFansKind;

    /**
     * IDs of the checked rows, compared as strings against String.valueOf(item.getId()). It is
     * read only when isSelected is true.
     */
    private ArrayList<String> ids;
    /**
     * Text to highlight in the title and subtitle. Only its first occurrence gets colored.
     */
    private String searchWord;
    /**
     * Selection mode: shows btnSelect, adds right padding to the info layout and enables the
     * nickname subtitle.
     */
    private boolean isSelected;
    private boolean isShowFansKind;


    /**
     * Read only in the constructor, so a change of session user after construction is not seen by
     * this holder.
     */
    private ArrayList<YKFilter> yxWxfansStatus;//当前登陆账号客资状态

    private OnItemClickListener onItemClickListener;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnAvatarItemClickListener onAvatarItemClickListener;

    /**
     * tvOnlineState and tvCurTime are made visible once here, and setViewData only changes their
     * text.
     */
    public FansItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvOnlineState.setVisibility(View.VISIBLE);
        tvCurTime.setVisibility(View.VISIBLE);
        // With no current user the status list stays null, and status names come from
        // FansFilterEnum.
        YKUser user = Session.getInstance()
                .getCurrentUser();
        if (user != null) {
            yxWxfansStatus = user.getYxWxfansStatus();
        }
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAvatarItemClickListener(OnAvatarItemClickListener onAvatarItemClickListener) {
        this.onAvatarItemClickListener = onAvatarItemClickListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowFansKind(boolean showFansKind) {
        isShowFansKind = showFansKind;
    }

    @Override
    public void setViewData(
            Context context, YKFans item, int position, int viewType) {
        // The first row hides its separator line, and every other row shows it.
        lineLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (!isSelected) {
            btnSelect.setVisibility(View.GONE);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
            // The check state is recomputed from ids on every bind, so a recycled row does not
            // keep another item's state.
            btnSelect.setSelected(ids.contains(String.valueOf(item.getId())));
            fansInfoLayout.setPadding(0, 0, CommonUtil.dp2px(context, 12), 0);
        }
        // The time label is cleared when no bind time exists.
        if (item.getBindGuideAt() != null) {
            tvCurTime.setText(YKTimeUtil.formatTime(item.getBindGuideAt()));
        } else {
            tvCurTime.setText(null);
        }
        // The display name falls back to the nickname when the name is null or empty.
        String name;
        if (TextUtils.isEmpty(item.getName())) {
            name = item.getNickName();
        } else {
            name = item.getName();
        }
        //显示title 名称和搜索关键字高亮
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(searchWord) && name.contains(
                searchWord)) {
            // index is never -1 here because contains was checked first. For example, name "Alice
            // Wang" and searchWord "Wang" give index 6 and len 4, which colors characters 6 to 9.
            int index = name.indexOf(searchWord);
            int len = searchWord.length();
            SpannableString spanString = new SpannableString(name);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.colorPrimary));
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
            // of the match.
            spanString.setSpan(span, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spanString);
        } else {
            tvTitle.setText(name);
        }
        // The subtitle appears only in selection mode, and only when both name and nickname are
        // present. Otherwise the title already carries whichever of the two exists.
        if (isSelected) {
            tvSubtitle.setVisibility(View.VISIBLE);
            //判断sub title显示条件
            if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getNickName())) {
                // The nickname is wrapped in a formatted string resource, and the highlight is
                // searched in that whole formatted text, so its offsets account for the label
                // prefix.
                String nickName = context.getString(R.string.label_fans_search_nickname,
                        item.getNickName());
                //匹配关键字高亮
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(searchWord) && nickName
                        .contains(searchWord)) {
                    int index = nickName.indexOf(searchWord);
                    int len = searchWord.length();
                    SpannableString spanString = new SpannableString(nickName);
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(
                            context,
                            R.color.colorPrimary));
                    spanString.setSpan(span, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSubtitle.setText(spanString);
                } else {
                    tvSubtitle.setText(nickName);
                }
            } else {
                tvSubtitle.setVisibility(View.GONE);
            }
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        // "Online" requires both subscribed and online. An unsubscribed fan is labelled
        // unsubscribed even if online is true.
        if (item.isSubscribed() && item.isOnline()) {
            tvOnlineState.setText(context.getString(R.string.label_online_tip));
            tvOnlineState.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Web fans never show the countdown. INVISIBLE is used instead of GONE so the row
            // layout keeps its space.
            if (item.getFansKind() == YKFans.FROM_WEB) {
                tvOnlineCountdown.setVisibility(View.INVISIBLE);
                imgOnlineCountdown.setVisibility(View.INVISIBLE);
            } else {
                // The countdown text is derived from getLastOnlineAt for non-web fans only.
                tvOnlineCountdown.setText(YKTimeUtil.formatOnlineTime(item.getLastOnlineAt()));
                tvOnlineCountdown.setVisibility(View.VISIBLE);
                imgOnlineCountdown.setVisibility(View.VISIBLE);
            }
        } else {
            if (!item.isSubscribed()) {
                tvOnlineState.setText(context.getString(R.string.label_un_subscribe_tip));
            } else {
                tvOnlineState.setText(context.getString(R.string.label_offline_tip));
            }
            tvOnlineState.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
            tvOnlineCountdown.setVisibility(View.INVISIBLE);
            imgOnlineCountdown.setVisibility(View.INVISIBLE);
        }
        //判断fans kind
        int resId = 0;
        switch (item.getFansKind()) {
            case YKFans.FROM_WX:
                resId = R.mipmap.icon_wechat_34_34;
                break;
            case YKFans.FROM_WEIBO:
                resId = R.mipmap.icon_weibo_34_34;
                break;
            case YKFans.FROM_WEB:
                resId = R.mipmap.icon_web_34_34;
                break;
        }
        // The icon needs both a known kind and isShowFansKind.
        if (resId != 0 && isShowFansKind) {
            imgFansKind.setVisibility(View.VISIBLE);
            imgFansKind.setImageResource(resId);
        } else {
            imgFansKind.setVisibility(View.GONE);
        }
        // state stays null when the item has no status or no filter type matches it, and that
        // hides tvState.
        String state = null;
        //显示客资状态 客资状态为空则隐藏
        if (!TextUtils.isEmpty(item.getStatus())) {
            //客资状态从user从获取
            if (!CommonUtil.isCollectionEmpty(yxWxfansStatus)) {
                for (YKFilter filter : yxWxfansStatus) {
                    // The first filter whose type equals the item's status wins, and the loop
                    // stops there.
                    if (filter.getType()
                            .equals(item.getStatus())) {
                        state = filter.getName();
                        break;
                    }
                }
            } else {
                state = FansFilterEnum.getName(item.getStatus());
            }
        }
        if (!TextUtils.isEmpty(state)) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(state);
        } else {
            tvState.setVisibility(View.GONE);
        }
        // The same avatar icon is used while loading and on failure, and dontAnimate turns off the
        // transition when the image arrives.
        Glide.with(context)
                .load(item.getHeadImgUrl())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_fans_avatar)
                        .error(R.mipmap.icon_fans_avatar))
                .into(imgAvatar);
        // The click listeners are replaced on each bind so they capture this bind's position and
        // item. The listener fields are read at click time, so a listener set after binding still
        // receives clicks.
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(position, item);
                }
            }
        });
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAvatarItemClickListener != null) {
                    onAvatarItemClickListener.onAvatarClick(position, item);
                }
            }
        });
        fansInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * Receives taps on the select button. The holder does not change ids itself, so the receiver
     * must update ids and rebind the row for the check mark to change.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, YKFans fans);
    }

    /**
     * Receives taps on the avatar, with the bound position and item.
     */
    public interface OnAvatarItemClickListener {
        void onAvatarClick(int position, YKFans fans);
    }

}
