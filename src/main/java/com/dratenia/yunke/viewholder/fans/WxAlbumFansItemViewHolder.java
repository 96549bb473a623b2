/*
 * Shows either an empty-state placeholder or a fans row, plus an optional divider. The fans row is
 * a FansItemViewHolder built once on the content layout and reused for every bind. Its setters are
 * reached through the public fansItemViewHolder field.
 */
package com.dratenia.yunke.viewholder.fans;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.YKFans;

public class WxAlbumFansItemViewHolder {

    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.divider)
    Space divider;
    public FansItemViewHolder fansItemViewHolder;

    public WxAlbumFansItemViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        tvEmpty.setText("暂无客资");
        // The inner holder looks up its views inside layoutContent, so that layout must contain
        // every view FansItemViewHolder binds.
        fansItemViewHolder = new FansItemViewHolder(layoutContent);
    }

    public void setViewData(Context context, YKFans item, int position, int viewType, boolean
            isEmptyStatus, boolean isShowDivider) {
        // The empty flag chooses which of the two layouts is visible. The other one is set to
        // GONE.
        layoutContent.setVisibility(isEmptyStatus ? View.GONE : View.VISIBLE);
        layoutEmpty.setVisibility(isEmptyStatus ? View.VISIBLE : View.GONE);
        divider.setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
        // A null item skips binding, so the content layout keeps whatever it last showed.
        if (item != null) {
            fansItemViewHolder.setViewData(context, item, position, viewType);
        }
    }
}
