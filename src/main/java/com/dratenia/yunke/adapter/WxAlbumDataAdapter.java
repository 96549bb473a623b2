/*
 * Feeds an ExpandableListView with one fixed group whose children are WxAlbumFans entries. The
 * group header reuses a card header layout with its divider and hint hidden and a fixed title.
 * Each child is drawn by a WxAlbumDataItemHolder, which gets the shared maxCount, the row index,
 * the list size and an empty flag. With a null or empty list the adapter still reports one child,
 * so the holder can draw an empty-state row from null data.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.wxalbum.WxAlbumFans;
import com.dratenia.yunke.viewholder.wxalbum.WxAlbumDataItemHolder;

import java.util.List;

public class WxAlbumDataAdapter extends BaseExpandableListAdapter {
    private List<WxAlbumFans> fansList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Passed to every child holder before it binds; it is 0 until setMaxCount is called.
     */
    private int maxCount;

    public WxAlbumDataAdapter(Context mContext, List<WxAlbumFans> wxAlbumFansList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.fansList = wxAlbumFansList;
    }

    /**
     * Takes effect on the next getChildView call; no notification is sent.
     */
    public void setMaxCount(int count){
        this.maxCount = count;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: 4 fans give 4 children, while 0 fans or a null list give 1, the empty row.
        return fansList != null && !fansList.isEmpty()? fansList.size():1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the index, not the fan; the data only reaches the rows through getChildView.
        return childPosition;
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.wx_album_list_form_card_header, viewGroup, false);
        }
        // The views are looked up on every call because the header keeps no holder in its tag.
        View divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        View tvHint = view.findViewById(R.id.tv_list_hint);
        tvHint.setVisibility(View.GONE);
        TextView countTextView = (TextView) view.findViewById(R.id.tv_customer_count);
        countTextView.setText("近30天客资来源");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // A new view gets its holder once through setTag, and recycled views reuse that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.wx_album_data_item, viewGroup, false);
            WxAlbumDataItemHolder holder = new WxAlbumDataItemHolder(view);
            view.setTag(holder);
        }

        WxAlbumDataItemHolder holder = (WxAlbumDataItemHolder) view.getTag();
        // Null for the single placeholder child, matching the true empty flag passed below.
        WxAlbumFans fans = fansList != null && !fansList.isEmpty()? fansList.get(childPosition):null;
        holder.setMaxCount(maxCount);
        holder.setViewData(mContext,fans,childPosition,fansList == null ? 0 : fansList.size(),fansList == null || fansList.isEmpty());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
