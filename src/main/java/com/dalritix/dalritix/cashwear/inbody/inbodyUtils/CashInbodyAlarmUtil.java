/*
 * Schedules and cancels the alarm that CashInbodyAlarmReceive handles. registerAlarm packs the id,
 * hour and minute into a broadcast intent, keys its PendingIntent by alarmId, and passes it with
 * the next matching time to BaseAlarm.registerAlarmManager. unRegisterAlarm rebuilds a matching
 * PendingIntent so AlarmManager.cancel can find it.
 */
package com.dalritix.dalritix.cashwear.inbody.inbodyUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalritix.dalritix.base.BaseAlarm;
import com.dalritix.dalritix.util.KotlinUtils;

import org.joda.time.DateTime;

public class CashInbodyAlarmUtil extends BaseAlarm {
    private Context mContext;
    public CashInbodyAlarmUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 알람 등록
     * @param alarmId : 알람 ID(알람매니저를 구분하기 위한 ID)
     */
    public void registerAlarm(int alarmId, String hour, String minute) {
        Intent alarmIntent = new Intent(mContext, CashInbodyAlarmReceive.class);
        alarmIntent.putExtra("alarmId",alarmId);
        alarmIntent.putExtra("hour",hour);
        alarmIntent.putExtra("minute",minute);

        // Using alarmId as the request code keeps alarms apart; FLAG_UPDATE_CURRENT replaces the
        // extras of an existing match, so registering again with a new time updates hour and
        // minute.
        PendingIntent operation = PendingIntent.getBroadcast(mContext, alarmId,
                alarmIntent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        registerAlarmManager(mContext, getRegisterTime(hour, minute), operation);
    }
    public void unRegisterAlarm(int alarmId) {
        // Extras are left out because Intent.filterEquals ignores them; the same component and
        // alarmId are enough to match the registered PendingIntent.
        Intent alarmIntent = new Intent(mContext, CashInbodyAlarmReceive.class);
        PendingIntent operation = PendingIntent.getBroadcast(mContext, alarmId,
                alarmIntent, KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /**
     * Picks today at hour:minute, or tomorrow if that is not later than now. At 08:00 with "7" and
     * "30", today's 07:30 has passed, so tomorrow's 07:30 is returned. Non-numeric text throws
     * NumberFormatException.
     */
    private long getRegisterTime(String hour, String minute){
        DateTime dtAlarmTime = new DateTime()
                .withHourOfDay(Integer.valueOf(hour))
                .withMinuteOfHour(Integer.valueOf(minute))
                .withSecondOfMinute(0);
        DateTime dtCurrent = new DateTime();

        if (dtAlarmTime.getMillis() <= dtCurrent.getMillis()) {
            dtAlarmTime = dtAlarmTime.plusDays(1);
        }

        return dtAlarmTime.getMillis();
    }
}
