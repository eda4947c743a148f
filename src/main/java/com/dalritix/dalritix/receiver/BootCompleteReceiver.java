/*
 * Reacts only to the boot-completed broadcast by restarting the lock-screen service and scheduling
 * its alarm if none is set. It sends a one-time lock-screen-on event when the stored off marker is
 * -1. It then rearms the watch-band alarm for watch users, rebuilds the live-broadcast alarms and
 * clears the network-traffic database. Preference writes and alarm setup run on the receiver's
 * thread, while the live-broadcast rebuild runs on a separate thread so database reads stay off
 * it.
 */
package com.dalritix.dalritix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil;
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastAlarmEntity;
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LockServiceAlarmUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.preference.SSP;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 부팅 완료 후 처리해야 할 기능들 수행
 * 잠금 화면 설정, 라이브 방송 알람
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();

        // A null action or any other action does nothing.
        if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Utils.startLockScreenService(context);
            setLockScreenAlarmUtil(context);

            // Exceptions here are only printed, and one that is thrown stops the later steps; for
            // example, if the band alarm throws, the live alarms are not rebuilt.
            try {
                // 1. 잠금 화면 설정 확인 -> OFF 신규 USER Trace
                if (SSP.getLong("LOCKSCREEN_OFF_DATETIME", 0L) == -1L) {
                    BrazeEventUtil.setCustomUserAttr("lockscreen", true);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "etc");
                    FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_lockscreen_setting_on", bundle));
                }

                SSP.edit()
                        .put("LOCKSCREEN_OFF_DATETIME", 0L)
                        .put("SETTINGS_SHOW_ON_LOCKSCREEN", true)
                        .apply();


                // 2. 캐시워치 유저 캐시밴드 알람 설정
                if (Utils.isCashWatchUser()) {
                    // 캐시밴드 알람 초기화 설정
                    CashBandAlarmUtil cashBandAlarmUtil = new CashBandAlarmUtil(context);
                    cashBandAlarmUtil.start();
                }

                // 3. Live 방송 데이터 베이스 알람 설정
                new Thread(() -> {
                    LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO().deleteAlarms(DateTime.now().getMillis());

                    List<LiveBroadcastAlarmEntity> liveBroadcastAlarmEntityList = LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO().getLiveBroadcastAlarmList();
                    if (liveBroadcastAlarmEntityList != null && !liveBroadcastAlarmEntityList.isEmpty()) {
                        for (LiveBroadcastAlarmEntity liveBroadcastAlarmEntity : liveBroadcastAlarmEntityList) {
                            // Scheduled alarms do not survive a reboot, so each stored entry is
                            // registered again with its saved request code, content and broadcast
                            // time.
                            KotlinUtils.setLiveBroadcastAlarm(context,
                                    liveBroadcastAlarmEntity.getRequestCode(), "ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION",
                                    liveBroadcastAlarmEntity.getContent(), liveBroadcastAlarmEntity.getBroadcastTime(), false);
                        }
                    }
                }).start();
                KotlinUtils.deleteNetworkTrafficDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the lock-screen service alarm only when it is not already set, so repeated boots or
     * broadcasts do not schedule it twice.
     */
    private void setLockScreenAlarmUtil(Context context) {
        LockServiceAlarmUtil lockServiceAlarmUtil = new LockServiceAlarmUtil(context);
        if (lockServiceAlarmUtil.isSetLockScreenServiceAlarm()) {
            return;
        } else {
            lockServiceAlarmUtil.start();
        }
    }
}
