// Stand-in for the ScratchView library's ScratchImageView (not served): an image under a grey layer that the finger
// scratches away; it tells how much is scratched off and when the whole image is revealed.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ScratchImageView extends AppCompatImageView {
    public interface IRevealListener {
        void onRevealed(ScratchImageView iv);

        /** percent: the part scratched off, from 0 to 1. */
        void onRevealPercentChangedListener(ScratchImageView siv, float percent);
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private IRevealListener revealListener;
    private boolean revealed;

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        setStrokeWidth(12);
    }

    public void setStrokeWidth(int dp) {
        erasePaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Takes the whole layer away. */
    public void reveal() {
        if (layer != null) layer.eraseColor(Color.TRANSPARENT);
        invalidate();
        if (!revealed) {
            revealed = true;
            if (revealListener != null) revealListener.onRevealed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layer.eraseColor(revealed ? Color.TRANSPARENT : Color.GRAY);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || layerCanvas == null || revealed) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                layerCanvas.drawPath(path, erasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (revealListener != null) revealListener.onRevealPercentChangedListener(this, scratchedPart());
                break;
        }
        return true;
    }

    /** The part of the layer scratched off, sampled on a grid. */
    private float scratchedPart() {
        int clear = 0, total = 0;
        // The grid takes about 40 samples along the shorter side. For example, a 400 by 200 layer
        // steps every 5 pixels and checks 80 by 40 points. The library's view counts every pixel
        // instead.
        int step = Math.max(1, Math.min(layer.getWidth(), layer.getHeight()) / 40);
        for (int x = 0; x < layer.getWidth(); x += step) {
            for (int y = 0; y < layer.getHeight(); y += step) {
                total++;
                if (Color.alpha(layer.getPixel(x, y)) == 0) clear++;
            }
        }
        return total == 0 ? 0 : clear / (float) total;
    }
}
