/*
 * Binds one YKFans record into a search-result row: the avatar, the name with the search text
 * highlighted, and a nickname line shown only when both name and nickname exist. It has no
 * selection, online state or status display. Only the info layout tap is wired to a callback, and
 * the listener field is read when the tap happens. searchWord is read during setViewData, so it
 * must be set before binding for the highlight to show.
 */
package com.dratenia.yunke.viewholder.fans;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.adapter.BaseViewHolder;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.makeramen.rounded.RoundedImageView;

/**
 * 客资
 */
public class FansSearchItemViewHolder extends BaseViewHolder<YKFans> {
    @BindView(R.id.line_layout)
    View lineLayout;
    @BindView(R.id.fans_info_layout)
    LinearLayout fansInfoLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_online_countdown)
    TextView tvOnlineCountdown;

    /**
     * Text to highlight. When it is null or empty, plain text is shown.
     */
    private String searchWord;

    private OnItemClickListener onItemClickListener;
    private OnAvatarItemClickListener onAvatarItemClickListener;

    public FansSearchItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    @Override
    public void setViewData(Context context, YKFans item, int position, int viewType) {
        // The first row hides its separator line.
        lineLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The same avatar icon is used as placeholder and error image, and animation is turned
        // off.
        Glide.with(context)
                .load(item.getHeadImgUrl())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.icon_fans_avatar)
                        .error(R.mipmap.icon_fans_avatar))
                .into(imgAvatar);
        // The title uses the name, or the nickname when the name is empty.
        String name;
        //显示title 名称和搜索关键字高亮
        if (TextUtils.isEmpty(item.getName())) {
            name = item.getNickName();
        } else {
            name = item.getName();
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(searchWord) && name.contains(
                searchWord)) {
            // index is never -1 because contains was checked. For example, name "Lee Mei" and
            // searchWord "Mei" give index 4 and len 3, which colors characters 4 to 6.
            int index = name.indexOf(searchWord);
            int len = searchWord.length();
            SpannableString spanString = new SpannableString(name);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.colorPrimary));
            spanString.setSpan(span, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spanString);
        } else {
            tvTitle.setText(name);
        }
        //判断sub title显示条件
        if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getNickName())) {
            // The highlight is searched in this formatted label, not in the raw nickname, so the
            // span offsets match what the view displays.
            String nickName = context.getString(R.string.label_fans_search_nickname,
                    item.getNickName());
            tvSubTitle.setVisibility(View.VISIBLE);
            //匹配关键字高亮
            if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(searchWord) && nickName.contains(
                    searchWord)) {
                int index = nickName.indexOf(searchWord);
                int len = searchWord.length();
                SpannableString spanString = new SpannableString(nickName);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.colorPrimary));
                spanString.setSpan(span, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSubTitle.setText(spanString);
            } else {
                tvSubTitle.setText(nickName);
            }
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // This listener is recreated on each bind to capture the current position and item.
        fansInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAvatarItemClickListener(OnAvatarItemClickListener onAvatarItemClickListener) {
        this.onAvatarItemClickListener = onAvatarItemClickListener;
    }

    public interface OnAvatarItemClickListener {
        void onAvatarClick(int position, YKFans fans);
    }

}
