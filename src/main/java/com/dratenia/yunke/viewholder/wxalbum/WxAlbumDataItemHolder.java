/*
 * Binds one row of a ranked list of couples and their new-lead counts, or an empty placeholder.
 * Callers must set maxCount through setMaxCount before setViewData, because the progress bar is
 * scaled against it. The position and size arguments decide whether the column header shows above
 * the first row and whether a separator shows below a row.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.wxalbum.WxAlbumFans;

public class WxAlbumDataItemHolder {
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.layout_column_hint)
    LinearLayout layoutColumnHint;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    private int maxCount;

    public WxAlbumDataItemHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        // The placeholder text is set once here, since every bind reuses the same views.
        tvEmpty.setText("暂无客资");
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setViewData(Context mContext,
            WxAlbumFans fans,
            int position,
            int size,
            boolean isEmpty) {
        // When isEmpty is true, the column hint and placeholder show regardless of the fans
        // argument.
        if (isEmpty) {
            layoutColumnHint.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // A null fans value with isEmpty false leaves the row exactly as it was last bound.
            if (fans == null) {
                return;
            }
            layoutContent.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            layoutColumnHint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The separator is hidden on the last row, where position equals size minus one.
            line.setVisibility(position >= size - 1 ? View.GONE : View.VISIBLE);
            // Ranks are shown starting from 1.
            tvRanking.setText(String.valueOf(position + 1));
            tvName.setText(fans.getGroomName() + "&" + fans.getBrideName());
            tvCount.setText(String.valueOf(fans.getAllNewFans()));
            // Multiplying rate by maxCount gives back the count, within float rounding. For
            // example, maxCount 200 and a count of 50 give a rate of 0.25 and a progress of 50 out
            // of 200, a quarter-full bar.
            float rate = fans.getAllNewFans() * 1.0f / maxCount;
            progressBar.setMax(maxCount);
            progressBar.setProgress((int) (maxCount * rate));
            // Appends "%" to the supplied percent string; an empty or null string leaves the text
            // blank.
            tvPercent.setText(TextUtils.isEmpty(fans.getPercent()) ? null : fans.getPercent() + ("%"));
        }
    }
}
