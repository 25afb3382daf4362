package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's legend settings. The stand-in chart draws no legend; the
 * position is only kept.
 */
public class Legend {

    public enum LegendPosition {
        NONE
    }

    private LegendPosition position;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
