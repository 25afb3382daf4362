package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's data point: a value at an x index (the stand-in chart pairs
 * entries, labels and colours by list position).
 */
public class Entry {

    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
