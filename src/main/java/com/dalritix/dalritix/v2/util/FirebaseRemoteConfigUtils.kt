/*
 * Pulls feature flags and tuning values from Firebase Remote Config and copies them into SSP
 * preferences and a MediationSdk instance. The rest of the app then reads them from there. fetch
 * is the entry point: it sets in-app defaults and a one-hour minimum fetch interval. Once those
 * settings are applied, setValues fetches and activates the remote values. Mediation values are
 * pushed first; then the network-usage and app-storage flags are compared with what SSP still
 * holds, a change sends a package-scoped broadcast, and only then is SSP overwritten. Each step
 * catches and logs its own exceptions, so a failure in one does not stop the others.
 */
package com.dalritix.dalritix.v2.util

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.R
import com.dalritix.mediation.ad.mediation.MediationSdk
import com.dalritix.preference.SSP
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseRemoteConfigUtils {
    /**
     * Resolved lazily on first use, and every method here reads this same instance, so the values
     * activated in setValues are the ones the setters read.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    /**
     * Minimum fetch interval in seconds: with 3600, a fetch within an hour of the last successful
     * one is served from cached values instead of the backend.
     */
    private const val CACHE_EXPIRATION: Long = 3600

    /**
     * Exposed to Java as a static method. A null context is accepted and only skips the
     * worker-reset broadcasts.
     */
    @JvmStatic
    fun fetch(context: Context?) {
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build()
        // Defaults come from the bundled XML resource, so getters return those values for keys the
        // backend has not supplied or before anything has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Only a successful settings task leads to a remote fetch, so the one-hour interval is
        // already in force when fetchAndActivate runs.
        remoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener { task ->
            when {
                task.isSuccessful -> setValues(context)
                // A cancelled settings task is only logged; no values are fetched or applied on
                // this path.
                task.isCanceled -> CLog.e(task.exception?.message)
            }
        }
    }

    //원격제어
    private fun setValues(context: Context?) {
        // The listener does not check the task result, so even when the fetch fails the currently
        // active values are still copied out. Those are the values activated earlier or the XML
        // defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            setValuesToMediationSdk()

            // The worker-reset broadcasts need a Context, so with a null context only the SSP and
            // mediation values are applied. They compare the remote flags with the stored ones, so
            // SSP takes the new values after them.
            context?.let {
                setNetWorkUsageEnable(it)
                setAppLoggingCacheAndDataEnable(it)
            }
            setValuesToSsp()
        }
    }

    /**
     * Sends the network-traffic worker reset only when the remote flag differs from the copy SSP
     * stored last time. Example: stored false (also the value when nothing was stored) and remote
     * true gives one broadcast; both true gives none.
     */
    private fun setNetWorkUsageEnable(context: Context) {
        try {
            val isCurrentEnable = SSP.getBoolean("RC_NETWORK_USAGE_ENABLE", false)
            val isNewConfigEnable = remoteConfig.getBoolean("android_network_usage_enable")

            // 설정 값이 바뀌면 네트워크 사용량 워커 초기화 요청
            if (isCurrentEnable != isNewConfigEnable) {
                val intent = Intent().apply {
                    action = "com.dalritix.dalritix.ACTION_NETWORK_TRAFFIC_INIT_WORKER"
                    // Restricts delivery to receivers in this app's own package.
                    setPackage(context.packageName)
                }
                context.sendBroadcast(intent)
            }

        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Same comparison for two flags at once: a change in either the cache flag or the data flag
     * sends a single app-storage worker reset broadcast. Example: cache unchanged and data going
     * from true to false still broadcasts once.
     */
    private fun setAppLoggingCacheAndDataEnable(context: Context) {
        try {
            val isCurrentCacheEnable = SSP.getBoolean("RC_APP_LOGGING_CACHE_ENABLE", false)
            val isNewConfigCacheEnable = remoteConfig.getBoolean("android_app_logging_cache")
            val isCurrentDataEnable = SSP.getBoolean("RC_APP_LOGGING_DATA_ENABLE", false)
            val isNewConfigDataEnable = remoteConfig.getBoolean("android_app_logging_data")

            // 설정 값이 바뀌면 앱 저장소 워커 초기화 요청
            if (isCurrentCacheEnable != isNewConfigCacheEnable || isCurrentDataEnable != isNewConfigDataEnable) {
                val intent = Intent().apply {
                    action = "com.dalritix.dalritix.ACTION_APP_STORAGE_INIT_WORKER"
                    setPackage(context.packageName)
                }
                context.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Copies each remote key into its SSP key in one editor batch that apply writes
     * asynchronously. Every value is read before apply, so an exception in any getter or
     * conversion skips the whole batch and all SSP values from the previous run stay. For example,
     * the network usage threshold is read as a string and parsed with toFloat, so a non-numeric
     * value throws NumberFormatException and nothing is written.
     */
    private fun setValuesToSsp() {
        try {
            SSP.edit()
                .putString("RC_INAPP_BOTTOM_AD_ORDER", remoteConfig.getString("android_main_inapp_bottom_ad_order"))
                .putBoolean("RC_ROULETTE_FRAGMENT_ON", remoteConfig.getBoolean("android_roulette_fragment_on"))
                .putBoolean("RC_EMULATOR_CHECK", remoteConfig.getBoolean("android_emulator_check"))
                .putBoolean(
                    "RC_DRAWER_ATTENDANCE_VIEW", remoteConfig.getBoolean("android_drawer_attendance_view")
                ).putBoolean("REMOTE_EVERY_MAIN_VIEW", remoteConfig.getBoolean("android_main_everychallenge_view"))
                .putBoolean("REMOTE_APP_REVIEW_ENABLE", remoteConfig.getBoolean("android_app_review_popup"))
                .putBoolean("RC_MAIN_END_FULL_AD", remoteConfig.getBoolean("android_app_main_full_ad"))
                .putString("RC_DRAWER_BANNER_TIME", remoteConfig.getString("android_drawer_banner_time"))
                .putString("RC_SPLASH_IMAGE_RESOURCE", remoteConfig.getString("android_splash_image_resource"))
                .putLong("RC_WEATHER_REFRESH_TIME", remoteConfig.getLong("android_weather_refresh_time"))
                .putLong("RC_MAIN_BOTTOM_ADFIT_TYPE", remoteConfig.getLong("android_main_bottom_ad_type"))
                .putLong("RC_LOCKSCREEN_BUZZVIL_LIST_COUNT", remoteConfig.getLong("android_lockscreen_buzzvil_list_count"))
                .putBoolean("RC_LOCKSCREEN_DRAWER_CPQ_VISIBLE", remoteConfig.getBoolean("android_drawer_cpq_menu"))

                .putBoolean("RC_ROULETTE_ON", remoteConfig.getBoolean("android_roulette_on"))
                .putLong("RC_ROULETTE_AD_COUNT", remoteConfig.getLong("android_roulette_ad_count"))
                .putBoolean("RC_REVIEW_SWITCH", remoteConfig.getBoolean("android_review_switch"))
                .putString("RC_NOTIFICATION_YEOGIYA_TITLE", remoteConfig.getString("android_noti_yeogiya_title"))
                .putString(
                    "RC_NOTIFICATION_YEOGIYA_MESSAGE", remoteConfig.getString("android_noti_yeogiya_message")
                ).putBoolean("RC_NETWORK_USAGE_ENABLE", remoteConfig.getBoolean("android_network_usage_enable"))
                .putLong("RC_NETWORK_USAGE_INTERVAL_MIN", remoteConfig.getLong("android_network_usage_interval_min"))
                .putFloat(
                    "RC_NETWORK_USAGE_THRESHOLD_MB", remoteConfig.getString("android_network_usage_threshold_mb").toFloat()
                ).putBoolean("REMOTE_NETWORK_USAGE_API_MONITORING", remoteConfig.getBoolean("android_network_usage_api_monitoring"))
                .putBoolean("RC_APP_LOGGING_CACHE_ENABLE", remoteConfig.getBoolean("android_app_logging_cache"))
                .putBoolean("RC_APP_LOGGING_DATA_ENABLE", remoteConfig.getBoolean("android_app_logging_data"))
                .putBoolean(
                    "REMOTE_DEFAULT_BROWSER_LANDING", remoteConfig.getBoolean("android_default_browser_landing")
                ).putBoolean("REMOTE_XARVIS_OFFERWALL", remoteConfig.getBoolean("android_xarvis_offerwall"))
                .putBoolean("REMOTE_TAPJOY_OFFERWALL", remoteConfig.getBoolean("android_tapjoy_offerwall"))
                .putBoolean("REMOTE_CHECK_SECURE_FOLDER", remoteConfig.getBoolean("android_check_secure_folder"))
                .putLong("REMOTE_REQUEST_AD_BLOCK_MILLIS", remoteConfig.getLong("android_request_ad_block_millis"))
                .putLong(
                    "REMOTE_IMPRESSION_STALENESS_MILLIS", remoteConfig.getLong("android_impression_staleness_millis")
                ).putBoolean("REMOTE_NIMBUS_SUCCESS_ON_LOADED", remoteConfig.getBoolean("android_nimbus_success_on_loaded"))
                .putBoolean("REMOTE_ADMIXER_REMOVE_CHILD", remoteConfig.getBoolean("android_admixer_remove_child"))
                .putBoolean("REMOTE_ADMIXER_BANNER_REMOVE_CHILD", remoteConfig.getBoolean("android_admixer_banner_remove_child"))
                .putBoolean("REMOTE_HOME_INVITE_FRIENDS_BANNER", remoteConfig.getBoolean("android_home_invite"))
                .putBoolean(
                    "REMOTE_SETTING_INVITE_FRIENDS_BUTTON_ENABLE", remoteConfig.getBoolean("android_settings_invite")
                )
                .putFloat("REMOTE_NIMBUS_BIDFLOOR_LOCKSCREEN", remoteConfig.getDouble("android_nimbus_bidfloor_lockscreen").toFloat())
                .putFloat("REMOTE_NIMBUS_BIDFLOOR_NEWS_BANNER", remoteConfig.getDouble("android_nimbus_bidfloor_news_banner").toFloat())
                .putString(
                    "REMOTE_TEST_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL",
                    remoteConfig.getString("android_honeytip_kakao_share_test")
                ).putString(
                    "REMOTE_RELEASE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL",
                    remoteConfig.getString("android_honeytip_kakao_share_release")
                ).putString(
                    "REMOTE_TEST_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL",
                    remoteConfig.getString("android_friend_kakao_share_test")
                ).putString(
                    "REMOTE_RELEASE_INVITE_KAKAO_TALK_SHARE_THUMBNAIL_IMG_URL",
                    remoteConfig.getString("android_friend_kakao_share_release")
                ).putLong(
                    "REMOTE_CASHTALK_LUCKYBOX_VIDEO_TIMEOUT",
                    remoteConfig.getLong("android_cashtalk_luckybox_video_timeout")
                ).putLong(
                    "REMOTE_WEAR_PREVENT_HARVEST_OTHER_DEVICE_TIME",
                    remoteConfig.getLong("android_watch_coin_disable")
                ).putBoolean(
                    "REMOTE_ADVANTAGE_BLOCK_ENABLE",
                    remoteConfig.getBoolean("android_advantage_block_enable")
                )
                .putLong(
                    "REMOTE_EVERY_MAIN_PROOFSHOT_VIDEO_TIMEOUT",
                    remoteConfig.getLong("android_mochall_proofshot_video_timeout")
                )
                .putFloat(
                    "REMOTE_DRAWER_TOP_AD_REQUEST_OFFSET",
                    remoteConfig.getDouble("android_drawer_top_ad_request_offset").toFloat()
                )
                .putBoolean("REMOTE_MOMENTO_USE_GLIDE", remoteConfig.getBoolean("android_momento_use_glide"))
                .putBoolean("REMOTE_MOMENTO_USE_DESTROY", remoteConfig.getBoolean("android_momento_use_destroy"))
                .putBoolean("REMOTE_USE_MEDIATION_MODULE", remoteConfig.getBoolean("android_use_mediation_module"))
                .apply()
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Pushes three values into a newly constructed MediationSdk. The news-banner bid floor is
     * narrowed from Double to Float, the same value that setValuesToSsp stores under
     * REMOTE_NIMBUS_BIDFLOOR_NEWS_BANNER.
     */
    private fun setValuesToMediationSdk() {
        val mediationSdk = MediationSdk()
        try {
            mediationSdk.apply {
                setNimbusBidFloor(remoteConfig.getDouble("android_nimbus_bidfloor_news_banner").toFloat())
                setMomentoUseGlide(remoteConfig.getBoolean("android_momento_use_glide"))
                setBannerRequestOnKeyguard(remoteConfig.getBoolean("android_mediation_banner_request_on_keyguard"))
            }

        } catch (e: java.lang.Exception) {
            CLog.e(e.message)
        }
    }
}
