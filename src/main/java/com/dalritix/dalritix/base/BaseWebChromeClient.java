/*
 * Serves a WebView's file picks, pop-up windows and full-screen video for the screen that hosts
 * it. A file pick stores the page's callback in CommonWebViewFileManager and starts the system
 * chooser, from the fragment if one was given and otherwise from the Activity. A pop-up becomes a
 * new CommonWebView laid over the Activity's content view and is tracked in popupWebView and
 * isCreateWindow until onCloseWindow removes and destroys it. Full-screen video is likewise added
 * over the content view and kept with its callback until onHideCustomView. Pop-ups and video both
 * need the context to be an Activity.
 */
package com.dalritix.dalritix.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dalritix.dalritix.util.view.CommonWebView;
import com.dalritix.dalritix.util.view.CommonWebViewFileManager;
import com.dalritix.dalritix.v2.util.CLog;

/**
 * WebChromeClient of the app's web screens: file upload through the system chooser (its result comes
 * back through CommonWebViewController.onActivityResult), pop-up windows opened by the page, and
 * full-screen video.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Sets the MIME type on the chooser intent; ALL lets any file through.
     */
    public enum FileChooserMimeType {
        IMAGE("image/*"),
        VIDEO("video/*"),
        AUDIO("audio/*"),
        ALL("*/*");

        private final String mimeType;

        FileChooserMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    protected final Context context;
    private final FileChooserMimeType fileChooserMimeType;
    private final boolean isMultiFileUpload;
    /**
     * When set, the chooser starts from this fragment, so the result arrives at the fragment
     * rather than at the Activity.
     */
    private Fragment fragment;
    private WebViewClient popupWebViewClient;
    private WebChromeClient popupWebChromeClient;

    /**
     * True while a pop-up made by onCreateWindow is open; BaseWebViewActivity reads it to close
     * the pop-up on back.
     */
    private boolean isCreateWindow = false;
    private WebView popupWebView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public BaseWebChromeClient(Context context) {
        this(context, FileChooserMimeType.IMAGE, false);
    }

    public BaseWebChromeClient(Context context, Fragment fragment) {
        this(context, FileChooserMimeType.IMAGE, false, fragment);
    }

    public BaseWebChromeClient(Context context, FileChooserMimeType fileChooserMimeType) {
        this(context, fileChooserMimeType, false);
    }

    public BaseWebChromeClient(Context context, FileChooserMimeType fileChooserMimeType, boolean isMultiFileUpload) {
        this.context = context;
        this.fileChooserMimeType = fileChooserMimeType;
        this.isMultiFileUpload = isMultiFileUpload;
    }

    public BaseWebChromeClient(Context context, FileChooserMimeType fileChooserMimeType, boolean isMultiFileUpload, Fragment fragment) {
        this(context, fileChooserMimeType, isMultiFileUpload);
        this.fragment = fragment;
    }

    public BaseWebChromeClient(Context context, FileChooserMimeType fileChooserMimeType, boolean isMultiFileUpload, WebViewClient popupWebViewClient) {
        this(context, fileChooserMimeType, isMultiFileUpload);
        this.popupWebViewClient = popupWebViewClient;
    }

    /** popupWebChromeClient serves the pop-up window that the page opens, in place of this client. */
    public BaseWebChromeClient(Context context, FileChooserMimeType fileChooserMimeType, boolean isMultiFileUpload, WebViewClient popupWebViewClient, WebChromeClient popupWebChromeClient) {
        this(context, fileChooserMimeType, isMultiFileUpload, popupWebViewClient);
        this.popupWebChromeClient = popupWebChromeClient;
    }

    public boolean isCreateWindow() {
        return isCreateWindow;
    }

    public WebView getPopupWebView() {
        return popupWebView;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Any earlier stored callback is reset before the new one is stored.
        CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
        CommonWebViewFileManager.INSTANCE.setFilePathCallback(filePathCallback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(fileChooserMimeType.getMimeType());
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiFileUpload);
        // The request code differs between single and multiple picks.
        int requestCode = isMultiFileUpload
                ? CommonWebViewFileManager.REQUEST_CODE_MULTI_FILE_CHOOSER
                : CommonWebViewFileManager.REQUEST_CODE_FILE_CHOOSER;
        Intent chooser = Intent.createChooser(intent, null);
        try {
            // With neither a fragment nor an Activity context, nothing can start the chooser. The
            // callback is cleared, and returning false tells WebView the pick was not taken.
            if (fragment != null) {
                fragment.startActivityForResult(chooser, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(chooser, requestCode);
            } else {
                CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
                return false;
            }
        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle the chooser; the pick is then dropped in the same way.
            CLog.e(e.getMessage());
            CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        ViewGroup content = contentView();
        // With no Activity content view or no message, returning false lets WebView refuse the new
        // window.
        if (content == null || resultMsg == null) {
            return false;
        }
        // An earlier pop-up is closed unless it is the view that is making this request.
        if (popupWebView != null && popupWebView != view) {
            onCloseWindow(popupWebView);
        }
        popupWebView = new CommonWebView(context);
        popupWebView.setWebViewClient(popupWebViewClient != null ? popupWebViewClient : new BaseWebViewClient());
        // Unless a pop-up chrome client was given, this client also serves the pop-up, so the
        // pop-up's own file picks, windows and video come back here.
        popupWebView.setWebChromeClient(popupWebChromeClient != null ? popupWebChromeClient : this);
        popupWebView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(popupWebView);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
        // The transport hands the new view to WebView, and sending the message lets WebView load
        // the window's page into it.
        resultMsg.sendToTarget();
        isCreateWindow = true;
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (window == null) {
            return;
        }
        ViewGroup content = contentView();
        if (content != null) {
            content.removeView(window);
        }
        window.destroy();
        // Tracking is reset only for the pop-up this client made, but any other window is still
        // removed and destroyed.
        if (window == popupWebView) {
            popupWebView = null;
            isCreateWindow = false;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        ViewGroup content = contentView();
        // A second request while a video is showing, or a missing content view, is declined at
        // once through the callback.
        if (customView != null || content == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ViewGroup content = contentView();
        if (content != null) {
            content.removeView(customView);
        }
        customView = null;
        if (customViewCallback != null) {
            // The callback is told once and then dropped, so a repeat call cannot tell it again.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    // keeps the full-screen video at the screen's size when the orientation changes
    public void resizeChildView(int width, int height) {
        if (customView != null) {
            ViewGroup.LayoutParams params = customView.getLayoutParams();
            params.width = width;
            params.height = height;
            customView.setLayoutParams(params);
        }
    }

    private ViewGroup contentView() {
        // Returns null unless the context is an Activity, which turns off pop-ups and full-screen
        // video.
        return context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
    }
}
