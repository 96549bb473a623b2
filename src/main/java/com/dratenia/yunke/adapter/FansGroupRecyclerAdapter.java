/*
 * Lists fan groups as rows showing the group name and an "online/total" count, followed by one
 * footer row while a footer view is set. Each row is bound through BaseViewHolder.setView, so its
 * holder keeps the GroupOnlineData that its click handlers read back through getItem(). The
 * adapter handles a row tap itself by opening the group's details. A delete tap goes out through
 * OnDeleteItemClickListener, and the adapter does not change the list.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.FansGroupDetailActivity;
import com.dratenia.yunke.model.ykfans.GroupOnlineData;
import com.dratenia.yunke.model.ykfans.YKGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fan groups with their online and total counts, then an optional footer. A row opens the group's
 * details; its delete button goes to the listener.
 */
public class FansGroupRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These are the only two view types. onCreateViewHolder treats any type other than FOOTER_TYPE
     * as a group row.
     */
    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;

    private Context context;
    private List<GroupOnlineData> list = new ArrayList<>();
    private View footerView;
    private OnDeleteItemClickListener onDeleteItemClickListener;

    public FansGroupRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setList(List<GroupOnlineData> list) {
        // Keeping a non-null list lets getItemCount, getItemViewType and onBindViewHolder call
        // size() and get() without checks. The caller's list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<GroupOnlineData>() : list;
        notifyDataSetChanged();
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        this.onDeleteItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 groups and a footer give 4 positions, where 0 to 2 are groups and 3 is the
        // footer.
        return position < list.size() ? ITEM_TYPE : FOOTER_TYPE;
    }

    @Override
    public int getItemCount() {
        // The footer takes up its single position only while footerView is non-null.
        return list.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            // Every footer holder wraps the same footerView instance.
            return new ExtraViewHolder(footerView);
        }
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fans_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Footer holders bind nothing, so only group rows are filled.
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).setView(context, list.get(position), position, ITEM_TYPE);
        }
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItem(int position, YKGroup group);
    }

    /**
     * One group row: name, "online/total" and a delete button.
     */
    private class GroupViewHolder extends BaseViewHolder<GroupOnlineData> {
        private TextView tvName;
        private TextView tvCount;

        GroupViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_group_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_group_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem() is the data from the last bind, so the tap opens the group this
                    // row shows now. The group id goes out under the "id" extra.
                    GroupOnlineData data = getItem();
                    if (data != null && data.getYkGroup() != null) {
                        Intent intent = new Intent(v.getContext(), FansGroupDetailActivity.class);
                        intent.putExtra("id", data.getYkGroup().getId());
                        v.getContext().startActivity(intent);
                    }
                }
            });
            itemView.findViewById(R.id.btn_delete)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onDeleteItemClickListener != null && getItem() != null) {
                                // getAdapterPosition() gives the row's position at click time,
                                // which can differ from the position it was bound with.
                                onDeleteItemClickListener.onDeleteItem(getAdapterPosition(),
                                        getItem().getYkGroup());
                            }
                        }
                    });
        }

        @Override
        public void setViewData(Context mContext, GroupOnlineData data, int position, int viewType) {
            tvName.setText(data.getYkGroup().getName());
            // The format string receives the online count first, then the total.
            tvCount.setText(mContext.getString(R.string.fmt_fans_group_count,
                    data.getOnLineCount(),
                    data.getFansCount()));
        }
    }
}
