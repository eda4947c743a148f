// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): the chart
// views keep their data and settings for the code that reads them back and draw them plainly (no animation,
// gestures or legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Charts with x and y axes: the two y axes, the scale and drag switches and the visible x range. They draw
 * their bars and lines in the area left of the x axis labels and right of the left axis labels, scaled between
 * the axes' minimum and maximum (the data's bounds where none is set); of the x range, the part that the zoom
 * or the visible range maximum leaves is shown, from the x that the view was moved to.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * The right axis is kept for the settings code reads back, but no step of the drawing uses it;
     * MPAndroidChart draws its labels and line by default.
     */
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Like the other drag, scale, pinch, double-tap and highlight-per-drag switches below, this
     * flag is only stored: the stub handles no touch. In the library these switches decide how
     * drags, pinches and taps pan, zoom and highlight the chart.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    /**
     * Only stored and never drawn, where the library fills the area behind the grid with the grid
     * background colour once this is set.
     */
    protected boolean mDrawGridBackground = false;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected float mLowestVisibleX = Float.NaN;
    protected boolean mCenterViewX = false;
    /** The drawn area and its x window and y range, set at each draw. */
    protected final RectF mContent = new RectF();
    protected float mXMin, mXRange, mYMin, mYMax;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }
    /** Multiplies the current zoom (1 keeps an axis as it is). */
    public void zoom(float scaleX, float scaleY, float x, float y) { mScaleX *= scaleX; mScaleY *= scaleY; invalidate(); }
    public void moveViewToX(float xValue) { mLowestVisibleX = xValue; mCenterViewX = false; invalidate(); }
    /**
     * The y value and the axis are ignored, so only the x window moves; the library centres the
     * view on both values.
     */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) { mLowestVisibleX = xValue; mCenterViewX = true; invalidate(); }

    /** The bars of this chart, if it has any. */
    protected BarData getBars() { return null; }
    /** The lines of this chart, if it has any. */
    protected LineData getLines() { return null; }

    protected void drawData(Canvas canvas) {
        drawBars(canvas, getBars());
        drawLines(canvas, getLines());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        BarData bars = getBars();
        float halfBar = bars != null && bars.getEntryCount() > 0 ? bars.getBarWidth() / 2f : 0f;
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - halfBar;
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + halfBar;
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        if (!mAxisLeft.isAxisMaxCustom()) yMax += Math.abs(yMax - yMin) * mAxisLeft.getSpaceTop() / 100f;
        // A fixed 10 percent of the range is added below the data. The library takes this space
        // from the axis's space-bottom setting, which starts at 10 percent and can be changed.
        if (!mAxisLeft.isAxisMinCustom()) yMin -= Math.abs(yMax - yMin) * 0.1f;
        if (!(yMax > yMin)) yMax = yMin + 1f;
        if (!(xMax > xMin)) { xMin -= 0.5f; xMax += 0.5f; }
        mYMin = yMin;
        mYMax = yMax;
        mXRange = Math.min(Math.min(xMax - xMin, (xMax - xMin) / Math.max(1f, mScaleX)), mVisibleXRangeMaximum);
        float from = Float.isNaN(mLowestVisibleX) ? xMin : mCenterViewX ? mLowestVisibleX - mXRange / 2f : mLowestVisibleX;
        mXMin = Math.max(xMin, Math.min(from, xMax - mXRange));

        mPaint.setPathEffect(null);
        boolean yLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float[] yValues = mAxisLeft.getLabelValues(yMin, yMax);
        float left = dp(4f), textHeight = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        if (yLabels) for (float v : yValues) left = Math.max(left, mPaint.measureText(mAxisLeft.getFormattedLabel(v)) + dp(mAxisLeft.getXOffset()) + dp(4f));
        mContent.set(left + dp(mExtraOffsets[0]), dp(4f + mExtraOffsets[1]) + (xLabels && xOnTop ? textHeight : 0f),
                getWidth() - dp(4f + mExtraOffsets[2]), getHeight() - dp(4f + mExtraOffsets[3]) - (xLabels && !xOnTop ? textHeight : 0f));
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;

        if (mAxisLeft.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
                for (float v : yValues) canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mPaint);
                mPaint.setPathEffect(null);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                mPaint.setColor(mAxisLeft.getAxisLineColor());
                mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
                canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            }
            if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        }
        canvas.save();
        canvas.clipRect(mContent.left, 0f, mContent.right, getHeight());
        drawData(canvas);
        canvas.restore();
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);

        mPaint.setStyle(Paint.Style.FILL);
        if (yLabels) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yValues) canvas.drawText(mAxisLeft.getFormattedLabel(v), mContent.left - dp(mAxisLeft.getXOffset()), py(v) + mPaint.getTextSize() / 3f, mPaint);
        }
        if (!mXAxis.isEnabled()) return;
        float axisY = xOnTop ? mContent.top : mContent.bottom;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (xLabels) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = xOnTop ? axisY - dp(mXAxis.getYOffset()) : axisY + textHeight;
            float end = -Float.MAX_VALUE;
            for (float v : mXAxis.getLabelValues(mXMin, mXMin + mXRange)) {
                String label = mXAxis.getFormattedLabel(v);
                float half = mPaint.measureText(label) / 2f, x = Math.max(half, Math.min(getWidth() - half, px(v)));
                if (x - half < end) continue;
                canvas.drawText(label, x, baseline, mPaint);
                end = x + half + dp(2f);
            }
        }
    }

    protected float px(float x) { return mContent.left + (x - mXMin) / mXRange * mContent.width(); }
    protected float py(float y) { return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height(); }

    /**
     * Only the left axis's limit lines are drawn; the library also draws those of the right axis
     * and the x axis.
     */
    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            float y = py(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            mPaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (l.getLabel() == null || l.getLabel().isEmpty()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(l.getTextColor());
            mPaint.setTextSize(dp(l.getTextSize()));
            boolean onLeft = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean above = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mPaint.setTextAlign(onLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(l.getLabel(), onLeft ? mContent.left + dp(l.getXOffset()) : mContent.right - dp(l.getXOffset()),
                    above ? y - dp(l.getYOffset()) : y + dp(l.getYOffset()) + mPaint.getTextSize(), mPaint);
        }
    }

    /** Each bar a filled rectangle from zero (or the axis minimum above it) to its value; a stacked bar's parts one upon another. */
    protected void drawBars(Canvas canvas, BarData bars) {
        if (bars == null) return;
        float half = bars.getBarWidth() / 2f, base = Math.max(mYMin, Math.min(0f, mYMax));
        for (int s = 0; s < bars.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) bars.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                float from = base;
                mPaint.setStyle(Paint.Style.FILL);
                for (int k = 0; k < parts.length; k++) {
                    mPaint.setColor(set.getColor(e.isStacked() ? k : i));
                    float to = from + parts[k] - (k == 0 ? base : 0f);
                    canvas.drawRect(Math.round(px(e.getX() - half)), py(Math.max(from, to)), Math.round(px(e.getX() + half)), py(Math.min(from, to)), mPaint);
                    from = to;
                }
                drawValue(canvas, set, s, e, e.getY(), px(e.getX()), py(Math.max(base, e.getY())) - dp(4f));
            }
        }
    }

    /** Each set a path through its entries, filled down to the axis minimum where asked, with a circle on each entry. */
    protected void drawLines(Canvas canvas, LineData lines) {
        if (lines == null) return;
        for (int s = 0; s < lines.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) lines.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // The segments are always straight, where the library can also draw cubic or
                // stepped lines according to the set's mode.
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), mContent.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    // The fill alpha is fixed at 85. That is the library's default, but there it
                    // comes from the set's fill alpha setting.
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                mPaint.setStyle(Paint.Style.FILL);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        // The hole is always white; the library uses the set's circle hole colour,
                        // which starts as white.
                        mPaint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                    icon.draw(canvas);
                }
                drawValue(canvas, set, s, e, e.getY(), x, y - dp(set.isDrawCirclesEnabled() ? set.getCircleRadius() + 2f : 4f));
            }
        }
    }
}
