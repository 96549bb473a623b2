/*
 * Specialises BaseWorkAndCaseActivity for set meals: it sets type before the base onCreate,
 * installs its own adapter and returns the chosen Work on confirm. WorkAdapter draws the base's
 * data list of SelectAble<Work> entries, followed by the base's footerView as the last row. A row
 * tap stores selectPosition and reschedules the base's notifyRunnable on handler after
 * TIME_OFFSET. onConfirm looks up selectedId among rawWorks, the plain Work objects.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.adapters.ExtraBaseViewHolder;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.NumberFormatUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.selectedable.SelectAble;

/**
 * Picks one set meal of the merchant and returns it under "set_meal". A tap on a row selects it
 * (a second tap clears it).
 */
public class WorkSelectListActivity extends BaseWorkAndCaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base's
        // onCreate runs.
        type = "set_meal";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfirm() {
        // A linear scan by id; if no work matches selectedId, the screen stays open and no result
        // is set.
        for (Work work : rawWorks) {
            if (work.getId() == selectedId) {
                Intent intent = getIntent();
                // The result rides on the starting intent, so any extras it already carried go
                // back with it.
                intent.putExtra("set_meal", work);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    @Override
    void initAdapter() {
        workAdapter = new WorkAdapter();
    }

    /**
     * One row per set meal and a footer (the paging views) after them.
     */
    class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types: every position except the last is a set meal row.
         */
        private static final int ITEM = 1;
        private static final int FOOTER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER) {
                // The footer holder wraps the base's footerView rather than inflating a new view.
                return new ExtraBaseViewHolder(footerView);
            }
            return new WorkViewHolder(getLayoutInflater().inflate(R.layout.set_meal_select_item,
                    parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WorkViewHolder) {
                ((WorkViewHolder) holder).bind(data.get(position), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer; for example, 3 works give 4 items, and
            // position 3 is the footer.
            return position == getItemCount() - 1 ? FOOTER : ITEM;
        }

        @Override
        public int getItemCount() {
            // Null data shows nothing, not even the footer; otherwise one extra slot holds the
            // footer.
            return data == null ? 0 : data.size() + 1;
        }
    }

    class WorkViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgStatus;
        private final ImageView ivCover;
        private final TextView tvTitle;
        private final TextView tvPrice;
        private final View line;

        WorkViewHolder(View itemView) {
            super(itemView);
            imgStatus = (ImageView) itemView.findViewById(R.id.img_status);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applied later, as the base's delayed update, so quick taps collapse.
                    selectPosition = getAdapterPosition();
                    handler.removeCallbacks(notifyRunnable);
                    handler.postDelayed(notifyRunnable, TIME_OFFSET);
                }
            });
        }

        void bind(SelectAble<Work> sw, int position) {
            Work work = sw.getItem();
            // The radio icon reflects the SelectAble's selected flag as it stands at bind time.
            imgStatus.setImageResource(sw.isSelected() ? R.mipmap.icon_radio_selected : R.mipmap
                    .icon_radio_normal);
            tvTitle.setText(work.getTitle());
            tvPrice.setText("¥" + NumberFormatUtil.formatDouble2String(work.getActualPrice()));
            // The cover is requested at the view's layout width with a 4:3 height; for example,
            // width 150 gives 150x112, because integer division drops the fraction.
            int width = ivCover.getLayoutParams().width;
            Glide.with(WorkSelectListActivity.this)
                    .load(ImageUtil.getImagePathForWxH(work.getCoverPath(), width, width * 3 / 4))
                    .into(ivCover);
            // The divider is hidden under the last work, the row just above the footer.
            line.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
