/*
 * Builds and posts system notifications through NotificationManager for the stored Context. The
 * public send overloads wrap the message in a big-text style and hand it to builders that share
 * one pattern. Each builder falls back to the app name for an empty title, sets the small icon,
 * text and auto-cancel, attaches a tap PendingIntent from getPendingIntent, then notifies under
 * the caller's id. One overload posts a child plus a summary notification for a named group.
 * sendFullScreenIntent posts under the fixed id 0 with a full-screen intent.
 */
package com.dalritix.dalritix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;

/**
 * 알림 빌더
 */
public class NotificationHelper {
    /**
     * Used for every builder, every PendingIntent and every NotificationManager lookup in this
     * class.
     */
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Wraps the message in BigTextStyle so long text can expand, then delegates to the
     * seven-argument overload that also sets the delete intent.
     */
    public void send(String channel, int id, String title, String message, Intent intent, Intent intentDel) {
        Notification.Style style = new Notification.BigTextStyle().bigText(message);
        send(channel, id, title, message, intent, style, intentDel);
    }

    /**
     * Applies the same expansion wrapping, then delegates to the channel overload that has no
     * delete intent.
     */
    public void send(String channel, int id, String title, String message, Intent intent) {
        Notification.Style style = new Notification.BigTextStyle().bigText(message);
        send(channel, id, title, message, intent, style);
    }

    /**
     * Delegates to the private overload that adds subText and leaves the notification ungrouped.
     */
    public void send(String channel, int id, String title, String subText, String message, Intent intent) {
        Notification.Style style = new Notification.BigTextStyle().bigText(message);
        send(channel, id, title, subText, message, intent, style);
    }

    /**
     * Posts into the fixed group "group" as a non-summary member, so these notifications bundle
     * with any others that use that group key.
     */
    @Deprecated
    public void send(String channel, int id, String title, String message, Intent intent, Notification.Style style, Intent intentDel) {
        final String notiTitle;
        // A null or empty title falls back to the app_name string.
        if (TextUtils.isEmpty(title)) {
            notiTitle = DalriTixApp.string(R.string.app_name);
        } else {
            notiTitle = title;
        }

        final Notification.Builder builder = new Notification.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setGroup("group")//묶음알림
            .setGroupSummary(false)// 뭉치기 표시 안 할꺼임
            .setContentIntent(getPendingIntent(context, intent));

        if (intentDel != null) {
            // The request code is fixed at 0, so delete intents that compare equal resolve to one
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones. The
            // flag is passed through KotlinUtils.getPendingIntentFlag before use.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, intentDel, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service lookup returns null, nothing is posted and no error is raised.
        if (notificationManager != null) {
            // Posting again with the same id replaces the earlier notification rather than adding
            // a new one.
            notificationManager.notify(id, builder.build());
        }

    }

    //
    // id 는 noti 고유 id. 지우거나 변경하려면 이 id 필요.
    // channelId 는 android 8.0 부터 사용되는 개념.
    // 중요도나 진동, 소리 등 설정할 수 있다.
    //
    @Deprecated
    public void send(String channel, int id, String title, String message, Intent intent, Notification.Style style) {
        final String notiTitle;
        if (TextUtils.isEmpty(title)) {
            notiTitle = DalriTixApp.string(R.string.app_name);
        } else {
            notiTitle = title;
        }

        final Notification.Builder builder = new Notification.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setGroup("group")
            .setGroupSummary(false)// 뭉치기 표시 안 할꺼임
            .setContentIntent(getPendingIntent(context, intent));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }

    }

    /**
     * Unlike the channel overloads, this sets maximum priority and the default notification sound
     * on a builder created without a channel id.
     */
    @Deprecated
    public void send(final int id, String title, String message, final Intent intent, NotificationCompat.Style style) {
        final String notiTitle;
        if (TextUtils.isEmpty(title)) {
            notiTitle = DalriTixApp.string(R.string.app_name);
        } else {
            notiTitle = title;
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setPriority(NotificationCompat.PRIORITY_MAX)//우선순위 강제염 보통 HIGH나 MAX씀
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))//기본 사운드
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setGroup("group")
            .setGroupSummary(false)// 뭉치기 표시 안 할꺼임
            .setContentIntent(getPendingIntent(context, intent));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Adds a subText line and leaves out setGroup, so this notification is not bundled with the
     * "group" ones.
     */
    private void send(String channel, final int id, String title, String subText, String message, final Intent intent, Notification.Style style) {
        final String notiTitle;
        if (TextUtils.isEmpty(title)) {
            notiTitle = context.getString(R.string.app_name);
        } else {
            notiTitle = title;
        }
        final Notification.Builder builder = new Notification.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setSubText(subText)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setContentIntent(getPendingIntent(context, intent));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Compat counterpart of the subText overload, with maximum priority and the default sound.
     */
    private void send(final int id, String title, String subText, String message, final Intent intent, NotificationCompat.Style style) {
        final String notiTitle;
        if (TextUtils.isEmpty(title)) {
            notiTitle = context.getString(R.string.app_name);
        } else {
            notiTitle = title;
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setPriority(NotificationCompat.PRIORITY_MAX)//우선순위 강제염 보통 HIGH나 MAX씀
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))//기본 사운드
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setSubText(subText)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setContentIntent(getPendingIntent(context, intent));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Posts a child notification and its group summary under groupName. The two ids must differ,
     * because notifying the same id twice would let the summary replace the child.
     */
    public void send(String channel, final int defaultGroupNotiId, final int groupNotiId, String title, String message, String groupName, Intent defaultGroupIntent, Intent entireGroupIntent) {

        final String notiTitle;
        if (TextUtils.isEmpty(title)) {
            notiTitle = DalriTixApp.string(R.string.app_name);
        } else {
            notiTitle = title;
        }

        // The child uses defaultGroupIntent and the summary uses entireGroupIntent, so tapping the
        // bundle and tapping the single entry can open different screens.
        final NotificationCompat.Builder groupBuilder = getNormalNotificationBuilderForGroup(channel, notiTitle, message, groupName, defaultGroupIntent);
        final NotificationCompat.Builder entireBuilder = getEntireNotificationBuilderForGroup(channel, groupName, entireGroupIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(defaultGroupNotiId, groupBuilder.build());
            notificationManager.notify(groupNotiId, entireBuilder.build());
        }
    }

    /**
     * Builds the child entry with the same title, text and big-text style as send, but grouped
     * under the caller's groupName.
     */
    private NotificationCompat.Builder getNormalNotificationBuilderForGroup(String channel, String notiTitle, String message, String groupName, Intent groupIntent) {
        return new NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setContentTitle(notiTitle)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setGroup(groupName)
            .setGroupSummary(false)// 뭉치기 표시 안 할꺼임
            .setContentIntent(getPendingIntent(context, groupIntent));
    }

    /**
     * The summary entry carries only the icon, group key and tap intent. setGroupSummary(true)
     * marks it as the notification the system uses to represent the bundle.
     */
    private NotificationCompat.Builder getEntireNotificationBuilderForGroup(String channel, String groupName, Intent entireGroupIntent) {
        return new NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setAutoCancel(true)
            .setGroup(groupName)
            .setGroupSummary(true)// 뭉치기 표시 할꺼임
            .setContentIntent(getPendingIntent(context, entireGroupIntent));
    }

    /**
     * Posts with no title under the fixed id 0, so each call replaces the previous one.
     */
    public void sendFullScreenIntent(String channel, String message, Intent intent, Notification.Style style) {

        final Context context = this.context;

        Notification.Builder builder = new Notification.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_noti)
            .setContentText(message)
            .setAutoCancel(true)
            .setStyle(style)
            .setFullScreenIntent(getPendingIntent(context, intent), true);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(0, builder.build());
        }

    }

    /**
     * Each call draws a request code from 0 to 9999, so intents that compare equal usually still
     * get separate PendingIntents and do not overwrite each other's extras. FLAG_ONE_SHOT lets
     * each PendingIntent be sent only once.
     */
    private PendingIntent getPendingIntent(Context context, Intent intent) {

        int uniqueId = (int) (Math.random() * 10000);
        return PendingIntent.getActivity(
            context,
            uniqueId, intent
            , KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT) // 일회성
        );
    }
}
