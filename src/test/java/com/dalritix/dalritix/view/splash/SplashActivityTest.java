package com.dalritix.dalritix.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.AppPreference;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.Start;
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseRemoteConfigUtils;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.dalritix.view.login.LoginActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.LocalBackend;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.RouletteAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.user.UserRepo;
import com.dalritix.util.network.model.User;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The program's start: the launcher's splash screen, then login without a saved token or the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start();
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    @Before
    public void returningUser() throws Exception {
        // A user who has been through the lock screen's tutorial and allowed what the app asks for.
        SSP.edit().clear();
        SSP.edit().putString("LOCKSCREEN_TUTORIAL_STAGE", AppPreference.LOCKSCREEN_TUTORIAL_STAGE_FINISHED).commit();
        if (!androidx.work.WorkManager.isInitialized()) Start.installProviders(ApplicationProvider.getApplicationContext());
        Start.grantAll(ApplicationProvider.getApplicationContext());
        UserRepositoryImpl.getInstance().clearAccessTokenCache();
        // The login screen binds the watch's message service, as the system would: the service's own binder.
        Application app = ApplicationProvider.getApplicationContext();
        Intent service = new Intent(app, MessageClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, MessageClientService.class),
                Robolectric.buildService(MessageClientService.class, service).create().get().onBind(service));
    }

    /** Calls the app's client and runs the main looper until it answers. */
    private static User await(java.util.function.Consumer<CallbackListener<User>> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new CallbackListener<User>() {
            @Override public void onSuccess(User user) { answer.set(user); }
            @Override public void onFailed() { answer.set("failed"); }
        });
        long end = System.currentTimeMillis() + 300_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof User);
        return (User) answer.get();
    }

    /** Runs the launcher's splash screen through its permission chain and answers the screen it starts. */
    private static Intent splashNext() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 300_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen started nothing", next);
        return next;
    }

    /** The remote config that the splash screen fetches turns the network usage flag off: the worker is set up anew. */
    @Test
    @SuppressWarnings("unchecked")
    public void remoteConfig_aChangedNetworkUsageFlagAsksForTheWorkerReset() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // What the config's server holds besides the flag left off: the usage threshold, which the app reads as a number.
        java.lang.reflect.Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        Map<String, String> remote = (Map<String, String>) values.get(FirebaseRemoteConfig.getInstance());
        remote.put("android_network_usage_threshold_mb", "100");
        try {
            SSP.edit().putBoolean("RC_NETWORK_USAGE_ENABLE", true).commit();
            FirebaseRemoteConfigUtils.fetch(app);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> AppConstants.ACTION_NETWORK_TRAFFIC_INIT_WORKER.equals(i.getAction())));
            assertFalse(SSP.getBoolean("RC_NETWORK_USAGE_ENABLE", true));
        } finally {
            remote.remove("android_network_usage_threshold_mb");
            SSP.edit().clear();
        }
    }

    @Test
    public void noSavedToken_opensLogin() throws Exception {
        Intent next = splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedToken_opensMainWithHome() throws Exception {
        // Signs up through the app's own client (sign-in, then the profile), then keeps the token as the login screen does.
        Map<String, String> params = new HashMap<>();
        params.put("uid", "guest-start");
        params.put("nickname", "Walker");
        User user = await(listener -> UserRepo.getInstance().postUserAPI(params, listener));
        String token = user.getResult().getToken();
        Map<String, String> profile = new HashMap<>();
        profile.put("access_token", token);
        // The birth day as the sign-up screen sends it.
        profile.put("birth", "19900517");
        profile.put("gender", "F");
        await(listener -> UserRepo.getInstance().putUser(profile, listener));
        // A spin of the roulette pays the new account its first points.
        API.getRetrofit().create(RouletteAPI.class).postRoulette(null, token).execute();
        UserRepositoryImpl.getInstance().putAccessToken(token);
        // What the operator publishes: the app's version info, which turns the home tab on.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty(LocalBackend.PROPERTY) + "/v1/version")
                .put(okhttp3.RequestBody.create("{\"totalStep\": 1000}", okhttp3.MediaType.get("application/json")))
                .build()).execute().close();

        Intent next = splashNext();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("19900517", SSP.getString("BIRTHDAY", null));
        Activity main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The home tab comes first, its step row showing the points that the splash screen loaded.
        int points = SSP.getInt("POINT", 0);
        assertTrue(points > 0);
        TextView cash = main.findViewById(R.id.rvMainHome).findViewById(R.id.tvCash);
        assertEquals(Utils.numberFormat(points) + " 캐시", cash.getText().toString());
    }
}
