// A small stand-in of MPAndroidChart written for this app: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * The chart's zoom and pan, kept as a matrix.
 */
public class ViewPortHandler {
    private final Matrix matrix = new Matrix();

    /** Takes newMatrix as the zoom and pan; redraws the chart when invalidate is true. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return matrix;
    }

    public Matrix getMatrixTouch() {
        return matrix;
    }

    public float getScaleX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
