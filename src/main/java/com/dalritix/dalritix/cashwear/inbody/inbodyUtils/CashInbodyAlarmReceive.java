/*
 * Handles the alarm broadcast: each delivery first asks CashInbodyAlarmUtil to register the next
 * alarm from the alarmId, hour and minute extras, then posts a notification whose tap opens
 * MainActivity2. CashInbodyAlarmUtil writes those same three extras into the broadcast intent, so
 * the two classes together keep the alarm going by rescheduling it on every delivery. Both
 * notification helpers post under id 0, so a newer post replaces one still on screen.
 */
package com.dalritix.dalritix.cashwear.inbody.inbodyUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.v2.view.main.MainActivity2;

public class CashInbodyAlarmReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Alarm Receive", "Alarm Receive");
        // Without an intent no next alarm is set, yet the notification below is still posted. A
        // missing alarmId extra reads as 0, and a missing hour or minute reaches Integer.valueOf
        // as null, which throws NumberFormatException.
        if(intent != null){
            CashInbodyAlarmUtil cashInbodyAlarmUtil = new CashInbodyAlarmUtil(context);
            cashInbodyAlarmUtil.registerAlarm(intent.getIntExtra("alarmId", 0),intent.getStringExtra("hour"),intent.getStringExtra("minute"));
        }
        // The channel id must name a registered notification channel; on Android 8.0 and later a
        // notification on an unknown channel is not displayed.
        notification(context, "ch_point");
    }

    /**
     * Channel-less variant: default sound and maximum priority are set per notification on the
     * NotificationCompat builder rather than through a channel.
     */
    private void notification(Context context) {
        //TODO : 다시 접속했을때 어떤 화면 보여줄지?
        PendingIntent contentIntent = PendingIntent.getActivities(
                context, 0,
                new Intent[]{new Intent(context.getApplicationContext(), MainActivity2.class)},
                KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle("캐시인바디 측정")
                .setContentText("오늘의 체중을 측정하고 캐시를 받아가세요!")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

    private void notification(Context context, String channelID) {
        //TODO : 다시 접속했을때 어떤 화면 보여줄지?
        PendingIntent contentIntent = PendingIntent.getActivities(
                context,
                0,
                new Intent[]{new Intent(context.getApplicationContext(), MainActivity2.class)},
                KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT));
        Notification.Builder builder = new Notification.Builder(context, channelID)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle("캐시인바디 측정")
                .setContentText("오늘의 체중을 측정하고 캐시를 받아가세요!")
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

}
