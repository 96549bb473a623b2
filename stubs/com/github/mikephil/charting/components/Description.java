// A small stand-in of MPAndroidChart written for this app: only the members the app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text.
 */
public class Description {
    private String text;
    private int textColor;
    private float textSize;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
