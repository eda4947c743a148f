package com.dalritix.dalritix.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's root view and tells whether the soft keyboard opened or closed (the visible frame shrinks by
 * more than a quarter of the root's height while it is open) until unRegisterSoftKeyboardCallback.
 */
public class SoftKeyboard {
    public interface SoftKeyboardChanged {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    private final View rootView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean shown;

    public SoftKeyboard(View rootView, SoftKeyboardChanged callback) {
        this.rootView = rootView;
        layoutListener = () -> {
            Rect frame = new Rect();
            rootView.getWindowVisibleDisplayFrame(frame);
            int height = rootView.getRootView().getHeight();
            boolean nowShown = height - frame.bottom > height / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (shown) callback.onSoftKeyboardShow();
                else callback.onSoftKeyboardHide();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegisterSoftKeyboardCallback() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
