/*
 * Shows JavaScript alert and confirm prompts as native dialogs and plays HTML5 fullscreen video in
 * an overlay on the activity's decor view. An optional WebChromeClientAction may claim alerts,
 * confirms, window closes and window creation before the default handling. Showing a custom view
 * detaches the WebView from its parent, stores the view and callback, and adds a black
 * touch-absorbing holder 500 ms later. onHideCustomView re-attaches the WebView, removes the
 * holder and restores orientation and fullscreen state. isTransitioning and a check that the
 * stored view is still the same keep the delayed add from acting after a hide, and clearReferences
 * drops the activity so checks through isActivityFinished refuse dialogs and custom views.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger;

public class AlertAndConfirmSupportChromeClient extends WebChromeClient implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * Optional hook; each of its methods returns true to claim the event and skip the handling
     * here.
     */
    private WebChromeClientAction action;
    private Activity activity;
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Parent the WebView was removed from while a custom view shows; onHideCustomView re-adds the
     * WebView to it and then clears it.
     */
    private ViewGroup webViewParent;
    private WebView webView;
    /**
     * Set only by the orientation overload of onShowCustomView; tells onHideCustomView to restore
     * originalOrientation.
     */
    private boolean isLandscapeRequested;
    private int originalOrientation;
    /**
     * True for the duration of onHideCustomView; the delayed overlay runnables skip while it is
     * set.
     */
    private boolean isTransitioning;

    /**
     * Black overlay container; onTouchEvent returning true consumes touches so they do not reach
     * views behind it.
     */
    private class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    public interface WebChromeClientAction {

        boolean onJsAlertIntercepted();

        boolean onJsConfirmIntercepted();

        boolean onCloseIntercepted(WebView window);

        boolean onCreateWindowIntercepted(WebView view, boolean dialog, boolean userGesture, Message resultMsg);
    }

    public AlertAndConfirmSupportChromeClient(Activity activity, WebChromeClientAction action) {
        this(activity);
        this.action = action;
    }

    public AlertAndConfirmSupportChromeClient(Activity activity) {
        this.activity = activity;
        this.isTransitioning = false;
    }

    public WebChromeClientAction getAction() {
        return action;
    }

    public void setAction(WebChromeClientAction action) {
        this.action = action;
    }

    private boolean handlesExtra(String extra) {
        return false;
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * A null activity, as after clearReferences, counts as finished.
     */
    private boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        onHideCustomView();
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (action != null && action.onCloseIntercepted(window)) {
            return;
        }
        super.onCloseWindow(window);
    }

    /**
     * Order: a finishing activity gets the superclass default, then the action may claim the
     * request; otherwise a new WebView for this activity is handed back through the
     * WebViewTransport in resultMsg and sent.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        if (isActivityFinished()) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        if (action != null && action.onCreateWindowIntercepted(view, dialog, userGesture, resultMsg)) {
            return true;
        }

        String extra = view.getHitTestResult().getExtra();
        if (extra != null && !extra.isEmpty() && handlesExtra(extra)) {
            return true;
        }

        WebView newWindow = new WebView(activity);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWindow);
        resultMsg.sendToTarget();

        return true;
    }

    /**
     * A playback error closes the fullscreen view; returning false reports the error as not
     * handled here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onHideCustomView();
        return false;
    }

    /**
     * Blank 10x10 ARGB_8888 poster; a new bitmap of this config is fully transparent.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    /**
     * The WebView is restored before the customView check, so it comes back even when no custom
     * view is active. Fields are cleared after the try, so a failure inside it still leaves the
     * client ready for another show.
     */
    @Override
    public void onHideCustomView() {
        isTransitioning = true;
        
        if (webView != null) {
            if (webViewParent != null) {
                webViewParent.addView(webView);
                webViewParent = null;
            }
            webView.setVisibility(View.VISIBLE);
        }

        if (customView == null) {
            isTransitioning = false;
            return;
        }

        try {
            // On a finishing or cleared activity the overlay is left in the decor, but the
            // callback is still told the view is hidden.
            if (!isActivityFinished()) {
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                decor.removeView(customViewContainer);
            }
            customViewCallback.onCustomViewHidden();
            
            // The orientation overload set fullscreen through setFullScreen and changed
            // orientation, so both are undone; the plain overload set FLAG_FULLSCREEN through
            // setFullscreenFlag(false), which setFullscreenFlag(true) clears.
            if (isLandscapeRequested) {
                setFullScreen(false);
                activity.setRequestedOrientation(originalOrientation);
                if (webView != null) {
                    webView.requestLayout();
                }
                isLandscapeRequested = false;
            } else {
                setFullscreenFlag(true);
            }
        } catch (Throwable th) {
            Logger.error(getClass().getSimpleName(), "error while customViewCallback.onCustomViewHidden()", th);
        }

        customViewContainer = null;
        customView = null;
        customViewCallback = null;
        isTransitioning = false;
    }

    /**
     * Shows the message with an OK button: OK confirms, cancelling the dialog cancels. Returns
     * true in every branch, so the WebView shows no dialog of its own.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (isActivityFinished()) {
            return true;
        }

        if (action != null && action.onJsAlertIntercepted()) {
            return true;
        }

        try {
            new AlertDialog.Builder(activity).setTitle("")
                    .setMessage(message).setPositiveButton(android.R.string.ok,
                    (dialog, which) -> {
                        // Clicks after the activity starts finishing are ignored.
                        if (isActivityFinished()) return;
                        result.confirm();
                    }).setCancelable(true).setOnCancelListener(
                            dialog -> {
                                if (isActivityFinished()) return;
                                result.cancel();
                            }).create().show();
        } catch (Throwable th) {
            // If the dialog cannot be shown, the result is cancelled so the page is not left
            // waiting.
            Logger.error(getClass().getSimpleName(), "error on jsAlert", th);
            result.cancel();
        }

        return true;
    }

    /**
     * Like onJsAlert with a Cancel button; in the page, OK makes confirm() return true, while
     * Cancel or cancelling the dialog makes it return false.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (isActivityFinished()) {
            return true;
        }

        if (action != null && action.onJsConfirmIntercepted()) {
            return true;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> {
                                if (isActivityFinished()) return;
                                result.confirm();
                            })
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> {
                                if (isActivityFinished()) return;
                                result.cancel();
                            })
                    .setCancelable(true).setOnCancelListener(
                    dialog -> {
                            if (isActivityFinished()) return;
                            result.cancel();
                    })
                    .create().show();
        } catch (Throwable th) {
            Logger.error(getClass().getSimpleName(), "error on jsconfirm", th);
            result.cancel();
        }

        return true;
    }

    /**
     * Single shared instances reused by every overlay add: MATCH_PARENT_PARAMS by the orientation
     * overload, CENTER_PARAMS by the plain one.
     */
    private static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
    );

    private static final FrameLayout.LayoutParams CENTER_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
    );

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isTransitioning = false;
        // A second show while one is active, or a show on a finishing activity, is refused by
        // reporting the new view hidden at once.
        if (customView != null || isActivityFinished()) {
            callback.onCustomViewHidden();
            return;
        }

        view.setKeepScreenOn(true);

        // Hides and removes the WebView, remembering its parent for the hide.
        detachWebView();

        isLandscapeRequested = false;
        // The overlay is added 500 ms later, but customView and callback are stored at once. That
        // makes hasCustomView true during the delay. The runnable skips if the activity is
        // finishing, a hide is in progress or the view was already hidden.
        view.postDelayed(() -> {
            if (isActivityFinished() || isTransitioning || customView != view) return;
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            customViewContainer = new FullscreenHolder(activity);
            customViewContainer.addView(view, CENTER_PARAMS);
            decor.addView(customViewContainer, CENTER_PARAMS);
            // Passing false sets FLAG_FULLSCREEN on the window.
            setFullscreenFlag(false);
        }, 500);

        customView = view;
        customViewCallback = callback;
    }

    /**
     * Same flow as the two-argument overload, but the overlay fills the decor with
     * MATCH_PARENT_PARAMS, fullscreen goes through setFullScreen, and the orientation switches to
     * requestedOrientation at once.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        isTransitioning = false;
        if (customView != null || isActivityFinished()) {
            callback.onCustomViewHidden();
            return;
        }

        if (view != null) {
            view.setKeepScreenOn(true);
        }

        detachWebView();

        isLandscapeRequested = true;
        view.postDelayed(() -> {
            if (isActivityFinished() || isTransitioning || customView != view) return;
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            customViewContainer = new FullscreenHolder(activity);
            customViewContainer.addView(view, MATCH_PARENT_PARAMS);
            decor.addView(customViewContainer, MATCH_PARENT_PARAMS);
            try {
                setFullScreen(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

        customView = view;
        customViewCallback = callback;
        // Saved before the change so onHideCustomView can restore it.
        originalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Does nothing before setWebView; the stored parent may be null, and then the hide only makes
     * the WebView visible again.
     */
    private void detachWebView() {
        if (webView == null) return;
        webViewParent = (ViewGroup) webView.getParent();
        webView.setVisibility(View.INVISIBLE);
        if (webViewParent != null) {
            webViewParent.removeView(webView);
        }
    }

    private void showSystemUi() {
        if (customView == null) {
            return;
        }
        customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, also showing the system UI
     * when clearing. Skipped for a finishing or cleared activity, and a failure applying the
     * attributes is logged.
     */
    private void setFullScreen(boolean full) {
        if (isActivityFinished()) {
            return;
        }

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (full) {
            lp.flags |= bits;
        } else {
            lp.flags &= ~bits;
            showSystemUi();
        }
        try {
            window.setAttributes(lp);
        } catch (Throwable th) {
            Logger.error(getClass().getSimpleName(), "error while setFullScreen", th);
        }
    }

    /**
     * Afterwards isActivityFinished is true, so alerts, confirms and new custom views are refused.
     */
    public void clearReferences() {
        webViewParent = null;
        activity = null;
        webView = null;
    }

    /**
     * full=true clears FLAG_FULLSCREEN and full=false sets it, because setFlags writes the first
     * value into the bits named by the mask. Needs a non-null activity.
     */
    private void setFullscreenFlag(boolean full) {
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(full ? 0 : bits, bits);
    }
}
