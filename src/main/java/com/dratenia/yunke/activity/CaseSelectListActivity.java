/*
 * Lets the user pick one case from the merchant's list and returns it to the caller. It sets type
 * to "case" for the base class's requests and supplies an adapter that shows each wrapped case
 * with a radio icon, followed by a footer row. Tapping a row's image area selects it through the
 * base class's delayed runnable, and tapping the case body opens its page in WebActivity.
 * Confirming looks up selectedId in rawWorks and finishes with that work in the "case" extra.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.adapters.ExtraBaseViewHolder;
import com.dratenia.hljcommonlibrary.adapters.OnItemClickListener;
import com.dratenia.hljcommonlibrary.models.Work;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonviewlibrary.adapters.viewholders.SmallCaseViewHolder;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.selectedable.SelectAble;

public class CaseSelectListActivity extends BaseWorkAndCaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place before any request is made.
        type="case";
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // Replaces the hint that the base initLoad set, so it has to come after the super call.
        emptyView.setHintId(R.string.label_empty_case);
    }

    @Override
    public void onConfirm() {

        // Searches by id rather than by position; when no loaded work has selectedId, the loop
        // falls through to the toast.
        for (Work work : rawWorks) {
            if (work.getId() == selectedId) {
                // The launching intent is reused to carry the result back.
                Intent intent = getIntent();
                intent.putExtra("case", work);
                setResult(RESULT_OK, intent);
                onBackPressed();
                return;
            }
        }
        Toast.makeText(this, "请选择案例", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    void initAdapter() {
        workAdapter = new CaseAdapter();
    }


    /**
     * One row for each entry in data plus a trailing footer. With 5 cases, positions 0 to 4 are
     * items and 5 is the footer.
     */
    class CaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int FOOTER = 2;
        private final int ITEM = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case FOOTER:
                    // The base class's single footerView instance is wrapped as the footer holder.
                    viewHolder = new ExtraBaseViewHolder(footerView);
                    break;
                case ITEM:

                    View view = getLayoutInflater().inflate(R.layout.case_select_item,
                            parent,
                            false);
                    viewHolder = new ViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == ITEM) {
                ViewHolder h = (ViewHolder) holder;

                // The position tag tells onClick which row's image was tapped.
                h.imgLayout.setTag(position);
                SelectAble<Work> sw = data.get(position);
                h.setCase(sw.getItem(), getItemCount(), position, viewType);
                h.imgStatus.setImageResource(sw.isSelected() ? R.mipmap.icon_radio_selected : R
                        .mipmap.icon_radio_normal);
                // The divider is hidden on the last case, just above the footer.
                h.line.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);

            }
        }

        @Override
        public int getItemViewType(int position) {
            return position != getItemCount() - 1 ? ITEM : FOOTER;
        }

        @Override
        public int getItemCount() {
            // Until the first load creates data, not even the footer is shown.
            return data == null ? 0 : data.size() + 1;

        }
    }

    /**
     * Row holder: its image area handles selection and the embedded case view handles opening
     * details.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements OnItemClickListener,View.OnClickListener {

        @BindView(R.id.layout_check)
        LinearLayout layoutCheck;
        @BindView(R.id.layout_case)
        LinearLayout layoutCase;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.img_layout)
        RelativeLayout imgLayout;
        Work workCase;
        SmallCaseViewHolder caseViewHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Display is delegated to a SmallCaseViewHolder built on layoutCase; its item clicks
            // come back to onItemClick.
            caseViewHolder = new SmallCaseViewHolder(layoutCase);
            caseViewHolder.setStyle(1);
            caseViewHolder.setOnItemClickListener(this);
            imgLayout.setOnClickListener(this);

        }

        public void setCase(Work work, int size, int position, int viewType) {
            // A row with no work or a non-positive id keeps whatever it last showed.
            if (work == null || work.getId() <= 0) {
                return;
            }
            workCase = work;
            try {
                caseViewHolder.setView(CaseSelectListActivity.this, work, position, viewType);
                caseViewHolder.setShowBottomLineView(position < size - 1);
                ((SmallCaseViewHolder) caseViewHolder).itemView.findViewById(R.id.tv_collect_count)
                        .setVisibility(View.GONE);
                ((SmallCaseViewHolder) caseViewHolder).itemView.findViewById(R.id.tv_describe)
                        .setVisibility(View.GONE);
                ((SmallCaseViewHolder) caseViewHolder).itemView.findViewById(R.id.line_layout)
                        .setVisibility(View.GONE);
            } catch (Exception e) {
                // Failures while filling the row are only logged, so binding continues.
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(int position, Object object) {
            Work work = (Work) object;

            // Works with id 0 do not open a page.
            if(work.getId() != 0) {
                String link = work.getLink();
                // When the work has no link, a detail address is built from its id.
                if (CommonUtil.isEmpty(link)) {
                    link = "http://m.app-host.example/w/example/detail_" + work.getId();
                }
                Intent intent = new Intent(CaseSelectListActivity.this, WebActivity.class);
                intent.putExtra("path", link);
                startActivity(intent);
            }
        }

        @Override
        public void onClick(View v) {
            if(v.getTag()!=null) {
                // Stores the tapped row for notifyRunnable; because of the reschedule below, taps
                // closer than TIME_OFFSET apart collapse into one change for the last of them.
                selectPosition = (int) v.getTag();
                //延迟更新
                handler.removeCallbacks(notifyRunnable);
                handler.postDelayed(notifyRunnable, TIME_OFFSET);
            }
        }
    }
}
