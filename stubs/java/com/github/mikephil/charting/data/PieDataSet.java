package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie data set: the entries and their colours (used in turn); the
 * label is not shown.
 */
public class PieDataSet {

    private final List<Entry> yVals;
    private List<Integer> colors = new ArrayList<Integer>();

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of entry i; the list is used in turn, grey when empty. */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF9E9E9E : colors.get(i % colors.size());
    }

    /** The stand-in chart does not lift selected slices. */
    public void setSelectionShift(float shift) {
    }
}
