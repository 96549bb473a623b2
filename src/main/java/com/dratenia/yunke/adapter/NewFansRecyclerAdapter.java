/*
 * Lists fans from a Realm query result in a RecyclerView, with an optional header before the rows
 * and an optional footer after them. setFansList swaps in the whole result and notifies.
 * getItemCount, getItemViewType and onBindViewHolder all agree that the header takes position 0
 * and the footer the last position. The inner ViewHolder fills a row from one YKFans and forwards
 * avatar and row clicks to the listeners held by the adapter.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.YKTimeUtil;
import com.makeramen.rounded.RoundedImageView;

import io.realm.RealmResults;

public class NewFansRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Null until setFansList is called; until then getItemCount counts no rows, so only the header
     * and footer can show.
     */
    private RealmResults<YKFans> fansList;

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int logoSize;
    private OnAvatarItemClickListener onAvatarItemClickListener;
    private View headerView;
    private View footerView;

    /**
     * onCreateViewHolder treats any view type other than header or list as the footer.
     */
    private static final int ITEM_HEADER_TYPE = 0;
    private static final int ITEM_LIST_TYPE = 1;
    private static final int ITEM_FOOTER_TYPE = 2;

    /**
     * Receives the list index, with the header already subtracted, and the fan whose avatar was
     * tapped.
     */
    public interface OnAvatarItemClickListener {
        void onAvatarClick(int position, YKFans fans);
    }


    public NewFansRecyclerAdapter(
            Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.logoSize = CommonUtil.dp2px(context, 44);
    }

    public void setFansList(RealmResults<YKFans> fansList) {
        this.fansList = fansList;
        notifyDataSetChanged();
    }

    /**
     * Like addFooterView, this only stores the view and does not notify. Adding a header after
     * rows are shown shifts every index by one at the next notification.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void addFooterView(View footerView) {
        this.footerView = footerView;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAvatarItemClickListener(OnAvatarItemClickListener onAvatarItemClickListener) {
        this.onAvatarItemClickListener = onAvatarItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case ITEM_HEADER_TYPE: {
                holder = new ExtraViewHolder(headerView);
                break;
            }
            case ITEM_LIST_TYPE: {
                holder = new ViewHolder(inflater.inflate(R.layout.new_fans_item, parent, false));
                break;
            }
            default: {
                holder = new ExtraViewHolder(footerView);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_LIST_TYPE: {
                // Turns the adapter position into a list index: with a header present, position 1
                // is fansList item 0.
                position = headerView != null ? position - 1 : position;
                holder.setView(context, fansList.get(position), position, type);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked before the footer, so with both set and no rows, position 0 is the
        // header and position 1 is the footer.
        if (position == 0 && headerView != null) {
            return ITEM_HEADER_TYPE;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return ITEM_FOOTER_TYPE;
        }
        return ITEM_LIST_TYPE;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 5 fans and a footer give 7, and positions 1 to 5 are fan rows.
        return (headerView == null ? 0 : 1) + (fansList == null ? 0 : fansList.size()) + (
                footerView != null ? 1 : 0);
    }

    /**
     * Inner, non-static class, so its click handlers read the adapter's listener fields at click
     * time; a listener set after binding is still used.
     */
    public class ViewHolder extends BaseViewHolder<YKFans> {

        @BindView(R.id.line_layout)
        View lineLayout;
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.news_fans_view)
        View newsFansView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.tv_bind_time)
        TextView tvBindTime;
        @BindView(R.id.fans_info_layout)
        RelativeLayout fansInfoLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setViewData(
                final Context context, final YKFans fans, final int position,
                int viewType) {
            // position is the list index here, so the divider is hidden only above the first fan,
            // not below the header.
            lineLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Falls back to the nick name when the name is null or empty.
            String name = TextUtils.isEmpty(fans.getName()) ? fans.getNickName() : fans.getName();
            tvTitle.setText(name);
            // Two subtitle formats: with a fan kind it shows both the kind and the bind kind,
            // otherwise only the bind kind.
            if (TextUtils.isEmpty(fans.getFansKindName())) {
                tvSubtitle.setText(context.getString(R.string.label_fans_assign_type,
                        fans.getBindKindName()));
            } else {
                tvSubtitle.setText(context.getString(
                        R.string.label_fans_kind_assign_type,
                        fans.getFansKindName(),
                        fans.getBindKindName()));
            }

            // Hides the bind time when it is unknown, so a recycled row does not keep its old
            // text.
            if (fans.getBindGuideAt() != null) {
                tvBindTime.setVisibility(View.VISIBLE);
                tvBindTime.setText(YKTimeUtil.showSubscribeDate(context, fans
                        .getBindGuideAt()));
            } else {
                tvBindTime.setVisibility(View.GONE);
            }

            if (fans.isNew()) {
                newsFansView.setVisibility(View.VISIBLE);
            } else {
                newsFansView.setVisibility(View.GONE);
            }

            // The same icon is shown while loading and when the URL fails; dontAnimate skips the
            // transition when a row is rebound.
            Glide.with(context)
                    .load(fans.getHeadImgUrl())
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(R.mipmap.icon_fans_avatar)
                            .error(R.mipmap.icon_fans_avatar))
                    .into(imgAvatar);

            // New listeners are set on every bind and capture this bind's position and fan, so a
            // recycled row reports its current item.
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onAvatarItemClickListener != null) {
                        onAvatarItemClickListener.onAvatarClick(position, fans);
                    }
                }
            });
            fansInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, fans);
                    }
                }
            });
        }
    }
}
