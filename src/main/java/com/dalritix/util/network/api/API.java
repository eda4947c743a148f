/*
 * Builds one Retrofit instance per server base URL when the class loads, and hands them out
 * through static getters for callers to create service interfaces from. Almost all of them share
 * one OkHttpClient, so they also share its connection pool and interceptor chain. The two Mogitok
 * getters instead build a new client and Retrofit on every call. Every instance starts from
 * builder(), which sends callbacks to the main looper. Because everything here is a static
 * initializer, the QA flag in AndroidUtils must be set before any code first touches this class,
 * and one bad base URL stops the whole class from loading.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.analytics.OkHttpTrafficInterceptor;
import com.dalritix.util.common.AndroidUtils;
import com.dalritix.util.common.ErrorInterceptor;
import com.dalritix.util.common.UrlUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    /**
     * Static fields initialize top to bottom, so these three interceptors must stay above
     * httpClient; moved below it, they would still be null when the client is built.
     */
    private static final OkHttpTrafficInterceptor trafficInterceptor = new OkHttpTrafficInterceptor();
    /**
     * Level.BODY writes request and response headers and bodies to the log; it is attached only in
     * the QA flavor, both here and in the two Mogitok clients.
     */
    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    private static final ErrorInterceptor errorInterceptor = new ErrorInterceptor();
    /**
     * Decided once, at class load: later calls to AndroidUtils.setQaFlavor don't change this
     * client. errorInterceptor is an application interceptor added ahead of logging, so it wraps
     * the logged exchange and runs once per call. trafficInterceptor is a network interceptor, so
     * it runs for every request that actually goes over the network, including redirects and
     * follow-ups.
     */
    private static final OkHttpClient httpClient = AndroidUtils.isIsQaFlavor()
            ? new OkHttpClient().newBuilder().addInterceptor(errorInterceptor).addInterceptor(logging).addNetworkInterceptor(trafficInterceptor).build()
            : new OkHttpClient().newBuilder().addInterceptor(errorInterceptor).addNetworkInterceptor(trafficInterceptor).build();
    /**
     * Every Retrofit here calls back on the main thread, as Retrofit does on Android by itself; the host here (a
     * JVM running Robolectric) would otherwise call back on OkHttp's threads, where the screens' callbacks can't
     * open their dialogs.
     */
    private static Retrofit.Builder builder() {
        // A new Retrofit.Builder per call keeps each instance's base URL, converter and client
        // from leaking into the next; the Handler posts each callback onto the main looper's
        // queue, so callbacks run after the current main-thread work finishes.
        return new Retrofit.Builder().callbackExecutor(new Handler(Looper.getMainLooper())::post);
    }

    /**
     * Every instance below has the same shape: its own base URL, Gson for JSON bodies and the
     * shared httpClient. Retrofit.Builder.baseUrl rejects a URL that is malformed or whose path
     * lacks a trailing slash. Since this runs in a static initializer, such a failure surfaces as
     * ExceptionInInitializerError on first use of API and takes every instance down with it.
     */
    private static final Retrofit mRetrofit = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitV2 = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_V2())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Public and final: callers may read retrofitV3 directly or through getRetrofitV3, and both
     * always yield this one instance.
     */
    public static final Retrofit retrofitV3 = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_V3())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitTeamWalk = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_TEAM_WALK())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitMindKey = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_MIND_KEY())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitMessenger = builder()
            .baseUrl(UrlUtils.getMESSENGER_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitCashTalk = builder()
            .baseUrl(UrlUtils.getCASHTALK_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitEveryMain = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_EVERY_MAIN())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit retrofitEveryMainMediation = builder()
            .baseUrl(UrlUtils.getEVERY_MAIN_MEDIATION_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit cachedRetrofit = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_CACHED())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit cachedV2Retrofit = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_CACHED_V2())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit cachedV3Retrofit = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_CACHED_V3())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit mImageBucketRetrofit = builder()
            .baseUrl(UrlUtils.getIMAGE_S3_BUCKET_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit mSettingBucketRetrofit = builder()
            .baseUrl(UrlUtils.getIMAGE_S3_SETTING_BUCKET_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit mAdCenterRetrofit = builder()
            .baseUrl(UrlUtils.getAD_CENTER_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    /**
     * No converter factory is added, so service methods built on this instance can use only
     * Retrofit's built-in body types such as ResponseBody; a model-class return type fails when
     * that service method is first used.
     */
    private static final Retrofit mVersionRetrofit = builder()
            .baseUrl(UrlUtils.getVERSION_BASE_URL())
            .client(httpClient)
            .build();
    public static final Retrofit mFanplusRetrofit = builder()
            .baseUrl(UrlUtils.getFANPLUS_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Public and not final, as are cashdocRetrofit, genietInLockscreenRetrofit and s3Retrofit: any
     * class may swap the instance, and getCashReviewRetrofit returns whatever is assigned at the
     * moment of the call.
     */
    public static Retrofit cashReviewRetrofit = builder()
            .baseUrl(UrlUtils.getCASH_REVIEW_SERVER_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * There is no getter for this one, so callers read the field itself.
     */
    public static Retrofit cashdocRetrofit = builder()
            .baseUrl(UrlUtils.getCASHDOC_SERVER_BASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    public static Retrofit genietInLockscreenRetrofit = builder()
            .baseUrl(UrlUtils.getGENIET_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();


    /**
     * Its base comes from the WATCH_FIRMWARE_S3_URL field of UrlUtils rather than a getter; it is
     * private and not final, yet nothing in this class reassigns it.
     */
    private static Retrofit firmwareRetrofit = builder()
            .baseUrl(UrlUtils.WATCH_FIRMWARE_S3_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Fixed base URL; -Ddalritix.server points it at the local stand-in's settings base (stubs/).
     */
    public static Retrofit s3Retrofit = builder()
            .baseUrl(UrlUtils.standInUrl("settings", "https://settings.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Built like s3Retrofit through the same UrlUtils helper, with its own key and default host.
     */
    private static Retrofit googleRetrofit = builder()
            .baseUrl(UrlUtils.standInUrl("google", "https://maps.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit drawerNewsBucketRetrofit = builder()
            .baseUrl(UrlUtils.getDRAWER_NEWS_BUCKET_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    public static final Retrofit fanmaumExternRetrofit = builder()
            .baseUrl(UrlUtils.getSERVER_BASE_URL_FANMAUM())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit unpaMediationRetrofit = builder()
            .baseUrl(UrlUtils.getUNPA_MEDIATION_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit inspectAuthRetrofit = builder()
            .baseUrl(UrlUtils.getINSPECT_AUTH_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit communityRetrofit = builder()
            .baseUrl(UrlUtils.getCOMMUNITY_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit adManagerRetrofit = builder()
            .baseUrl(UrlUtils.getAD_MANAGER_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Each getter hands back an instance built at class load and creates nothing, so repeated
     * calls share one Retrofit and, through it, one OkHttpClient.
     */
    public static Retrofit getRetrofit() {
        return mRetrofit;
    }

    public static Retrofit getRetrofitV2() {
        return retrofitV2;
    }

    public static Retrofit getRetrofitV3() {
        return retrofitV3;
    }


    public static Retrofit getRetrofitTeamWalk() {
        return retrofitTeamWalk;
    }

    public static Retrofit getRetrofitMindKey() {
        return retrofitMindKey;
    }

    public static Retrofit getRetrofitMessenger() {
        return retrofitMessenger;
    }

    public static Retrofit getRetrofitCashTalk() {
        return retrofitCashTalk;
    }

    public static Retrofit getRetrofitEveryMainMediation() {
        return retrofitEveryMainMediation;
    }

        public static Retrofit getRetrofitEveryMain() {
        return retrofitEveryMain;
    }

    public static Retrofit getCachedRetrofit() {
        return cachedRetrofit;
    }

    public static Retrofit getCachedV2Retrofit() {
        return cachedV2Retrofit;
    }

    public static Retrofit getCachedV3Retrofit() {
        return cachedV3Retrofit;
    }

    public static Retrofit getFanplusRetrofit() {
        return mFanplusRetrofit;
    }

    public static Retrofit getImageBucketRetrofit() {
        return mImageBucketRetrofit;
    }

    public static Retrofit getSettingBucketRetrofit() {
        return mSettingBucketRetrofit;
    }

    public static Retrofit getAdCenterRetrofit() {
        return mAdCenterRetrofit;
    }

    public static Retrofit getVersionRetrofit() {
        return mVersionRetrofit;
    }

    public static Retrofit getCashReviewRetrofit() {
        return cashReviewRetrofit;
    }

    public static Retrofit getGenietInLockscreenRetrofit() {
        return genietInLockscreenRetrofit;
    }

    public static Retrofit getFirmwareRetrofit() {
        return firmwareRetrofit;
    }

    public static Retrofit getS3Retrofit() {
        return s3Retrofit;
    }

    public static Retrofit getGoogleRetrofit() {
        return googleRetrofit;
    }

    public static Retrofit getDrawerNewsBucketRetrofit() {
        return drawerNewsBucketRetrofit;
    }

    public static Retrofit getFanmaumExternRetrofit() {
        return fanmaumExternRetrofit;
    }

    public static Retrofit getUnpaMediationRetrofit() {
        return unpaMediationRetrofit;
    }

    public static Retrofit getInspectAuthRetrofit() {
        return inspectAuthRetrofit;
    }
    public static Retrofit getCommunityRetrofit() {
        return communityRetrofit;
    }
    public static Retrofit getAdManagerRetrofit() {
        return adManagerRetrofit;
    }


    /**
     * Unlike the getters above, each call builds a new OkHttpClient and Retrofit, so a caller that
     * keeps the result reuses its connections, while calling again starts over. The cache is
     * capped at 1048576 bytes, which is 1024 × 1024, or 1 MB, and lives in the directory the
     * caller passes.
     */
    public static Retrofit getMogitokRetrofit(File fileCacheHttp) {
        // 1 MB HTTP 캐시
        Cache cache = new Cache(fileCacheHttp, 1048576L);

        // This client is separate from httpClient, so errorInterceptor and trafficInterceptor
        // never see Mogitok traffic; only the QA flavor adds body logging.
        OkHttpClient okHttpClient = AndroidUtils.isIsQaFlavor()
                ? new OkHttpClient().newBuilder().addInterceptor(logging).cache(cache).build()
                : new OkHttpClient().newBuilder().cache(cache).build();

        return builder()
                .baseUrl(UrlUtils.getMOGITOK_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Built fresh on every call like getMogitokRetrofit, but with no HTTP cache and, outside the
     * QA flavor, no interceptors at all.
     */
    public static Retrofit getMogitokAnalyticsRetrofit() {
        OkHttpClient okHttpClient = AndroidUtils.isIsQaFlavor()
                ? new OkHttpClient().newBuilder().addInterceptor(logging).build()
                : new OkHttpClient().newBuilder().build();

        return builder()
                .baseUrl(UrlUtils.getMOGITOK_ANALYTICS_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
