/*
 * Parses a shopping-live viewer URL once, at construction, into a string map that every getter and
 * check then reads. Path segments set the viewer type, the id and any external service id. Query
 * parameters are copied in under their own names, and the referer is taken from prevUrl. Parsing
 * also writes ShoppingLiveViewerSdkConfigsManager.externalServiceId, which is global state, so
 * building any instance changes it. Only the constructor arguments are parcelled, so an
 * unparcelled copy rebuilds the map by parsing url again. Mutators that edit url keep the map in
 * step; a key removed only from the map returns after a round trip through a Parcel.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.naver.prismplayer.utils.appendQueries
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.removeQuery
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ServiceAppType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ServerPhase
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerFeature
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendSwipe
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.safeToLong
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.UrlEncoder
import java.net.URLDecoder

/**
 * Of the constructor arguments, only url and prevUrl feed parsing; the rest are carried through
 * and parcelled unchanged.
 */
class ShoppingLiveViewerRequestInfo(
    var url: String,
    var standByImageUrl: String? = null,
    val prevUrl: String = "",
    var isEventViewer: Boolean? = false,
    var backgroundImageUrl: String? = null,
    // 추천 Viewer여부
    var recommend: Boolean? = null,
    var recommendTooltip: String? = null,
    val isPreviewEnabled: Boolean = false,
    val vidForPreview: String? = null,
    val enterAnimation: Int = R.anim.slide_in_right,
    val exitAnimation: Int = R.anim.slide_out_left,
    val popEnterAnimation: Int = R.anim.slide_in_left,
    val popExitAnimation: Int = R.anim.slide_out_right,
    val enableAnim: Boolean = false,
    var productLink: String? = null,
) : Parcelable {
    // URL 경로에 externals 가 있으면 true
    var isExternalViewer: Boolean = false
        /**
         * Set to true only by setExternalServiceId while the externals path segment is being
         * parsed.
         */
        private set

    /**
     * Keys come from three places, in order: path-derived keys (host, serverPhase, type, liveId or
     * shortClipId, externalServiceId), then every query parameter under its own name, then
     * referer. A query parameter with the same name as a path-derived key therefore overwrites it.
     */
    private val infoList = hashMapOf<String, String>()

    init {
        // This must stay below the infoList declaration, because Kotlin runs initializers in
        // textual order and initialize() writes to that map.
        initialize()
    }

    // 현재 URL 과 referer 를 LCS Url(String)로 변환
    private fun getLcsUrl(isFirst: Boolean): String {
        // Example: with isFirst false the result is "m?u=<encoded url>&e=&EOU". The e value is
        // filled only on the first call, from the referer, or from an empty string when there is
        // none.
        var lcsUrl = ""
        var encodedUrl = ""
        if (isFirst) {
            encodedUrl = UrlEncoder.encodeOrDefault(getReferer() ?: "")
        }

        lcsUrl = "m?u=" + UrlEncoder.encodeOrDefault(url) + "&e=" + encodedUrl + "&EOU"
        return lcsUrl
    }

    private fun getReferer(): String? {
        // Stays null unless a non-blank prevUrl reached setReferer after a successful parse.
        return infoList["referer"]
    }

    private fun initialize() {
        // Declared outside the try so the catch block can still recover the last path segment.
        var uri : Uri? = null
        try {
            uri = Uri.parse(url)
            infoList["host"] = uri.host
            infoList["serverPhase"] = ServerPhase.fromHost(uri.host ?: "")

            val pathSegments = uri.pathSegments
            // Each segment is checked, so the last matching keyword decides the type. The id is
            // always the URL's last segment, not the segment after the keyword. For example,
            // /lives/123 gives type LIVE and liveId "123".
            pathSegments.forEach { pathSegment ->
                when (pathSegment) {
                    PATH_LIVES -> {
                        infoList["type"] =
                            ShoppingLiveViewerType.LIVE.viewerType
                        setLiveId(uri.lastPathSegment)
                    }

                    PATH_REPLAYS -> {
                        infoList["type"] =
                            ShoppingLiveViewerType.REPLAY.viewerType
                        setLiveId(uri.lastPathSegment)
                    }

                    PATH_SHORT_CLIPS -> {
                        infoList["type"] =
                            ShoppingLiveViewerType.SHORT_CLIP.viewerType
                        setShortClipId(uri.lastPathSegment)
                    }
                }
            }

            // The segment after externals is the service id. If externals is the last segment, the
            // index lookup throws, and the catch block below handles it.
            pathSegments.forEachIndexed { index, pathSegment ->
                if (pathSegment == PATH_EXTERNALS) {
                    val externalServiceId = pathSegments[index + 1]
                    setExternalServiceId(externalServiceId)
                }
            }
            // Resets the global id to the NAVER one, so an id set by an earlier external URL does
            // not carry over.
            if (pathSegments.contains(PATH_EXTERNALS).not()) {
                ShoppingLiveViewerSdkConfigsManager.externalServiceId = ServiceAppType.NAVER.externalServiceId
            }

            // Values are decoded by Uri. A repeated name is joined with QUERY_VALUE_DELIMITER:
            // offFeature=swipe&offFeature=pip becomes "swipe, pip", which isOffFeature splits
            // again.
            val parameterNames = uri.queryParameterNames
            parameterNames.forEach { name ->
                val values = uri.getQueryParameters(name)
                if (values.size == 1) {
                    infoList[name] = values[0]
                } else {
                    infoList[name] = values.joinToString(QUERY_VALUE_DELIMITER)
                }
            }

            Logger.d(TAG, "url:$url")
            for ((key, value) in infoList) {
                Logger.d(TAG, "key=$key, value=$value")
            }
            Logger.d(TAG, "/////////////")
            // Runs after the query copy, so a non-blank prevUrl replaces any referer query
            // parameter.
            setReferer(prevUrl)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(TAG, "LiveUrlParser > 파싱에러, url=$url", e)
            val liveId = uri?.lastPathSegment ?: ""
            infoList["liveId"] = liveId
        }
    }

    /**
     * Writes to the map, the flag and the global config, so all three agree after parsing.
     */
    private fun setExternalServiceId(externalServiceId: String) {
        isExternalViewer = true
        infoList["externalServiceId"] = externalServiceId
        ShoppingLiveViewerSdkConfigsManager.externalServiceId = externalServiceId
    }

    private fun setLiveId(liveId: String) {
        infoList["liveId"] = liveId
    }

    private fun setShortClipId(shortClipId: String) {
        infoList["shortClipId"] = shortClipId
    }

    // 동일한 뷰어인가? viewerId, type, phase 가 동일하면 동일한 뷰어라고 판단
    fun equalsValue(other: ShoppingLiveViewerRequestInfo?): Boolean {
        return url.isEmpty().not()
                && other != null
                && other.url.isEmpty().not()
                && this.getViewerId() == other.getViewerId()
                && this.getType() == other.getType()
                && this.getPhase() == other.getPhase()
    }

    internal fun getCommonCommentNo() = infoList["sCommentNo"] ?: ""
    internal fun getEa() = infoList["ea"]
    fun getExternalServiceId() = infoList["externalServiceId"] ?: ""
    fun getExternalUserEsua() = infoList["esua"] ?: ""
    fun getExternalUserEsug() = infoList["esug"] ?: ""
    fun getExternalUserEsuk() = infoList["esuk"] ?: ""
    fun getExternalUserEsun() = infoList["esun"] ?: ""
    internal fun getFm() = infoList["fm"]
    fun getFrom() = infoList["from"]
    /**
     * Builds a fresh live URL for the given id and carries over only from, tr and srk, each only
     * when present.
     */
    fun getLiveEndUrlAppendExistQuery(liveId: Long): String {
        val targetUri = Uri.parse(ShoppingLiveViewerUrl.liveUrl(liveId))
        val url = targetUri.build {
            infoList["from"]?.let { appendQueryParameter("from", it) }
            infoList["tr"]?.let { appendQueryParameter("tr", it) }
            infoList["srk"]?.let { appendQueryParameter("srk", it) }
        }.toString()
        return url
    }
    /**
     * Callers treat 0 as "no id".
     */
    fun getLiveId() = infoList["liveId"].safeToLong()
    internal fun getLiveLatency() = infoList["latency"]
    internal fun getNeloLogString() = "viewerId:${this.getViewerId()} > type:${this.getViewerType()}"
    internal fun getNotification() = when (infoList["noti"]) {
        "true" -> ShoppingLiveViewerUrlNotification.TRUE
        "false" -> ShoppingLiveViewerUrlNotification.FALSE
        else -> ShoppingLiveViewerUrlNotification.EMPTY
    }
    /**
     * Reads the shortclipId query parameter, which is a different key from the path-derived
     * shortClipId.
     */
    fun getParamShortClipId() = infoList["shortclipId"].safeToLong()

    fun getPhase(): ServerPhase {
        val phaseName = infoList["serverPhase"]
        return ServerPhase.fromName(phaseName)
    }

    internal fun getProductModuleKey() = "PRODUCT_MODULE_${getViewerType().name}_${this.getViewerId()}"
    /**
     * Examples: "720p" becomes "720" and returns 720. "p" alone is not trimmed and returns null,
     * as does any non-numeric text.
     */
    internal fun getResolution(): Int? {
        var resolution = infoList["resolution"] ?: return null
        // 끝의 'p' 제거 (예: 720p -> 720)
        if (resolution.lastIndex >= 1 && resolution.last() == 'p') {
            resolution = resolution.substring(0, resolution.lastIndex)
        }
        return resolution.toIntOrNull()
    }
    /**
     * Returns 0 when t is missing or not a whole number.
     */
    internal fun getSeekPositionSecond(): Long = try {
        infoList["t"]?.toLongOrNull() ?: 0L
    } catch (e : Throwable) {
        0L
    }

    fun getShortClipId() = infoList["shortClipId"].safeToLong()
    internal fun getSn() = infoList["sn"]
    fun getSrk() = infoList["srk"] ?: ""
    /**
     * Uri has already decoded the value once, so this decodes percent-escapes a second time. For
     * example, "a%2Cb" becomes "a,b". If decoding fails, the raw value is returned.
     */
    internal fun getSwipe() : String? {
        val original = infoList["swipe"]
        return if (original.isNullOrBlank()) {
            null
        } else {
            try {
                URLDecoder.decode(original, "UTF-8")
            } catch (e : Throwable) {
                ShoppingLiveViewerLogger.e(TAG,"${TAG} > getSwipe() decode error > swipe:$original", e)
                original
            }
        }
    }
    /**
     * The tr query parameter wins. Otherwise a default is worked out from the type and the
     * external flag, logged, and returned without being stored, so it is recomputed on each call.
     */
    fun getTr() : String? {
        return infoList["tr"] ?: run {
            val result = ShoppingLiveViewerType.resolveDefaultTr(this.getType(), isExternalViewer)
            ShoppingLiveViewerLogger.i(
                TAG,
                "ShoppingLiveViewerRequestInfo > getTr() : getType()=${this.getType()}, isExternalViewer=${isExternalViewer}, infoList[ShoppingLiveViewerConstants.TR]=${
                    infoList["tr"]
                }, ShoppingLiveViewerType.getDefaultTr(getType())=${ShoppingLiveViewerType.resolveDefaultTr(getType(), isExternalViewer)}"
            )
            result
        }
    }

    fun getType() = infoList["type"] ?: ""
    /**
     * Every type other than replay, short clips included, maps to the lives path.
     */
    fun getTypePathValue() = if (this.isLive()) {
        PATH_LIVES
    } else if (this.isReplay()) {
        PATH_REPLAYS
    } else {
        PATH_LIVES
    }

    /**
     * Uses the shortclipId query parameter, not the viewer's own id, and hands the short clip URL
     * to appendSwipe with this request.
     */
    fun getUrlIfReturnToShortClip() : String? {
        val shortClipId = getParamShortClipId()
        return if (shortClipId == 0L) {
            null
        } else {
            val swipeUrl = ShoppingLiveViewerUrl.shortClipUrl(shortClipId)
            return swipeUrl.appendSwipe(this)
        }
    }
    /**
     * Returns 0 for an unrecognised type, which isInvalidStartUrl treats as invalid.
     */
    fun getViewerId(): Long = if (this.isLive()) {
        this.getLiveId()
    } else if (this.isReplay()) {
        this.getLiveId()
    } else if (this.isShortClip()) {
        this.getShortClipId()
    } else {
        0L
    }
    internal fun getViewerInfoString() = if (isLive()) {
        "type:${getType()} liveId:${getLiveId()} viewerRequestInfo:$this"
    } else if (isReplay()) {
        "type:${getType()} liveId:${getLiveId()} viewerRequestInfo:$this"
    } else if (isShortClip()) {
        "type:${getType()} shortClipId:${getShortClipId()} viewerRequestInfo:$this"
    } else {
        "viewer info null"
    }
    /**
     * An unrecognised type falls back to LIVE here, unlike getViewerId, which returns 0.
     */
    internal fun getViewerType() = if (this.isLive()) {
        ShoppingLiveViewerType.LIVE
    } else if (this.isReplay()) {
        ShoppingLiveViewerType.REPLAY
    } else if (this.isShortClip()) {
        ShoppingLiveViewerType.SHORT_CLIP
    } else {
        ShoppingLiveViewerType.LIVE
    }

    internal fun hasFmSnEa(): Boolean = getFm().hasText() || getSn().hasText() || getEa().hasText()
    /**
     * A live viewer never reports a seek position, even when t is present.
     */
    internal fun hasSeekPositionSecond() : Boolean {
        if (isLive()) return false
        return getSeekPositionSecond() != 0L
    }
    /**
     * Returns false only when both swipe and the right content layer are off. For example,
     * offFeature=swipe alone still returns true.
     */
    fun isDrawerEnabled(): Boolean {
        // 스와이프, 컨텐츠 레이어 OFF면 제외
        return isOffFeatureSwipe().not() || isOffFeatureContentLayerRight().not()
    }
    internal fun isInvalidStartUrl(): Boolean = url.isBlank() || this.getViewerId() == 0L
    /**
     * Reads isLandscape only for live and replay; any text other than "true" (case ignored) gives
     * false.
     */
    internal fun isLandscapeScheme() = when {
        this.isLive() || this.isReplay() -> infoList["isLandscape"]?.toBoolean() ?: false
        else -> false
    }
    fun isLive() = infoList["type"] == ShoppingLiveViewerType.LIVE.viewerType
    fun isLiveOrReplay() = this.isLive() || this.isReplay()
    /**
     * Needs an exact element match after splitting on ", ". For example, "swipe, pip" matches both
     * swipe and pip. A missing key returns false.
     */
    internal fun isOffFeature(feature : ShoppingLiveViewerFeature) = infoList["offFeature"]?.split(QUERY_VALUE_DELIMITER)?.contains(feature.value) ?: false
    internal fun isOffFeatureContentLayerClose() : Boolean {
        return isOffFeature(ShoppingLiveViewerFeature.FEATURE_CONTENT_LAYER) || isOffFeature(ShoppingLiveViewerFeature.FEATURE_CONTENT_LAYER_CLOSE)
    }
    internal fun isOffFeatureContentLayerRight() : Boolean {
        return isOffFeature(ShoppingLiveViewerFeature.FEATURE_CONTENT_LAYER) || isOffFeature(ShoppingLiveViewerFeature.FEATURE_CONTENT_LAYER_RIGHT)
    }
    internal fun isOffFeaturePip() = isOffFeature(ShoppingLiveViewerFeature.FEATURE_PIP)
    internal fun isOffFeatureSound() = isOffFeature(ShoppingLiveViewerFeature.FEATURE_SOUND)
    internal fun isOffFeatureSwipe() = isOffFeature(ShoppingLiveViewerFeature.FEATURE_SWIPE)
    internal fun isPagerInit() = this.isRelatedLive()
    // shortclipId 파라미터가 있고 숏클립 뷰어가 아니면 연관 뷰어
    fun isRelatedLive() = this.getParamShortClipId() != 0L && this.isShortClip().not()
    fun isReplay() = infoList["type"] == ShoppingLiveViewerType.REPLAY.viewerType
    fun isReplayOrClip() = isReplay()
    fun isShortClip() = infoList["type"] == ShoppingLiveViewerType.SHORT_CLIP.viewerType
    fun isShowOnWebView() = infoList[URL_QUERY_PARAMETER_WEBVIEW] == "true"
    /**
     * A null other counts as unchanged. Unlike equalsValue, this ignores the phase and whether the
     * URL is empty.
     */
    internal fun isViewerUrlChanged(other: ShoppingLiveViewerRequestInfo?): Boolean {
        return other != null && (getViewerType() != other.getViewerType() || getViewerId() != other.getViewerId())
    }

    /**
     * The referer goes into the LCS URL only for PAGE_SELECTED.
     */
    internal fun makeRequestLcsInfo(reason: ShoppingLiveViewerRequestLcsReason): ShoppingLiveViewerRequestLcsInfo {
        val reqLcsInfo = ShoppingLiveViewerRequestLcsInfo(
            url = url,
            referer = getReferer(),
            prevUrl = prevUrl,
            lcsUrl = getLcsUrl(reason == ShoppingLiveViewerRequestLcsReason.PAGE_SELECTED),
            reason = reason,
        )
        return reqLcsInfo
    }

    internal fun removeInfoListItem(key : String) {
        infoList.remove(key)
    }

    /**
     * Strips the keys from both url and the map. Because url changes, the removal survives
     * parcelling.
     */
    internal fun removeLiveEndUrlParams(vararg keyList: String) {
        val oldUri = Uri.parse(this.url)
        val newUri = oldUri.removeQuery(*keyList)
        this.url = newUri.toString()
        keyList.forEach { key ->
            this.removeInfoListItem(key)
        }
    }

    /**
     * Returns early unless sound is off. Otherwise it rebuilds the query by re-appending each
     * name. offFeature gets its remaining values as separate parameters; every other name keeps
     * only its first value. Example: ?offFeature=sound&offFeature=pip&a=1 becomes
     * ?offFeature=pip&a=1, and the map holds "pip".
     */
    internal fun removeOffFeatureSound() {
        val feature = ShoppingLiveViewerFeature.FEATURE_SOUND
        if (isOffFeature(feature).not()) return
        val originUri = Uri.parse(url)
        var offFeatureValueList = originUri.getQueryParameters("offFeature").toMutableList()
        offFeatureValueList.remove(feature.value)
        val uriBuilder = originUri.buildUpon().clearQuery()
        originUri.queryParameterNames.forEach { query ->
            if (query == "offFeature") {
                uriBuilder.appendQueries(*offFeatureValueList.map { query to it }.toTypedArray())
            } else {
                uriBuilder.appendQuery(query, originUri.getQueryParameter(query))
            }
        }
        this.url = uriBuilder.build().toString()
        // Rejoined with the same delimiter so isOffFeature reads the map as before.
        infoList["offFeature"] = offFeatureValueList.joinToString(QUERY_VALUE_DELIMITER)
    }

    /**
     * A blank value leaves any existing referer untouched.
     */
    internal fun setReferer(prevUrl: String) {
        if (prevUrl.isBlank().not()) {
            infoList["referer"] = prevUrl
        }
    }

    override fun toString(): String {
        return "url=$url, infoList=$infoList, standByImageUrl=$standByImageUrl, prevUrl=$prevUrl, isEventViewer=$isEventViewer, productLink:$productLink"
    }

    override fun describeContents(): Int = 0

    /**
     * Writes only the constructor arguments. Each nullable Boolean is written as a presence int
     * followed by a value int: null writes 0, true writes 1 and 1. The order must match Creator
     * exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(standByImageUrl)
        parcel.writeString(prevUrl)
        val eventViewer = isEventViewer
        if (eventViewer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (eventViewer) 1 else 0)
        }
        parcel.writeString(backgroundImageUrl)
        val recommendValue = recommend
        if (recommendValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (recommendValue) 1 else 0)
        }
        parcel.writeString(recommendTooltip)
        parcel.writeInt(if (isPreviewEnabled) 1 else 0)
        parcel.writeString(vidForPreview)
        parcel.writeInt(enterAnimation)
        parcel.writeInt(exitAnimation)
        parcel.writeInt(popEnterAnimation)
        parcel.writeInt(popExitAnimation)
        parcel.writeInt(if (enableAnim) 1 else 0)
        parcel.writeString(productLink)
    }

    class Creator : Parcelable.Creator<ShoppingLiveViewerRequestInfo> {
        /**
         * Reads the fields in the order writeToParcel wrote them. Passing url to the constructor
         * parses it again, which rebuilds the map and isExternalViewer and overwrites the global
         * external service id. The !! reads depend on url and prevUrl always being written as
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel) = ShoppingLiveViewerRequestInfo(
            url = parcel.readString()!!,
            standByImageUrl = parcel.readString(),
            prevUrl = parcel.readString()!!,
            isEventViewer = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            backgroundImageUrl = parcel.readString(),
            recommend = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            recommendTooltip = parcel.readString(),
            isPreviewEnabled = parcel.readInt() != 0,
            vidForPreview = parcel.readString(),
            enterAnimation = parcel.readInt(),
            exitAnimation = parcel.readInt(),
            popEnterAnimation = parcel.readInt(),
            popExitAnimation = parcel.readInt(),
            enableAnim = parcel.readInt() != 0,
            productLink = parcel.readString(),
        )

        /**
         * Array slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<ShoppingLiveViewerRequestInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val PATH_EXTERNALS = "externals"
        const val PATH_LIVES = "lives"
        const val PATH_REPLAYS = "replays"
        const val PATH_SHORT_CLIPS = "shortclips"
        /**
         * Used both to join repeated query values and to split them in isOffFeature, so both sides
         * must use the same string.
         */
        private const val QUERY_VALUE_DELIMITER = ", "
        private const val TAG = "ShoppingLiveViewerRequestInfo"
        private const val URL_QUERY_PARAMETER_WEBVIEW = "webview"

        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingLiveViewerRequestInfo> = Creator()
    }
}
