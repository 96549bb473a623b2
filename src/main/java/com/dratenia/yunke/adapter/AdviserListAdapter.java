/*
 * Renders one of two caller-owned lists: users while searchWord is empty, searchUsers otherwise.
 * shown() makes that choice, and the item count and row binding read it. Sticky headers come from
 * StickyRecyclerHeadersAdapter: getHeaderId groups rows by the first character of each user's
 * letter, and onBindHeaderViewHolder writes that letter. getPositionForSection maps a letter to
 * its first row in users for index jumps. setSearchWord calls no notify method, so the list
 * changes on screen only after the caller triggers a refresh.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Advisers in letter order under sticky letter headers. While a search word is set it shows the
 * search results instead, without headers. Both lists are the caller's, filled in place.
 */
public class AdviserListAdapter extends RecyclerView.Adapter<BaseViewHolder<YKUser>> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; its order decides both the letter groups and the header
     * positions.
     */
    private final List<YKUser> users;
    /**
     * Also held by reference and only shown while a search word is set.
     */
    private final List<YKUser> searchUsers;
    /**
     * Null or empty selects the full list.
     */
    private String searchWord;
    private OnItemClickListener<YKUser> onItemClickListener;
    private final int avatarSize;

    public AdviserListAdapter(Context context, List<YKUser> users, List<YKUser> searchUsers) {
        this.context = context;
        this.users = users;
        this.searchUsers = searchUsers;
        // 44dp converted to pixels once, then reused for every avatar request.
        this.avatarSize = CommonUtil.dp2px(context, 44);
    }

    public void setOnItemClickListener(OnItemClickListener<YKUser> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    private List<YKUser> shown() {
        return TextUtils.isEmpty(searchWord) ? users : searchUsers;
    }

    /**
     * The position of the first adviser under this letter, or -1 when there is none.
     */
    public int getPositionForSection(String letter) {
        // Always scans users, even during a search, so the returned index refers to the full list.
        for (int i = 0; i < users.size(); i++) {
            // A null letter never matches, so the result is -1.
            if (letter != null && letter.equals(users.get(i)
                    .getLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public BaseViewHolder<YKUser> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdviserViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adviser_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<YKUser> holder, int position) {
        holder.setView(context, shown().get(position), position, 0);
    }

    /**
     * Rows of one letter share a header; search results have none (a negative id).
     */
    @Override
    public long getHeaderId(int position) {
        // Search rows get a negative id, so the header library draws nothing over them.
        if (!TextUtils.isEmpty(searchWord)) {
            return -1;
        }
        // Reads users directly, which matches shown() because the search case returned above.
        String letter = users.get(position)
                .getLetter();
        // Only the first character counts: a letter starting with 'A' gives id 65, so all such
        // rows share one header; an empty letter gets no header.
        return TextUtils.isEmpty(letter) ? -1 : letter.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated header view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adviser_list_header, parent, false)) {};
    }

    /**
     * Reads users because headers exist only outside search mode; the header shows the row's whole
     * letter string.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position)
                .getLetter());
    }

    private class AdviserViewHolder extends BaseViewHolder<YKUser> {
        private final ImageView imgAvatar;
        private final TextView tvName;
        private final TextView tvDepartmentNameTitle;

        AdviserViewHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDepartmentNameTitle = itemView.findViewById(R.id.tv_department_name_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it reflects any moves since the
                        // row was bound.
                        onItemClickListener.onItemClick(getAdapterPosition(), getItem());
                    }
                }
            });
        }

        @Override
        public void setViewData(Context mContext, YKUser user, int position, int viewType) {
            Glide.with(mContext)
                    .load(ImageUtil.getAvatar(user.getAvatar(), avatarSize))
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(R.mipmap.icon_avatar_primary)
                            .error(R.mipmap.icon_avatar_primary))
                    .into(imgAvatar);
            tvName.setText(user.getName());
            // With a title the line reads department, a dash, then title, for example
            // Sales-Manager; without one it shows only the department name.
            tvDepartmentNameTitle.setText(TextUtils.isEmpty(user.getTitle()) ? user
                    .getDepartmentName() : user.getDepartmentName() + "-" + user.getTitle());
        }
    }
}
