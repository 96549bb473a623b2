/*
 * Binds one Work into a compact row, looking its views up by id instead of through annotations,
 * and sizes the cover from the current style on every bind. The adapter owns the two mutable
 * pieces of state, style and the click listener, through setters. Style is read only inside
 * setViewData, so it must be set before the row is bound for the size to apply. trackerView gives
 * the tracker base class the whole row as the view to tag.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonviewlibrary.adapters.viewholders.tracker.TrackerCaseViewHolder;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;

/**
 * A compact case row: cover, title, description and the merchant's name. Style 0 shows a large
 * cover, style 1 a small one. A tap on the row goes to the item click listener.
 */
public class SmallCaseViewHolder extends TrackerCaseViewHolder {

    private final ImageView ivCover;
    private final TextView tvTitle;
    private final TextView tvDescribe;
    private final TextView tvMerchantName;
    private final View bottomLineView;
    /**
     * Only the value 1 is special: it gives an 80 dp cover. Every other value, including the
     * default 0, gives 116 dp.
     */
    private int style;
    private OnItemClickListener onItemClickListener;

    public SmallCaseViewHolder(View itemView) {
        super(itemView);
        ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDescribe = (TextView) itemView.findViewById(R.id.tv_describe);
        tvMerchantName = (TextView) itemView.findViewById(R.id.tv_merchant_name);
        bottomLineView = itemView.findViewById(R.id.bottom_line_view);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may never be set, and a row without a bound item has nothing to
                // report. In either case the tap is dropped silently.
                if (onItemClickListener != null && getItem() != null) {
                    // The position is read at tap time, so it follows any inserts or removals made
                    // after binding. RecyclerView reports NO_POSITION (-1) while a layout is
                    // pending.
                    onItemClickListener.onItemClick(getAdapterPosition(), getItem());
                }
            }
        });
    }

    /**
     * This only stores the value. A row that is already shown keeps its old cover size until it is
     * bound again.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowBottomLineView(boolean show) {
        // GONE rather than INVISIBLE, so a hidden line takes no height in the row.
        bottomLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setViewData(Context mContext, Work work, int position, int viewType) {
        // The height is three quarters of the width with integer division. For example, a width of
        // 232 px gives a height of 232 * 3 / 4 = 174 px.
        int width = CommonUtil.dp2px(mContext, style == 1 ? 80 : 116);
        ivCover.getLayoutParams().width = width;
        ivCover.getLayoutParams().height = width * 3 / 4;
        // The image path is requested for the same width and height the view was just given, so
        // the loaded picture matches the cover slot.
        Glide.with(mContext)
                .load(ImageUtil.getImagePathForWxH(work.getCoverPath(), width, width * 3 / 4))
                .into(ivCover);
        tvTitle.setText(work.getTitle());
        tvDescribe.setText(work.getDescribe());
        // When there is no merchant the text is set to null, which empties the field. A recycled
        // holder therefore never keeps the previous row's merchant name.
        tvMerchantName.setText(work.getMerchant() == null ? null : work.getMerchant()
                .getName());
    }

    @Override
    public View trackerView() {
        // The whole row is tagged, not just the cover.
        return itemView;
    }
}
