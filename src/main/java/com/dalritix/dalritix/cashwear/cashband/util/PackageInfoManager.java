/*
 * Keeps a database table of apps whose notifications the band may relay, and builds lists of them
 * for the UI. getNotiEnabledApps scans launcher activities on a worker thread and keeps those
 * whose notification op is allowed. It leaves out apps whose package matches a row stored under a
 * default-app name, inserts unseen apps as disabled, and delivers the list on the main thread.
 * setDefaultApps seeds the table with two fixed packages, each dialer app and the default SMS app,
 * all enabled. getDefaultApps later finds those rows by display name, so the seeding names and the
 * names in defaultApp must stay the same strings.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.InstallAppInfo;
import com.dalritix.dalritix.util.db.BandDBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageInfoManager {

    /**
     * Flag values this class writes into InstallAppInfo.isEnabled.
     */
    public static final int BAND_NOTIFICATION_ENABLED = 1;
    public static final int BAND_NOTIFICATION_DISABLED = 0;
    /**
     * Reflection names for the hidden AppOpsManager method and constant that isNotificationEnabled
     * resolves at runtime.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private final String kakaoPackageName = "com.kakao.talk";
    private final String faceBookPackageName = "com.facebook.katana";

    /**
     * Display names that getDefaultApps looks up; they are the same resources setDefaultApps
     * stores, so seeded rows are found here.
     */
    private String[] defaultApp = new String[]{
            DalriTixApp.string(R.string.kakao)
            , DalriTixApp.string(R.string.facebook)
            , DalriTixApp.string(R.string.common_message)
            , DalriTixApp.string(R.string.common_call)
    };

    private Context context;
    private BandDBHelper dbHelper;

    /**
     * Both background scans post onResult to the main looper, so the callback runs on the UI
     * thread.
     */
    public interface OnAppFinderFinishListener {
        void onResult(ArrayList<InstallAppInfo> list);
    }

    public PackageInfoManager(Context context) {
        this.context = context;
        dbHelper = new BandDBHelper(context, null, BandDBHelper.DB_VERSION);
    }

    public void getNotiEnabledApps(OnAppFinderFinishListener listener) {
        // Package and database queries run off the main thread, so the result is not available
        // when this method returns, only later through the listener.
        Thread thread = new Thread(() -> {
            ArrayList<InstallAppInfo> result = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);

            // Packages of rows stored under the default names; matching apps are left out of the
            // result.
            ArrayList<InstallAppInfo> defaultApps = getDefaultApps();

            for (ResolveInfo resolveInfo : pkgAppsList) {
                try {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    // Apps whose notification op is not allowed, or whose check fails, are skipped
                    // and never stored.
                    if (isNotificationEnabled(activityInfo.packageName)) {
                        InstallAppInfo installAppInfo = new InstallAppInfo();
                        InstallAppInfo selectAppInfo = getAppInfoFromPackage(activityInfo.packageName);

                        boolean isExist = false;
                        if (selectAppInfo != null) {
                            for (InstallAppInfo info : defaultApps) {
                                if (selectAppInfo.appPackage.equals(info.appPackage)) {
                                    isExist = true;
                                }
                            }
                        }

                        // A known app is returned from its stored row, so its saved isEnabled
                        // value is kept; an unknown app is built from the package manager, stored
                        // as disabled, and returned.
                        if (!isExist) {
                            if (selectAppInfo != null) {
                                result.add(selectAppInfo);
                            } else {
                                installAppInfo.name = activityInfo.loadLabel(packageManager).toString();
                                installAppInfo.appPackage = activityInfo.packageName;
                                installAppInfo.icon = context.getPackageManager().getApplicationIcon(activityInfo.packageName);
                                installAppInfo.isEnabled = BAND_NOTIFICATION_DISABLED;
                                result.add(installAppInfo);
                                insertDBApp(installAppInfo);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that disappears during the scan, or whose icon lookup fails, is
                    // dropped and the loop continues.
                    e.printStackTrace();
                }
            }

            // Posting hands the list built on this worker thread to the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onResult(result));
        });
        thread.start();
    }

    // 알림 허용 체크
    private boolean isNotificationEnabled(String packageName) {
        // Calls the hidden checkOpNoThrow through reflection with the post-notification op code,
        // the target package's uid and its name; only MODE_ALLOWED counts as enabled.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // The op is checked against the target app's uid, not this app's, so the answer
            // reflects that package's own setting.
            int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid,
                    packageName) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any reflection failure or an uninstalled package yields false, which the caller treats
        // as not allowed.
        return false;
    }

    public InstallAppInfo getAppInfoFromPackage(String AppPackage) {
        return dbHelper.selectAppInfoFromPackage(AppPackage);
    }

    private ArrayList<InstallAppInfo> getAppInfoFromAppName(String appName) {
        return dbHelper.selectAppInfoFromName(appName);
    }

    private void insertDBApp(InstallAppInfo installAppInfo) {
        dbHelper.insertAppInfo(installAppInfo);
    }

    public ArrayList<InstallAppInfo> getAllList() {
        return dbHelper.selectAllAppInfo();
    }

    public boolean isAppDBEmpty() {
        ArrayList<InstallAppInfo> result = dbHelper.selectAllAppInfo();
        // True when the helper returns null or an empty list.
        return (result != null && result.size() != 0) ? false : true;
    }

    public void updateAppInfo(InstallAppInfo info) {
        dbHelper.updateAppInfo(info);
    }

    public void updateAppInfo(String appPackage, boolean isEnabled) {
        InstallAppInfo info = new InstallAppInfo();
        info.appPackage = appPackage;
        // Maps the boolean onto BAND_NOTIFICATION_ENABLED or BAND_NOTIFICATION_DISABLED.
        if (isEnabled) {
            info.isEnabled = BAND_NOTIFICATION_ENABLED;
        } else {
            info.isEnabled = BAND_NOTIFICATION_DISABLED;
        }
        dbHelper.updateAppInfo(info);
    }

    /**
     * The fixed-package and SMS rows are inserted at once. The dialer rows are inserted later,
     * from getCallApps's main-thread callback, so they may not exist yet when this method returns.
     */
    public void setDefaultApps() {
        insertDBApp(new InstallAppInfo(DalriTixApp.string(R.string.kakao), kakaoPackageName, 1));
        insertDBApp(new InstallAppInfo(DalriTixApp.string(R.string.facebook), faceBookPackageName, 1));
        getCallApps(new OnAppFinderFinishListener() {
            @Override
            public void onResult(ArrayList<InstallAppInfo> list) {
                for (InstallAppInfo info : list) {
                    // Each dialer package gets its own row under the common call name, so several
                    // rows can share that name.
                    InstallAppInfo callInfo = new InstallAppInfo(DalriTixApp.string(R.string.common_call), info.appPackage, 1);
                    insertDBApp(callInfo);
                }
            }
        });
        // getDefaultSmsPackage returns null when no default SMS app is set, and that null is
        // passed on as the package.
        String defaultSmsApp = getDefaultMessageApp();
        insertDBApp(new InstallAppInfo(DalriTixApp.string(R.string.common_message), defaultSmsApp, 1));
    }

    public ArrayList<InstallAppInfo> getDefaultApps() {
        ArrayList<InstallAppInfo> result = new ArrayList<>();
        for (String app : defaultApp) {
            // The helper returns a list per name, so one name can contribute several rows, such as
            // one per dialer app.
            ArrayList<InstallAppInfo> appInfo = getAppInfoFromAppName(app);
            for (InstallAppInfo info : appInfo) {
                if (info != null) {
                    result.add(info);
                }
            }

        }

        return result;
    }

    /**
     * Lists activities that handle ACTION_DIAL; only package, icon and an enabled flag are filled,
     * and setDefaultApps reads just the package.
     */
    private void getCallApps(PackageInfoManager.OnAppFinderFinishListener listener) {
        Thread thread = new Thread(() -> {
            ArrayList<InstallAppInfo> result = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_DIAL, null);

            List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : pkgAppsList) {
                try {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    InstallAppInfo installAppInfo = new InstallAppInfo();
                    installAppInfo.appPackage = activityInfo.packageName;
                    installAppInfo.icon = context.getPackageManager().getApplicationIcon(activityInfo.packageName);
                    installAppInfo.isEnabled = BAND_NOTIFICATION_ENABLED;
                    result.add(installAppInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onResult(result));
        });
        thread.start();
    }

    public String getDefaultMessageApp() {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}
