/*
 * Listens for posted notifications and forwards a line of text from each one to whichever wearable
 * is enabled in SSP. onNotificationPosted checks Bluetooth permission, checks that
 * PackageInfoManager lists the app as enabled, and requires the notification time to be newer than
 * the last stored time. kitkatMsg then builds "prefix + title : text", drops filtered titles and
 * packages and repeats within the same minute and second, and sends the line. For watch 1 it
 * writes through WristBandDevice, connecting first if needed. For watch 2 it strips emoji, trims
 * the title and body to byte limits and queues a protobuf packet. The last received time is kept
 * in SSP, while beforeText and defaultMsgPackage live on this instance.
 */
package com.dalritix.dalritix.cashwear.cashband.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.model.InstallAppInfo;
import com.dalritix.dalritix.util.PermissionUtils;
import com.dalritix.dalritix.util.StringUtils;
import com.dalritix.preference.SSP;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import org.joda.time.DateTime;

public class BandMessageService extends NotificationListenerService {

    private PackageInfoManager mPackageInfoManager;

    private String defaultMsgPackage;
    /**
     * The last message handed to the sending step, with its "mmss" stamp in front, kept so an
     * identical message right after it is skipped.
     */
    private String beforeText;

    private final String PACKAGE_NAME_KAKAO = "com.kakao.talk";
    private final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    private final String PACKAGE_NAME_WHOWHO = "com.ktcs.whowho";

    /**
     * Byte limits passed to StringUtils.checkMsgLimitByte with "..." as the trim marker: the first
     * for the watch 2 title (the app label), the second for the body.
     */
    private final int SMS_TITLE_LIMIT = 16;
    private final int SMS_MESSAGE_LIMIT = 240;


    @Override
    public void onCreate() {
        super.onCreate();
        mPackageInfoManager = new PackageInfoManager(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String PackageName = sbn.getPackageName();
        long when = sbn.getNotification().when;

        if (!PermissionUtils.INSTANCE.isGrantedOver12(this, PermissionUtils.INSTANCE.getBLUETOOTH_PERMISSIONS()))
            return;

        if (!TextUtils.isEmpty(PackageName)) {
            // Normally set in onCreate; it is rebuilt here if it is still null.
            if (mPackageInfoManager == null) {
                mPackageInfoManager = new PackageInfoManager(this);
            }
            InstallAppInfo appInfo = mPackageInfoManager.getAppInfoFromPackage(PackageName);

            // Packages with no entry (null) or with isEnabled 0 are never forwarded.
            if (appInfo == null || appInfo.isEnabled == 0) {
                return;
            }

            if (isMessageDuplicate(when)) {
                return;
            }

            // The time is stored before the watch flags and text filters are checked, so a
            // notification that is later dropped still moves the threshold forward.
            setLastMsgReceivedDate(when);

            // If both flags are true, kitkatMsg checks IS_CASHWATCH_USE first again, so only watch
            // 1 is sent to.
            if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
                // if set cash watch 1
                kitkatMsg(sbn);
            } else if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
                // if set cash watch 2
                kitkatMsg(sbn);
            }
        }
    }

    private boolean isMessageDuplicate(long whenMsgReceived) {
        long lastMsgReceivedDate = getLastMsgReceivedDate();
        // Example: with a stored value of 1000, a notification at 1000 is dropped, and one at 1001
        // passes and becomes the new stored value. A time of zero or less always counts as a
        // duplicate.
        if (whenMsgReceived <= 0 || whenMsgReceived <= lastMsgReceivedDate) {
            return true;
        }

        return false;
    }

    private long getLastMsgReceivedDate() {
        return SSP.getLong("LAST_MESSAGE_RECEIVED_DATE", 0L);
    }

    private void setLastMsgReceivedDate(long whenMsgReceived) {
        SSP.edit().put("LAST_MESSAGE_RECEIVED_DATE", whenMsgReceived).apply();
    }

    private void kitkatMsg(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        Bundle extras = sbn.getNotification().extras;
        String appLabel = "";
        // The title is null when the extra is missing; text and subText stay CharSequence.
        String title = extras.getCharSequence(Notification.EXTRA_TITLE) != null ? extras.getCharSequence(Notification.EXTRA_TITLE).toString() : null;
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        CharSequence subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);

        // 패키지명으로 label을 얻을 수 있다.
        PackageManager pm = getApplication().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // The app label is an empty string when the package cannot be found; it is used only as
        // the watch 2 title.
        appLabel = (String) (ai != null ? pm.getApplicationLabel(ai) : "");

        String appSub = "";

        // Notifications with no text body are dropped before any title filter runs.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(subText)) {
            subText = "";
        }

        // The "[KakaoTalk] " prefix is added only for watch 1, since watch 2 shows the app label
        // as a separate title. The do-not-disturb notices are dropped for both.
        if (pkg.equals(PACKAGE_NAME_KAKAO)) {
            if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
                appSub = "[KakaoTalk] ";
            }

            if (title.contains("카톡 방해금지 모드") || title.contains("Do Not Disturb has been set for KakaoTalk")) {
                return;
            }
        } else if (pkg.equals(PACKAGE_NAME_FACEBOOK) && SSP.getBoolean("IS_CASHWATCH_USE", false)) {
            appSub = "[Facebook] ";
        } else {
            // sms, mms 수신
            if (TextUtils.isEmpty(defaultMsgPackage)) {
                // The default messaging app is looked up once and cached on this instance.
                defaultMsgPackage = mPackageInfoManager.getDefaultMessageApp();
            }

            // When the SMS notification setting is off, anything from the default messaging app is
            // dropped.
            if (pkg.equals(defaultMsgPackage)) {
                if (!SSP.getBoolean("CASHBAND_SMS_NOTIFYCATION", true)) {
                    return;
                }
            }
        }

        // These are case-sensitive substring checks on the title, applied to every package.
        if (title.contains("NemuSoft") || title.contains("scan") ||
                title.contains("gps")) {
            return;
        }

        // With the SMS setting off, titles containing this term are dropped for every package, not
        // just the messaging app.
        if (!SSP.getBoolean("CASHBAND_SMS_NOTIFYCATION", true) &&
                title.contains("부재중")) {
            return;
        }

        // Example: prefix "[Facebook] ", title T and text X give "[Facebook] T : X".
        String line = appSub + title;
        line += " : ";
        line += text;
        final String finalMsg = line;

        // This package is dropped after the line is built; the order has no effect on the result.
        if (pkg.equals(PACKAGE_NAME_WHOWHO)) {
            return;
        }

        if (finalMsg.contains("후후") && finalMsg.contains("실행중")) {
            return;
        }

        // "mmss" is the minute and second within the hour, so 12:34:56 gives "3456".
        String date = new DateTime().toString("mmss");

        // 같은 분/초에 들어온 동일 메시지는 한 번만 보낸다.
        String datedMsg = date + finalMsg;

        // Compared only with the previous message, so the same text arriving at the same minute
        // and second is skipped only if nothing else came in between.
        if (!TextUtils.isEmpty(beforeText) && datedMsg.equals(beforeText)) return;
        else beforeText = datedMsg;

        if (SSP.getBoolean("IS_CASHWATCH_USE", false)) {
            // cashband
            boolean isConnected = WristBandDevice.getInstance(this).isConnected();
            // When the band is not connected, the message is written in the connection callback;
            // if the connection fails, the message is lost.
            if (!isConnected) {
                BluetoothConnectionManager connectionManager = new BluetoothConnectionManager(this);
                connectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                    @Override
                    public void onSuccess(CashBandManager bandManager) {
                        WristBandDevice.getInstance(BandMessageService.this).writeWristBandFontLibrary(BandMessageService.this, 2, String.valueOf(finalMsg));
                    }

                    @Override
                    public void onFailed(int error) {

                    }
                });
            } else {
                WristBandDevice.getInstance(this).writeWristBandFontLibrary(this, 2, String.valueOf(finalMsg));
            }

        } else if (SSP.getBoolean("IS_CASHWATCH2_USE", false)) {
            // cash watch 2
            String msgTitle = StringUtils.removeEmoji(appLabel, "");
            String msgMessage = StringUtils.removeEmoji(finalMsg, "");
            // The watch 2 title comes from the app label, not from the prefix used for watch 1.
            final String finalAppSub = StringUtils.checkMsgLimitByte(msgTitle, SMS_TITLE_LIMIT, "...");
            final String finalLine = StringUtils.checkMsgLimitByte(msgMessage, SMS_MESSAGE_LIMIT, "...");
            final boolean isConnectedWatch2 = CashWatch2BluetoothManager.isConnected();
            // If already connected, the packet is queued at once; otherwise it is queued only
            // after a successful connect, and a failed connect drops it.
            if (isConnectedWatch2) {
                byte[] packet = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyBySMS(0, finalAppSub, finalLine);
                BackgroundThreadManager.getInstance().addWriteData(this, packet);
            } else {
                CashWatch2BluetoothManager.connect(new CashWatch2BluetoothManager.ConnectListener() {
                    @Override
                    public void onSuccess() {
                        byte[] packet = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyBySMS(0, finalAppSub, finalLine);
                        BackgroundThreadManager.getInstance().addWriteData(BandMessageService.this, packet);
                    }

                    @Override
                    public void onFail(int error) {

                    }
                });
            }
        }
    }

    /**
     * The overrides below only delegate to the superclass.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
