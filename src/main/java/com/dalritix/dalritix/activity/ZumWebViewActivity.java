/*
 * Opens the URL from INTENT_REQUEST_URL in a WebView with fixed request headers, a bottom banner
 * ad, and an app bar whose menu button closes the screen. The WebViewClient hands line.me links
 * and intent: and market: URLs to other apps. When an intent: target has no handler, it falls back
 * to the Play Store page of the named package. When a point type is passed and ten seconds have
 * gone by since PREF_ZUM_SEARCH_TIME, it asks LockScreenRepo for points. A positive award is added
 * to UserStorage and shown as a notification, and each successful response stamps a new search
 * time.
 */
package com.dalritix.dalritix.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.util.common.CommonUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.model.Point;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.HashMap;
import java.util.Map;

import com.dalritix.preference.SSP;

public class ZumWebViewActivity extends ImageMenuAppBarActivity {
    public static final String INTENT_NEWS_ICON = "INTENT_NEWS_ICON";
    public static final String INTENT_APPBAR_TITLE = "INTENT_APPBAR_TITLE";
    /**
     * Extra keys read by initIntentData: the page to load, whether the app bar shows a close icon,
     * and the point type that enables the point request.
     */
    public static final String INTENT_REQUEST_URL = "INTENT_REQUEST_URL";
    public static final String INTENT_CLOSE_BUTTON_ON = "INTENT_CLOSE_BUTTON_ON";
    public static final String INTENT_REQUEST_POINT = "INTENT_REQUEST_POINT";
    private static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
    /**
     * Markers of an intent: URL. shouldOverrideUrlLoading uses them to cut out the inner URI and
     * the package name.
     */
    private static final String INTENT_PROTOCOL_START = "intent:";
    private static final String INTENT_PROTOCOL_INTENT = "#Intent;";
    private static final String INTENT_PROTOCOL_END = ";end;";
    private static final String MARKET_PROTOCOL_START = "market:";
    private static final String LINE_URL = "line.me";

    /**
     * These views are filled by ButterKnife.bind in onCreate through
     * ZumWebViewActivity_ViewBinding, which assigns the package-visible fields directly. They are
     * null before binding and after unbind.
     */
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.bav_adfit)
    BannerAdView bav_adfit;

    /**
     * Starting URL, also used by onBackPressed to tell when the first page is showing.
     */
    private String mRequestUrl = null;
    private boolean mIsOnCloseButton = false;

    /**
     * Point type sent to the server; null or empty turns the point request off.
     */
    private String mRequestPointType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zum_webview);
        ButterKnife.bind(this);

        // Intent data must be read first, because initView uses mIsOnCloseButton and the first
        // load uses mRequestUrl.
        initIntentData();
        initAds();
        initView();
        initWebView();

        // Only this first load sends the headers from getHttpHeader; links that fall through the
        // WebViewClient are loaded by the WebView itself.
        mWebView.loadUrl(mRequestUrl, getHttpHeader());

        if(!TextUtils.isEmpty(mRequestPointType)) {
            // 10 * 1000 ms is ten seconds since the last stamped award. With no stored time, the
            // default 0 makes the difference the whole current epoch time, so the first request
            // always goes out.
            if (System.currentTimeMillis() - SSP.getLong("PREF_ZUM_SEARCH_TIME", 0) >= 10 * 1000) {
                getSearchPoint();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner with the activity; onPause and onDestroy mirror this with pause and
        // destroy.
        if (bav_adfit != null) {
            bav_adfit.resume();
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mRequestUrl = intent.getStringExtra(INTENT_REQUEST_URL);

        mIsOnCloseButton = intent.getBooleanExtra(INTENT_CLOSE_BUTTON_ON, false);
        mRequestPointType = intent.getStringExtra(INTENT_REQUEST_POINT);

        // The title always comes from the news_pick string, not from an intent extra.
        setAppBarTitle(DalriTixApp.string(R.string.news_pick));
    }

    private void initAds() {
        // onAdLoaded makes the banner visible, while a failure or click only passes an event name
        // to DalriTixApp.firebase.
        bav_adfit.setClientId(getString(R.string.adfit_zum_webview_bottom));
        bav_adfit.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DalriTixApp.firebase("ad_impression_zum_ADFIT");
                bav_adfit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(int i) {
                DalriTixApp.firebase("ad_failed_zum_ADFIT");
            }

            @Override
            public void onAdClicked() {
                DalriTixApp.firebase("ad_click_zum_ADFIT");
            }
        });
        DalriTixApp.firebase("ad_request_zum_ADFIT");
        bav_adfit.loadAd();
    }

    private void initView() {
        if (mIsOnCloseButton) {
            setAppBarMenuImage(R.drawable.ic_close_brown);
        } else {
            // Passes 0, which is never a valid resource ID, so no close icon is set.
            setAppBarMenuImage(0);
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP subresources; setMixedContentMode exists from Lollipop
            // on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The result is the default agent followed by " dalritix/" and the app's versionName.
        String defaultAgent = webSettings.getUserAgentString();
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo.versionName = "0";
        }
        webSettings.setUserAgentString(defaultAgent + " " + "dalritix" + "/" + packageInfo.versionName);

        // Render priority is applied only on versions below JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading anything keeps the current page for links with
                // ra=historyback.
                if (url.contains("ra=historyback")) {
                    return true;
                }
                else if (url.contains(LINE_URL)) {
                    // line.me links open in whatever app handles that URL, not in this WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                else if (url.startsWith(INTENT_PROTOCOL_START)) {

                    int intentStartIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                    if (intentStartIndex < 0) {
                        // Without the "#Intent;" marker, returning false leaves the intent: URL to
                        // the WebView.
                        return false;
                    }
                    else {
                        String newUrl = url.substring(INTENT_PROTOCOL_START.length(), intentStartIndex);
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                        } catch (ActivityNotFoundException e) {
                            // 앱이 없으면 패키지명으로 마켓 페이지를 연다
                            int packageNameStartIndex = intentStartIndex + INTENT_PROTOCOL_INTENT.length();
                            int packageNameEndIndex = url.indexOf(INTENT_PROTOCOL_END);
                            // A missing ";end;" takes the rest of the URL as the package part.
                            if (packageNameEndIndex < 0) {
                                packageNameEndIndex = url.length();
                            }
                            String packageName = url.substring(packageNameStartIndex, packageNameEndIndex).replace("package=", "");
                            if(packageName.contains(";")){
                                packageName = packageName.substring(0, packageName.indexOf(";"));
                            }

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                            } catch (ActivityNotFoundException ignored) {
                                // 마켓 앱이 없으면 무시
                            }
                        }
                        // Returns true whether or not any app opened, so the WebView itself never
                        // loads an intent: URL that has the marker.
                        return true;
                    }
                }
                else if(url.startsWith(MARKET_PROTOCOL_START)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // 열 수 없는 market URI는 무시
                    }
                    // Any failure to open a market: URL is dropped, and the WebView still skips
                    // the load.
                    return true;
                }

                // The default client returns false, so the WebView loads other URLs in place.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 100) {
                    if(progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if(progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                }
            }
        });
    }

    /**
     * COUID comes from the KEY_ADID preference, along with a fixed COCODE, the stored BIRTHDAY
     * value and a fixed Referer. Missing preferences become empty strings.
     */
    private Map<String, String> getHttpHeader() {
        String androidId = SSP.getString("KEY_ADID", "");
        Map<String, String> headers = new HashMap<>();
        headers.put("COUID", androidId);
        headers.put("COCODE", "A001");
        headers.put("birth", SSP.getString("BIRTHDAY", ""));
        headers.put("Referer", "Dalritix");

        return headers;
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button follows the same rules as the system back key.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // The menu button closes at once, skipping the history handling in onBackPressed.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set first so that it holds on whichever branch below closes the activity.
        if (getIsOpenedForDrawer()) {
            setResult(RESULT_OK);
        }

        try {
            // Closes as soon as the shown URL contains the start URL, instead of stepping back
            // through the first page's history. A null from getUrl, or a null mRequestUrl, lands
            // in the catch and falls through to the history check.
            if (mWebView.getUrl().contains(mRequestUrl)) {
                super.onBackPressed();
                return;
            }
        } catch (NullPointerException e) {
            CLog.d(e.getMessage());
        }

        // Otherwise walks back through history and closes when none is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity itself, and destroyed before onDestroy
        // continues.
        if (bav_adfit != null) {
            bav_adfit.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bav_adfit != null) {
            bav_adfit.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests points of mRequestPointType using the app token. A success shows the award and
     * stamps the search time even when the award is zero. A failure leaves the old stamp, so the
     * next open tries again.
     */
    public void getSearchPoint() {
        LockScreenRepo.getInstance().putPoint(DalriTixApp.token, mRequestPointType, new CallbackListener<Point.Result>() {
            @Override
            public void onSuccess(Point.Result response) {
                showPointNoti(response.getPoint());
                updateSearchTime(System.currentTimeMillis());
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
    }

    private void updateSearchTime(long time) {
        // onCreate compares against this stamp to throttle the point request.
        SSP.edit().putLong("PREF_ZUM_SEARCH_TIME", time).apply();
    }

    private void showPointNoti(int point) {
        // Awards of zero or less change nothing and show no notification.
        if(point <= 0) return;

        // Adds the award to the stored point total before notifying.
        UserStorage.updatePoint(UserStorage.getPointInt() + point);
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.content_notification_search_zum_point);

        customView.setTextViewText(R.id.tv_point, String.format(getString(R.string.s_search_zum_point_noti_cash), CommonUtils.numberFormat(point)));
        // A 10000-point award gets its own icon; any other amount uses the generic one.
        customView.setImageViewResource(R.id.iv_point, point == 10000?R.drawable.ic_notification_cash_10000:R.drawable.ic_notification_cash_1);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Oreo on, a notification needs a channel, so "ch_point" is given. Older versions set
        // sound and maximum priority on the notification instead. Both branches post with ID 0, so
        // a new award replaces an earlier one still shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, "ch_point");

            builder.setSmallIcon(R.drawable.ic_noti).setAutoCancel(true);
            builder.setCustomContentView(customView);
            notificationManager.notify(0, builder.build());
        }else{
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_noti)
                    .setAutoCancel(true)
                    .setSound(notificationSound);
            builder.setCustomContentView(customView);
            notificationManager.notify( 0, builder.build());
        }
    }
}
