/*
 * Builds the SharedPreferences key names used by the viewer, many of them scoped by the current
 * user, the viewer type or today's date. Date-scoped families come with regexes that select the
 * same family's entries from any other day, which suits
 * DefaultPreference.clearPreferencesMatching. The date and config values are read at each call, so
 * a key built before midnight differs from one built after.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.preference

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import java.util.Date

internal object ShoppingLiveViewerPreferenceKey {
    private const val viewerAgreementPrefix = "viewerAgreement_"
    private const val pvStatisticsKey = "pvStatistics"
    const val viewerTutorialShowKey = "viewerTutorialShow"

    private const val viewerSlCtxPrefix = "ViewerSlCtx_"

    /**
     * SolutionNnb Key
     */
    const val liveSolutionNnbKey = "liveSolutionNnb"

    const val externalTokenKey = "externalToken"
    const val esukKey = "esuk"
    const val externalProductItemClickedKey = "externalProductItemClicked"

    /**
     * 스와이프 가이드 팝업 오픈 유지 key
     */
    const val showSwipeGuideKey = "showSwipeGuide"

    // 추천 팝업 key (viewer type, 날짜 기준)
    private const val recommendPopupKey = "recommendPopup"
    const val rewardStartKey = "reward_start"
    const val shortclipReplyAlarmKey = "shortclipReplyAlarm"
    const val replayHighlightOpenedKey = "replayHighlightOpened"

    private fun couponBannerPrefix(): String {
        val viewerRequestInfo = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo
        // getType() is read through a safe call, so without request info the prefix ends in the
        // text null.
        return "CouponBanner_" + viewerRequestInfo?.getType()
    }

    private fun eventBannerPrefix(): String {
        val viewerRequestInfo = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo
        // Short-clip viewers get a separate banner family, and "eventBanner_" patterns do not
        // match "eventBannerShortClip_" keys because an S, not an underscore, follows eventBanner
        // there.
        return if (viewerRequestInfo?.isShortClip() == true) "eventBannerShortClip" else "eventBanner"
    }

    fun viewerAgreementKey(): String = viewerAgreementPrefix + ShoppingLiveViewerSdkConfigsManager.getUserResultId()

    fun pvStatisticsKeyFor(viewerId: Long): String = pvStatisticsKey + "_" + viewerId

    fun viewerSlCtxKey(): String = viewerSlCtxPrefix

    fun shortclipReplyAlarmKeyToday(): String = shortclipReplyAlarmKey + "_" + ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()
    /**
     * The negative lookahead matches shortclipReplyAlarm_ followed by anything other than today's
     * stamp, so with containsMatchIn every earlier day's key matches while today's key survives.
     */
    fun shortclipReplyAlarmExpiredPattern(): Regex = Regex("$shortclipReplyAlarmKey" + "_(?!" + ShoppingLiveViewerDateUtil.getTodayYyyyMMdd() + ")")

    fun couponBannerKeyToday(): String = couponBannerPrefix() + "_" + ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()

    fun couponBannerExpiredPattern(): Regex = Regex("${couponBannerPrefix()}_(?!" + ShoppingLiveViewerDateUtil.getTodayYyyyMMdd() + ')')

    /**
     * 해당 날짜 기준으로 key 생성
     */
    fun dailyDataKey(): String {
        val todayYyyyMmDd = ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()
        return "dailyData_$todayYyyyMmDd"
    }

    /**
     * No separator is placed between rewardStartKey and the date, unlike the other daily keys.
     */
    fun rewardStartKeyToday(): String = rewardStartKey + ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()

    fun eventBannerKeyFor(id: Long): String {
        val today = ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()
        // Example: id 7 on a short-clip viewer gives eventBannerShortClip_<today>_7, and the
        // expired pattern below matches earlier days' keys whatever their id.
        return eventBannerPrefix() + "_" + today + '_' + id
    }

    fun eventBannerExpiredPattern(): Regex {
        val todayYyyyMmDd = ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()
        return Regex("${eventBannerPrefix()}_(?!$todayYyyyMmDd)")
    }

    fun replayHighlightOpenedKeyFor(): String {
        return replayHighlightOpenedKey + "_" + ShoppingLiveViewerSdkConfigsManager.getUserResultId()
    }

    fun replayHighlightOpenedKeyToday(): String {
        val todayYyyyMmDd = ShoppingLiveViewerDateUtil.getTodayYyyyMMdd()
        return "${replayHighlightOpenedKeyFor()}_$todayYyyyMmDd"
    }

    /**
     * The date comes from formatYyyyMMdd on a fresh Date rather than from getTodayYyyyMMdd, which
     * gives one key per viewer type per day.
     */
    fun recommendPopupKeyFor(viewerType: String) =
        "$recommendPopupKey" + '_' + viewerType + '_' + ShoppingLiveViewerDateUtil.formatYyyyMMdd(
            Date()
        )
}
