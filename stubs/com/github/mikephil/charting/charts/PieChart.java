// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadiusPercent = 50f;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setHoleColor(int color) { mHoleColor = color; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public void setRotationAngle(float angle) { mRotationAngle = angle % 360f; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }

    /**
     * The slices as arcs of the largest circle that fits, clockwise from the rotation angle, each its share
     * of the total and in its colour; then the transparent circle and the hole, and each slice's value
     * (its percent with percent values) halfway between the hole and the rim.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.max(0f, set.getEntryForIndex(i).getValue());
        if (total <= 0f) return;
        float left = dp(mExtraOffsets[0]), top = dp(mExtraOffsets[1]);
        float w = getWidth() - left - dp(mExtraOffsets[2]), h = getHeight() - top - dp(mExtraOffsets[3]);
        float cx = left + w / 2f, cy = top + h / 2f, radius = Math.min(w, h) / 2f;
        if (radius <= 0f) return;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        float hole = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(Math.min(100, mPaint.getAlpha()));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = Math.max(0f, e.getValue()), sweep = value / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float r = (radius + hole) / 2f;
            drawValue(canvas, set, 0, e, mUsePercentValues ? value / total * 100f : value,
                    cx + (float) (r * Math.cos(middle)), cy + (float) (r * Math.sin(middle)) + dp(set.getValueTextSize()) / 3f);
            angle += sweep;
        }
    }
}
