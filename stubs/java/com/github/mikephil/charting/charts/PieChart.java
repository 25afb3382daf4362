/*
 * Draws the pie straight from setData, without the animation, touch rotation, legend, transparent
 * circle and centre text that MPAndroidChart provides; the setters for these are accepted and
 * dropped.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie chart (a chart renderer): draws one slice per entry of the
 * data it is given, sized by the entry's share of the total and coloured from the data set, with
 * the hole and the slice labels (x values) or values when they are switched on. No animation,
 * legend or touch rotation.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private float holeRadius = 50f;
    private boolean drawHole = true;
    private boolean drawXValues = true;
    private boolean drawYValues = true;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private String description = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawXValues(boolean enabled) {
        drawXValues = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored: this stub never rotates on touch, whereas MPAndroidChart lets the user spin the pie
     * when this is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * Redraws at once with no animation, unlike MPAndroidChart, which animates the slices over the
     * given durations.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void animateX(int duration) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawLegend(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        if (total <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12f, r / 8f));
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.abs(entries.get(i).getVal());
            float sweep = value / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            String label = null;
            if (drawYValues) {
                label = usePercentValues ? String.format("%.1f %%", value / total * 100f) : String.valueOf(entries.get(i).getVal());
            } else if (drawXValues && data.getXVals() != null) {
                label = i < data.getXVals().size() ? data.getXVals().get(i) : null;
            }
            if (label != null && label.length() > 0) {
                double mid = Math.toRadians(start + sweep / 2f);
                float lr = drawHole ? r * (1f + holeRadius / 100f) / 2f : r * 0.65f;
                paint.setColor(Color.WHITE);
                canvas.drawText(label, cx + (float) (lr * Math.cos(mid)), cy + (float) (lr * Math.sin(mid)), paint);
            }
            start += sweep;
        }
        if (drawHole && holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        }
    }
}
