// A small stand-in of MPAndroidChart written for this app: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart that keeps the data it is given and draws it simply: the lines over the visible
 * x window (the whole x range divided by the zoom, starting at the lowest visible x), the left
 * axis grid, the x labels from the axis formatter and a line at the highlighted x.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description;
    private LineData data;
    private Highlight[] highlighted;
    private String noDataText;
    private int noDataTextColor = Color.GRAY;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float lowestVisibleX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    /**
     * Empty in this stub, unlike MPAndroidChart, which fills the plot area with the grid
     * background colour when enabled; the border and logging setters below are also empty here,
     * while the library draws a border of the set colour and width and writes chart logs when
     * enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    public void setBorderWidth(float width) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * This stub only stores the touch, drag, scale and pinch flags and handles no touch events,
     * whereas MPAndroidChart pans and zooms on gestures when they are enabled.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    /** Drops the lines (and the highlight). */
    public void clearValues() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Highlights x of the data set at dataSetIndex; an index outside the data clears it. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        // callListener is ignored here, while MPAndroidChart calls its value-selected listener
        // when it is true.
        highlighted = data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()
                ? null : new Highlight[]{new Highlight(x, dataSetIndex)};
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Multiplies the zoom; x and y are the zoom centre (not used by this stand-in). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix matrix = new Matrix(viewPortHandler.getMatrixTouch());
        matrix.postScale(scaleX, scaleY);
        viewPortHandler.refresh(matrix, this, true);
        moveViewToX(lowestVisibleX);
    }

    /** Scrolls so that x is the left edge, as far as the data reaches. */
    public void moveViewToX(float x) {
        float max = data == null ? 0 : data.getXMax();
        lowestVisibleX = Math.max(0, Math.min(x, max - getVisibleXRange()));
        invalidate();
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    /** The width of the visible x window: the whole x range divided by the zoom. */
    public float getVisibleXRange() {
        float max = data == null ? 0 : data.getXMax();
        return Math.max(0, max) / Math.max(1f, viewPortHandler.getScaleX());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws no legend, description, right axis or axis lines, all of which
        // MPAndroidChart renders when they are enabled.
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight(), pad = 40;
        if (data == null || data.getDataSetCount() == 0) {
            if (noDataText != null) {
                paint.setColor(noDataTextColor);
                paint.setTextSize(30);
                canvas.drawText(noDataText, pad, h / 2f, paint);
            }
            return;
        }
        float range = Math.max(1f, getVisibleXRange());
        float minY = axisLeft.getAxisMinimum(0), maxY = axisLeft.getAxisMaximum(minY + 1);
        float plotW = w - 2 * pad, plotH = h - 2 * pad;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        float[] dash = axisLeft.getGridDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0));
        for (int i = 0; axisLeft.isDrawGridLinesEnabled() && i < axisLeft.getLabelCount(); i++) {
            float y = pad + plotH * i / Math.max(1, axisLeft.getLabelCount() - 1);
            canvas.drawLine(pad, y, w - pad, y, paint);
        }
        paint.setPathEffect(null);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntries().get(i);
                float x = pad + (e.getX() - lowestVisibleX) / range * plotW;
                float y = pad + plotH - (e.getY() - minY) / (maxY - minY) * plotH;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                lastX = x;
                lastY = y;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20);
        for (int x = (int) Math.ceil(lowestVisibleX); xAxis.getValueFormatter() != null
                && x <= lowestVisibleX + range; x++) {
            String label = xAxis.getValueFormatter()
                    .getFormattedValue(x, xAxis);
            if (label != null) {
                canvas.drawText(label, pad + (x - lowestVisibleX) / range * plotW, h - 8, paint);
            }
        }
        if (highlighted != null) {
            float x = pad + (highlighted[0].getX() - lowestVisibleX) / range * plotW;
            canvas.drawLine(x, pad, x, pad + plotH, paint);
        }
    }
}
