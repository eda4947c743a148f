/*
 * Shows a requested URL in a WebView, picking layout, toolbar, status-bar style and bottom ad
 * handling by whether the URL's host is one of the news or community hosts. onCreate runs a fixed
 * order: intent extras are read first because the later steps branch on mRequestUrl, the view
 * model must exist before observers and the JavaScript bridge are wired, and setContentView in
 * initView must run before initWebView touches mWebView. For news URLs, identification and token
 * cookies are written for two hosts before the first load; other URLs load at once. Page calls
 * reach ZumWebBridge, come back from the view model as ZumWebBridgeEvent values, and are acted on
 * in initObserve. The WebViewClient hands non-web schemes to other apps and tracks history moves
 * to decide whether the bottom banner is kept, started or torn down.
 */
package com.dalritix.dalritix.view.zum;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.base.BaseWebChromeClient;
import com.dalritix.dalritix.extensions.CommonExtensionKt;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.mediationad.AdTypeInfo;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.mediationad.MediationState;
import com.dalritix.dalritix.util.view.CommonWebViewFileManager;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl;
import com.dalritix.dalritix.v2.util.livedata.JavaEventObserver;
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger;
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace;
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.StatusBarUtil;
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor;
import com.dalritix.mediation.ad.mediation.Mediation;
import com.dalritix.mediation.ad.mediation.MediationCallback;
import com.dalritix.mediation.ad.ui.MediationAdView;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The last five methods supply the HandleEdgeToEdgeWithColor settings; only the status-bar ones
 * vary, and only with the host of mRequestUrl.
 */
public class ZumWebViewActivity extends ImageMenuAppBarActivity implements HandleEdgeToEdgeWithColor {

    /**
     * Extra keys read by initIntentData; the value of EXTRA_IS_LEAVE_WITH_HOME is stored in
     * isLeaveWithoutHome.
     */
    public static final String INTENT_REQUEST_URL = "INTENT_REQUEST_URL";
    public static final String EXTRA_IS_LEAVE_WITH_HOME = "EXTRA_IS_LEAVE_WITH_HOME";
    public static final String EXTRA_APPBAR_TITLE = "EXTRA_APPBAR_TITLE";
    public static final String INTENT_CLOSE_BUTTON_ON = "INTENT_CLOSE_BUTTON_ON";
    public static final String INTENT_NEWS_ICON = "INTENT_NEWS_ICON";

    /**
     * Cookie name prefixes end in "=" so a value can be appended directly;
     * SUPPLE_CLICK_AD_INFO_COOKIE_KEY has none because it is only passed as a name to
     * getCookieValue and removeCookie.
     */
    private static final String SUPPLE_COOKIE_KEY = "nudge_webview_ad_info=";
    private static final String SUPPLE_ACCESS_TOKEN_COOKIE_KEY = "supple_tenant_info=";
    private static final String SUPPLE_PLATFORM_COOKIE_KEY = "supple_platform=";
    private static final String SUPPLE_VERSION_COOKIE_KEY = "supple_version=";
    private static final String SUPPLE_CLICK_AD_INFO_COOKIE_KEY = "_spt_ad_click_info";
    /**
     * Name of the JavaScript global object through which page scripts reach ZumWebBridge.
     */
    private static final String SUPPLE_WEB_VIEW_BRIDGE_NAME = "__SUPPLE__";
    /**
     * Hosts are compared with equals against Uri.getHost(), so only these exact names match and
     * any other subdomain counts as an ordinary page.
     */
    private static final String SUPPLE_HOST = "news.example";
    private static final String REST_SUPPLE_HOST = "rest.news.example";
    private static final String SUPPLE_COMMUNITY_HOST = "community.example";
    private static final String SUPPLE_COMMUNITY_TEST_HOST = "community-test.example";
    /**
     * Query parameter that isSuppleExternal reads to decide whether a page outside news and
     * community keeps the bottom banner.
     */
    private static final String SUPPLE_EXTERNAL_KEY = "supple_external";
    private static final String SUPPLE_VERSION = "4.0.0";
    /**
     * An ad id equal to this constant is written as JSON null in the news cookie, the same as when
     * no id is stored.
     */
    private static final String EMPTY_AD_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Matched as a substring anywhere in the URL, not as a host.
     */
    private static final String LINE_URL = "line.me";

    private ZumWebBridge bridge;
    private WebView mWebView;
    private ProgressBar progressBar;
    private ZumViewModel viewModel;
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private Mediation bottomMediation;
    private MediationBannerView mbv;
    private MediationAdView mediation;
    /**
     * isEnteredSuppleHome and isLeaveWithoutHome both make onBackPressed close the screen instead
     * of redirecting a news article to the home URL.
     */
    private boolean isEnteredSuppleHome = false, isLeaveWithoutHome = false;
    private String mRequestUrl = null, appBarTitle = null;
    private boolean mIsOnCloseButton = false;
    /**
     * isClearHistory is set by onBackPressed and consumed once in onPageFinished; isBackwardPage
     * is recomputed for each new URL in doUpdateVisitedHistory.
     */
    private boolean isClearHistory = false, isBackwardPage = false;
    /**
     * Starting at -1 means the first page is never counted as a backward move, since no history
     * index is below -1.
     */
    private String previousVisitedUrl = null;
    private int previousHistoryIndex = -1;
    private boolean isBottomMediationLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mRequestUrl must be read before initView, because the layout, toolbar and ad choices all
        // depend on its host.
        initIntentData();
        initViewModel();
        initObserve();
        initView();
        initWebView();

        // The bridge is attached before the first loadUrl, so scripts on the initial page can
        // already find it.
        initBridge();
        loadUrlWithCookie();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ZumViewModel.class);
    }

    private void initObserve() {
        // JavaEventObserver delivers each view-model event once; every branch maps one bridge
        // request from the page onto an activity action.
        viewModel.getViewEvent().observe(this, new JavaEventObserver<>(event -> {
            if (event instanceof ZumWebBridgeEvent.RequestAd) {
                initBottomMediation();
            } else if (event instanceof ZumWebBridgeEvent.DestroyAd) {
                destroyBottomMediation();
            } else if (event instanceof ZumWebBridgeEvent.GoBack) {
                onBackPressed();
            } else if(event instanceof ZumWebBridgeEvent.IsBackward) {
                // Answers the page with the flag computed for the most recent URL change, so it
                // reflects the last navigation and not the current call.
                bridge.isBackwardCallback(isBackwardPage);
            } else if (event instanceof ZumWebBridgeEvent.GetAppInfoCallback) {
                ZumWebBridgeEvent.GetAppInfoCallback getAppInfoCallback = (ZumWebBridgeEvent.GetAppInfoCallback) event;
                bridge.getAppInfoCallback(getAppInfoCallback.getData());
            } else if (event instanceof ZumWebBridgeEvent.Invoke) {
                ZumWebBridgeEvent.Invoke invoke = (ZumWebBridgeEvent.Invoke) event;
                // The script is run through invokeJavaScript, which posts it to the WebView.
                invokeJavaScript(invoke.getPrefix(), invoke.getJs());
            } else if (event instanceof ZumWebBridgeEvent.CloseSupple) {
                finish();
            }
        }));

        // Emitted after loadBottomAdOrder finishes, so the banner order and refresh interval
        // arrive asynchronously and only then configure mbv.
        viewModel.getBottomAdOrder().observe(this, new JavaEventObserver<>(bottomAdOrderUiState -> {
            startBottomMediation(bottomAdOrderUiState.getAdOrder(), bottomAdOrderUiState.getRefreshSeconds());
        }));
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mRequestUrl = intent.getStringExtra(INTENT_REQUEST_URL);
        // Plain string equality: the home URL with any extra query or fragment does not count as
        // entering home.
        isEnteredSuppleHome = UrlUtils.getSUPPLE_HOME_URL().equals(mRequestUrl);
        isLeaveWithoutHome = intent.getBooleanExtra(EXTRA_IS_LEAVE_WITH_HOME, false);
        mIsOnCloseButton = intent.getBooleanExtra(INTENT_CLOSE_BUTTON_ON, false);

        appBarTitle = intent.getStringExtra(EXTRA_APPBAR_TITLE);
        // A missing or empty title falls back to the app name.
        if (appBarTitle == null || appBarTitle.isEmpty()) {
            appBarTitle = DalriTixApp.string(R.string.app_name);
        }
    }

    private void initView() {
        // setContentView happens inside these helpers, so findViewById below only works after this
        // branch has run.
        Boolean isNews = isSuppleNews(mRequestUrl);
        Boolean isCommunity = isSuppleCommunity(mRequestUrl);

        if (isNews || isCommunity) {
            initSuppleView();
        } else {
            initNonSuppleView();
        }

        mWebView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        mbv = findViewById(R.id.mbv);
        mediation = findViewById(R.id.vMediationAdView);
        bottomMediation = new Mediation();

        // Community and other pages start the bottom ad right away, through either the mediation
        // module or the mbv order request, depending on getUseMediationModule.
        if (!isNews) {
            // 뉴스인 경우 유닛 사용하지 않기
            if (viewModel.getUseMediationModule()) {
                startBottomMediationModule();
            } else {
                viewModel.loadBottomAdOrder();
            }
        }
    }

    private void initSuppleView() {
        setContentView(R.layout.activity_webview_supple);
    }

    /**
     * Non-news pages get the app bar layout; resource id 0 is passed instead of the close icon
     * when INTENT_CLOSE_BUTTON_ON was false.
     */
    private void initNonSuppleView() {
        setContentView(R.layout.activity_zum_webview);
        setAppBarTitle(appBarTitle);
        if (mIsOnCloseButton) {
            setAppBarMenuImage(R.drawable.ic_close_brown);
        } else {
            setAppBarMenuImage(0);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // File access is off, while JavaScript and DOM storage are on for the page scripts and the
        // bridge.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A fixed 100 percent text zoom keeps page text size independent of the system font-scale
        // setting.
        webSettings.setTextZoom(100);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String userAgent = webSettings.getUserAgentString();
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pinfo.versionName = "0";
        }

        // Appends " dalritix/" and the installed versionName to the default user agent, so servers
        // can recognise requests from this app.
        webSettings.setUserAgentString(userAgent + " dalritix/" + pinfo.versionName);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // The SslErrorHandler is passed on, so the decision to proceed or cancel is made
                // in showReceivedSslError.
                KotlinUtils.showReceivedSslError(webView, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url == null) {
                    return;
                }

                // Runs on every page start, so the toolbar hides on news or community pages and
                // reappears when navigation leaves them.
                handleToolBarVisibility(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing after the home page finishes leaves home as the only history entry, so
                // the next back press no longer returns to the page it came from.
                if (isClearHistory) {
                    mWebView.clearHistory();
                    isClearHistory = false;
                }
                
                viewModel.logNavigationComplete(url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                
                // Repeated calls for the same URL, such as reloads, are skipped. Example: going
                // back from history index 2 to 1 gives 1 < 2, so isBackwardPage is true and
                // previousHistoryIndex becomes 1.
                if (!url.equals(previousVisitedUrl)) {
                    // 현재 페이지의 index
                    int currentIndex = view.copyBackForwardList().getCurrentIndex();
                    
                    // 뒤로 이동한 경우 isBackwardPage = true
                    isBackwardPage = currentIndex < previousHistoryIndex;
                    
                    // 찾은 인덱스를 이전 히스토리 인덱스와 바꾸기
                    previousHistoryIndex = currentIndex;
                    // Called before previousVisitedUrl is updated, so handleBottomBanner still
                    // sees the URL being left.
                    handleBottomBanner(url, previousVisitedUrl);
                    previousVisitedUrl = url;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false for a missing request lets the WebView load it normally.
                if (request == null || request.getUrl() == null) {
                    return false;
                }

                String url = request.getUrl().toString();

                CookieManager cookieManager = CookieManager.getInstance();
                // The click-info cookie is checked on every navigation; when present it is logged
                // once with this target URL and then removed, so later navigations are not logged
                // again.
                String pair = viewModel.getCookieValue(cookieManager, SUPPLE_CLICK_AD_INFO_COOKIE_KEY);

                if (pair != null && !pair.isEmpty()) {
                    viewModel.logNavigationStart(url, pair);
                    viewModel.removeCookie(cookieManager, SUPPLE_CLICK_AD_INFO_COOKIE_KEY);
                }

                // Returning true cancels the load, so any URL containing this marker does nothing
                // at all.
                if (url.contains("ra=historyback")) {
                    return true;
                }

                // Checked before the scheme test, so even an http or https URL containing LINE_URL
                // is opened outside the WebView.
                if (url.contains(LINE_URL)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (URLUtil.isValidUrl(url) && url.contains("play.google.com/store/apps/details")) {
                        String param = Uri.parse(url).getQueryParameter("id");

                        if (param != null && !param.isEmpty()) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + param));
                            try {
                                startActivity(marketIntent);
                                return true;
                            } catch (ActivityNotFoundException e) {
                                CLog.e(e.getMessage(), e);
                            }
                        }
                    }
                } else {
                    try {
                        // URI_INTENT_SCHEME parses "intent:" URIs into their described Intent, and
                        // turns other schemes into an ACTION_VIEW intent with the URI as data.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // The page's intent is limited to browsable implicit targets: component
                        // and selector are cleared and URI-grant flags stripped, so it cannot name
                        // a specific activity or pass on URI permissions of this app.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

                        // When no activity resolves, the store page for the intent's package is
                        // opened; with no package nothing opens, but the load is still cancelled.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                startActivity(marketIntent);
                            }
                        }
                        // Non-web schemes are always consumed, whether they were launched,
                        // redirected to the store, or failed and were logged.
                        return true;
                    } catch (Exception e) {
                        CLog.e(e.getMessage(), e);
                        return true;
                    }
                }

                // Remaining http and https URLs fall to the default, which lets the WebView load
                // them itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // While loading, the bar shows the current percentage; at 100 it is hidden.
                if (newProgress >= 100) {
                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams
            ) {
                // The MIME type is always ALL, so the title is the general one; any earlier
                // pending callback is reset before the new one is stored, and request code 1001
                // ties the result back in onActivityResult.
                if (filePathCallback != null) {
                    BaseWebChromeClient.FileChooserMimeType mimeTypes = BaseWebChromeClient.FileChooserMimeType.ALL;

                    CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
                    CommonWebViewFileManager.INSTANCE.setFilePathCallback(filePathCallback);

                    String title = getFileChooserTitle(mimeTypes);
                    Intent intent = Intent.createChooser(
                            new Intent(Intent.ACTION_GET_CONTENT)
                                    .addCategory(Intent.CATEGORY_OPENABLE)
                                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                                    .setType(mimeTypes.getMimeType())
                            , title
                    );

                    startActivityForResult(intent, 1001);
                }
                CLog.i("onShowFileChooser");

                // Returning true tells the WebView this app handles the chooser, even when
                // filePathCallback was null.
                return true;
            }

            // IMAGE, VIDEO and AUDIO get their own titles; any other value, ALL included, gets the
            // general title.
            private String getFileChooserTitle(BaseWebChromeClient.FileChooserMimeType mimeTypes) {
                String title;
                switch (mimeTypes) {
                    case IMAGE:
                        title = getString(R.string.file_chooser_title_image);
                        break;
                    case VIDEO:
                        title = getString(R.string.file_chooser_title_video);
                        break;
                    case AUDIO:
                        title = getString(R.string.file_chooser_title_audio);
                        break;
                    default:
                        title = getString(R.string.file_chooser_title_all);
                        break;
                }

                return title;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch hands chosen URIs to the stored callback and then clears it, or resets it on
        // cancel, so the page's pending file input is always answered before the next chooser
        // opens.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    ValueCallback<Uri[]> filePathCallback = CommonWebViewFileManager.INSTANCE.getFilePathCallback();
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(result);
                    }
                    CommonWebViewFileManager.INSTANCE.setFilePathCallback(null);
                } else {
                    CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    Uri[] results = null;
                    // Multi-item results arrive as ClipData and are converted with toUriArray;
                    // single picks are read by parseResult from the data URI.
                    if (data != null && data.getClipData() != null) {
                        results = CommonExtensionKt.toUriArray(data.getClipData());
                    } else {
                        results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    }

                    ValueCallback<Uri[]> filePathCallback = CommonWebViewFileManager.INSTANCE.getFilePathCallback();
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(results);
                        CommonWebViewFileManager.INSTANCE.setFilePathCallback(null);
                    }
                } else {
                    CommonWebViewFileManager.INSTANCE.resetFilePathCallback();
                }
                break;
        }
    }

    private void initBridge() {
        // The listener comes from the view model, so calls the page makes on the bridge become
        // view-model events handled in initObserve.
        ZumWebBridgeListener listener = viewModel.initZumWebBridgeListener();
        bridge = new ZumWebBridge(listener);
        mWebView.addJavascriptInterface(bridge, SUPPLE_WEB_VIEW_BRIDGE_NAME);
    }

    private void loadUrlWithCookie() {
        if (mRequestUrl == null) {
            return;
        }

        // Four cookies are built: device ad info JSON, service token JSON, platform and version.
        if (isSuppleNews(mRequestUrl)) {
            ArrayList<String> cookieDataList = new ArrayList<>(Arrays.asList(
                    SUPPLE_COOKIE_KEY + getSuppleNewsCookieData(),
                    SUPPLE_ACCESS_TOKEN_COOKIE_KEY + getSuppleNewsAccessTokenCookieData(),
                    getSupplePlatformCookie(),
                    getSuppleVersionCookie()
            ));

            // Nested so the cookies are set on the home host, then on the community host, and only
            // after both finish does the page load, carrying those cookies on its first request.
            setCookies(UrlUtils.getSUPPLE_HOME_URL(), cookieDataList, () -> {
                setCookies(UrlUtils.getSUPPLE_COMMUNITY_URL(), cookieDataList, () -> {
                    mWebView.loadUrl(mRequestUrl, getHttpHeader());
                });
            });
        } else {
            mWebView.loadUrl(mRequestUrl, getHttpHeader());
        }
    }

    private void setCookies(
            @NonNull String url,
            ArrayList<String> cookieDataList,
            @NonNull Runnable action
    ) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The latch counts completed setCookie callbacks; the callback that brings the count to
        // zero flushes the cookie store and runs action, so with an empty list action never runs.
        CountDownLatch latch = new CountDownLatch(cookieDataList.size());

        for (String cookieData : cookieDataList) {
            cookieManager.setCookie(url, cookieData, it -> {
                latch.countDown();
                if (latch.getCount() == 0) {
                    cookieManager.flush();
                    action.run();
                }
            });
        }
    }

    /**
     * A null URL, or a string without a host, gives false, since equals with null is false.
     */
    private boolean isSuppleNews(String url) {
        if (url == null) {
            return false;
        }

        String host = Uri.parse(url).getHost();

        return SUPPLE_HOST.equals(host) || REST_SUPPLE_HOST.equals(host);
    }

    private boolean isSuppleCommunity(String url) {
        if (url == null) {
            return false;
        }

        String host = Uri.parse(url).getHost();

        return SUPPLE_COMMUNITY_HOST.equals(host) || SUPPLE_COMMUNITY_TEST_HOST.equals(host);
    }

    /**
     * Missing or empty gives false; otherwise Uri.getBooleanQueryParameter treats "false" and "0"
     * (any case) as false and any other value, e.g. supple_external=true, as true.
     */
    private boolean isSuppleExternal(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        Uri uri = Uri.parse(url);

        return uri.getBooleanQueryParameter(SUPPLE_EXTERNAL_KEY, false);
    }

    /**
     * Builds a five-key JSON object; serializeNulls keeps keys whose value is missing as null
     * instead of dropping them, and if the telephony service is absent all three device fields
     * stay null.
     */
    private String getSuppleNewsCookieData() {
        String rc = "{}";
        String deviceIfa = null;
        String deviceCarrier = null;
        String deviceGeoCountry = null;
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            deviceIfa = SSP.getString("KEY_ADID", null);
            deviceGeoCountry = mTelephonyMgr.getSimCountryIso();
            deviceCarrier = mTelephonyMgr.getSimOperator();
            // Empty SIM values are normalised to null so the JSON shows null instead of an empty
            // string.
            if (EMPTY_AD_ID.equals(deviceIfa)) {
                deviceIfa = null;
            }
            if (TextUtils.isEmpty(deviceGeoCountry)) {
                deviceGeoCountry = null;
            }
            if (TextUtils.isEmpty(deviceCarrier)) {
                deviceCarrier = null;
            }
            if (!TextUtils.isEmpty(deviceGeoCountry)) {
                // The two-letter SIM country becomes its three-letter ISO code, e.g. "kr" becomes
                // "KOR".
                Locale locale = new Locale("", deviceGeoCountry);
                deviceGeoCountry = locale.getISO3Country();
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("device_ifa", deviceIfa);
        result.put("device_carrier", deviceCarrier);
        result.put("device_geo_country", deviceGeoCountry);
        result.put("device_geo_type", "2");
        result.put("client_appVer", KotlinUtils.getVersionName());
        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            // If serialization throws, rc keeps its "{}" default; key order follows HashMap and is
            // not fixed.
            rc = gson.toJson(result);
        } catch (Exception e) {
            // 실패 시 빈 JSON 반환
        }
        return rc;
    }

    /**
     * JSON with the service code and the current access token from the user repository.
     */
    private String getSuppleNewsAccessTokenCookieData() {
        String rc = "{}";
        Map<String, String> result = new HashMap<>();
        result.put("service_code", "dalritix");
        result.put("service_access_token", getAccessToken());
        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            rc = gson.toJson(result);
        } catch (Exception e) {
            // 실패 시 빈 JSON 반환
        }
        return rc;
    }

    private String getSupplePlatformCookie() {
        // Path=/ makes the cookie apply to every path on the host, giving
        // "supple_platform=dalritix; Path=/".
        return SUPPLE_PLATFORM_COOKIE_KEY + "dalritix; Path=/";
    }

    private String getSuppleVersionCookie() {
        return SUPPLE_VERSION_COOKIE_KEY + SUPPLE_VERSION + "; Path=/";
    }

    /**
     * These headers go only with the loadUrl request they are passed to; missing preferences are
     * sent as empty strings.
     */
    private Map<String, String> getHttpHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("COUID", SSP.getString("KEY_ADID", ""));
        header.put("COCODE", "A001");
        header.put("birth", SSP.getString("BIRTHDAY", ""));
        header.put("Referer", "Dalritix");

        // Only news URLs carry the service code and the bearer token.
        if(mRequestUrl != null && isSuppleNews(mRequestUrl)) {
            header.put("service_code" ,"dalritix");
            header.put("Authorization", getBearerToken());
        }

        return header;
    }

    private void invokeJavaScript(String prefix, String js) {
        try {
            // The concatenated prefix and script are loaded as a URL from the WebView's message
            // queue, after the current handler returns.
            mWebView.post(() -> mWebView.loadUrl(prefix + js));
        } catch (Exception e) {
            CLog.e(e.toString());
        }
    }

    private void handleToolBarVisibility(String url) {
        if (isSuppleNews(url) || isSuppleCommunity(url)) {
            setToolbarVisibility(View.GONE);
        } else {
            setToolbarVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when leaving a news or community page for another page by moving forward. Example:
     * community to a page with supple_external=true starts the banner unless mbv is already
     * Loaded; without that parameter the banner is torn down.
     */
    private void handleBottomBanner(String url, String prevUrl) {
        // 이전 페이지에서 커뮤니티 또는 뉴스 밖으로 왔는지 체크
        if (!isSuppleNews(prevUrl) && !isSuppleCommunity(prevUrl)) {
            return;
        }

        // 뒤로 이동했거나 뉴스나 커뮤니티 페이지인 경우 배너 상태 유지
        if (isBackwardPage || isSuppleNews(url) || isSuppleCommunity(url)) {
            return;
        }

        // supple_external 유무를 판별하여 배너 생성 여부 체크
        if (!isSuppleExternal(url)) {
            destroyBottomMediation();
        } else {
            if (mbv.getMediationState() != MediationState.Loaded.INSTANCE) {
                this.initBottomMediation();
            }
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // The menu button, shown as a close icon when requested, finishes the screen at once,
        // skipping web history.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When opened from the drawer, RESULT_OK is set on every back press, before deciding
        // whether to go back in the page or leave.
        if (getIsOpenedForDrawer()) {
            this.setResult(RESULT_OK);
        }

        // Web history is used first; the checks below run only when there is nothing left to go
        // back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }

        try {
            // A news article opened directly, not flagged to leave and still showing the requested
            // URL, is redirected to the home URL instead of closing; a null current URL throws
            // here and the catch just closes the screen.
            if (!isLeaveWithoutHome && !isEnteredSuppleHome && isSuppleNews(mRequestUrl) && mWebView.getUrl().contains(mRequestUrl)) {
                mWebView.loadUrl(UrlUtils.getSUPPLE_HOME_URL());
	            isClearHistory = true;
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Only one of the two ad views is visible at a time, matching which ad path
     * getUseMediationModule selects.
     */
    private void initBottomMediation() {
        if (viewModel.getUseMediationModule()) {
            mediation.setVisibility(View.VISIBLE);
            mbv.setVisibility(View.GONE);
        } else {
            mediation.setVisibility(View.GONE);
            mbv.setVisibility(View.VISIBLE);
        }

        if (viewModel.getUseMediationModule()) {
            startBottomMediationModule();
        } else {
            viewModel.loadBottomAdOrder();
        }
    }

    /**
     * Both ad paths are hidden and released, whichever one was running.
     */
    private void destroyBottomMediation() {
        mbv.setVisibility(View.GONE);
        mbv.onDestroy();

        mediation.setVisibility(View.GONE);
        bottomMediation.destroyAd();
    }

    /**
     * Loaded and all-failed callbacks do nothing; external ad links open through OutLink, and auto
     * reload is off so the ad loads once per start.
     */
    private void startBottomMediationModule() {
        MediationAdEventLogger eventLogger = new MediationAdEventLogger();
        MediationAdTrace adTrace = new MediationAdTrace();
        MediationCallback mediationCallback = new MediationCallback() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAllAdsFailed() {}

            @Override
            public void onExternalLinkClick(@NonNull String url) {
                OutLink.INSTANCE.start(ZumWebViewActivity.this, url);
            }
        };

        bottomMediation.initialize(
                this,
                this,
                getString(R.string.news_bottom_inventory_id),
                (MediationAdView) findViewById(R.id.vMediationAdView),
                eventLogger,
                adTrace,
                mediationCallback
        );

        bottomMediation.setShouldAutoReload(false);
        bottomMediation.loadAdFromJava(this);
    }

    /**
     * Applies the view model's order and refresh interval, then the unit ids from getAdDetailMap,
     * and only after all setters calls forceStart.
     */
    private void startBottomMediation(ArrayList<MediationBannerView.AdType> adTypeOrder, int refreshSeconds) {
        mbv.setAdTypeOrder(adTypeOrder);
        mbv.setFirebaseTag("news");
        mbv.setRefreshSeconds(refreshSeconds);
        mbv.setFirebaseAdEventLogger(new BannerAdEventLoggerImpl("DALRITIX", "NEWS", "BOTTOM"));
        mbv.setAdTypeInfo(getAdDetailMap());
        mbv.forceStart();
    }

    /**
     * Gives each ad type its unit id from resources and its format, either "320_50" or "NATIVE".
     */
    private HashMap<MediationBannerView.AdType, AdTypeInfo> getAdDetailMap() {
        HashMap<MediationBannerView.AdType, AdTypeInfo> map = new HashMap<>();
        map.put(MediationBannerView.AdType.NIMBUS, new AdTypeInfo(getString(R.string.nimbus_news_bottom_unit_id), "320_50", null));
        map.put(MediationBannerView.AdType.EXELBID_50, new AdTypeInfo(getString(R.string.exelbid_50_id), "NATIVE", null));
        map.put(MediationBannerView.AdType.MOMENTO_NATIVE_50, new AdTypeInfo(getString(R.string.momento_native_50_id), "NATIVE", null));
        map.put(MediationBannerView.AdType.ADPIE_NATIVE_50, new AdTypeInfo(getString(R.string.adpie_native_50_id), "NATIVE", null));
        map.put(MediationBannerView.AdType.ADFIT, new AdTypeInfo(DalriTixApp.string(R.string.adfit_news_detail_bottom), "320_50", null));
        map.put(MediationBannerView.AdType.ADMOB_NATIVE, new AdTypeInfo(DalriTixApp.string(R.string.admob_native_news_bottom), "NATIVE", null));
        return map;
    }
    @Override
    protected void onDestroy() {
        // The banner view is released before the activity's own teardown.
        mbv.onDestroy();
        super.onDestroy();
    }

    /**
     * Both tokens come from the shared UserRepositoryImpl instance held in userRepository.
     */
    @NonNull
    private String getAccessToken() {
        return userRepository.getAccessToken();
    }

    @NonNull
    private String getBearerToken() {
        return userRepository.getBearerToken();
    }

    @Nullable
    @Override
    public Integer getStatusBarColorResId() {
        // News and community pages use a white status bar; other pages return null.
        if (isSuppleNews(mRequestUrl) || isSuppleCommunity(mRequestUrl)) {
            return R.color.white;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Boolean isStatusBarLight() {
        // Reports a light status bar for every URL.
        return true;
    }

    @Nullable
    @Override
    public Function0<Unit> getApplyLegacySystemBarStyle() {
        // The legacy path sets the white status bar only for news and community pages and
        // otherwise does nothing.
        return () -> {
            if (isSuppleNews(mRequestUrl) || isSuppleCommunity(mRequestUrl)) {
                StatusBarUtil.INSTANCE.setStatusBarColorWhite(this, this.getWindow());
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * Returns null for both navigation-bar settings.
     */
    @Nullable
    @Override
    public Integer getNavigationBarColorResId() {
        return null;
    }

    @Nullable
    @Override
    public Boolean isNavigationBarLight() {
        return null;
    }
}
