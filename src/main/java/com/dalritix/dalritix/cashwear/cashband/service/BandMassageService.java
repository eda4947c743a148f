/*
 * Listens to status-bar notifications and forwards their message text to a wristband.
 * onNotificationPosted checks through PackageInfoManager that the posting app is enabled, then
 * kitkatMsg builds a one-line message from the notification's title, text and subtext, drops
 * several kinds of noise and repeats, and writes it to the band, connecting first if needed. The
 * last sent key and the default messaging package are kept in fields between notifications.
 */
package com.dalritix.dalritix.cashwear.cashband.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.model.InstallAppInfo;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

public class BandMassageService extends NotificationListenerService {

    private PackageInfoManager mPackageInfoManager;

    private final String PACKAGE_NAME_KAKAO = "com.kakao.talk";
    private final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    private final String PACKAGE_NAME_WHOWHO = "com.ktcs.whowho"; // 후후 어플리케이션

    /**
     * Key of the last forwarded message, a minute-second stamp plus the text, used to drop
     * repeats.
     */
    private String mBeforeText; // 이전 String 과 비교하기 위해
    /**
     * Looked up on first use and cached; the lookup runs again while it stays empty.
     */
    private String mDefaultMsgPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        mPackageInfoManager = new PackageInfoManager(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {

            // Rebuilds the manager if it is null so the lookup below cannot dereference null.
            if (mPackageInfoManager == null) {
                mPackageInfoManager = new PackageInfoManager(this);
            }
            InstallAppInfo infoFromPackage = mPackageInfoManager.getAppInfoFromPackage(packageName);
            // Only packages with an info record whose isEnabled is nonzero are forwarded; packages
            // without a record are ignored.
            if (infoFromPackage != null && infoFromPackage.isEnabled != 0) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4 버전 이상 일 경우 작동
                    kitkatMsg(sbn);
                } else {
                    // Below 4.4 the notification extras are not read, so a fixed arrival message
                    // is sent instead.
                    WristBandDevice.getInstance(this).writeWristBandFontLibrary(this, 2, "메시지가 도착했습니다.");
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void kitkatMsg(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        CharSequence titleSeq = extras.getCharSequence("android.title");
        String title = titleSeq != null ? titleSeq.toString() : null;
        CharSequence text = extras.getCharSequence("android.text");
        CharSequence subText = extras.getCharSequence("android.subText");

        String msgTitle = "";
        // Notifications without body text are skipped; title and subtext become empty strings so
        // the contains checks and concatenation below never see null.
        if(!TextUtils.isEmpty(text) ) {
            if(TextUtils.isEmpty(title)) {
                title = "";
            }

            if(TextUtils.isEmpty(subText)) {
                subText = "";
            }

            // The label prefix depends on the package; other apps get no prefix.
            if (packageName.equals(PACKAGE_NAME_KAKAO)) {
                msgTitle = "[KakaoTalk] ";
                if (title.contains("카톡 방해금지 모드") || title.contains("Do Not Disturb has been set for KakaoTalk")) {
                    return;
                }
            } else if (packageName.equals(PACKAGE_NAME_FACEBOOK)) {
                msgTitle = "[Facebook] ";
            } else {
                if(TextUtils.isEmpty(mDefaultMsgPackage)) {
                    mDefaultMsgPackage = mPackageInfoManager.getDefaultMessageApp();
                }

                if(packageName.equals(mDefaultMsgPackage)) {
                    // For the default SMS app, the CASHBAND_SMS_NOTIFYCATION preference (default
                    // true) switches forwarding off.
                    if(!SSP.getBoolean("CASHBAND_SMS_NOTIFYCATION", true)) return;
                }
            }

            if (title.contains("NemuSoft") || title.contains("scan") || title.contains("gps")) return;
            // The same preference also suppresses notifications whose title contains the
            // missed-call word.
            if (!SSP.getBoolean("CASHBAND_SMS_NOTIFYCATION", true) && title.contains("부재중") ) return;

            // Example: a KakaoTalk notification titled Team with text hi and no subtext becomes
            // "[KakaoTalk] Team : hi " with a trailing space.
            msgTitle += title;
            msgTitle += " : ";
            msgTitle += text;
            msgTitle += " ";
            msgTitle += subText;
            // This check depends only on the package, so WhoWho notifications are dropped whatever
            // their text.
            if (packageName.equals(PACKAGE_NAME_WHOWHO)) return;

            if(msgTitle.contains("후후") && msgTitle.contains("실행중")) return;

            // Prefixing minute and second means identical text posted again within the same second
            // is sent once, e.g. at 12:34:56 the key is 3456 followed by the message; a later
            // second gives a different key.
            String now = String.valueOf(new DateTime().toString("mmss")) + msgTitle;
            if (!TextUtils.isEmpty(mBeforeText) && now.equals(mBeforeText) ) return;

            mBeforeText = now;

            // When the band is connected the message is written directly; otherwise a connection
            // is opened and the write happens in onSuccess.
            if (WristBandDevice.getInstance(this).isConnected()) {
                WristBandDevice.getInstance(this).writeWristBandFontLibrary(this, 2, String.valueOf(msgTitle));
            } else {
                // Copied to a final local so the anonymous listener can capture it.
                final String finalMsgTitle = msgTitle;
                BluetoothConnectionManager mgr = new BluetoothConnectionManager(this);
                mgr.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                    @Override
                    public void onSuccess(CashBandManager cbm) {
                        String _status_msg = String.valueOf(finalMsgTitle);
                        WristBandDevice.getInstance(BandMassageService.this).writeWristBandFontLibrary(BandMassageService.this, 2, _status_msg);
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                });
            }
        }
    }

    /**
     * This and the remaining overrides only delegate to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
}
