package com.dalritix.dalritix.util;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.S3Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.joda.time.DateTime;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * The app's shared helpers: unit and number formatting, permissions, keyboard, network and device
 * checks.
 */
public class Utils {

    /** Result of comparing the installed version with the one the server asks for. */
    public enum Version {
        VERSION_NONE_UPDATE,
        VERSION_REQUIRE_UPDATE,
        VERSION_FORCE_UPDATE,
        VERSION_FORCE_UPDATE_FOR_LOCK_POPUP
    }

    // 걸음 수 100보당 코인 1개
    private static final int STEP_FOR_COIN = 100;

    /**
     * Compares the app's version with the server's: behind and "must" asks for a forced update,
     * behind otherwise for an optional one. Fields compare as numbers, so 2.10.0 is after 2.9.0.
     */
    public static Version appVersionChecker(Context context, S3Version s3Version) {
        if (s3Version == null || s3Version.getVersion() == null) return Version.VERSION_NONE_UPDATE;
        String[] installed = KotlinUtils.getVersionName().split("\\.");
        String[] server = s3Version.getVersion().split("\\.");
        for (int i = 0; i < Math.max(installed.length, server.length); i++) {
            int mine = i < installed.length ? parseIntOrZero(installed[i]) : 0;
            int theirs = i < server.length ? parseIntOrZero(server[i]) : 0;
            if (mine != theirs) {
                if (mine > theirs) return Version.VERSION_NONE_UPDATE;
                return s3Version.isMust() ? Version.VERSION_FORCE_UPDATE : Version.VERSION_REQUIRE_UPDATE;
            }
        }
        return Version.VERSION_NONE_UPDATE;
    }

    /**
     * The lock screen's check: a forced update flagged for the lock screen shows the lock popup,
     * any other forced update counts as an optional one there.
     */
    public static Version appVersionCheckerForLockScreen(S3Version s3Version) {
        Version result = appVersionChecker(null, s3Version);
        if (result != Version.VERSION_FORCE_UPDATE) return result;
        return s3Version.isLockscreen() ? Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP : Version.VERSION_REQUIRE_UPDATE;
    }

    private static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(double dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    // 1234567 -> "1,234,567"
    public static String numberFormat(long number) {
        return new DecimalFormat("#,###").format(number);
    }

    public static String numberFormat(int number) {
        return numberFormat((long) number);
    }

    public static String numberFormat(String number) {
        try {
            return numberFormat(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    public static String convertCashFormat(Context context, int cash) {
        return String.format(context.getString(R.string.n_cash), numberFormat(cash));
    }

    public static int getStepForCoin() {
        return STEP_FOR_COIN;
    }

    public static boolean isCashWatchUser() {
        return SSP.getBoolean("IS_CASHWATCH_USE", false);
    }

    /** The news page's address with the user's invite code added (code query parameter), for the page's share links. */
    public static String newsUrlAddInviteCode(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("code", SSP.getString("CODE", "")).build().toString();
    }

    /** The news drawer's weather icon for a sky code ("SKY_A01" shows ic_weather_01). */
    public static int getDrawerWeatherSkyIcon(String skyCode) {
        return weatherSkyIcon(skyCode);
    }

    /** The lock screen's weather icon for a sky code, as the news drawer's. */
    public static int getLockScreenWeatherSkyIcon(String skyCode) {
        return weatherSkyIcon(skyCode);
    }

    /** ic_weather_NN for the number at the end of the sky code; a transparent image where none is drawn. */
    private static int weatherSkyIcon(String skyCode) {
        String digits = skyCode == null ? "" : skyCode.replaceAll("^.*?(\\d+)$", "$1");
        Context context = DalriTixApp.getGlobalApplicationContext();
        int id = digits.matches("\\d+") ? context.getResources().getIdentifier(
                String.format(Locale.US, "ic_weather_%02d", Integer.parseInt(digits)), "drawable", context.getPackageName()) : 0;
        return id != 0 ? id : R.drawable.transparent;
    }

    /** Sends an exception that the lock screen service caught to the crash reports, with where it happened. */
    public static void lockScreenServiceCrashLog(Context context, Exception e) {
        FirebaseCrashManger.Companion.log(FirebaseCrashManger.Tag.SHOW_WHEN_LOCKED, context.getClass().getSimpleName() + ": " + e);
        FirebaseCrashManger.Companion.record(e);
    }

    /** A prize id in the local report's fixed 8-character form: its last 8 characters, '_'-padded when shorter. */
    public static String prizeIdConverter(String prizeId) {
        String id = prizeId == null ? "" : prizeId;
        return id.length() >= 8 ? id.substring(id.length() - 8) : String.format("%-8s", id).replace(' ', '_');
    }

    /**
     * How long ago dateTime was, in its largest whole unit ("방금 전", "N분 전", "N시간 전", "N일 전");
     * a time still ahead counts as just now.
     */
    public static String getAgoString(Context context, DateTime dateTime) {
        long minutes = (System.currentTimeMillis() - dateTime.getMillis()) / 60000L;
        if (minutes < 1) return context.getString(R.string.ago_just_now);
        if (minutes < 60) return context.getString(R.string.ago_minutes, minutes);
        if (minutes < 24 * 60) return context.getString(R.string.ago_hours, minutes / 60);
        return context.getString(R.string.ago_days, minutes / (24 * 60));
    }

    public static String getUserKey() {
        return SSP.getString("USER_ID", "");
    }

    // 90 -> "1시간 30분"; hours only when there are any
    public static String minuteToTimeString(int minutes, int defaultValue) {
        if (minutes <= 0) minutes = defaultValue;
        int hours = minutes / 60;
        int rest = minutes % 60;
        return hours > 0 ? hours + "시간 " + rest + "분" : rest + "분";
    }

    // minute of the day -> "HH:mm"
    public static String minuteToTime(int minuteOfDay) {
        return String.format(Locale.getDefault(), "%02d:%02d", (minuteOfDay / 60) % 24, minuteOfDay % 60);
    }

    public static String meterToKilometer(double meter) {
        return String.format(Locale.getDefault(), "%.2f", meter / 1000f);
    }

    public static String convertMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    // birthday "yyyyMMdd" (or starting with the year) -> age in years, 0 when unknown
    public static int getAge(String birthday) {
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - year + 1);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isRangeHeight(int height) {
        return height >= 100 && height <= 250;
    }

    public static boolean isRangeWeight(int weight) {
        return weight >= 20 && weight <= 300;
    }

    // 010-XXXX-XXXX, with or without dashes
    public static boolean isValidCellPhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.replace("-", "").matches("^01[016789]\\d{7,8}$");
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view, Context context) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkLocationPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static boolean checkPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // Glide refuses a destroyed activity
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) return false;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static Uri getStoreUrl() {
        return Uri.parse("market://details?id=com.dalritix.dalritix");
    }

    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Draws the view as it is now on a canvas, saves it as a JPEG in the app's cache folder and
     * returns the file's path (read back by getBitmap), or null when the file cannot be written.
     */
    public static String capturedViewWithCanvas(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(view.getContext().getCacheDir(), "captured_view.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The view saved as a JPEG, as capturedViewWithCanvas saves it: the file's path, or null. */
    public static String capturedView(View view) {
        return capturedViewWithCanvas(view);
    }

    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static void setDividerColor(NumberPicker picker, int color) {
        picker.setSelectionDividerHeight(picker.getSelectionDividerHeight());
        try {
            java.lang.reflect.Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception ignored) {
        }
    }

    public static boolean isNestedScrollToTop(NestedScrollView v, int scrollY) {
        return scrollY == 0;
    }

    public static boolean isNestedScrollToBottom(NestedScrollView v, int scrollY) {
        View child = v.getChildAt(0);
        return child != null && scrollY >= child.getMeasuredHeight() - v.getMeasuredHeight();
    }

    public static String getSdRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDalriTixPath() {
        return getSdRootPath() + "/dalritix";
    }

    // free internal storage of at least 50MB
    public static boolean isInternalFreeMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() > 50L * 1024 * 1024;
    }

    // 8 characters of upper-case letters and digits
    public static String generatorRecommendCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) code.append(chars.charAt(random.nextInt(chars.length())));
        return code.toString();
    }

    /**
     * The band's weather icon for a sky code of the weather API (clear 0, partly cloudy 1, cloudy 2,
     * rain 4, snow 7, thunder 11), the codes that the watch is sent; -1 for any other code.
     */
    public static int skyCodeToBandWeatherCode(String skyCode) {
        if (skyCode == null) return -1;
        switch (skyCode) {
            case "SKY_O01": case "SKY_A00": return 0;
            case "SKY_O02": case "SKY_O05": return 1;
            case "SKY_O03": case "SKY_O07": case "SKY_O11": return 2;
            case "SKY_O04": case "SKY_O08": case "SKY_O10": return 4;
            case "SKY_O06": case "SKY_O09": return 7;
            case "SKY_O12": case "SKY_O13": case "SKY_O14": return 11;
            default: return -1;
        }
    }

    /**
     * Takes today's hourly steps that a band or watch stored (BandDBHelper) into the app's step
     * table when their total is higher than the app counted, and stores the total as the day's
     * "steps". True when the band's steps were taken.
     */
    public static boolean syncLocalDbToBandDb(Context context, StepsDBHelper stepsDBHelper, BandDBHelper bandDBHelper) {
        ArrayList<StepsTableModel> bandSteps = bandDBHelper.getTodaySteps();
        if (stepsDBHelper == null || bandSteps.isEmpty()) return false;
        int bandTotal = 0;
        for (StepsTableModel model : bandSteps) bandTotal += model.steps;
        int localTotal = 0;
        for (StepsTableModel model : stepsDBHelper.getTodaySteps()) localTotal += model.steps;
        if (bandTotal <= localTotal) return false;
        stepsDBHelper.insertBandSteps(bandSteps);
        SSP.edit().put("steps", bandTotal).apply();
        return true;
    }

    /** Writes content to the file name in the directory path, made when missing; appends when append. */
    public static void write2SDFromString(String path, String name, String content, boolean append) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) return;
        try (FileWriter writer = new FileWriter(new File(dir, name), append)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The device's phone number and SIM country, or null without one (or without the phone permission). */
    public static Phone getPhoneNumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line1Number = telephonyManager.getLine1Number();
            if (line1Number == null) return null;
            Phone phone = new Phone();
            phone.number = line1Number.replace("-", "").replace("+82", "0");
            phone.countryCode = telephonyManager.getSimCountryIso();
            return phone;
        } catch (Exception e) {
            return null;
        }
    }

    /** The uid stored on this device for the guest login; made once and kept. */
    public static String getUserUid(Context context) {
        String uid = SSP.getString("USER_UID", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            SSP.edit().put("USER_UID", uid).apply();
        }
        return uid;
    }

    /** Whether the lock screen's start waits: without the overlay permission a background start is held back. */
    public static boolean isLazyStartActivity(Context context) {
        return !canDrawOverlays(context);
    }

    public static void sendActivityRecogDeniedPush(Context context) {
        sendPermissionDeniedPush(context, 3001, R.string.push_activity_recog_denied_title, R.string.push_activity_recog_denied_body);
    }

    public static void sendOverlayPermissionDeniedPush(Context context) {
        sendPermissionDeniedPush(context, 3002, R.string.push_overlay_denied_title, R.string.push_overlay_denied_body);
    }

    public static void sendOnboardingOverlayDeniedPush(Context context) {
        sendPermissionDeniedPush(context, 3002, R.string.push_overlay_denied_title, R.string.push_onboarding_overlay_denied_body);
    }

    /** A push on the lock screen channel that opens the app, whose start asks for the permission again. */
    private static void sendPermissionDeniedPush(Context context, int id, int title, int body) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "ch_lockscreen")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled() && checkPermission(context, "android.permission.POST_NOTIFICATIONS")) {
            manager.notify(id, notification);
        }
    }

    /** Whether the installed app is a debuggable build. */
    public static boolean isDebug() {
        return (DalriTixApp.getGlobalApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Intent getMainActivityIntent(Context context) {
        return new Intent(context, MainActivity2.class);
    }

    /** Starts the step-counting lock screen service in the foreground. */
    public static void startLockScreenService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
    }

    /** The built-in backgrounds that a stored "re_N" or "sns_N" names by index. */
    private static final int[] BACKGROUND_IMAGES = {R.drawable.wallpaper_01};

    /** The built-in background at position; an index past the list gives the first one. */
    public static int getBackgroundImage(int position) {
        if (position < 0 || position >= BACKGROUND_IMAGES.length) return BACKGROUND_IMAGES[0];
        return BACKGROUND_IMAGES[position];
    }

    public static int getBackgroundImageCount() {
        return BACKGROUND_IMAGES.length;
    }

    /**
     * Opens the mail app with a message to the CS team that carries this device's model, OS and app
     * version; withUserInfo adds the user's uid so the team can find the account.
     */
    public static void sendCsEmail(Context context, boolean withUserInfo) {
        StringBuilder text = new StringBuilder()
                .append(context.getString(R.string.cs_email_content_title)).append("\n\n\n\n\n\n\n")
                .append(context.getString(R.string.cs_email_not_remove_title)).append("\n")
                .append(context.getString(R.string.cs_email_device_model)).append(" ").append(android.os.Build.MODEL).append(" ]\n")
                .append(context.getString(R.string.cs_email_os_version)).append(" ").append(android.os.Build.VERSION.RELEASE).append(" ]\n")
                .append(context.getString(R.string.cs_email_app_version)).append(" ").append(KotlinUtils.getVersionName()).append(" ]");
        if (withUserInfo) {
            text.append("\n[ uid : ").append(getUserUid(context)).append(" ]");
        }
        sendMail(context, context.getString(R.string.cs_email), text.toString());
    }

    /** The CS mail of a team walk challenge's complaint: the challenge id goes with the device info. */
    public static void sendTeamWalkCsEmail(Context context, String challengeId) {
        String text = context.getString(R.string.cs_email_content_title) + "\n\n\n\n\n\n\n"
                + context.getString(R.string.cs_email_not_remove_title) + "\n"
                + "[ challengeId : " + challengeId + " ]\n"
                + context.getString(R.string.cs_email_device_model) + " " + android.os.Build.MODEL + " ]\n"
                + context.getString(R.string.cs_email_app_version) + " " + KotlinUtils.getVersionName() + " ]";
        sendMail(context, context.getString(R.string.cs_email), text);
    }

    private static void sendMail(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.DALRITIX_CS_MAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(Intent.createChooser(intent, subject));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The package that opens web links by default, or null when none is set. */
    private static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) return null;
        return info.activityInfo.packageName;
    }

    /** Whether the NAVER app is the default browser. */
    public static boolean isDefaultNaver(Context context) {
        return "com.nhn.android.search".equals(getDefaultBrowserPackage(context));
    }

    /** Whether no default browser is chosen (the system asks each time). */
    public static boolean isNotSelectBrowser(Context context) {
        String packageName = getDefaultBrowserPackage(context);
        return packageName == null || "android".equals(packageName);
    }

    public static boolean isNotInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
