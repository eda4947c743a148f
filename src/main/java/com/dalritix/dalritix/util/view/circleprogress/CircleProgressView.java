/*
 * Draws with two preset paints and one reused RectF. The setters store value or maxValue and call
 * invalidate; onDraw clamps value into 0..maxValue, draws the full track, then the arc over it.
 * setValueAnimated steps setValue through a ValueAnimator, so each frame redraws.
 */
package com.dalritix.dalritix.util.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress view: a grey track with an arc from the top, clockwise, covering value / maxValue
 * of the circle (maxValue 100 unless set).
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int value;
    private int maxValue = 100;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels; for example, at density 3 both rings are 24 px wide.
        float width = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.parseColor("#e5e5e5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        // Round caps make each end of the arc stick out half a stroke past its angle.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#ff5b37"));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Moves the arc from the current value to the new one over a short animation. */
    public void setValueAnimated(int value) {
        ValueAnimator animator = ValueAnimator.ofInt(this.value, value);
        animator.setDuration(900);
        animator.addUpdateListener(animation -> setValue((int) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view and its padding.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // Clamping makes values below 0 draw an empty ring and values above maxValue a full one.
        // For example, value 45 of 100 gives a ratio of 0.45, which is a 162-degree arc.
        float ratio = Math.max(0, Math.min(value, maxValue)) / (float) maxValue;
        // -90 degrees is the top of the circle, and a positive sweep runs clockwise on the canvas.
        canvas.drawArc(bounds, -90f, 360f * ratio, false, arcPaint);
    }
}
