/*
 * Lets the user pick fans for a mass message. The list and search live in a
 * FansMassSelectedFragment added under a fixed tag. Search text is forwarded to the fragment, and
 * the fragment reports selections back through refreshBottomView and onCheckedChanged. Those calls
 * mirror the selection into addIds, the confirm label and the select-all button. The confirm
 * button starts MassMessageCreateActivity with the chosen ids.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.fragment.FansMassSelectedFragment;

import java.util.ArrayList;

public class FansMassSelectActivity extends HljBaseActivity {

    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_hint_layout)
    LinearLayout searchHintLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.btn_all_select)
    ImageButton btnAllSelect;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;

    /**
     * Ids of the currently selected fans, replaced wholesale on each selection report.
     */
    private ArrayList<String> addIds;
    /**
     * Whether the select-all button is in its selected state. The button flips it, and selection
     * counts recompute it.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_mass_selected_list);
        ButterKnife.bind(this);
        // initView reverses the visibility set in initValue, so after both run the search field is
        // shown and the hint is hidden. initValue must run first because initView reads addIds.
        initValue();
        initView();
        initLoad();
    }

    private void initValue() {
        searchLayout.setVisibility(View.GONE);
        searchHintLayout.setVisibility(View.VISIBLE);
        addIds = new ArrayList<>();
        isAll = false;
    }

    private void initView() {
        tvSure.setEnabled(!addIds.isEmpty());
        searchHintLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    private void initLoad() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment, so a second one is
        // not added.
        if (fm.findFragmentByTag("FansMassSelectedFragment") != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        FansMassSelectedFragment fragment = FansMassSelectedFragment.newInstance(true);
        ft.add(R.id.fragment_content, fragment, "FansMassSelectedFragment");
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @OnTextChanged(R.id.et_search)
    void afterTextChanged(Editable s) {
        FansMassSelectedFragment fragment = (FansMassSelectedFragment) getSupportFragmentManager().findFragmentByTag(
                "FansMassSelectedFragment");
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.onSearch(s.toString());
        }
    }

    public void onCheckedChanged(ArrayList<String> items) {
        // Does nothing while the bottom bar is hidden, that is while a search is active. Reports
        // received then leave addIds and the labels unchanged.
        if (bottomView.getVisibility() == View.VISIBLE) {
            addIds.clear();
            addIds.addAll(items);
            tvSure.setEnabled(!addIds.isEmpty());
            if (items.isEmpty()) {
                tvSure.setText(getString(R.string.label_sure));
            } else {
                // With three ids the label is label_select_count_ok formatted with 3. With none it
                // falls back to label_sure.
                tvSure.setText(getString(R.string.label_select_count_ok, items.size()));
            }
            FansMassSelectedFragment fragment = (FansMassSelectedFragment) getSupportFragmentManager().findFragmentByTag(
                    "FansMassSelectedFragment");
            if (fragment != null && fragment.getRecyclerView() != null) {
                // Select-all shows as selected when the selection count equals the fragment's
                // fansList size; for example, 10 of 10 sets it and 9 of 10 clears it.
                if (fragment.fansList.size() == items.size()) {
                    isAll = true;
                    btnAllSelect.setSelected(true);
                } else {
                    isAll = false;
                    btnAllSelect.setSelected(false);
                }
            }
        }
    }

    public void refreshBottomView(ArrayList<String> items) {
        // The bottom bar is shown only when the search field is empty, and only then is the
        // selection synced.
        if (TextUtils.isEmpty(etSearch.getText()
                .toString())) {
            bottomView.setVisibility(View.VISIBLE);
            onCheckedChanged(items);
        } else {
            bottomView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search, and leaves the screen only on a second press.
        if (etSearch.length() > 0) {
            etSearch.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed so it clears the search the same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_all_select, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all_select:
                FansMassSelectedFragment fragment = (FansMassSelectedFragment) getSupportFragmentManager().findFragmentByTag(
                        "FansMassSelectedFragment");
                if (fragment != null && fragment.getRecyclerView() != null) {
                    // Toggles from the stored isAll flag and asks the fragment to select or clear
                    // every item.
                    if (isAll) {
                        isAll = false;
                        btnAllSelect.setSelected(false);
                        fragment.onUnSelectAll();
                    } else {
                        isAll = true;
                        btnAllSelect.setSelected(true);
                        fragment.onSelectAll();
                    }
                }
                break;
            case R.id.tv_sure:
                // Passes addIds as the "fansIds" extra. This screen stays open underneath.
                Intent intent = new Intent();
                intent.setClass(this, MassMessageCreateActivity.class);
                intent.putStringArrayListExtra("fansIds", addIds);
                startActivity(intent);
                break;
        }
    }

}
