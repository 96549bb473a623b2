/*
 * Lets the user pick a store and an appointment time for the record identified by the "id" intent
 * extra, then submits the reservation. onCreate starts the store-list request, builds the day,
 * hour, minute and AM/PM wheels, and puts a placeholder in the store wheel. showStoreInfo later
 * fills storeList and storeHashMap from the response. Every wheel change rewrites tvReserveTime,
 * and both the store and the time paths call changeConfirmState, which enables tvConfirm only when
 * both text views hold text. putReserveStore resolves the shop id from the store wheel, sends the
 * request and closes the screen on success.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.HljEmptyView;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykstore.StoreApi;
import com.dratenia.yunke.model.shop.ReserveStore;
import com.dratenia.yunke.util.YKTimeUtil;
import com.dratenia.yunke.widget.ExpandableLayout;
import com.dratenia.yunke.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ReserveStoreActivity extends HljBaseActivity {

    /**
     * Number of selectable days, counted from today, that getDayList builds.
     */
    private static final int TOTAL_DAY = 90;
    @BindView(R.id.expandable_layout_store)
    ExpandableLayout expandableLayoutStore;
    @BindView(R.id.expandable_layout_time)
    ExpandableLayout expandableLayoutTime;
    @BindView(R.id.empty_view)
    HljEmptyView emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wv_store)
    WheelView wvStore;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.rl_reserve_time)
    RelativeLayout rlReserve;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_reserve_time)
    TextView tvReserveTime;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wv_time)
    WheelView wvTime;

    private HljHttpSubscriber getAppEmployeeSubscriber;
    private HljHttpSubscriber confirmSubscriber;
    private long id;
    private Unbinder unBinder;
    /**
     * Shop names in wheel order. The store wheel's adapter reads this list directly, so changing
     * its contents changes what the wheel shows.
     */
    private List<String> storeList = new ArrayList<>();
    private String[] weeks;
    /**
     * Maps shop name to store. Because it is keyed by name, two stores with the same name leave
     * only the later one reachable, and both wheel entries resolve to it.
     */
    private HashMap<String, ReserveStore> storeHashMap = new HashMap<>();
    private List<String> dayList;
    private List<String> hourList;
    private List<String> minuteList;
    private List<String> timeList;
    /**
     * Maps each day label shown in wvDay to the date string sent with the appointment. getDayList
     * fills it.
     */
    private HashMap<String, String> timeHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_store);
        unBinder = ButterKnife.bind(this);
        // This is 0 when the extra is missing, and putReserveStore sends nothing unless id is
        // positive.
        id = getIntent().getLongExtra("id", 0);
        // Must be loaded before initReserveTime, because getDayList calls getWeek, which indexes
        // this array.
        weeks = getResources().getStringArray(R.array.week);
        getAppEmployeeList();
        initReserveTime();
        initStoreShop();
    }

    private void initStoreShop() {
        // One empty entry gives the wheel an item before the store list arrives. onStore treats a
        // size of one or less as nothing to choose.
        storeList.add("");
        wvStore.setCyclic(false);
        initWheelViewStyle(wvStore, storeList);
    }

    @OnClick(R.id.rl_store)
    public void onStore() {
        // With one store or none there is nothing to pick, so the store panel stays closed.
        if (storeList == null || storeList.size() <= 1) {
            return;
        }
        // Opening one panel closes the other, so at most one of the store and time pickers is
        // expanded. onReserveTime does the same in reverse.
        if (expandableLayoutStore.isExpanded()) {
            expandableLayoutStore.collapse();
        } else {
            expandableLayoutStore.expand();
            if (expandableLayoutTime.isExpanded()) {
                expandableLayoutTime.collapse();
            }
        }
    }

    @OnClick(R.id.rl_reserve_time)
    public void onReserveTime() {
        if (expandableLayoutTime.isExpanded()) {
            expandableLayoutTime.collapse();
        } else {
            expandableLayoutTime.expand();
            if (expandableLayoutStore.isExpanded()) {
                expandableLayoutStore.collapse();
            }
        }
    }

    private void getAppEmployeeList() {
        // Skips the request while an earlier one is still subscribed, so repeated calls do not
        // start parallel loads.
        if (getAppEmployeeSubscriber == null || getAppEmployeeSubscriber.isUnsubscribed()) {
            getAppEmployeeSubscriber = HljHttpSubscriber.buildSubscriber(getApplicationContext())
                    .setOnNextListener(new SubscriberOnNextListener<List<ReserveStore>>() {
                        @Override
                        public void onNext(List<ReserveStore> list) {
                            showStoreInfo(list);
                        }
                    })
                    .build();
            StoreApi.getAppEmployeeList()
                    .subscribe(getAppEmployeeSubscriber);
        }
    }

    private void showStoreInfo(List<ReserveStore> list) {
        if (storeList == null || list == null) {
            return;
        }
        // Drops the placeholder entry before adding the names from the response. An empty response
        // leaves storeList empty and tvStore unchanged.
        storeList.clear();
        for (ReserveStore reserveStore : list) {
            String shop_name = reserveStore.getShop_name();
            storeList.add(shop_name);
            storeHashMap.put(shop_name, reserveStore);
        }
        // With several stores the wheel gets a fresh adapter and tvStore follows the wheel. With
        // exactly one store its name is shown directly and the panel never opens.
        if (storeList.size() > 1) {
            initWheelViewStyle(wvStore, storeList);
            wvStore.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    tvStore.setText(storeList.get(i));
                }
            });
            expandableLayoutStore.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean b) {
                    // Expanding fills tvStore with the store at the wheel's current item, so a
                    // store counts as chosen even if the user never scrolls.
                    if (b) {
                        String storeName = storeList.get(wvStore.getCurrentItem());
                        tvStore.setText(storeHashMap.get(storeName)
                                .getShop_name());
                        changeConfirmState();
                    }
                }
            });
        } else if (storeList.size() == 1) {
            tvStore.setText(storeHashMap.get(storeList.get(0))
                    .getShop_name());
        }
    }

    private void changeConfirmState() {
        // The button is gray while either the store or the time is empty. Otherwise it takes the
        // primary color and gets a click listener that submits.
        if (TextUtils.isEmpty(tvStore.getText()
                .toString()) || TextUtils.isEmpty(tvReserveTime.getText()
                .toString())) {
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.gray2));
        } else {
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putReserveStore();
                }
            });
        }
    }

    private void putReserveStore() {
        String shopId = null;
        if (storeList != null) {
            // A single store needs no selection. Otherwise the store at the wheel's current item
            // is used, and a failed lookup leaves shopId null so no request is sent.
            if (storeList.size() == 1 && storeList.get(0) != null) {
                shopId = storeHashMap.get(storeList.get(0))
                        .getShop_id();
            } else if (storeList.size() > 1 && wvStore != null) {
                int wvStorePosition = wvStore.getCurrentItem();
                ReserveStore store = storeHashMap.get(storeList.get(wvStorePosition));
                if (store != null) {
                    shopId = store.getShop_id();
                }
            }
        }
        // This is exactly the text onWvSelectListener wrote, for example a date string followed by
        // " 15:05".
        String appointment_date = tvReserveTime.getText()
                .toString()
                .trim();
        if (id > 0 && !TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(appointment_date)) {
            // Only one submission runs at a time, and taps while a request is pending do nothing.
            if (confirmSubscriber == null || confirmSubscriber.isUnsubscribed()) {
                confirmSubscriber = HljHttpSubscriber.buildSubscriber(getApplicationContext())
                        .setProgressDialog(DialogUtil.createProgressDialog(this))
                        .setOnNextListener(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                ToastUtil.showCustomToast(getApplicationContext(),
                                        R.string.hint_reserve_complete);
                                // After the success toast the screen closes.
                                onBackPressed();
                            }
                        })
                        .build();
                StoreApi.putReserveStore(String.valueOf(id),
                        appointment_date,
                        shopId)
                        .subscribe(confirmSubscriber);
            }
        }
    }

    private void initReserveTime() {
        dayList = getDayList();
        hourList = getHourList();
        minuteList = getMinuteList();
        timeList = getTimeList();
        wvDay.setGravity(Gravity.RIGHT);
        wvTime.setGravity(Gravity.LEFT);

        // The day, hour and minute wheels wrap around; the two-item AM/PM wheel does not.
        wvDay.setCurrentItem(0);
        wvDay.setCyclic(true);
        wvHour.setCyclic(true);
        wvMinute.setCyclic(true);
        wvTime.setCyclic(false);
        initWheelViewStyle(wvDay, dayList);
        initWheelViewStyle(wvHour, hourList);
        initWheelViewStyle(wvMinute, minuteList);
        initWheelViewStyle(wvTime, timeList);
        // All four wheels share the same listener logic, so turning any one of them rebuilds the
        // whole time text from every wheel's current item.
        onWvSelectListener(wvDay, dayList);
        onWvSelectListener(wvHour, hourList);
        onWvSelectListener(wvMinute, minuteList);
        onWvSelectListener(wvTime, timeList);
    }

    private List<String> getTimeList() {
        List<String> list = new ArrayList<>();
        // Index 0 is AM and index 1 is PM, and onWvSelectListener relies on these positions.
        list.add("AM");
        list.add("PM");
        return list;
    }

    private void onWvSelectListener(WheelView wheelView, final List<?> list) {
        if (wheelView == null || list == null) {
            return;
        }
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Ignores positions outside the list this wheel was given.
                if (i < 0 || i >= list.size()) {
                    return;
                }
                int timePosition = wvTime.getCurrentItem();
                String hour = hourList.get(wvHour.getCurrentItem());
                String day = dayList.get(wvDay.getCurrentItem());
                String minute = minuteList.get(wvMinute.getCurrentItem());
                // convert the 12-hour selection to 24-hour form
                if (timePosition == 0 && "12".equals(hour)) {
                    // AM with "12" becomes "00". Other AM hours, such as "3", pass through
                    // unchanged and without a leading zero.
                    hour = "00";
                } else if (timePosition == 1 && !"12".equals(hour)) {
                    // PM adds 12 to every hour except 12, so "3" becomes "15" and PM "12" stays
                    // "12".
                    hour = String.valueOf(Integer.parseInt(hour) + 12);
                }
                // The label shown in wvDay is turned back into its date string through
                // timeHashMap, then the hour and minute are appended.
                tvReserveTime.setText(timeHashMap.get(day) + " " + hour + ":" + minute);
                // Re-evaluates the confirm button, since the time text may have just become
                // non-empty.
                changeConfirmState();
            }
        });
    }

    private void initWheelViewStyle(WheelView wheelView, final List<?> list) {
        if (wheelView == null || list == null) {
            return;
        }
        wheelView.setLineSpacingMultiplier(1.8f);
        // The adapter keeps a reference to list rather than a copy, so its count and items follow
        // the list's current contents. Null entries and out-of-range indexes show as empty text.
        wheelView.setAdapter(new WheelView.WheelAdapter() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public Object getItem(int index) {
                return index >= 0 && index < list.size() && list.get(index) != null ? list.get(
                        index)
                        .toString() : "";
            }

            @Override
            public int indexOf(Object o) {
                return list.indexOf(o);
            }
        });
    }

    private List<String> getMinuteList() {
        List<String> minuteList = new ArrayList<>();
        // Twelve five-minute steps. The first two get a leading zero, giving "00", "05", then "10"
        // up to "55".
        for (int i = 0; i < 12; i++) {
            if (i < 2) {
                minuteList.add("0" + String.valueOf(i * 5));
            } else {
                minuteList.add(String.valueOf(i * 5));
            }
        }
        return minuteList;
    }

    private List<String> getHourList() {
        List<String> hourList = new ArrayList<>();
        // The values run from "1" to "12" without leading zeros, in 12-hour form to match the
        // AM/PM wheel.
        for (int i = 1; i <= 12; i++) {
            hourList.add(String.valueOf(i));
        }
        return hourList;
    }

    private List<String> getDayList() {
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < TOTAL_DAY; i++) {
            String timeIntervals;
            // A fresh calendar on each pass is offset i days from now. Entry 0 gets the "today"
            // label but still maps to the current date.
            Calendar calendar = Calendar.getInstance();
            if (i == 0) {
                timeIntervals = getString(R.string.today);
            } else {
                calendar.add(Calendar.DATE, i);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
                // an index from 0 to 6 into weeks.
                String week = getWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                timeIntervals = getString(R.string.reserve_date, week, (month + 1), day);
            }
            String timeDate = YKTimeUtil.getDefaultDate(calendar.getTimeInMillis());
            dayList.add(timeIntervals);
            timeHashMap.put(timeIntervals, timeDate);
        }
        return dayList;
    }

    private String getWeek(int dayOfWeek) {
        // Any index at or below 0 falls back to the first entry.
        return dayOfWeek <= 0 ? weeks[0] : weeks[dayOfWeek];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests so their callbacks do not touch views after the screen is gone.
        CommonUtil.unSubscribeSubs(confirmSubscriber, getAppEmployeeSubscriber);
    }
}
