package com.dalritix.dalritix.util;

/** Told when text was pasted into a {@link PasteEditText}. */
public interface PasteEditTextListener {
    void onUpdate();
}
