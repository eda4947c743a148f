/*
 * Overrides the View scroll hook to forward the new offsets to one optional callback, after the
 * WebView's own handling.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that tells a callback each time its content scrolls (the new left and top offsets). */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }

    /**
     * Holds one listener only: setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the WebView finishes its own work before the callback sees the
        // offsets; oldl and oldt are not passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) onScrollChangedCallback.onScroll(l, t);
    }
}
