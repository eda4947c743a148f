/*
 * Shows the page from the "url" extra in a WebView with an editable address bar above it, and can
 * appear over the lock screen. While idle, the bar shows only the host of curUrl (via setUrl);
 * while focused, it shows the full URL and the share button turns into a move button that calls
 * goUrl. Typed text goes through goUrl into enterUrl and curUrl, and if a load then fails, the
 * WebViewClient reloads that text as a search query. The first page carries a dalritix_in=true
 * parameter so onBackPressed can tell when to close instead of going back.
 */
package com.dalritix.dalritix.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritix.dalritix.BaseActivity;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.lockscreen.UrlShareActivity;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.view.ObservableWebView;

import java.util.HashMap;
import java.util.Map;

import com.dalritix.preference.SSP;

public class WebViewActivity extends BaseActivity {
    private ObservableWebView webView;
    private EditText urlEdit;
    private TextView share;
    private ImageButton close;
    private ProgressBar progressBar;

    /**
     * Address of the page last requested. It is written by the intent extra, goUrl,
     * shouldOverrideUrlLoading and the error fallback, and read by setUrl and both share handlers.
     */
    private String curUrl;
    /**
     * Raw text last submitted from the address bar by goUrl. The error handler reuses it as a
     * search query and returns early while it is still null, so load errors before any typed entry
     * are ignored.
     */
    private String enterUrl;

    private LinearLayout google, naver, daum, suggest;

    /**
     * Values for the COUID and COCODE headers sent with loads that pass a header map. The ID comes
     * from the KEY_ADID preference and is an empty string when that preference is missing.
     */
    private String mZumHeaderCouId = "";
    private String mZumHeaderCocode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Lets the activity show above the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        DalriTixApp.firebase("news_webview");
        webView = (ObservableWebView) findViewById(R.id.webview);
        urlEdit = (EditText) findViewById(R.id.url);
        share = (TextView) findViewById(R.id.share);
        close = (ImageButton) findViewById(R.id.close);

        progressBar = findViewById(R.id.progressBar);
        try{
            // A missing extra gives null rather than an exception. That case is handled by the
            // check before the first load, which finishes the activity.
            curUrl = getIntent().getStringExtra("url");
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }

        mZumHeaderCouId = SSP.getString("KEY_ADID", "");
        mZumHeaderCocode = "A001"; //채널코드(A001 (캐시워크 고정))

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares curUrl, the full address, not the shortened text shown in the bar.
                startActivity(new Intent(WebViewActivity.this, UrlShareActivity.class).putExtra("url", curUrl));

            }
        });

        urlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done, go, next and search on the keyboard all submit the bar. Returning false
                // still lets the editor run its default action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goUrl();
                }
                return false;
            }
        });
        urlEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus, the bar shows the full curUrl selected for replacement, and the share
                // button's listener is replaced with one that submits through goUrl. On focus
                // loss, sharing comes back and the bar is shortened to the host again.
                if(b){
                    urlEdit.setCursorVisible(true);
                    urlEdit.setText(curUrl);
                    urlEdit.selectAll();
                    share.setText(getString(R.string.move));
                    share.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            goUrl();
                        }
                    });
                }else{
                    urlEdit.setCursorVisible(false);
                    share.setText(getString(R.string.share));
                    share.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(WebViewActivity.this, UrlShareActivity.class).putExtra("url", curUrl));
                        }
                    });
                    setUrl();
                }
            }
        });

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Replaces the whole user agent with a fixed string instead of appending to the default
        // one.
        webView.getSettings().setUserAgentString("dalritix");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true takes over every navigation. A link to the address already in
                // curUrl steps back in history instead of reloading. Any other link is loaded
                // here, becomes curUrl, and the bar shows its host.
                if(curUrl != null && url != null && url.equals(curUrl)){
                    webView.goBack();
                }else {
                    view.loadUrl(url);
                    curUrl = url;
                    setUrl();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a load, the bar shows the page title in place of the host.
                urlEdit.setText(webView.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // enterUrl keeps the last typed text, so any later error reruns that same text as
                // a search.
                if(enterUrl == null) return;

                if(enterUrl.contains("https://")) {
                    enterUrl = enterUrl.replace("https://","");
                } else if(enterUrl.contains("http://")) {
                    enterUrl = enterUrl.replace("http://","");
                }

                if(enterUrl.endsWith("/")) {
                    enterUrl = enterUrl.replace("/","");
                }

                try{
                    Map<String, String> headerValue = new HashMap<>();
                    headerValue.put("COUID", mZumHeaderCouId);
                    headerValue.put("COCODE", mZumHeaderCocode);
                    // The failed entry is reloaded as a search query with the header map, and
                    // curUrl takes the same address so the bar and share button follow it.
                    webView.loadUrl("https://m.search.zum.com/search.zum?method=uni&option=accu&qm=f_typing.dalritix&query=" + enterUrl, headerValue);
                    curUrl =  "https://m.search.zum.com/search.zum?method=uni&option=accu&qm=f_typing.dalritix&query=" + enterUrl;
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Grants every resource the page requests. PermissionRequest exists only from
                    // Lollipop on, hence the version check.
                    request.grant(request.getResources());
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Allows geolocation for the origin without retaining the choice, so later
                // requests from that origin reach this callback again.
                callback.invoke(origin, true, false);
            }

            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; below that it is shown with the current percentage.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                try {
                    // Leaves editing mode only when the bar holds an address starting with "http",
                    // such as the full URL shown while focused. A host written by setUrl has no
                    // scheme and doesn't match, so it is left alone.
                    if (urlEdit.getText().toString().startsWith("http")) {
                        urlEdit.setCursorVisible(false);
                        setUrl();
                        webView.requestFocus();
                        Utils.hideSoftKeyboard(WebViewActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    if(urlEdit.getText().toString().startsWith("http")){
                        urlEdit.setCursorVisible(false);
                        setUrl();
                        webView.requestFocus();
                        Utils.hideSoftKeyboard(WebViewActivity.this);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Returning false lets the WebView still handle the touch itself.
                return false;
            }
        });

        // finish() doesn't stop the rest of onCreate, which is why the load sits in the else
        // branch.
        if (curUrl == null || curUrl.isEmpty()) {
            finish();
        }else{
            // dalritix_in 파라미터로 첫 진입 페이지를 구분
            if (TextUtils.isEmpty(mZumHeaderCouId) && TextUtils.isEmpty(mZumHeaderCocode)) {
                // The marker is appended with "&", so it joins an existing query string. Example:
                // "…?q=a" loads as "…?q=a&dalritix_in=true".
                webView.loadUrl(curUrl + "&dalritix_in=true");
            }else {
                Map<String, String> headerValue = new HashMap<>();
                headerValue.put("COUID", mZumHeaderCouId);
                headerValue.put("COCODE", mZumHeaderCocode);
                webView.loadUrl(curUrl + "&dalritix_in=true", headerValue);
            }
            // curUrl keeps the address without the marker, so neither the bar nor sharing shows
            // it.
            setUrl();
        }
    }

    private void goUrl(){
        try{
            enterUrl = urlEdit.getText().toString();
            if(!enterUrl.isEmpty()){
                if(enterUrl.startsWith("http")) {
                    Map<String, String> headerValue = new HashMap<>();
                    headerValue.put("COUID", mZumHeaderCouId);
                    headerValue.put("COCODE", mZumHeaderCocode);
                    webView.loadUrl(enterUrl, headerValue);
                    curUrl = enterUrl;
                }else{
                    webView.loadUrl("http://" + enterUrl);
                    curUrl = "http://" + enterUrl;
                }
            }

            Utils.hideSoftKeyboard(this);
            webView.requestFocus();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUrl(){
        if(curUrl == null) return;

        String url = null;
        if(curUrl.contains("http://")){
            url = curUrl.replace("http://", "");
        }else if(curUrl.contains("https://")){
            url = curUrl.replace("https://", "");
        }

        if(url != null){
            if(url.contains("/")){
                url = url.substring(0, url.indexOf("/"));
            }

            urlEdit.setText(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes only on a page whose URL still has the first-page marker; otherwise it steps
        // back. RESULT_OK is set only when getIsOpenedForDrawer reports true.
        if (webView.getUrl().contains("dalritix_in=true")) {
            if (getIsOpenedForDrawer()) {
                setResult(RESULT_OK);
            }
            finish();
        }
        else {
            webView.goBack();
        }
    }
}
