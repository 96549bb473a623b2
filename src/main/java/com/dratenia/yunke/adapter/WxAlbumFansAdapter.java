/*
 * Drives an ExpandableListView with exactly two groups: group 0 lists WxAlbumAppointment entries
 * and group 1 lists YKFans. Each group shows at least one child, so an empty list renders a single
 * placeholder row bound with null data and an empty flag. Every view keeps its holder in its tag.
 * Fan rows use a WxAlbumFansItemViewHolder whose inner fansItemViewHolder receives the click
 * listeners when the row is first created. getChildType keeps the two row layouts from being
 * recycled into each other's group.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.wxalbum.WxAlbumAppointment;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.viewholder.fans.FansItemViewHolder;
import com.dratenia.yunke.viewholder.fans.WxAlbumFansItemViewHolder;
import com.dratenia.yunke.viewholder.wxalbum.WxAlbumFansAppointmentItemViewHolder;
import com.dratenia.yunke.viewholder.wxalbum.WxAlbumFansHeaderViewHolder;

import java.util.List;

public class WxAlbumFansAdapter extends BaseExpandableListAdapter {

    /**
     * Both lists must be non-null: the counts and bindings call size, isEmpty and get on them
     * without checks.
     */
    private List<WxAlbumAppointment> appointmentList;
    private List<YKFans> ykFansList;
    /**
     * Handed to fan rows only when they are created, so both listeners should be set before the
     * list first draws its rows.
     */
    private FansItemViewHolder.OnAvatarItemClickListener onAvatarItemClickListener;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater inflater;

    public WxAlbumFansAdapter(
            Context context,
            List<YKFans> ykFansList, List<WxAlbumAppointment> wxAlbumAppointmentList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.ykFansList = ykFansList;
        this.appointmentList = wxAlbumAppointmentList;
    }

    public void setOnAvatarItemClickListener(FansItemViewHolder.OnAvatarItemClickListener
                                                     onAvatarItemClickListener) {
        this.onAvatarItemClickListener = onAvatarItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: 0 appointments and 3 fans give 1 and 3 children; any group after 1 gives 0.
        return groupPosition == 0 ? appointmentList.isEmpty() ? 1 : appointmentList.size() :
                groupPosition == 1 ? ykFansList.isEmpty() ? 1 : ykFansList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the appointment or fan at the index, or null for a placeholder child or an
        // unknown group.
        return groupPosition == 0 ? appointmentList.isEmpty() ? null : appointmentList
                .get(childPosition) : groupPosition == 1 ? ykFansList.isEmpty() ? null :
                ykFansList.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.wx_album_list_form_card_header, parent, false);
            WxAlbumFansHeaderViewHolder sectionViewHolder = new WxAlbumFansHeaderViewHolder(view);
            view.setTag(sectionViewHolder);
        }

        // The instanceof check skips a view with no tag or a different holder instead of casting
        // it.
        if (view.getTag() != null && view.getTag() instanceof WxAlbumFansHeaderViewHolder) {
            WxAlbumFansHeaderViewHolder sectionViewHolder = (WxAlbumFansHeaderViewHolder) view
                    .getTag();
            if (groupPosition == 0) {
                // Header counts use the real list sizes, so an empty group shows 0 even though it
                // has one placeholder child.
                sectionViewHolder.setAppointmentHeader(appointmentList.size());
            } else if (groupPosition == 1) {
                sectionViewHolder.setFansHeader(ykFansList.size());
            }
        }
        return view;
    }

    @Override
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View view,
            ViewGroup parent) {
        if (view == null) {
            // The layout is chosen by group only when the view is created; reuse relies on
            // getChildType returning a view from the same group.
            if (groupPosition == 0) {
                view = inflater.inflate(R.layout.wx_album_list_form_card_order_item, parent,
                        false);
                WxAlbumFansAppointmentItemViewHolder holder = new WxAlbumFansAppointmentItemViewHolder
                        (view);
                view.setTag(holder);
            } else if (groupPosition == 1) {
                view = inflater.inflate(R.layout.wx_album_fans_select_item, parent, false);
                WxAlbumFansItemViewHolder itemViewHolder = new WxAlbumFansItemViewHolder(view);
                // Listeners are copied into the holder here, and only at creation.
                itemViewHolder.fansItemViewHolder.setOnItemClickListener(onItemClickListener);
                itemViewHolder.fansItemViewHolder.setOnAvatarItemClickListener
                        (onAvatarItemClickListener);
                view.setTag(itemViewHolder);
            }
        }

        if (groupPosition == 0) {
            if (view.getTag() != null && view.getTag() instanceof
                    WxAlbumFansAppointmentItemViewHolder) {
                WxAlbumFansAppointmentItemViewHolder itemViewHolder =
                        (WxAlbumFansAppointmentItemViewHolder) view.getTag();
                // The placeholder row is bound with null data and true for the empty flag.
                itemViewHolder.setViewData(
                        mContext,
                        appointmentList.isEmpty() ? null : appointmentList.get(childPosition),
                        childPosition,
                        appointmentList.isEmpty());
            }
        } else if (groupPosition == 1) {
            if (view.getTag() != null && view.getTag() instanceof WxAlbumFansItemViewHolder) {
                WxAlbumFansItemViewHolder itemViewHolder = (WxAlbumFansItemViewHolder) view
                        .getTag();
                // The last argument marks the final fan row. With an empty list, size minus one is
                // -1, so the placeholder at index 0 is never marked last.
                itemViewHolder.setViewData(
                        mContext,
                        ykFansList.isEmpty() ? null : ykFansList.get(childPosition),
                        childPosition,
                        childPosition,
                        ykFansList.isEmpty(),
                        childPosition == ykFansList.size() - 1);
            }
        }
        return view;
    }

    @Override
    public int getChildTypeCount() {
        // Two child layouts, one per group; this must cover every value getChildType returns.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // 0 for appointment rows, 1 for fan rows.
        return groupPosition == 0 ? 0 : 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; fan rows react to taps through the listeners
        // set on their holders.
        return false;
    }
}
