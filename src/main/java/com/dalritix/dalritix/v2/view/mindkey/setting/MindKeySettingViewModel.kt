/*
 * This view model loads and changes push notification settings, keeps a local copy in the
 * repository and publishes the current values through LiveData. Loading uses the stored copy when
 * the stored fetch date equals the start of today; otherwise it fetches from the server on the IO
 * dispatcher. Each update call sends its change to the server and stores the returned settings
 * through saveSettings, which writes the repository first and then updates the LiveData. Every
 * coroutine shows the loading view first and hides it at the end. Failures are logged and shown as
 * a debug toast.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.model.mindkey.setting.NotificationSettings
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.PushSettingRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MindKeySettingViewModel : BaseViewModel() {

    companion object {
        /**
         * Sent once loading ends, whether the values came from the local copy, a server success or
         * a server failure; on failure the LiveData keeps its previous value.
         */
        const val EVENT_INIT_SWITCH_CHANGED_LISTENER = 1000
    }

    /**
     * Serves both as local storage for each setting and as the gateway for the notification API
     * calls.
     */
    val pushSettingRepository: PushSettingRepository = PushSettingRepositoryImpl()

    private val _notificationSettings = MutableLiveData<NotificationSettings>()
    val notificationSettings: LiveData<NotificationSettings>
        get() = _notificationSettings

    fun loadNotificationSettings() {
        launch {
            showLoadingView()

            // start of today in millis; settings are fetched from the server at most once a day
            val now = DateTime(LocalDate.now().toDate().time).millis
            run {
                // The stored date is an exact millisecond value and is written only after a
                // successful fetch, so a failed fetch is retried on the next call.
                if (now == pushSettingRepository.getNotificationSettingDate()) {
                    _notificationSettings.value = NotificationSettings(
                            isSummaryPushSetting(),
                            getSummaryPushTime(),
                            isChannelPushSetting(),
                            isMyActivePushSetting(),
                            isCommunityPushSetting()
                    )

                    viewEvent(EVENT_INIT_SWITCH_CHANGED_LISTENER)
                    hideLoadingView()
                    // Returning here skips the network call and the trailing event and hide calls,
                    // which is why both are repeated just above.
                    return@launch
                }
            }

            withContext(Dispatchers.IO) {
                pushSettingRepository.getNotificationSettings(MindKeyAPI.bearerToken)
            }.result({
                // success
                pushSettingRepository.putNotificationSettingDate(now)

                saveSettings(it)
            }, {
                // fail
                it.toLog().also {
                    CLog.e(it)
                }
                ("code : ${it.code} / ${it.message}").toDebugToast()
            })

            // Also reached after a failure, so the screen gets this event in every non-cached
            // path.
            viewEvent(EVENT_INIT_SWITCH_CHANGED_LISTENER)
            hideLoadingView()
        }
    }

    fun updateNotificationSettings(isChannelPushSetting: Boolean, isMyActivePushSetting: Boolean,
                                   isCommunityPushSetting: Boolean) {
        launch {
            showLoadingView()

            // Carries only the three toggle settings; the daily summary is changed separately
            // through updateDailyNotificationSetting.
            val notificationSettingsBody = NotificationSettingsBody(isChannelPushSetting, isMyActivePushSetting, isCommunityPushSetting)

            withContext(Dispatchers.IO) {
                pushSettingRepository.patchNotificationSettings(MindKeyAPI.bearerToken, notificationSettingsBody)
            }.result({
                // success
                saveSettings(it)
            }, {
                // fail
                it.toLog().also {
                    CLog.e(it)
                }
                ("code : ${it.code} / ${it.message}").toDebugToast()
            })

            hideLoadingView()
        }
    }

    fun updateDailyNotificationSetting(isSummaryPushSetting: Boolean, summaryPushTime: Long) {
        launch {
            showLoadingView()

            withContext(Dispatchers.IO) {
                // Enabling sends the chosen time as minutes of the day, while disabling deletes
                // the daily setting instead of sending a time.
                if (isSummaryPushSetting) {
                    val dailyNotificationSettingBody = DailyNotificationSettingBody(convertTimeToMinute(summaryPushTime))
                    pushSettingRepository.putDailyNotificationSetting(MindKeyAPI.bearerToken, dailyNotificationSettingBody)
                }
                else {
                    pushSettingRepository.deleteDailyNotificationSetting(MindKeyAPI.bearerToken)
                }
            }.result({
                // success
                saveSettings(it)
            }, {
                // fail
                it.toLog().also {
                    CLog.e(it)
                }
                ("code : ${it.code} / ${it.message}").toDebugToast()
            })

            hideLoadingView()
        }
    }

    /**
     * A time of zero means no time was chosen, so it falls back to the current LiveData time or
     * else to now. The result is minutes since midnight in the default zone, from 0 to 1439; for
     * example 07:30 gives 7 * 60 + 30 = 450.
     */
    private fun convertTimeToMinute(summaryPushTime: Long): Int {
        val summaryTime = if (summaryPushTime == 0L) {
            _notificationSettings.value?.summaryPushTime ?: DateTime.now().millis
        } else {
            summaryPushTime
        }
        val dateTime = DateTime(summaryTime)

        return dateTime.hourOfDay * 60 + dateTime.minuteOfHour
    }

    /**
     * Repository writes happen before the LiveData update so that a later same-day load reads the
     * same values. Setting value directly assumes this runs back on the launching context after
     * withContext has returned.
     */
    private fun saveSettings(notificationSettings: NotificationSettings) {
        saveSummaryPushSetting(notificationSettings.isSummaryPushSetting)
        saveSummaryPushTime(notificationSettings.summaryPushTime)
        saveChannelPushSetting(notificationSettings.isChannelPushSetting)
        saveMyActivePushSetting(notificationSettings.isMyActivePushSetting)
        saveCommunityPushSetting(notificationSettings.isCommunityPushSetting)

        _notificationSettings.value = notificationSettings
    }

    /**
     * These thin wrappers pair each repository setter with the getter that the cached path in
     * loadNotificationSettings reads.
     */
    private fun saveSummaryPushSetting(isSetting: Boolean) {
        pushSettingRepository.putSummaryPushSetting(isSetting)
    }

    private fun isSummaryPushSetting() = pushSettingRepository.isSummaryPushSetting()

    private fun saveSummaryPushTime(time: Long) {
        pushSettingRepository.putSummaryPushTime(time)
    }

    private fun getSummaryPushTime() = pushSettingRepository.getSummaryPushTime()

    private fun saveChannelPushSetting(isSetting: Boolean) {
        pushSettingRepository.putChannelPushSetting(isSetting)
    }

    private fun isChannelPushSetting() = pushSettingRepository.isChannelPushSetting()

    private fun saveMyActivePushSetting(isSetting: Boolean) {
        pushSettingRepository.putMyActivePushSetting(isSetting)
    }

    private fun isMyActivePushSetting() = pushSettingRepository.isMyActivePushSetting()

    private fun saveCommunityPushSetting(isSetting: Boolean) {
        pushSettingRepository.putCommunityPushSetting(isSetting)
    }

    private fun isCommunityPushSetting() = pushSettingRepository.isCommunityPushSetting()

}
