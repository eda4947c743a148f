/*
 * An image view that draws its content clipped to a rectangle with rounded corners, with a corner
 * radius of 4 dp converted to pixels for the current display.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiusGifImageView extends AppCompatImageView {
    private static int dp = 6;
    private static float radius;

    public RadiusGifImageView(Context context) {
        super(context);
    }

    public RadiusGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dp를 px로 해상도 변경
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converted on every draw; at density 2.0, 4 dp gives 8 px, which is stored in the static
        // radius shared by all instances.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        radius = pixel;

        // 모서리를 부드럽게하기위해 Path 객체이용
        float[] rad = {radius, radius, radius, radius, radius, radius, radius, radius};
        Path pathMain = new Path();
        RectF rectMain = new RectF(0, 0, getWidth(), getHeight());
        pathMain.addRoundRect(rectMain, rad, Path.Direction.CW);
        // Clipping before super.onDraw is what rounds the drawn image.
        canvas.clipPath(pathMain);
        super.onDraw(canvas);
    }
}
