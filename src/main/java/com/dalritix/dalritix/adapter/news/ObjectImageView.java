package com.dalritix.dalritix.adapter.news;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView carrying an arbitrary payload, as ObjectTextView does for text: news rows store the
 * article URL here and read it back on click.
 */
public class ObjectImageView extends AppCompatImageView {
    private Object object;

    public ObjectImageView(Context context) {
        super(context);
    }

    public ObjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObjectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return this.object;
    }
}
