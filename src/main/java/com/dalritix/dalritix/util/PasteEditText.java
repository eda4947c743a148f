/*
 * Listeners are called in the order they were added, and none is ever removed.
 * onTextContextMenuItem runs the normal menu action first, so each onUpdate finds the pasted text
 * already in the field.
 */
package com.dalritix.dalritix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/** An edit text that tells its listeners, after the paste, when text was pasted into it. */
public class PasteEditText extends AppCompatEditText {
    /**
     * Duplicates are allowed, so a listener added twice is called twice.
     */
    private final ArrayList<PasteEditTextListener> listeners = new ArrayList<>();

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PasteEditTextListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        // Only the two paste actions notify; cut, copy and the rest pass straight through.
        // Listeners are notified even when super reports the paste as not consumed.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (PasteEditTextListener listener : listeners) {
                listener.onUpdate();
            }
        }
        return consumed;
    }
}
