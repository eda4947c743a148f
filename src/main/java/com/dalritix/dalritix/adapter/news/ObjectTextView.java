/*
 * A text view that carries one object of any type next to its text. The news holders store an
 * item's URL in it and read the URL back when the view is clicked.
 */
package com.dalritix.dalritix.adapter.news;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ObjectTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Untyped, so callers must know what they stored. It stays null until setObject is called.
     */
    private Object object;
    public ObjectTextView(Context context) {
        super(context);
    }

    public ObjectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObjectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObject(Object object){
        this.object = object;
    }
    public Object getObject(){
        return this.object;
    }
}
