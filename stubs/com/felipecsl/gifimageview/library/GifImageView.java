// Stand-in for the GifImageView library (not served): an image view that plays the GIF given as bytes, over the
// platform's animated image decoder.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the GIF's first frame; bytes that are no image leave the view as it was. */
    public void setBytes(byte[] bytes) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            setImageDrawable(drawable);
        } catch (IOException ignored) {
        }
    }

    public void startAnimation() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
    }
}
