/*
 * Picasso calls transform on each loaded bitmap and uses key to tell cached results apart.
 * transform cuts the centred square out of the source and paints it through a shader as a disc on
 * a new ARGB bitmap, which leaves the corners transparent.
 */
package com.dalritix.dalritix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Picasso transformation that crops the image to a circle (profile pictures). */
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 source gives size 200 and the offset (50, 0), so the middle 200x200
        // square is cut.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // createBitmap can return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (square != source) square.recycle();
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
