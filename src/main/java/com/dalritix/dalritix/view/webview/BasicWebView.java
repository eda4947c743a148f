/*
 * Shows one web page in an activity, taking the address from the launching intent under
 * EXTRA_URL_KEY. onCreate binds the WebView and progress bar, reads the address, then configures
 * the WebView and loads the page. The progress bar is hidden when a page finishes loading, and the
 * app-bar back button closes the activity.
 */
package com.dalritix.dalritix.view.webview;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.game.CustomWebChromeClient;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeLandscape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BasicWebView extends NoneMenuAppBarActivity implements HandleEdgeToEdgeLandscape {

    public static final String EXTRA_URL_KEY = "EXTRA_URL_KEY";

    WebView wv;
    ProgressBar progress;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_webview);
        // The views must be bound first because initWebView uses wv and progress. The address must
        // be read before initWebView too, since its loadUrl call uses mUrl.
        initView();
        initIntentData();
        initWebView();
    }

    private void initView() {
        wv               = findViewById(R.id.wv);
        progress         = findViewById(R.id.progress);
    }

    private void initIntentData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL_KEY);
    }

    private void initWebView() {
        wv.setWebChromeClient(new CustomWebChromeClient(this));
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView wv, SslErrorHandler handler, SslError sslError) {
                // SSL errors go to KotlinUtils.showReceivedSslError together with the handler,
                // which is the object that proceeds with or cancels the load.
                KotlinUtils.showReceivedSslError(wv, handler, sslError);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on the first finished page, and nothing in this class shows it again.
                progress.setVisibility(View.GONE);
            }
        });

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setHorizontalScrollBarEnabled(false);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setMixedContentMode(0);
        wv.loadUrl(mUrl);

    }


    @Override
    public void onClickAppBarBackBtn() {
        finish();
    }

    /**
     * None of the edge-to-edge hooks from HandleEdgeToEdgeLandscape supplies a value here: each
     * returns null.
     */
    @Override
    public Boolean isStatusBarLight() {
        return null;
    }

    @Override
    public Boolean isNavigationBarLight() {
        return null;
    }

    @Override
    public Integer getStatusBarColorResId() {
        return null;
    }

    @Override
    public Integer getNavigationBarColorResId() {
        return null;
    }

    @Override
    public Function0<Unit> getApplyLegacySystemBarStyle() {
        return null;
    }
}
