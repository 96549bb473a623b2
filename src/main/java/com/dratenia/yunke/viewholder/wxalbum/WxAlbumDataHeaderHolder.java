/*
 * Fills a statistics header with three counters and a line chart of two daily series read from
 * JSON. The constructor binds the views, then configures the chart and its axes once. setViewData
 * writes the counters and calls bindData, which parses the x dates and y objects into xData, two
 * entry lists and the shared minValue/maxValue fields. bindData then hands off to setDataLine when
 * any count is positive, or to setNoDataLine otherwise. The axis label formatter, getScale and
 * initNoData all read the same xData list, so that list must be filled before the chart draws.
 */
package com.dratenia.yunke.viewholder.wxalbum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.wxalbum.WxAlbumCountData;
import com.dratenia.yunke.model.wxalbum.WxAlbumData;
import com.dratenia.yunke.widget.LineChartInViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WxAlbumDataHeaderHolder {
    @BindView(R.id.tv_customer_from_count)
    TextView tvCustomerFromCount;
    @BindView(R.id.tv_visit_count)
    TextView tvVisitCount;
    @BindView(R.id.tv_new_add_count)
    TextView tvNewAddCount;
    @BindView(R.id.line_chart)
    LineChartInViewPager lineChart;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Context taken from the bound item view; setChart and every color lookup read it, so it is
     * assigned before setChart runs.
     */
    private Context mContext;
    /**
     * Output pattern for x-axis labels: a parsed day becomes a two-digit month, a dot, and a
     * two-digit day.
     */
    private SimpleDateFormat format;
    /**
     * Pattern that the x strings from the JSON and from initNoData must follow for the label
     * formatter to parse them.
     */
    private SimpleDateFormat parseFormat;
    /**
     * Lowest and highest count seen in the last bindData; both restart at 0, so minValue never
     * rises above 0 and maxValue never falls below it.
     */
    private int minValue;
    private int maxValue;
    /**
     * One date string per x index; each entry's x value is an index into this list. It is reused
     * and cleared on every bind rather than replaced.
     */
    private List<String> xData;

    public WxAlbumDataHeaderHolder(View itemView) {

        // Must come first: every chart call below uses the bound lineChart.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        format = new SimpleDateFormat("MM.dd");
        parseFormat = new SimpleDateFormat("yyyy-MM-dd");
        setChart();
        setXAxisAndYAxis();

    }

    /**
     * The mContext parameter is not used; the field set in the constructor is. A null wxAlbumData
     * leaves all views as they were, and a null count object shows 0 in all three counters.
     */
    public void setViewData(Context mContext, WxAlbumData wxAlbumData) {

        if (wxAlbumData != null) {
            WxAlbumCountData countData = wxAlbumData.getCountData();
            tvCustomerFromCount.setText(String.valueOf(countData == null ? 0 : countData
                    .getTotalFans()));
            tvVisitCount.setText(String.valueOf(countData == null ? 0 : countData.getUv()));
            tvNewAddCount.setText(String.valueOf(countData == null ? 0 : countData.getNewFans()));
            bindData(wxAlbumData);
        }
    }

    /**
     * Settings that do not depend on data, applied once from the constructor: an empty
     * description, no grid background or borders, and a line-shaped legend at the top left.
     */
    private void setChart() {
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.RED);
        description.setTextSize(20);
        lineChart.setDescription(description);
        lineChart.setNoDataText(null);
        lineChart.setNoDataTextColor(mContext.getResources()
                .getColor(R.color.colorGray2));
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(mContext.getResources()
                .getColor(R.color.colorAccent));
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(mContext.getResources()
                .getColor(R.color.colorAccent));
        lineChart.setBorderWidth(3);
        lineChart.setLogEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }

    /**
     * Rebuilds xData and both series from the JSON, tracking the count range as it goes, then
     * picks the real-data or placeholder drawing path.
     */
    private void bindData(WxAlbumData wxAlbumData) {
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        JsonElement jsonX = wxAlbumData.getDataX();
        JsonElement jsonY = wxAlbumData.getDataY();
        JsonArray arrayX = null;
        JsonArray arrayY = null;
        if (jsonX != null && jsonX.isJsonArray()) {
            arrayX = jsonX.getAsJsonArray();
        }
        if (jsonY != null && jsonY.isJsonArray()) {
            arrayY = jsonY.getAsJsonArray();
        }
        // Clearing instead of replacing keeps the same list that the axis formatter reads.
        if (xData == null) {
            xData = new ArrayList<>();
        } else {
            xData.clear();
        }
        minValue = 0;
        maxValue = 0;
        // Despite its name, this flag becomes true once any day has a positive uv or new_fans
        // value, and true selects the real-data branch.
        boolean isNoData = false;
        if (arrayX != null && arrayY != null) {
            // The loop runs over the x values, and arrayY is read at the same index, so arrayY
            // must be at least as long. A y element that is not an object still adds its label but
            // no entry, so later entries stay on their own date's index.
            int size = arrayX.size();
            for (int i = 0; i < size; i++) {
                String x = arrayX.get(i)
                        .getAsString();
                xData.add(x);
                JsonElement yElement = arrayY.get(i);
                if (yElement != null && yElement.isJsonObject()) {
                    JsonObject y = yElement.getAsJsonObject();
                    int y1 = y.get("uv")
                            .getAsInt();
                    int y2 = y.get("new_fans")
                            .getAsInt();
                    minValue = Math.min(minValue, Math.min(y1, y2));
                    maxValue = Math.max(maxValue, Math.max(y1, y2));
                    // A day counts as data only if either value is above zero; all-zero days alone
                    // lead to the placeholder chart.
                    if (y1 > 0 || y2 > 0) {
                        isNoData = true;
                    }
                    values1.add(new Entry(i, y1));
                    values2.add(new Entry(i, y2));
                }
            }
        }
        // With data, touch, drag and pinch zoom are enabled. With none, every gesture is off and
        // tvNoData is shown over the placeholder chart.
        if (isNoData) {
            lineChart.setTouchEnabled(true);
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(true);
            tvNoData.setVisibility(View.GONE);
            setDataLine(values1, values2);
        } else {
            lineChart.setTouchEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(false);
            tvNoData.setVisibility(View.VISIBLE);
            setNoDataLine();
        }
    }

    /**
     * Draws a transparent flat line at 0 across xData so the axis and date labels still appear.
     * When no x values came in, the line spans the last 30 days instead. An axis top of 140
     * becomes 196 through setYMaxAndMin.
     */
    private void setNoDataLine() {
        setYMaxAndMin(140, 0);
        if (lineChart.getLineData() != null) {
            lineChart.clearValues();
        }
        // Must run before the loop below, which sizes the placeholder line from xData.
        initNoData();
        List<Entry> noDataValue = new ArrayList<>();
        int size = xData.size();
        for (int i = 0; i < size; i++) {
            noDataValue.add(new Entry(i, 0));
        }
        LineDataSet noDataSet = new LineDataSet(noDataValue, null);
        noDataSet.setHighlightEnabled(false);
        noDataSet.setValueTextSize(9f);
        noDataSet.setDrawFilled(false);
        noDataSet.setDrawValues(false);
        noDataSet.setColor(mContext.getResources()
                .getColor(R.color.transparent));
        noDataSet.setCircleColor(mContext.getResources()
                .getColor(R.color.transparent));
        LineData data = new LineData(noDataSet);
        lineChart.setData(data);
        // Installing a fresh touch matrix resets any zoom and scroll left by a previous bind, so
        // the zoom below starts from scale 1 instead of multiplying the old one.
        lineChart.getViewPortHandler()
                .refresh(new Matrix(), lineChart, true);
        int lastPosition = xData.size() - 1;
        // Only with at least two days: the last point is highlighted and the view scrolls so the
        // latest date is visible.
        if (lastPosition > 0) {
            lineChart.highlightValue(lastPosition, 0, true);
            lineChart.moveViewToX(lastPosition);
        }
        lineChart.zoom(getScale(), 1, 0, 0);
        lineChart.invalidate();
    }


    /**
     * Configures the bottom x axis, with date labels taken from xData, and a dashed-grid left
     * axis; the right axis is turned off.
     */
    private void setXAxisAndYAxis() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelCount(6, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an index, and the modulo keeps it inside
                // xData. A string that fails to parse yields a null label.
                int position = (int) value;
                position = position % xData.size();
                String dateStr = xData.get(position);
                try {
                    Date date = parseFormat.parse(dateStr);
                    if (date != null) {
                        return format.format(date);
                    }
                } catch (
                        ParseException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(6);
    }

    /**
     * Builds up to two line series, the first in the primary color and the second in a fixed
     * orange. The y range comes from the maxValue and minValue left by bindData, so bindData must
     * run first.
     */
    private void setDataLine(ArrayList<Entry> values1, ArrayList<Entry> values2) {
        LineDataSet set1 = null;
        LineDataSet set2 = null;
        // Removes the previous bind's series before the new ones are set.
        if (lineChart.getLineData() != null) {
            lineChart.clearValues();
        }

        if (!values1.isEmpty()) {

            // create a dataset
            set1 = new LineDataSet(values1, "访问人数");
            set1.setColor(mContext.getResources()
                    .getColor(R.color.colorPrimary));
            set1.setCircleColor(mContext.getResources()
                    .getColor(R.color.colorPrimary));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighlightEnabled(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
        }
        if (!values2.isEmpty()) {

            // create a dataset
            set2 = new LineDataSet(values2, "新潜在客资");
            set2.setColor(Color.parseColor("#ffaf24"));
            set2.setCircleColor(Color.parseColor("#ffaf24"));
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setHighlightEnabled(false);
            set2.setDrawFilled(false);
            set2.setValueTextSize(10f);
            set2.setDrawValues(false);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        if (set1.getEntryCount() > 0) {
            dataSets.add(set1);
        }
        if (set2.getEntryCount() > 0) {
            dataSets.add(set2);
        }
        if (!dataSets.isEmpty()) {
            // Uses the range from bindData; counts from 0 to 50 give an axis running from 0 to 70.
            setYMaxAndMin(maxValue, minValue);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            lineChart.getViewPortHandler()
                    .refresh(new Matrix(), lineChart, true);
            // Here the zoom is applied before moveViewToX; in setNoDataLine it follows it.
            lineChart.zoom(getScale(), 1, 0, 0);
            // bindData fills both lists together, so they have equal length and the last index is
            // the last day.
            int lastPosition = Math.max(values1.size(), values2.size()) - 1;
            if (lastPosition > 0) {
                lineChart.highlightValue(lastPosition, 0, true);
                lineChart.moveViewToX(lastPosition);
            }
            lineChart.invalidate();
        }
    }

    /**
     * Leaves 40% headroom above the highest count: a maxValue of 50 gives an axis top of 70.
     */
    private void setYMaxAndMin(int maxValue, int minValue) {

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(minValue);
        leftAxis.setAxisMaximum(maxValue * 1.4f);
    }

    /**
     * Zoom factor that shows about six days at a time: 30 days give 5. Fewer than 6 days give 1,
     * so the chart is never zoomed out.
     */
    private float getScale() {
        float scale = xData.size() / 6.0f;
        if (scale < 1) {
            scale = 1;
        }
        return scale;
    }

    /**
     * Acts only when no x values arrived. It fills 30 year-month-day strings ending today, oldest
     * first, because each earlier day is inserted at index 0; the format matches parseFormat.
     */
    private void initNoData() {
        if (xData.isEmpty()) {
            int space = 30;
            for (int i = 0; i < space; i++) {
                Calendar now = Calendar.getInstance();
                now.add(Calendar.DAY_OF_MONTH, -i);
                Date resultDate = now.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                xData.add(0, sdf.format(resultDate));
            }
        }
    }
}
