/*
 * Builds the filter screen in code: for each section it adds a title and a four-column grid of
 * option views, each tagged with its key and value. Tapping an option toggles that key in
 * filterMap, the date views open a picker that sets startTime or endTime, and reset clears all
 * three. Every change then calls refreshViews, which redraws the selection from that state alone.
 * onOkButtonClick checks the range and passes the state on.
 */
package com.dratenia.yunke.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.FansFilterEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds a fans filter for FilterResultActivity: one choice (or none) per section, plus an
 * optional bind-time range of whole days. OK opens the result with "filterMap" (the keys and
 * values FilterResultActivity reads), "startTime" and "endTime" (local midnight, 0 = unset).
 */
public class FilterActivity extends HljBaseActivity {

    /**
     * KEYS, VALUES and LABELS are parallel: index i is one section, and VALUES[i] lists its
     * options in display order.
     */
    private static final String[] KEYS = {"bindKind", "fansKind", "isSubscribed", "lastOnlineAt",
            "weddingDay", "intention", "status"};
    private static final String[][] VALUES = {{FansFilterEnum.EMPLOYEE.getKind(),
            FansFilterEnum.MALE.getKind()}, {"0", "1", "2"}, {"true", "false"}, {"12", "24",
            "48"}, {"1", "2", "3", "4"}, {FansFilterEnum.LOW.getKind(), FansFilterEnum.NORMAL
            .getKind(), FansFilterEnum.GOOD.getKind()}, {FansFilterEnum.CONTACT.getKind(),
            FansFilterEnum.APPOINTMENT.getKind(), FansFilterEnum.DISAPPEAR.getKind(),
            FansFilterEnum.DEAL.getKind(), FansFilterEnum.GIVEUP.getKind()}};
    /**
     * The label array of each section; 0 takes the labels from FansFilterEnum.
     */
    private static final int[] LABELS = {0, R.array.filter_fans_kind, R.array.filter_subscribe,
            R.array.filter_online, R.array.filter_wedding_day, 0, 0};

    /**
     * Holds at most one value per key, which makes each section single-choice; an absent key means
     * no choice in that section.
     */
    private HashMap<String, String> filterMap = new HashMap<>();
    /**
     * Every option view, so refreshViews can restore each one's selected state.
     */
    private ArrayList<TextView> optionViews = new ArrayList<>();
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Local midnight of the chosen day in milliseconds; 0 means no date chosen.
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setTitle(R.string.title_activity_filter);
        setOkText(R.string.label_confirm);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        LinearLayout filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        // filter_titles must have at least KEYS.length entries, one per section in KEYS order.
        String[] titles = getResources().getStringArray(R.array.filter_titles);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < KEYS.length; i++) {
            TextView tvTitle = (TextView) inflater.inflate(R.layout.filter_option_item,
                    filterLayout,
                    false);
            // The title reuses the option layout but drops its background so it does not look like
            // a choice.
            tvTitle.setBackgroundResource(0);
            tvTitle.setText(titles[i]);
            filterLayout.addView(tvTitle);
            GridLayout grid = new GridLayout(this);
            // Four per row: the five status options, for example, fill one row and put one in a
            // second.
            grid.setColumnCount(4);
            filterLayout.addView(grid);
            // A label array must have at least VALUES[i].length entries, matched by index.
            String[] labels = LABELS[i] == 0 ? null : getResources().getStringArray(LABELS[i]);
            for (int j = 0; j < VALUES[i].length; j++) {
                TextView option = (TextView) inflater.inflate(R.layout.filter_option_item,
                        grid,
                        false);
                option.setText(labels == null ? FansFilterEnum.getName(VALUES[i][j]) :
                        labels[j]);
                // The tag carries {key, value} so both the click listener and refreshViews read an
                // option's meaning from the view itself.
                option.setTag(new String[]{KEYS[i], VALUES[i][j]});
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] choice = (String[]) v.getTag();
                        // Tapping the selected option clears its section; tapping another replaces
                        // the section's value, e.g. fansKind "0" then "2" leaves only "2".
                        if (choice[1].equals(filterMap.get(choice[0]))) {
                            filterMap.remove(choice[0]);
                        } else {
                            filterMap.put(choice[0], choice[1]);
                        }
                        refreshViews();
                    }
                });
                grid.addView(option);
                optionViews.add(option);
            }
        }
        View.OnClickListener onTime = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both date views; the clicked view decides which end of the
                // range is set.
                pickDate(v == tvStartTime);
            }
        };
        tvStartTime.setOnClickListener(onTime);
        tvEndTime.setOnClickListener(onTime);
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the choices and both dates, then redraws.
                filterMap.clear();
                startTime = 0;
                endTime = 0;
                refreshViews();
            }
        });
        refreshViews();
    }

    /**
     * A date dialog (today, or the day already chosen); the choice is kept as that day's local
     * midnight.
     */
    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        long time = isStart ? startTime : endTime;
        // An unset value (0) leaves the calendar at now, so the dialog opens on today.
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar day0 = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored value is the start of the day in
                // the default time zone; the month arrives zero-based from the picker, as Calendar
                // expects.
                day0.clear();
                day0.set(year, month, day);
                if (isStart) {
                    startTime = day0.getTimeInMillis();
                } else {
                    endTime = day0.getTimeInMillis();
                }
                refreshViews();
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void refreshViews() {
        // Selection is recomputed from filterMap for every option, not patched per click.
        for (TextView option : optionViews) {
            String[] choice = (String[]) option.getTag();
            option.setSelected(choice[1].equals(filterMap.get(choice[0])));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // An unset date shows empty text and an unselected view.
        tvStartTime.setText(startTime == 0 ? null : format.format(startTime));
        tvStartTime.setSelected(startTime != 0);
        tvEndTime.setText(endTime == 0 ? null : format.format(endTime));
        tvEndTime.setSelected(endTime != 0);
    }

    /**
     * Opens the result, unless the range ends before it starts.
     */
    @Override
    public void onOkButtonClick() {
        // Checked only when both ends are set; equal days pass because they are not less, and a
        // single end passes on its own.
        if (startTime != 0 && endTime != 0 && endTime < startTime) {
            ToastUtil.showToast(this, null, R.string.msg_filter_time_error);
            return;
        }
        Intent intent = new Intent(this, FilterResultActivity.class);
        // A copy, so later taps on this screen do not change the map handed to the intent; HashMap
        // is Serializable, as this putExtra needs.
        intent.putExtra("filterMap", new HashMap<>(filterMap));
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
    }
}
