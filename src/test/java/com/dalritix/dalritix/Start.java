package com.dalritix.dalritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalritix.preference.SSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The program's start under Robolectric, which is the host here: the Application that the manifest names
 * (or -Dstart.app=CLASS, on a device of -Dstart.qualifiers such as watch), then the launcher activity (or -Dstart.activity=CLASS with extras given as
 * -Dstart.extra.KEY=VALUE), run to its first frame. Prints each screen's visible texts and view tree, follows
 * the activities that it starts (up to -Dstart.hops, 3 by default) and writes target/start/NAME.png.
 * The user has allowed what the app asks for (the manifest's permissions, drawing over other apps, exact
 * alarms) unless -Dstart.grant=false, which shows the permission screens instead; -Dstart.pref.KEY=VALUE is a
 * preference the user already has. The app's own services that a screen binds are created and bound, as the system does. With -Dstart.service=CLASS the
 * service runs and gets the broadcast -Dstart.broadcast (the screen going off by default); the screen it starts is shown.
 * Not a test: surefire leaves it out unless -Dtest=Start names it.
 */
@RunWith(Start.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
            // Activities get their own display-bound context, as on a device (the lock screen reads its display).
            System.setProperty("robolectric.createActivityContexts", "true");
            // The app's own services that a screen binds are created and hand their onBind binder with their
            // component name, as the system does from the manifest.
            System.setProperty("robolectric.bindRealServices", "true");
            try {
                // The app's backend is the local stand-in (stubs/), unless -Ddalritix.server names one.
                if (System.getProperty(com.dalritix.util.network.LocalBackend.PROPERTY) == null) {
                    com.dalritix.util.network.LocalBackend.start();
                }
            } catch (java.io.IOException e) {
                throw new InitializationError(e);
            }
        }
    }

    /**
     * Lets -Dstart.app choose the Application class, as a second program's manifest would: Robolectric
     * takes its global config from this plugin (META-INF/services). Every test's Application talks to the
     * backend as it starts, so the backend stand-in is running before the first one is made.
     */
    public static class AppConfig implements GlobalConfigProvider {
        @SuppressWarnings("unchecked")
        @Override
        public Config get() {
            // The host's last handler for an uncaught exception reports it, as the JVM's own does; without
            // one, the SDKs that DalriTixApp starts (AppLovin) end the whole test process on the first one.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    e.printStackTrace();
                });
            }
            if (System.getProperty(com.dalritix.util.network.LocalBackend.PROPERTY) == null) {
                try {
                    com.dalritix.util.network.LocalBackend.start();
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            String app = System.getProperty("start.app");
            if (app == null || app.isEmpty()) return new Config.Builder().build();
            try {
                return new Config.Builder().setApplication((Class<? extends Application>) Class.forName(app))
                        .setQualifiers(System.getProperty("start.qualifiers", "")).build();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("start.app: " + app, e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        System.out.println("Application: " + context.getClass().getName());
        installProviders(context);
        if (!"false".equals(System.getProperty("start.grant"))) grantAll(context);
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            // What a returning user has kept (-Dstart.pref.KEY=VALUE), e.g. the lock screen tutorial's stage; true/false is a
            // switch (MINIMAL_LOCKSCREEN_USED=false: the user turned the minimal lock screen off).
            String key = e.getKey().toString(), value = e.getValue().toString();
            if (!key.startsWith("start.pref.")) continue;
            if (value.equals("true") || value.equals("false")) SSP.edit().putBoolean(key.substring("start.pref.".length()), Boolean.parseBoolean(value)).commit();
            else SSP.edit().putString(key.substring("start.pref.".length()), value).commit();
        }
        String name = System.getProperty("start.activity");
        Intent intent = name == null || name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        String service = System.getProperty("start.service");
        if (service != null) {
            // A running service (-Dstart.service=CLASS) that an event (-Dstart.broadcast=ACTION) makes start its screen.
            Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class)).create().startCommand(0, 1);
            context.sendBroadcast(new Intent(System.getProperty("start.broadcast", Intent.ACTION_SCREEN_OFF)));
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf((Application) context).getNextStartedActivity();
        }
        if (intent == null) throw new IllegalStateException("no launcher activity and no -Dstart.activity");
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (!key.startsWith("start.extra.")) continue;
            String v = e.getValue().toString();
            key = key.substring("start.extra.".length());
            if (v.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(v));
            else if (v.equals("true") || v.equals("false")) intent.putExtra(key, Boolean.parseBoolean(v));
            else intent.putExtra(key, v);
        }
        int hops = Integer.getInteger("start.hops", 3);
        for (int i = 0; intent != null && i < hops; i++) {
            intent = show(intent);
        }
    }

    /** Allows what a user allows at the app's permission screens. */
    public static void grantAll(Context context) throws Exception {
        String[] requested = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf((Application) context).grantPermissions(requested);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Creates the manifest's content providers (androidx.startup's among them), as the system does at start. */
    @SuppressWarnings("unchecked")
    public static void installProviders(Context context) throws Exception {
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        // The process is named as on a device, where WorkManager runs its work in the app's default process.
        context.getApplicationInfo().processName = context.getPackageName();
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    @SuppressWarnings("unchecked")
    private static Intent show(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.getInteger("start.seconds", 3)));
        View root = activity.getWindow().getDecorView();
        System.out.println("\n=== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("--- visible texts");
        texts(root);
        System.out.println("--- view tree");
        tree(root, "");
        png(root, cls.getSimpleName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("--- started " + next.getComponent().getClassName());
            return next;
        }
        return null;
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }

    private static void tree(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = " #" + v.getId();
            }
        }
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + v.getClass().getName() + id + vis);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), indent + "  ");
        }
    }

    private static void png(View root, String name) {
        try {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("--- picture " + file.getPath());
        } catch (Throwable t) {
            System.out.println("--- no picture: " + t);
        }
    }
}
