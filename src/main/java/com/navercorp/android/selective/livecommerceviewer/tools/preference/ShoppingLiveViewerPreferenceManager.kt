/*
 * Stores the viewer's local state in DefaultPreference. It keeps boolean flags for guides, the
 * tutorial, banners, reward start and recommend popups, and it keeps three records as Gson JSON
 * strings: the external link track result, the agreement info and the session id. Most keys come
 * from ShoppingLiveViewerPreferenceKey; a few are string literals. Several "mark" and "set"
 * methods first remove older entries by prefix or pattern and then write the current key. Readers
 * of JSON return null or a fixed fallback when the string is empty or malformed. Some methods do
 * nothing unless the SDK is an external viewer or the tutorial is enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.preference

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSlSessionIdInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

import java.util.UUID

/**
 * Stateless Kotlin object, so every caller shares the same preference store; instance simply
 * returns the object itself for callers that expect an accessor.
 */
internal object ShoppingLiveViewerPreferenceManager {
    val instance: ShoppingLiveViewerPreferenceManager
        get() = this

    /**
     * Log tag is the class simple name, computed once on first use.
     */
    private val tagLazy by lazy {
        ShoppingLiveViewerPreferenceManager::class.java.simpleName
    }

    private val tag get() = tagLazy

    fun setFirstFlag(value: Boolean) {
        DefaultPreference.saveBoolean(ShoppingLiveViewerPreferenceKey.dailyDataKey(), value)
    }

    /**
     * Returns null both when nothing is stored (empty string) and when the stored JSON fails to
     * parse; the parse error is logged.
     */
    fun getExternalLinkTrackResult(): ShoppingLiveViewerExternalLinkTrackResult? {
        val jsonString = DefaultPreference.getString(ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(), "")
        if (jsonString.isEmpty()) return null
        return try {
            Gson().fromJson(jsonString, ShoppingLiveViewerExternalLinkTrackResult::class.java)
        } catch (e: JsonSyntaxException) {
            ShoppingLiveViewerLogger.log(tag, "", e)
            null
        }
    }

    fun setEnabledFlag(value: Boolean) {
        // Deletes every entry whose key starts with the prefix from replayHighlightOpenedKeyFor()
        // before writing the current key, so older entries of this flag do not pile up.
        DefaultPreference.clearPreferencesWithPrefix(ShoppingLiveViewerPreferenceKey.replayHighlightOpenedKeyFor())
        DefaultPreference.saveBoolean(
            ShoppingLiveViewerPreferenceKey.replayHighlightOpenedKeyToday(),
            value
        )
    }

    fun setRewardStart(value: Boolean) {
        // Same clear-then-write scheme, but the prefix here is the literal "reward_start" rather
        // than a key helper.
        DefaultPreference.clearPreferencesWithPrefix("reward_start")
        DefaultPreference.saveBoolean(ShoppingLiveViewerPreferenceKey.rewardStartKeyToday(), value)
    }

    fun clearExternalLinkTrackResult() {
        // Writing an empty string counts as clearing. Afterwards getExternalLinkTrackResult
        // returns null, isExternalLinkTrackExpired and isExternalLinkTrackValid both return true,
        // and getExternalLinkExpiryTime returns 0L.
        DefaultPreference.saveString(ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(), "")
    }

    fun isViewerShown(): Boolean {
        return DefaultPreference.getBoolean(ShoppingLiveViewerPreferenceKey.couponBannerKeyToday())
    }

    fun isPrimaryFlagSet(): Boolean {
        return DefaultPreference.getBoolean(ShoppingLiveViewerPreferenceKey.dailyDataKey(), false)
    }

    /**
     * An empty or unparsable record counts as expired (true); otherwise the decision is left to
     * the record's own isExpired().
     */
    fun isExternalLinkTrackExpired(): Boolean {
        val jsonString = DefaultPreference.getString(ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(), "")
        if (jsonString.isEmpty()) return true
        return try {
            Gson().fromJson(
                jsonString,
                ShoppingLiveViewerExternalLinkTrackResult::class.java
            ).isExpired()
        } catch (e: JsonSyntaxException) {
            ShoppingLiveViewerLogger.log(tag, "", e)
            return true
        }
    }

    fun isExternalProductItemClicked(): Boolean {
        // Outside an external viewer this is always false, whatever value is stored.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return false
        return DefaultPreference.getBoolean("externalProductItemClicked", false)
    }

    fun isSecondaryFlagSet(): Boolean {
        return DefaultPreference.getBoolean(
            ShoppingLiveViewerPreferenceKey.replayHighlightOpenedKeyToday(),
            false
        )
    }

    fun isRewardStarted(): Boolean {
        return DefaultPreference.getBoolean(ShoppingLiveViewerPreferenceKey.rewardStartKeyToday(), false)
    }

    fun isShortclipReplyAlarmShown(): Boolean {
        return DefaultPreference.getBoolean(ShoppingLiveViewerPreferenceKey.shortclipReplyAlarmKeyToday())
    }

    fun isSwipeGuideShown(): Boolean {
        return DefaultPreference.getBoolean("showSwipeGuide", false)
    }

    /**
     * Both an empty record and a parse failure return true here, just as they do in
     * isExternalLinkTrackExpired; only a parsed record defers to its isValid().
     */
    fun isExternalLinkTrackValid(): Boolean {
        val jsonString = DefaultPreference.getString(ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(), "")
        if (jsonString.isEmpty()) return true
        return try {
            Gson().fromJson(
                jsonString,
                ShoppingLiveViewerExternalLinkTrackResult::class.java
            ).isValid()
        } catch (e: JsonSyntaxException) {
            ShoppingLiveViewerLogger.log(tag, "", e)
            return true
        }
    }

    fun isViewerTutorialShown(): Boolean {
        // With the tutorial disabled this returns false. With it enabled and no stored value, the
        // default is true.
        if(ShoppingLiveViewerSdkUiConfigsManager.enableTutorial.not()) return false
        
        return DefaultPreference.getBoolean("viewerTutorialShow", true)
    }

    fun markCouponBannerShown() {
        // Removes keys matching the expired-coupon pattern, then marks the current key as shown.
        DefaultPreference.clearPreferencesMatching(ShoppingLiveViewerPreferenceKey.couponBannerExpiredPattern())
        DefaultPreference.saveBoolean(ShoppingLiveViewerPreferenceKey.couponBannerKeyToday(), true)
    }

    fun markShortclipReplyAlarmShown() {
        DefaultPreference.clearPreferencesMatching(ShoppingLiveViewerPreferenceKey.shortclipReplyAlarmExpiredPattern())
        DefaultPreference.saveBoolean(ShoppingLiveViewerPreferenceKey.shortclipReplyAlarmKeyToday(), true)
    }

    /**
     * If no agreement info is stored or it fails to parse, nothing is saved. A null list stays
     * null; otherwise every item is marked accepted and writeTime is set to now.
     */
    fun setAllAgreementsChecked() {
        val updatedInfo = getAgreementLocalInfo()?.let { info ->
            info.copy(
                list = info.list?.map { it.copy(accepted = true) },
                writeTime = System.currentTimeMillis()
            )
        }
        updatedInfo?.let(::saveAgreementLocalInfo)
    }

    fun getAgreementLocalInfo(): ShoppingLiveViewerAgreementLocalInfo? {
        val jsonString = DefaultPreference.getString(ShoppingLiveViewerPreferenceKey.viewerAgreementKey(), "")
        if (jsonString.isEmpty()) return null
        return try {
            Gson().fromJson(jsonString, ShoppingLiveViewerAgreementLocalInfo::class.java)
        } catch (e: JsonSyntaxException) {
            ShoppingLiveViewerLogger.log(tag, "", e)
            null
        }
    }

    fun setSwipeGuideShown(value: Boolean) {
        DefaultPreference.saveBoolean("showSwipeGuide", value)
    }

    fun setViewerTutorialShow(show: Boolean) {
        // When the tutorial is disabled, false is stored whatever show is, so
        // isViewerTutorialShown stays consistent.
        DefaultPreference.saveBoolean("viewerTutorialShow", if (ShoppingLiveViewerSdkUiConfigsManager.enableTutorial) show else false)
    }

    // Creates and stores a new session id; returns null if it could not be saved.
    private fun createSlSessionIdInfo(): ShoppingLiveViewerSlSessionIdInfo? {
        val newSlSessionIdInfo = ShoppingLiveViewerSlSessionIdInfo(
            value = UUID.randomUUID().toString(),
            createdAtMillis = System.currentTimeMillis()
        )
        val newJsonString = Gson().toJson(newSlSessionIdInfo)
        // saveString's Boolean result decides the outcome: true returns the new info, false
        // returns null. A thrown exception is logged and also yields null, so callers get an id
        // only if it was persisted.
        return runCatching {
            DefaultPreference.saveString(
                "slSessionId",
                newJsonString
            )
        }.onFailure {
            ShoppingLiveViewerLogger.log(
                tag,
                "$tag > setSlSessionId() error > " +
                        "newSlSessionIdInfo:${newSlSessionIdInfo} > message:${it.message}",
                it
            )
        }.mapCatching { saved ->
            if (saved) newSlSessionIdInfo else null
        }.getOrNull()
    }

    /**
     * Returns the stored session id while it is valid. If nothing is stored, or the stored id is
     * no longer valid, it creates a new one, which overwrites the old JSON. If parsing fails, the
     * error is logged and null is returned without creating a replacement.
     */
    fun getSlSessionIdInfo(): ShoppingLiveViewerSlSessionIdInfo? {
        val oldJsonString = DefaultPreference.getString(
            "slSessionId", ""
        )

        if (oldJsonString.isEmpty()) {
            return createSlSessionIdInfo()
        }

        return runCatching {
            Gson().fromJson(
                oldJsonString,
                ShoppingLiveViewerSlSessionIdInfo::class.java
            )
        }.onFailure {
            ShoppingLiveViewerLogger.log(
                tag, "$tag > getSlSessionId() error > " +
                        "oldJsonString:${oldJsonString} > message:${it.message}", it
            )
        }.map { oldSlSessionIdInfo ->
            if (oldSlSessionIdInfo.isValid) {
                oldSlSessionIdInfo
            } else {
                createSlSessionIdInfo()
            }
        }.getOrNull()
    }

    /**
     * Returns 0L when nothing is stored or the JSON fails to parse; otherwise returns the time of
     * expiredAt as parsed by the date util, which receives "" when expiredAt is null.
     */
    fun getExternalLinkExpiryTime(): Long {
        val jsonString = DefaultPreference.getString(ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(), "")
        if (jsonString.isEmpty()) return 0L
        return try {
            ShoppingLiveViewerDateUtil.parseDate(
                Gson().fromJson(
                    jsonString,
                    ShoppingLiveViewerExternalLinkTrackResult::class.java
                )?.expiredAt ?: ""
            ).time
        } catch (e: JsonSyntaxException) {
            ShoppingLiveViewerLogger.log(tag, "", e)
            0L
        }
    }

    /**
     * One flag per viewerType string; if none has been stored for that type, the result is false.
     */
    fun isViewerTypeChecked(viewerType: String): Boolean {
        return DefaultPreference.getBoolean(
            ShoppingLiveViewerPreferenceKey.recommendPopupKeyFor(viewerType),
            false
        )
    }

    fun saveAgreementLocalInfo(data: ShoppingLiveViewerAgreementLocalInfo) {
        DefaultPreference.saveString(
            ShoppingLiveViewerPreferenceKey.viewerAgreementKey(),
            Gson().toJson(data)
        )
    }

    /**
     * Clears event-banner keys matching the expired pattern, then marks this id. Different ids
     * keep separate flags until that pattern removes them.
     */
    fun markIdShown(id: Long) {
        DefaultPreference.clearPreferencesMatching(ShoppingLiveViewerPreferenceKey.eventBannerExpiredPattern())
        DefaultPreference.saveBoolean(ShoppingLiveViewerPreferenceKey.eventBannerKeyFor(id), true)
    }

    /**
     * Only items whose type appears in types are marked accepted. For example, types ["a"] against
     * items a and b accepts a and leaves b unchanged. writeTime is refreshed either way, and
     * nothing happens if no info is stored.
     */
    fun markAgreementsAccepted(types: Array<String>) {
        val updatedInfo = getAgreementLocalInfo()?.let { info ->
            info.copy(
                list = info.list?.map { agreementItem ->
                    if (types.contains(agreementItem.type)) agreementItem.copy(accepted = true)
                    else agreementItem
                },
                writeTime = System.currentTimeMillis()
            )
        }
        updatedInfo?.let(::saveAgreementLocalInfo)
    }

    fun setExternalProductItemClicked(clicked: Boolean) {
        // Ignored outside an external viewer, matching the false returned by
        // isExternalProductItemClicked there.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return

        DefaultPreference.saveBoolean("externalProductItemClicked", clicked)
    }

    fun saveExternalLinkTrackResult(data: ShoppingLiveViewerExternalLinkTrackResult) {
        // Overwrites any previous track result under the same key.
        DefaultPreference.saveString(
            ShoppingLiveViewerPreferenceKey.viewerSlCtxKey(),
            Gson().toJson(data)
        )
    }

    fun setViewerTypeShown(viewerType: String, isShown: Boolean) {
        DefaultPreference.saveBoolean(
            ShoppingLiveViewerPreferenceKey.recommendPopupKeyFor(viewerType),
            isShown
        )
    }

    fun isIdShown(id: Long): Boolean {
        return DefaultPreference.getBoolean(ShoppingLiveViewerPreferenceKey.eventBannerKeyFor(id))
    }

    fun getPreferenceValue(key: String): String? {
        // Generic string access under a caller-supplied key, allowed only for an external viewer;
        // otherwise this returns null and savePreferenceValue does nothing.
        if(ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return null

        return DefaultPreference.getString(key)
    }

    fun savePreferenceValue(key: String, jsonStringTokenInfo: String) {
        if(ShoppingLiveViewerSdkConfigsManager.isExternalViewer().not()) return

        DefaultPreference.saveString(key, jsonStringTokenInfo)
        // Records a trace log after each save.
        ShoppingLiveViewerLogger.logTrace()
    }
}
