/*
 * Runs on package-change broadcasts to reset and refresh app state after an install or update. It
 * sets profile flags, resets analytics data once and chooses the minimal lock-screen mode. It then
 * fetches version settings from the server, requests browser settings, makes sure the lock-screen
 * alarm exists and queues a lock-screen info refresh worker. On a package-replaced action it
 * deletes leftover data on a background thread. The context from onReceive is kept in a field
 * because the asynchronous version callbacks need it after onReceive may have returned.
 */
package com.dalritix.dalritix.receiver.packageChangeReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.util.BrowserSettingManager;
import com.dalritix.dalritix.util.LockServiceAlarmUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.firebase.FirebaseConfigManager;
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository;
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.workmanager.LockScreenInfoWorker;
import com.dalritix.preference.LineNewsSSP;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.version.VersionRepo;
import com.dalritix.util.network.model.Version;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Objects;

import org.joda.time.DateTime;

public class PackageChangedReceiver extends BroadcastReceiver {

    /**
     * Assigned at the start of each onReceive and read only by the version-request callbacks.
     */
    private Context mContext;
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private final LockScreenRepository lockScreenRepository = new LockScreenRepositoryImpl();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // APP 설치 후 프로파일 페이지 진입시 Start to Earn button 대신 바로 시작하기 버튼 표시
        SSP.edit().put("IS_COMPLETE_PROFILE", true)
                .put("IS_UPDATE_USER_NEW", true)
                .apply();
        // This must be set before requestGetVersionAPI, because both of its callbacks start the
        // service with this context.
        mContext = context;

        // Firebase Analytics User data 초기화
        resetFirebaseInstance(context);

        // 잠금화면 관련 설정 initialize
        initMinimalStatus();
        // The success and failure callbacks both start the lock-screen service, so the service is
        // started whatever the server answers.
        requestGetVersionAPI();

        BrowserSettingManager.INSTANCE.requestBrowserSetting();

        // patch 관련 LockScreen Alarm 설정
        setLockScreenAlarmUtil(context);

        // 잠금화면용 인앱 디비 refresh
        refreshLockScreenInfo(context);

        // Cleanup runs only for ACTION_MY_PACKAGE_REPLACED; other package actions skip it.
        removeUnusedDatabase(context, intent);

        // 구버전에서 사용하던 FCM Topic Unsubscribe
        unsubscribeDeprecatedFCMTopic();

        LineNewsSSP.migrate();
    }

    /**
     * Resets analytics data at most once per stored state. It runs only when neither the reset
     * flag nor the new-user flag is set, then stores the reset flag. For example, false and false
     * trigger the reset and set the flag to true, so the next broadcast sees true and skips it.
     */
    private void resetFirebaseInstance(Context context) {
        boolean isFirebaseAnalyticsResetData = SSP.getBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", false);
        boolean isNewUserAfterFirebaseEventIntegration = SSP.getBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", false);

        if (context != null && !isFirebaseAnalyticsResetData && !isNewUserAfterFirebaseEventIntegration) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.resetAnalyticsData();

            SSP.edit()
                    .putBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", true)
                    .apply();

            sendFirebaseInstanceResetEvent(context);
        }
    }

    private void sendFirebaseInstanceResetEvent(Context context) {
        // The reset event goes out only after the app instance id task succeeds. On failure the
        // code logs and returns, so neither the default configs nor the event are set up.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                CLog.e("Fetching FCM appInstanceId failed: " + task.getException());
                return;
            }

            new FirebaseConfigManager(context).initDefaultConfigs();

            // The device's Android ID is attached to the debug event as "uuid".
            String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Bundle bundle = new Bundle();
            bundle.putString("uuid", uuid);

            FirebaseEventUtils.event("debug_event", FirebaseEventUtils.createParams(
                    "firebase_reset_complete", bundle));
        });
    }

    private void removeUnusedDatabase(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    removeFriendDb(context);
                    removeUnusedSSP();
                }
            });
            thread.start();
        }
    }

    private void unsubscribeDeprecatedFCMTopic() {
        FcmTopicUnsubscribeHandler topicUnsubscribeHandler = new FcmTopicUnsubscribeHandler();
        topicUnsubscribeHandler.unsubscribeDeprecatedTopic();
    }

    // 미사용 DB 삭제
    private void removeFriendDb(Context context) {
        // Deletes friend.db from the app's database directory when it exists; a null context or a
        // missing file does nothing.
        if (context != null) {
            File databasePath = context.getDatabasePath("friend.db");
            if (databasePath.exists()) {
                databasePath.delete();
            }
        }
    }

    private void removeUnusedSSP() {
        SSP.edit().remove("PREF_FIRST_APPROACH_CASHTALK_AFTER_UPDATE");
    }

    /**
     * The minimal lock screen is chosen when the tutorial is unfinished or the access token is
     * empty. For example, a finished tutorial with an empty token gives true, and only a finished
     * tutorial plus a token gives false.
     */
    private void initMinimalStatus() {
        boolean useMinimalLockScreen;
        String accessToken = userRepository.getAccessToken();
        useMinimalLockScreen = lockScreenRepository.isNotFinishedTutorial() || accessToken.isEmpty();
        lockScreenRepository.putUseMinimalLockScreen(useMinimalLockScreen);
    }

    private void requestGetVersionAPI() {
        VersionRepo.getInstance().getVersion(new CallbackListener<Version>() {
            @Override
            public void onSuccess(Version data) {
                int strCodeList;
                // This stays 0 when the response has no ad section, so 0 is stored as the roulette
                // time in that case.
                long rouletteInstalledTime = 0;

                if (data.getShowAd() != null) {
                    strCodeList = data.getShowAd().getInstalled();
                    AppConstants.LOCKSCREEN_AD_INSTALLED_COUNT = strCodeList;

                    DateTime dateTime = new DateTime();
                    // The roulette value is added to the current time in hours; for example, 24
                    // stores the epoch millis of this moment one day later.
                    dateTime = dateTime.plusHours(data.getShowAd().getRoulette());
                    rouletteInstalledTime = dateTime.getMillis();
                }

                if (data.getShowMenu() != null) {
                    data.getShowMenu().isInviteEvent();
                }

                // Stores the server-driven counts, reward values and game URL, together with fixed
                // values: phone-number saving off, home tab visible, lock-screen ad hidden and a
                // battery popup term of 0.
                SSP.edit().put("SAVE_PHONE_NUMBER", false)
                        .put("DALRITIX_SERVICE_TOTAL_COUNT", data.getTotalStep())
                        .put("DALRITIX_TOTAL_REWARD", data.getTotalReward())
                        .put("DALRITIX_REWARD_CASH", data.getRecommendPoint())
                        .put("MOVI_GAME_URL", data.getGameUrl())
                        .put("PREF_VISIBLE_HOME_TAB", true)

                        .put("LOCKSCREEN_AD_HIDE", true)
                        .put("PREF_LOCKSCREEN_ROULETTE_INSTALLED_TIME", rouletteInstalledTime)
                        .putLong("LOCKSCREEN_BATTERY_POPUP_SHOW_TERM", 0)
                        .apply();

                // RESET
                AppConstants.LOCKSCREEN_AD_INSTALLED_MILLIS = 0;
                // The lock-screen service is restarted once the response has been stored and the
                // install millis reset.
                Utils.startLockScreenService(mContext);
            }

            @Override
            public void onFailed() {
                Utils.startLockScreenService(mContext);
            }
        });
    }

    /**
     * Starts the lock-screen service alarm only when none is set yet, leaving an existing schedule
     * alone.
     */
    private void setLockScreenAlarmUtil(Context context) {
        LockServiceAlarmUtil lockServiceAlarmUtil = new LockServiceAlarmUtil(context);
        if (lockServiceAlarmUtil.isSetLockScreenServiceAlarm()) {
            return;
        } else {
            lockServiceAlarmUtil.start();
        }
    }

    private void refreshLockScreenInfo(Context context) {
        // Any WorkManager exception is logged and otherwise ignored, so the rest of onReceive
        // still runs.
        try {
            if (context != null) {
                // The tag lets the cancel call below find earlier refresh requests.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LockScreenInfoWorker.class)
                        .addTag("WORKER_TAG_LOCK_INFO_REFRESH")
                        .build();

                // Earlier work with this tag is cancelled before the new request is enqueued; for
                // example, two quick broadcasts leave only the second refresh pending.
                WorkManager.getInstance(context).cancelAllWorkByTag("WORKER_TAG_LOCK_INFO_REFRESH");
                WorkManager.getInstance(context).enqueue(request);
            }
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

}
