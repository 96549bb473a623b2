/*
 * Shows call records as rows with avatar, name, optional call time and call button, plus an
 * optional footer view as the last item. setList replaces the data and refreshes. getItemCount and
 * getItemViewType decide whether the last position is the footer. onBindViewHolder hands each
 * record to its ViewHolder, and footer rows bind nothing. Avatar taps and call-button taps go to
 * two separate listeners, each set by its own setter.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.util.YKTimeUtil;
import com.makeramen.rounded.RoundedImageView;

import java.util.Date;
import java.util.List;

public class CallRecordsRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CallRecordsData> list;
    /**
     * A single view is shared by the one footer row.
     */
    private View footerView;
    private static final int ITEM_TYPE = 1;
    private static final int FOOTER_TYPE = 2;
    private OnItemClickListener onItemClickListener;
    private OnCallClickListener onCallClickListener;

    public CallRecordsRecyclerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference and redraws everything. Later changes to that list need
     * another notify.
     */
    public void setList(List<CallRecordsData> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Sends no notification, so set the footer before setList, or refresh after setting it.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than ITEM_TYPE gets a holder wrapping the shared footer view.
        return viewType == ITEM_TYPE ? new ViewHolder(inflater.inflate(R.layout.common_fans_item,
                parent,
                false)) : new ExtraViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE:
                // Footer positions fall to the default case and bind nothing.
                holder.setView(mContext, list.get(position), position, type);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records and a footer the count is 4, so position 3 is FOOTER_TYPE and
        // positions 0 to 2 are items.
        return footerView != null && position == getItemCount() - 1 ? FOOTER_TYPE : ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even when a footer is set, so the footer appears only after
        // setList.
        if (list == null) {
            return 0;
        } else {
            return list.size() + (footerView == null ? 0 : 1);
        }
    }

    class ViewHolder extends BaseViewHolder<CallRecordsData> {
        @BindView(R.id.line_layout)
        View lineLayout;
        @BindView(R.id.img_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_online_state)
        TextView tvOnlineState;
        @BindView(R.id.tv_cur_time)
        TextView tvCurTime;
        @BindView(R.id.tv_online_countdown)
        TextView tvOnlineCountdown;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.btn_call)
        ImageView btnCall;
        @BindView(R.id.fans_info_layout)
        LinearLayout fansInfoLayout;

        @Override
        public void setViewData(
                final Context context, final CallRecordsData callRecordsData, final int position, int viewType) {
            final YKFans item = callRecordsData.getYkFans();
            // A record without a fan clears the row.
            if (item != null) {
                // The top divider is hidden on the first row only.
                if (position == 0) {
                    lineLayout.setVisibility(View.GONE);
                } else {
                    lineLayout.setVisibility(View.VISIBLE);
                }

                // The default avatar is shown while loading and when the image fails to load.
                Glide.with(context)
                        .load(item.getHeadImgUrl())
                        .apply(new RequestOptions().dontAnimate()
                                .placeholder(R.mipmap.icon_fans_avatar)
                                .error(R.mipmap.icon_fans_avatar))
                        .into(imgAvatar);
                imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // position is captured at bind time, so the row reports the position
                            // it had when last bound.
                            onItemClickListener.onItemClick(position, item);
                        }
                    }
                });
                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallClickListener != null) {
                            onCallClickListener.onCall(position, callRecordsData);
                        }
                    }
                });
                String name;
                // The nickname is used when the name is null or empty.
                if (TextUtils.isEmpty(item.getName())) {
                    name = item.getNickName();
                } else {
                    name = item.getName();
                }
                tvTitle.setText(name);
                // A call time of 0 means no time. Other values are taken as epoch milliseconds by
                // Date.
                if (callRecordsData.getCallTime() != 0) {
                    Date date = new Date(callRecordsData.getCallTime());
                    tvSubtitle.setText(YKTimeUtil.formatTimeLong(date));
                    tvSubtitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubtitle.setVisibility(View.GONE);
                }
            } else {
                // Clearing the pending load stops a recycled row from later showing the previous
                // fan's picture. Removing the listeners makes taps on this row do nothing.
                Glide.with(context).clear(imgAvatar);
                imgAvatar.setImageResource(R.mipmap.icon_fans_avatar);
                imgAvatar.setOnClickListener(null);
                btnCall.setOnClickListener(null);
                tvTitle.setText(null);
                tvSubtitle.setVisibility(View.GONE);
            }
        }

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These visibilities are set once per holder: only the call button shows, and
            // setViewData never changes them.
            btnCall.setVisibility(View.VISIBLE);
            tvOnlineCountdown.setVisibility(View.GONE);
            tvCurTime.setVisibility(View.GONE);
            tvOnlineState.setVisibility(View.GONE);
        }
    }

    public class ExtraViewHolder extends BaseViewHolder {

        public ExtraViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The footer view comes ready-made, so there is nothing to bind.
         */
        @Override
        public void setViewData(Context mContext, Object item, int position, int viewType) {

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, YKFans item);
    }

    public interface OnCallClickListener {
        public void onCall(int position, CallRecordsData callRecordsData);
    }
}
