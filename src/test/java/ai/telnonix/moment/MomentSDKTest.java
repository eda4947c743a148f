/*
 * Drives MomentSDK under Robolectric against a local DeviceApiServer, seeding each response by
 * posting a protobuf message through the SDK's own ApiClient. setUp sets the moment.api.url
 * property to that server, nulls the SDK singleton and clears the shared ApiClient's ConfigCache
 * map by reflection, and creates the two notification channels that appConfig names. Each test
 * seeds its paths, sets the usage-stats app-op on the AppOpsManager shadow, then calls the SDK.
 * await and idleUntilSet pump the main looper until a callback fills an AtomicReference. tearDown
 * closes the server and clears the property so the next test starts from nothing.
 */
package ai.telnonix.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.telnonix.moment.activity.FullWebViewActivity;
import ai.telnonix.moment.exception.ErrorCode;
import ai.telnonix.moment.exception.MomentException;
import ai.telnonix.moment.http.raw.HttpMethod;
import ai.telnonix.moment.proto.ActivityMatchType;
import ai.telnonix.moment.proto.AppUsageEntryPoint;
import ai.telnonix.moment.proto.CashbackProduct;
import ai.telnonix.moment.proto.CashbackProgram;
import ai.telnonix.moment.proto.DeviceConfig;
import ai.telnonix.moment.proto.GetCashbackPageUrlResponse;
import ai.telnonix.moment.proto.GetConfigResponse;
import ai.telnonix.moment.proto.GetNotificationForMatchResponse;
import ai.telnonix.moment.proto.ListBusinessMatchResponse;
import ai.telnonix.moment.proto.ListCashbackProgramResponse;
import ai.telnonix.moment.proto.ListMatchActionResponse;
import ai.telnonix.moment.proto.MatchAction;
import ai.telnonix.moment.proto.MatchActionType;
import ai.telnonix.moment.proto.NotificationMessage;
import ai.telnonix.moment.server.DeviceApiServer;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The calls that the app's FairySDKHelper makes, against the stand-in device API server. */
@RunWith(RobolectricTestRunner.class)
public class MomentSDKTest {
    private DeviceApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new DeviceApiServer(0);
        // Set before any seed or SDK call in the test, so those requests reach this test's server
        // and not one left from an earlier test.
        System.setProperty("moment.api.url", server.getUrl());
        app = ApplicationProvider.getApplicationContext();
        // The SDK is a singleton bound to the first Application; each test has its own.
        java.lang.reflect.Field instance = MomentSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver is ignored for a static field, so this clears the held SDK and the next
        // getInstance builds a fresh one for this test's Application.
        instance.set(null, null);
        // As is its response cache, which keeps the device config in memory.
        java.lang.reflect.Field cache = ai.telnonix.moment.http.client.ApiClient.class.getDeclaredField("cache");
        cache.setAccessible(true);
        java.lang.reflect.Field entries = ai.telnonix.moment.http.cache.ConfigCache.class.getDeclaredField("cache");
        entries.setAccessible(true);
        ((java.util.Map<?, ?>) entries.get(cache.get(ServiceBootstrap.INSTANCE.apiClient()))).clear();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // appConfig names ch_default and ch_fairy, so both must exist before start. The third test
        // shows that a channel id that was never created makes start fail with INVALID_CONFIG.
        notifications.createNotificationChannel(new NotificationChannel("ch_default", "default", NotificationManager.IMPORTANCE_LOW));
        notifications.createNotificationChannel(new NotificationChannel("ch_fairy", "fairy", NotificationManager.IMPORTANCE_DEFAULT));
    }

    @After
    public void tearDown() {
        // Closed here as well as inside one test, so every test leaves no server running.
        server.close();
        System.clearProperty("moment.api.url");
    }

    @Test
    public void startListGoToCashbackAndStopAsTheAppDoes() {
        // Used for the product end dates below: one ends 86_400_000 ms (a day) later and one ended
        // 1_000 ms ago.
        long now = System.currentTimeMillis();
        // Periods of one hour, ten minutes and fifteen minutes, plus a main cashback page on this
        // server so the loaded URL can be checked against getUrl.
        seed("device_config", GetConfigResponse.newBuilder()
                .setDeviceConfig(DeviceConfig.newBuilder().setDomainReloadPeriodMillis(3_600_000L)
                        .setMatchPeriodMillis(600_000L).setServiceStatusVerificationPeriodMillis(900_000L))
                .setFairyWebUrlCashbackMain(server.getUrl() + "/page/main").build());
        seed("match_action", ListMatchActionResponse.newBuilder().addMatchActionList(MatchAction.newBuilder()
                .setBusinessId("gmarket").setActionType(MatchActionType.STANDARD_NOTIFICATION)).build());
        seed("business_match", ListBusinessMatchResponse.getDefaultInstance());
        // Three programs: one whose product ends tomorrow, one whose product has already ended,
        // and one with no products at all. The assertion after listCashback expects only the first
        // business to remain.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder()
                .addCashbackProgram(program("gmarket", now + 86_400_000L))
                .addCashbackProgram(program("expired", now - 1_000L))
                .addCashbackProgram(CashbackProgram.newBuilder().setBusinessId("no_products").build())
                .build());
        // The seeded path carries the same query that goToCashback requests for this business, so
        // the detail URL is found under it.
        seed("cashback_page_url?businessId=gmarket", GetCashbackPageUrlResponse.newBuilder()
                .setFairyWebUrlCashbackDetail(server.getUrl() + "/page/gmarket").build());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);

        MomentSDK sdk = MomentSDK.getInstance(app);
        MomentSDK.Config config = appConfig();
        AtomicReference<Object> restarted = new AtomicReference<>();
        // The result is read without pumping the looper, so this callback has to arrive before
        // restartIfNeeded returns. Before any start, the answer is SERVICE_SHOULD_NOT_BE_RUNNING.
        sdk.restartIfNeeded(config, new MomentSDK.RestartResultCallback() {
            @Override public void onSuccess(MomentSDK.RestartResultCode code) { restarted.set(code); }
            @Override public void onFailure(MomentException error) { restarted.set(error); }
        });
        assertEquals(MomentSDK.RestartResultCode.SERVICE_SHOULD_NOT_BE_RUNNING, restarted.get());
        sdk.setUserId("u1");
        sdk.setSendBubble(true);
        sdk.setMarketingPushEnabled(true);
        assertTrue(sdk.isMarketingPushEnabled());
        assertTrue(MomentSDK.isAppUsagePermissionGranted(app));
        assertFalse(sdk.isRunning());

        // await answers "started" for any onSuccess, so stop and goToCashback read the same word
        // when they succeed.
        assertEquals("started", await(cb -> sdk.start(config, cb)));
        assertTrue(sdk.isRunning());

        AtomicReference<Object> listed = new AtomicReference<>();
        sdk.listCashback(new MomentSDK.ListCashbackResultCallback() {
            @Override public void onSuccess(List<CashbackProgram> programs) { listed.set(programs); }
            @Override public void onFailure(MomentException error) { listed.set(error); }
        });
        idleUntilSet(listed);
        List<String> ids = new ArrayList<>();
        // listed holds either the list or a MomentException. On a failure this cast throws, which
        // fails the test at this point.
        for (CashbackProgram p : (List<CashbackProgram>) listed.get()) ids.add(p.getBusinessId());
        assertEquals(List.of("gmarket"), ids);

        assertEquals("started", await(cb -> sdk.goToCashback("gmarket", cb)));
        // goToCashback launches through the Application, so its Intent is taken from the
        // Application's shadow rather than from an activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FullWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // setup runs create, start and resume, which is what makes the WebView load its page.
        FullWebViewActivity page = Robolectric.buildActivity(FullWebViewActivity.class, opened).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The seeded detail URL must come first, followed by the query parameters the SDK appends.
        // The URL doubles as the assertion message.
        assertTrue(loaded, loaded.startsWith(server.getUrl() + "/page/gmarket?project_id=dalritix&"));
        assertTrue(loaded, loaded.contains("user_id=u1"));
        // The bridge is not handed to every frame that the page may show, whatever its origin.
        assertNull(shadowOf(webView).getJavascriptInterface("nativeApi"));
        // A request that lacks its payload's field is answered with an error, so the page does not wait on it.
        page.postMessage("{\"callId\":\"c1\",\"method\":\"setMarketingPushEnabled\"}");
        // The answer is evaluated on the main looper, so it is idled before the last evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer != null && answer.contains("{\"callId\":\"c1\",\"success\":false"));

        // stop takes only a ResultCallback, so the method reference fits Call directly.
        assertEquals("started", await(sdk::stop));
        assertFalse(sdk.isRunning());
    }

    @Test
    public void theStartedSdkNotifiesWhenTheUserOpensAMatchedApp() throws Exception {
        // Only app-icon launches count, any package matching the regex com\.android\..* is
        // ignored, and repeat matches are suppressed for ten minutes.
        seed("device_config", GetConfigResponse.newBuilder().setDeviceConfig(DeviceConfig.newBuilder()
                .addAppUsageEntryPoints(AppUsageEntryPoint.APP_ICON)
                .addAppUsageBlacklistPackageNamePatterns("com\\.android\\..*")
                .setMatchSuppressionMillis(600_000L)).build());
        seed("match_action", ListMatchActionResponse.newBuilder().addMatchActionList(MatchAction.newBuilder()
                .setBusinessId("gmarket").setActivityMatchType(ActivityMatchType.ENTER)
                .setActionType(MatchActionType.STANDARD_NOTIFICATION)).build());
        seed("business_match", BusinessMatchRulesTest.matches("gmarket", ActivityMatchType.ENTER, "com.gmarket.app"));
        // The notification lookup is keyed by business, user and match type, the same query the
        // SDK builds once u1 is set.
        seed("device_notification_for_match?businessId=gmarket&userId=u1&activityMatchType=ENTER",
                GetNotificationForMatchResponse.newBuilder().setShouldSendNotification(true)
                        .setNotification(NotificationMessage.newBuilder().setBusinessId("gmarket")
                                .putData("title", "Cashback at gmarket")).build());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        MomentSDK sdk = MomentSDK.getInstance(app);
        sdk.setUserId("u1");
        sdk.setMarketingPushEnabled(true);
        assertEquals("started", await(cb -> sdk.start(appConfig(), cb)));

        // The user opens the launcher (blacklisted), then the matched app from its icon.
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        // The launcher event comes 1 ms before the matched app, so the blacklist has to skip it
        // for the match to be found.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.android.launcher3")
                .setClass("Launcher").setTimeStamp(now).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.gmarket.app")
                .setClass("com.gmarket.app.Main").setTimeStamp(now + 1).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());

        AtomicReference<Object> shown = new AtomicReference<>();
        // Each pass advances the main looper's clock by a second, so the SDK's scheduled checks
        // run, and polls for tag moment-notification with id 7, the notificationId from appConfig.
        // The wait gives up after 300_000 ms.
        long end = System.currentTimeMillis() + 300_000L;
        while (shown.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            shown.set(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("moment-notification", 7));
        }
        assertNotNull("no notification for the matched app", shown.get());
        // The content title is the title entry of the seeded notification data.
        assertEquals("Cashback at gmarket", shadowOf((android.app.Notification) shown.get()).getContentTitle().toString());
        assertEquals("started", await(sdk::stop));
    }

    @Test
    public void startRefusesWithoutUsageAccessOrWithAChannelTheAppNeverMade() {
        MomentSDK sdk = MomentSDK.getInstance(app);
        // No server data is seeded yet, so the denial has to come from the permission check alone.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MomentException denied = (MomentException) await(cb -> sdk.start(appConfig(), cb));
        assertEquals(ErrorCode.APP_USAGE_PERMISSION_REQUIRED, denied.getErrorCode());

        // Empty defaults are seeded for everything start reads, so the next failure can only come
        // from the missing channel.
        seed("device_config", GetConfigResponse.getDefaultInstance());
        seed("match_action", ListMatchActionResponse.getDefaultInstance());
        seed("business_match", ListBusinessMatchResponse.getDefaultInstance());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The builder returns the config, so one channel is replaced while the rest of appConfig
        // stays.
        MomentSDK.Config config = appConfig().serviceNotificationChannelId("ch_missing");
        MomentException invalid = (MomentException) await(cb -> sdk.start(config, cb));
        assertEquals(ErrorCode.INVALID_CONFIG, invalid.getErrorCode());
        assertFalse(sdk.isRunning());
    }

    @Test
    public void goToCashbackNeedsABusinessAndAUserAndMapsAnUnknownBusiness() {
        MomentSDK sdk = MomentSDK.getInstance(app);
        // The business id is checked first. The user is still unset here, so only the empty id can
        // cause the first error, and the second call fails on the user.
        assertEquals(ErrorCode.EMPTY_CASHBACK_BUSINESS_ID,
                ((MomentException) await(cb -> sdk.goToCashback("", cb))).getErrorCode());
        assertEquals(ErrorCode.EMPTY_USER_ID,
                ((MomentException) await(cb -> sdk.goToCashback("gmarket", cb))).getErrorCode());

        sdk.setUserId("u1");
        // Nothing is seeded for this business, so the server's "Not found" reply passes through as
        // ERROR_OCCURRED with its message kept.
        MomentException unknown = (MomentException) await(cb -> sdk.goToCashback("nowhere", cb));
        assertEquals(ErrorCode.ERROR_OCCURRED, unknown.getErrorCode());
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("Not found"));
        server.close();
        // With the server closed, the same call fails to connect and maps to
        // NETWORK_CONNECTION_REQUIRED.
        MomentException offline = (MomentException) await(cb -> sdk.goToCashback("nowhere", cb));
        assertEquals(ErrorCode.NETWORK_CONNECTION_REQUIRED, offline.getErrorCode());
    }

    /**
     * The service notification is hidden and uses id 2 on ch_default. Match notifications use id 7
     * on ch_fairy, both channels made in setUp.
     */
    private MomentSDK.Config appConfig() {
        return new MomentSDK.Config(app)
                .hideServiceNotification(true)
                .serviceNotificationId(2)
                .serviceNotificationIconResId(android.R.drawable.stat_notify_sync)
                .serviceNotificationChannelId("ch_default")
                .notificationId(7)
                .notificationChannelId("ch_fairy")
                .notificationIconResId(android.R.drawable.stat_notify_sync);
    }

    /**
     * A program with a single product, whose end time decides whether listCashback keeps it.
     */
    private static CashbackProgram program(String businessId, long endMillis) {
        return CashbackProgram.newBuilder().setBusinessId(businessId)
                .addProducts(CashbackProduct.newBuilder().setEndDateTimestampMillis(endMillis).build())
                .build();
    }

    /** What the user chose on the usage access screen. */
    private void setUsageAccess(int mode) {
        // The op is set for this process's uid and package, the pair isAppUsagePermissionGranted
        // is asserted against after MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Stores a message on the stand-in server through the SDK's own client. */
    private void seed(String path, MessageLite message) {
        // The later SDK request for the same path is answered with these bytes, as every test here
        // relies on.
        ServiceBootstrap.INSTANCE.apiClient().send(app, path, HttpMethod.POST, message.toByteArray());
    }

    /**
     * Lets await run start, stop and goToCashback alike, since each takes a ResultCallback.
     */
    private interface Call {
        void run(MomentSDK.ResultCallback callback);
    }

    /** "started" on success, else the MomentException that the callback got. */
    private static Object await(Call call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.run(new MomentSDK.ResultCallback() {
            @Override public void onSuccess() { result.set("started"); }
            @Override public void onFailure(MomentException error) { result.set(error); }
        });
        idleUntilSet(result);
        return result.get();
    }

    /**
     * Runs the main looper's queued tasks, then sleeps 5 ms so work on other threads can post
     * back. It stops once a result is set or after 300_000 ms, five minutes, and then asserts.
     */
    private static void idleUntilSet(AtomicReference<Object> result) {
        long end = System.currentTimeMillis() + 300_000L;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Turning the interruption into a failure ends the test instead of leaving it in
                // the loop.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback within 5 min", result.get());
    }
}
