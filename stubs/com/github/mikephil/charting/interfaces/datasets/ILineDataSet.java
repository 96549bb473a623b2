// A small stand-in of MPAndroidChart written for this app: only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A line of the chart: its points, label and colours.
 */
public interface ILineDataSet {
    int getEntryCount();

    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();
}
