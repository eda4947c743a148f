/*
 * Builds and rewrites viewer URLs: live and replay end URLs from a deep-link Uri, product bridge
 * and cart URLs carrying tracking and return parameters, and host-path rewrites for external
 * services. makeProductBridgeUrl and makeCartUrlWithQueryParams read the
 * ShoppingLiveViewerRequestInfo passed to them. appendExternalUserInfo and
 * appendShoppingLiveParams read the shared viewerRequestInfo held by
 * ShoppingLiveViewerSdkConfigsManager. The only mutable state here is hasHeaderValue, which
 * supplies the default hasHeader query, so set hasHeader before calling makeProductBridgeUrl
 * without an explicit value. Several builders wrap parsing in runCatching and return null, the
 * input string or the original url instead of throwing.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.url

import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.config.ServiceAppType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker.ShoppingLiveProductEntryInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker.ShoppingLiveProductEntryInfoRequestParam
import com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker.ShoppingLiveReturnParamsRequestParam
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendSessionId
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object ShoppingLiveViewerUrlMaker {
    /**
     * Returns the object itself, so instance and ShoppingLiveViewerUrlMaker are the same
     * singleton.
     */
    val instance: ShoppingLiveViewerUrlMaker
        get() = this

    private const val TAG = "ShoppingLiveViewerUrlMaker"
    /**
     * Kept as a String because it is appended verbatim as the hasHeader query value; it starts as
     * "false".
     */
    private var hasHeaderValue: String = "false"

    // 상품 브릿지 URL에 붙는 hasHeader 쿼리의 기본값
    var hasHeader: String
        get() {
            return hasHeaderValue
        }
        set(hasHeaderParamValue) {
            hasHeaderValue = hasHeaderParamValue
        }

    /**
     * Works on the raw query text and drops every pair whose key is type, keeping the rest in
     * order. For example "type=lives&a=1&b=2" becomes "a=1&b=2". A query with no type pair is
     * returned unchanged, and no query at all gives "".
     */
    private fun buildQueryWithoutType(uri: Uri) = uri.query?.split("&")?.filterNot { queryParam ->
        queryParam.split("=")[0] == "type"
    }?.joinToString("&") ?: ""

    /**
     * The last path segment is parsed as the id, and a null segment falls back to 0. A non-numeric
     * segment throws NumberFormatException, which makeLiveEndUrl catches. Any type other than
     * replays or lives yields an empty base.
     */
    private fun makeUrlFromType(uri: Uri): String {
        return when (uri.getQueryParameter("type")) {
            "replays" -> {
                ShoppingLiveViewerUrl.replayUrl(uri.lastPathSegment?.toLong() ?: 0)
            }

            "lives" -> {
                ShoppingLiveViewerUrl.liveUrl(uri.lastPathSegment?.toLong() ?: 0)
            }

            else -> ""
        }
    }

    /**
     * type 쿼리에 맞는 URL에 나머지 쿼리를 붙여 반환합니다.
     *
     * @return 실패하면 null
     */
    fun makeLiveEndUrl(uri: Uri): String? {
        return runCatching {
            // For example, ".../123?type=replays&x=1" becomes replayUrl(123) + "?x=1". The "?" is
            // always added, so a uri whose only query is type ends in a bare "?".
            makeUrlFromType(uri) + "?" + buildQueryWithoutType(uri)
        }.getOrElse {
            ShoppingLiveViewerLogger.error(
                TAG,
                "ShoppingLiveSchemeManager > makeLiveEndUrlFromUri(): uri=$uri, ==> ",
                it
            )
            // Reached only when building threw, such as on a non-numeric last path segment.
            null
        }
    }

    /**
     * 상품 브릿지 URL에 쿼리 파라미터를 붙여 반환합니다.
     */
    fun makeProductBridgeUrl(
        isPlace: Boolean,
        productBridgeUrl: String?,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        hasHeaderParamValue: String = hasHeaderValue,
    ): String {

        ShoppingLiveViewerLogger.debug(
            TAG,
            "데이터확인 ShoppingLiveViewerUrlMaker > makeProductBridgeUrlWithQueryParams > " +
                    "\n서버 응답값 productBridgeUrl = $productBridgeUrl, " +
                    "\nviewerRequestInfo = ${viewerRequestInfo.getViewerInfoString()}, " +
                    "\nheaderParamValue = $hasHeaderParamValue, " +
                    "\nviewerRequestInfo.getShortClipId() = ${viewerRequestInfo.getShortClipId()}, " +
                    "\nviewerRequestInfo.getParamShortClipId() = ${viewerRequestInfo.getParamShortClipId()}"
        )

        // A null or blank server URL yields "" before any parameter is added.
        if (productBridgeUrl.isNullOrBlank()) return ""

        // Place URLs get only externalServiceId, returnParams and the session id. Other URLs also
        // get isNewWindow=true and hasHeader. In both cases the session id is appended last.
        val uri = if (isPlace) {
            productBridgeUrl
                .appendQueryParam(
                    "externalServiceId",
                    viewerRequestInfo.getExternalServiceId()
                )
                .appendReturnParams(viewerRequestInfo)
                .appendSessionId()
                .also {
                    ShoppingLiveViewerLogger.debug(
                        TAG,
                        "데이터확인 ShoppingLiveViewerUrlMaker > makeProductBridgeUrlWithQueryParams > " +
                                "isPlace()=true, 쿼리파람 추가 최종상품상세 productBridgeUrl = $it"
                    )
                }
        } else {
            productBridgeUrl
                .appendQueryParam(
                    "externalServiceId",
                    viewerRequestInfo.getExternalServiceId()
                )
                .appendQueryParam(
                    "isNewWindow",
                    "true"
                )
                .appendQueryParam(
                    "hasHeader",
                    hasHeaderParamValue
                )
                .appendReturnParams(viewerRequestInfo)
                .appendSessionId()
                .also {
                    ShoppingLiveViewerLogger.debug(
                        TAG,
                        "데이터확인 ShoppingLiveViewerUrlMaker > makeProductBridgeUrlWithQueryParams > " +
                                "isPlace()=false, 쿼리파람 추가 최종상품상세 productBridgeUrl = $it"
                    )
                }
        }
        return uri
    }

    /**
     * Uri.Builder encodes the returnParams JSON as a single query value. If parsing or
     * serialisation throws, the receiver is returned unchanged so the caller's chain still
     * continues.
     */
    private fun String.appendReturnParams(viewerRequestInfo: ShoppingLiveViewerRequestInfo): String {
        return runCatching {
            Uri.parse(this)
                .buildUpon()
                .appendQueryParameter(
                    "returnParams",
                    ShoppingLiveReturnParamsRequestParam.newInstance(viewerRequestInfo).jsonString
                )
                .toString()
        }.getOrElse {
            this
        }
    }

    /**
     * 외부 뷰어일 때 URL에 externalUserEsuk과 externalUserEsun 값을 태깅해서 반환합니다.
     */
    fun String.appendExternalUserInfo(): String {
        // Reads the shared SDK config, not a passed-in request, so the result depends on whatever
        // viewer state is current.
        val config = ShoppingLiveViewerSdkConfigsManager
        val viewerRequestInfo = config.viewerRequestInfo
        // esuk and esun are added only for an external viewer that also has request info;
        // otherwise the string is returned as is.
        return if (config.isExternalViewer() && viewerRequestInfo != null) {
            this.appendQueryParam(
                "esuk",
                viewerRequestInfo.getExternalUserEsuk()
            ).appendQueryParam(
                "esun",
                viewerRequestInfo.getExternalUserEsun()
            )
        } else {
            this
        }
    }

    /**
     * Exposes makeExternalViewerUrl as a plain function that takes the URL as an argument.
     */
    fun makeExternalViewerUrl2(url: String, externalServiceId: String): String = url.makeExternalViewerUrl(externalServiceId)

    fun String.makeExternalViewerUrl(externalServiceId: String): String {

        // The NAVER service id needs no rewrite, so the URL is returned untouched.
        if (externalServiceId == ServiceAppType.NAVER.externalServiceId) return this

        return runCatching {
            val uri = Uri.parse(this@makeExternalViewerUrl)
            "${uri.scheme}://${uri.host}/externals/$externalServiceId${uri.path}${uri.query?.let { "?$it" } ?: ""}"
        }.getOrElse {
            ShoppingLiveViewerLogger.error(
                TAG,
                "$TAG > makeExternalViewerUrl() 실패 > url=${this@makeExternalViewerUrl} > message=${it.message}",
                it
            )
            this@makeExternalViewerUrl
        }
    }

    /**
     *  URL에 cartFrom과 extras Param을 붙여 반환합니다.
     *
     * @return 실패하면 url 그대로
     */
    fun makeCartUrlWithQueryParams(
        url: String,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    ): String {

        ShoppingLiveViewerLogger.debug(
            TAG,
            "데이터확인 ShoppingLiveViewerUrlMaker > makeCartUrlWithQueryParams > viewerRequestInfo = ${viewerRequestInfo.getViewerInfoString()}" +
                    ", viewerRequestInfo.getShortClipId() = ${viewerRequestInfo.getShortClipId()}" +
                    ", viewerRequestInfo.getParamShortClipId() = ${viewerRequestInfo.getParamShortClipId()}"
        )
        return runCatching {
            val uriBuilder = Uri.parse(url).buildUpon()
            // cartFrom is "s_" for short clips and "b_" otherwise, followed by the viewer id; a
            // short clip with id 42 gives "s_42".
            uriBuilder.appendQueryParameter(
                "cartFrom",
                "${if (viewerRequestInfo.isShortClip()) "s_" else "b_"}${viewerRequestInfo.getViewerId()}"
            )

            // Null tr, fm, sn and ea become empty strings. The returnParams JSON is nested as a
            // string field inside the extras JSON.
            val data = ShoppingLiveProductEntryInfo(
                sourceId = viewerRequestInfo.getViewerId().toString(),
                sourceType = ShoppingLiveViewerType.resolveSourceType(viewerRequestInfo.getViewerType().name),
                externalId = ShoppingLiveViewerSdkConfigsManager.externalServiceId,
                externalServiceType = ShoppingLiveViewerSdkConfigsManager.getExternalServiceType(),
                tr = viewerRequestInfo.getTr() ?: "",
                fm = viewerRequestInfo.getFm() ?: "",
                sn = viewerRequestInfo.getSn() ?: "",
                ea = viewerRequestInfo.getEa() ?: "",
                returnParams = ShoppingLiveReturnParamsRequestParam.newInstance(viewerRequestInfo).jsonString
            )
            uriBuilder.appendQueryParameter(
                "extras",
                ShoppingLiveProductEntryInfoRequestParam(data).jsonString
            )

            ShoppingLiveViewerLogger.debug(
                TAG,
                "데이터확인 ShoppingLiveViewerUrlMaker > makeCartUrlWithQueryParams() : uriBuilder.toString()=${uriBuilder}"
            )
            uriBuilder.toString()
        }.getOrElse {
            ShoppingLiveViewerLogger.error(
                TAG,
                "데이터확인 ShoppingLiveViewerUrlMaker > makeCartUrlWithQueryParams() ==> ",
                it
            )
            // On any exception the original url is returned, without cartFrom or extras.
            url
        }
    }

    /**
     * URL에 쇼핑라이브 파라미터를 붙여줍니다.
     *
     * @return 쇼핑라이브 param들이 붙여진 URL, viewerRequestInfo가 없으면 URL 그대로
     */
    fun String.appendShoppingLiveParams(): String {
        // Without shared request info, the receiver is returned with no parameters added.
        val viewerRequestInfo = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo ?: return this
        // fm and sn are fixed to shoppinglive and shortclip whatever the current viewer type is.
        return this.appendQueryParam(
            "fm",
            "shoppinglive"
        ).appendQueryParam(
            "sn",
            "shortclip"
        ).appendReturnParams(viewerRequestInfo)
            .appendSessionId()
    }
}
