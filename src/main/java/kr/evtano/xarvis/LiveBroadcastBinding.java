/*
 * Pairs a live-broadcast screen's root frame with its web view so callers reach both through one
 * object.
 */
package kr.evtano.xarvis;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kr.evtano.xarvis.v2.webview.CommonWebView;

public final class LiveBroadcastBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CommonWebView webView;

    public LiveBroadcastBinding(FrameLayout rootLayout, CommonWebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The frame, not the web view, is returned as the root for view-binding callers.
        return rootLayout;
    }
}
