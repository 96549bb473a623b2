/*
 * Lists albums as rows showing name, phone, counts, creation date and cover, followed by an
 * optional footer row. Rows are bound through BaseViewHolder.setView, so each holder keeps its
 * Album for the click handler. updateAlbumCover and coverVersions work together: bumping a version
 * changes the Glide cache key for that cover, so the next bind reloads the picture even when its
 * path is unchanged. albums is read without a null check, so it needs a list from the constructor
 * or from setAlbums.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dratenia.hljcardlibrary.HljCard;
import com.dratenia.hljcardlibrary.views.activities.CardWebActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.WxAlbumFansLisActivity;
import com.dratenia.yunke.model.album.Album;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The employee's albums (micro cards), with an optional footer. A row opens the album's
 * appointments and fans; its cover opens the album's card in the card editor.
 */
public class MicroAlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * The list is kept by reference. setAlbums swaps it and redraws every row.
     */
    private List<Album> albums;
    private View footerView;
    /** A cover's version per card id, bumped when its picture changes so it loads anew. */
    private final Map<Long, Long> coverVersions = new HashMap<>();

    public MicroAlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /** Reloads the cover picture of this card's album. */
    public void updateAlbumCover(long cardId) {
        // Every album whose id equals cardId gets a new version, and only its row is redrawn. With
        // no match, nothing changes. Example: if the match sits at position 2, coverVersions maps
        // cardId to the current time and notifyItemChanged(2) rebinds that row.
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i)
                    .getId() == cardId) {
                coverVersions.put(cardId, System.currentTimeMillis());
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one position, and only while footerView is set.
        return albums.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < albums.size() ? TYPE_ALBUM : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ExtraViewHolder(footerView);
        }
        // The row is inflated with the adapter's context rather than the parent's.
        return new AlbumViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.micro_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) holder).setView(context, albums.get(position), position, TYPE_ALBUM);
        }
    }

    class AlbumViewHolder extends BaseViewHolder<Album> implements View.OnClickListener {
        private final ImageView imgCover;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView tvCount;
        private final TextView tvTime;

        AlbumViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTime = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
            imgCover.setOnClickListener(this);
        }

        @Override
        public void setViewData(Context mContext, Album album, int position, int viewType) {
            tvName.setText(album.getName());
            tvPhone.setText(album.getRecvPhone());
            tvCount.setText(mContext.getString(R.string.label_album_counts,
                    album.getTotalUv(),
                    album.getTotalFans()));
            // A missing creation date clears the text. Otherwise the date is shown as
            // year-month-day.
            tvTime.setText(album.getCreatedAt() == null ? null : album.getCreatedAt()
                    .toString("yyyy-MM-dd"));
            String cover = album.getTheme() == null ? null : album.getTheme()
                    .getCoverPath();
            Long version = coverVersions.get(album.getId());
            // A cover starting with "http" loads as it is, and other paths become full URLs
            // through HljCard.getCardUrl. A null path goes to Glide unchanged, leaving
            // icon_album_cover in place. The signature is the bumped version, or 0 for covers
            // never bumped, so a cover keeps its cached picture until updateAlbumCover changes its
            // key.
            Glide.with(mContext)
                    .load(cover == null || cover.startsWith("http") ? cover : HljCard.getCardUrl(
                            cover))
                    .apply(new RequestOptions().signature(new ObjectKey(version == null ? 0L :
                            version))
                            .placeholder(R.mipmap.icon_album_cover)
                            .error(R.mipmap.icon_album_cover))
                    .into(imgCover);
        }

        @Override
        public void onClick(View v) {
            // The row and the cover share this listener, and v tells them apart. getItem() is null
            // until the first bind, so taps before that do nothing.
            Album album = getItem();
            if (album == null) {
                return;
            }
            if (v == imgCover) {
                // The album id is sent as "card_id" here, matching how updateAlbumCover compares
                // card ids with album ids.
                context.startActivity(new Intent(context, CardWebActivity.class).putExtra(
                        "card_id", album.getId()));
            } else {
                // Any tap outside the cover opens the fans list, with the album name as its
                // "title".
                context.startActivity(new Intent(context, WxAlbumFansLisActivity.class)
                        .putExtra("card_id", album.getId())
                        .putExtra("title", album.getName()));
            }
        }
    }
}
