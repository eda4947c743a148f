/*
 * Builds the server URLs, hosts and API route names the viewer uses by choosing among
 * per-environment constants according to the mutable currentPhase. Most builders go through
 * pickByPhase, which reads currentPhase on every call. A phase change therefore affects every URL
 * built afterwards, but not strings a caller already holds. Many bases first check
 * ShoppingLiveViewerSdkConfigsManager.isExternalViewer() and, when it is true, take their prefix
 * from ShoppingLiveSolutionViewerUrl instead of the phase tables. liveUrlFor, replayUrlFor and
 * shortClipUrlFor instead take the phase as an argument and ignore both currentPhase and the
 * external-viewer check, while resolveUrl, toHttpsUrl and isLivebridgeUrl inspect URLs that come
 * in.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.url

import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ServerPhase
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasHttpScheme
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isHttpUrl
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceRange
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setQueryParameterIfNotBlank
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object ShoppingLiveViewerUrl {
    private const val TAG = "ShoppingLiveViewerUrl"
    /**
     * Global state that defaults to REAL. Set it before building URLs: pickByPhase, isRealPhase
     * and productsUrl read it on every call, and no result is cached.
     */
    var currentPhase: ServerPhase = ServerPhase.REAL

    /**
     * This is the only http constant in the object; apisBase returns it for DEV, QA and QA2.
     */
    private const val DEV_APIS_BASE = "http://dev.apis.portal.example/"
    private const val APIS_BASE = "https://apis.portal.example/"

    private const val LIVE_COMMERCE_PATH = "selectiveApp/live_commerce/"

    fun apiBaseUrl(): String =
        apisBase() + commerceBase()

    // The commerce search (groostar) and short-form APIs sit on the same gateway host.
    val groostarUrl: String
        get() = apisBase() + "groostar/"

    val shortFormApiBaseUrl: String
        get() = apisBase() + "shortform/"

    /**
     * When set, the dalritix.server property replaces the phase choice entirely, and its value is
     * used verbatim before "/live-viewer/". Otherwise BETA already shares the production host with
     * STAGE and REAL.
     */
    private fun apisBase(): String =
        // -Ddalritix.server=http://127.0.0.1:PORT points the viewer's API at the local backend stand-in
        System.getProperty("dalritix.server")?.let { "$it/live-viewer/" } ?: pickByPhase(
            dev = DEV_APIS_BASE,
            qa = DEV_APIS_BASE, qa2 = DEV_APIS_BASE, beta = APIS_BASE,
            stage = APIS_BASE, real = APIS_BASE
        )

    /**
     * The external-viewer check runs on every call, so two calls can return different paths if
     * that configuration changes between them.
     */
    private fun commerceBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.liveCommercePath else localCommercePath()

    /**
     * Every phase gets the same path, so the result does not depend on currentPhase.
     */
    private fun localCommercePath(): String =
        pickByPhase(
            dev = LIVE_COMMERCE_PATH,
            qa = LIVE_COMMERCE_PATH, qa2 = LIVE_COMMERCE_PATH,
            beta = LIVE_COMMERCE_PATH, stage = LIVE_COMMERCE_PATH, real = LIVE_COMMERCE_PATH
        )

    /**
     * These lives bases are shared by liveUrlFor, which takes an explicit phase, and by
     * viewLivesBase, which reads currentPhase and can be replaced by the external viewer.
     */
    private const val DEV_LIVES_BASE = "https://dev.live.portal.example/lives/"
    private const val QA_LIVES_BASE = "https://qa.live.portal.example/lives/"
    private const val QA2_LIVES_BASE = "https://qa2.live.portal.example/lives/"
    private const val BETA_LIVES_BASE = "https://beta.live.portal.example/lives/"
    private const val STAGE_LIVES_BASE = "https://stage.live.portal.example/lives/"
    private const val REAL_LIVES_BASE = "https://live.portal.example/lives/"

    fun liveUrlFor(liveId: Long, serverPhase: ServerPhase): String =
        when (serverPhase) {
            ServerPhase.DEV -> DEV_LIVES_BASE
            ServerPhase.QA -> QA_LIVES_BASE
            ServerPhase.QA2 -> QA2_LIVES_BASE
            ServerPhase.BETA -> BETA_LIVES_BASE
            ServerPhase.STAGE -> STAGE_LIVES_BASE
            ServerPhase.REAL -> REAL_LIVES_BASE
        } + liveId

    /**
     * App hosts have no trailing slash, so callers of appBase add "/lives/", "/replays/" or
     * "/agreement/" themselves.
     */
    private const val DEV_APP_HOST = "https://dev-app.live.portal.example"
    private const val QA_APP_HOST = "https://qa-app.live.portal.example"
    private const val QA2_APP_HOST = "https://qa2-app.live.portal.example"
    private const val BETA_APP_HOST = "https://beta-app.live.portal.example"
    private const val STAGE_APP_HOST = "https://stage-app.live.portal.example"
    private const val APP_HOST = "https://app.live.portal.example"

    const val SHOPPINGLIVE_DOMAIN = "live.portal.example"
    const val RIGHT_URL = "https://right.portal.example"
    /**
     * resolveUrl treats any host whose last characters equal this string as a portal host.
     */
    const val PORTAL_DOMAIN = "portal.example"
    /**
     * Prepended or swapped in by toHttpsUrl, and also used to build PORTAL_URL and logoUrl.
     */
    const val HTTPS_PREFIX = "https://"
    const val PORTAL_URL = "$HTTPS_PREFIX$PORTAL_DOMAIN"

    // The service app's logo opens the shopping live home.
    const val logoUrl = "$HTTPS_PREFIX$SHOPPINGLIVE_DOMAIN"

    // apigw-routing-key header values, one per API route.
    const val defaultRoutingKey = "default"
    const val sandboxRoutingKey = "sandbox"
    const val internalRoutingKey = "internal"


    /**
     * This base has no external-viewer branch of its own. appLivesBase and appReplaysBase add that
     * check around it, while agreementUrl calls it directly.
     */
    private fun appBase(): String =
        pickByPhase(
            dev = DEV_APP_HOST,
            qa = QA_APP_HOST,
            qa2 = QA2_APP_HOST,
            beta = BETA_APP_HOST,
            stage = STAGE_APP_HOST,
            real = APP_HOST
        )

    fun promotionWinnerUrl(liveId: Long, promotionId: String): String =
        "${appLivesBase()}$liveId/promotion-winner/$promotionId"

    fun faqUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/qna?tab=faq"

    /**
     * benefitOrNoticeUrl also returns this URL whenever it is called with hasOnAirBenefit false.
     */
    fun noticeUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/about?tab=notice"
    
    /**
     * There are only four collector hosts, so collectorHost maps QA2 onto QA and BETA onto STAGE.
     */
    private const val DEV_COLLECTOR_URL = "https://dev-collector.portal.example"
    private const val QA_COLLECTOR_URL = "https://qa-collector.portal.example"
    private const val STAGE_COLLECTOR_URL = "https://stage-collector.portal.example"
    private const val REAL_COLLECTOR_URL = "https://collector.portal.example"

    fun collectorHost(): String =
        pickByPhase(
            dev = DEV_COLLECTOR_URL,
            qa = QA_COLLECTOR_URL, qa2 = QA_COLLECTOR_URL, beta = STAGE_COLLECTOR_URL,
            stage = STAGE_COLLECTOR_URL, real = REAL_COLLECTOR_URL
        )

    private const val ALPHA_LCS_BASE = "https://alpha-lcs.portal.example/"
    private const val LCS_BASE = "https://lcs.portal.example/"

    /**
     * Every phase except REAL gets the alpha host, BETA and STAGE included.
     */
    fun lcsBase(): String = pickByPhase(
        dev = ALPHA_LCS_BASE,
        qa = ALPHA_LCS_BASE, qa2 = ALPHA_LCS_BASE, beta = ALPHA_LCS_BASE,
        stage = ALPHA_LCS_BASE, real = LCS_BASE
    )

    fun benefitUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/about?tab=benefit"

    private fun appLivesBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.appLivesUrl else "${appBase()}/lives/"

    fun qnaRealtimeUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/qna?tab=realtime"

    fun benefitPlusUrl(liveId: Long): String =
        "${appReplaysBase()}$liveId/about?tab=benefit-plus"

    fun replayFaqUrl(liveId: Long): String =
        "${appReplaysBase()}$liveId/qna?tab=faq"

    fun replayCommentsUrl(liveId: Long): String =
        "${appReplaysBase()}$liveId/comments"

    fun replayRealtimeQnaUrl(liveId: Long): String =
        "${appReplaysBase()}$liveId/qna?tab=realtime"

    /**
     * There is no QA2 live route name, so liveApi maps QA2 onto QA_LIVE_API, whereas viewApi has a
     * QA2 name of its own.
     */
    private const val DEV_LIVE_API = "dev-live-api"
    private const val QA_LIVE_API = "qa-live-api"
    private const val STAGE_LIVE_API = "stage-live-api"
    private const val BETA_LIVE_API = "beta-live-api"
    private const val REAL_LIVE_API = "real-live-api"

    private const val DEV_VIEW_API = "dev-view-api"
    private const val QA_VIEW_API = "qa-view-api"
    private const val QA2_VIEW_API = "qa2-view-api"
    private const val BETA_VIEW_API = "beta-view-api"
    private const val STAGE_VIEW_API = "stage-view-api"
    private const val REAL_VIEW_API = "real-view-api"

    fun liveApi(): String = pickByPhase(
        dev = DEV_LIVE_API,
        qa = QA_LIVE_API, qa2 = QA_LIVE_API, beta = BETA_LIVE_API,
        stage = STAGE_LIVE_API, real = REAL_LIVE_API
    )

    fun viewApi(): String = pickByPhase(
        dev = DEV_VIEW_API,
        qa = QA_VIEW_API, qa2 = QA2_VIEW_API, beta = BETA_VIEW_API,
        stage = STAGE_VIEW_API, real = REAL_VIEW_API
    )

    /**
     * There are no QA2 or BETA internal names, so internalApi maps QA2 to QA and BETA to STAGE.
     */
    private const val DEV_INTERNAL_API = "dev-internal-api"
    private const val QA_INTERNAL_API = "qa-internal-api"
    private const val STAGE_INTERNAL_API = "stage-internal-api"
    private const val REAL_INTERNAL_API = "real-internal-api"

    fun internalApi(): String = pickByPhase(
        dev = DEV_INTERNAL_API,
        qa = QA_INTERNAL_API, qa2 = QA_INTERNAL_API, beta = STAGE_INTERNAL_API,
        stage = STAGE_INTERNAL_API, real = REAL_INTERNAL_API
    )

    /**
     * Web bases end in "/", so couponInfoUrl and creatorPromotionCheckUrl append their paths
     * without a separator; webBaseUrl returns these same values.
     */
    private const val QA_WEB_BASE = "https://qa.live.portal.example/"
    private const val QA2_WEB_BASE = "https://qa2.live.portal.example/"
    private const val BETA_WEB_BASE = "https://beta.live.portal.example/"
    private const val STAGE_WEB_BASE = "https://stage.live.portal.example/"
    private const val REAL_WEB_BASE = "https://live.portal.example/"
    private const val DEV_WEB_BASE = "https://dev.live.portal.example/"

    private fun webBase(): String =
        pickByPhase(
            dev = DEV_WEB_BASE,
            qa = QA_WEB_BASE, qa2 = QA2_WEB_BASE, beta = BETA_WEB_BASE,
            stage = STAGE_WEB_BASE, real = REAL_WEB_BASE
        )

    /**
     * For a given phase this uses the same table as liveUrlFor, but it reads currentPhase and lets
     * the external viewer replace the whole base.
     */
    private fun viewLivesBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.viewLivesUrl else pickByPhase(
            dev = DEV_LIVES_BASE, qa = QA_LIVES_BASE, qa2 = QA2_LIVES_BASE,
            beta = BETA_LIVES_BASE, stage = STAGE_LIVES_BASE, real = REAL_LIVES_BASE
        )

    private fun viewReplaysBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.viewReplaysUrl else pickByPhase(
            dev = DEV_REPLAYS_BASE, qa = QA_REPLAYS_BASE, qa2 = QA2_REPLAYS_BASE,
            beta = BETA_REPLAYS_BASE, stage = STAGE_REPLAYS_BASE, real = REAL_REPLAYS_BASE
        )

    /**
     * Being const, these values are inlined where they are used, so declaring them after
     * viewReplaysBase causes no initialization-order problem.
     */
    private const val DEV_REPLAYS_BASE = "https://dev.live.portal.example/replays/"
    private const val QA_REPLAYS_BASE = "https://qa.live.portal.example/replays/"
    private const val QA2_REPLAYS_BASE = "https://qa2.live.portal.example/replays/"
    private const val STAGE_REPLAYS_BASE = "https://stage.live.portal.example/replays/"
    private const val BETA_REPLAYS_BASE = "https://beta.live.portal.example/replays/"
    private const val REAL_REPLAYS_BASE = "https://live.portal.example/replays/"

    private fun appReplaysBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.appReplaysUrl else "${appBase()}/replays/"

    fun replayUrlFor(liveId: Long, serverPhase: ServerPhase) =
        when (serverPhase) {
            ServerPhase.DEV -> DEV_REPLAYS_BASE
            ServerPhase.QA -> QA_REPLAYS_BASE
            ServerPhase.QA2 -> QA2_REPLAYS_BASE
            ServerPhase.BETA -> BETA_REPLAYS_BASE
            ServerPhase.STAGE -> STAGE_REPLAYS_BASE
            ServerPhase.REAL -> REAL_REPLAYS_BASE
        } + liveId

    /**
     * shortClipUrl and shortClipUrlFor use these view hosts; the app short-clip hosts below serve
     * the comments page.
     */
    private const val DEV_VIEW_SHORTCLIPS_BASE = "https://dev-view.live.portal.example/shortclips/"
    private const val QA_VIEW_SHORTCLIPS_BASE = "https://qa-view.live.portal.example/shortclips/"
    private const val QA2_VIEW_SHORTCLIPS_BASE = "https://qa2-view.live.portal.example/shortclips/"
    private const val BETA_VIEW_SHORTCLIPS_BASE = "https://beta-view.live.portal.example/shortclips/"
    private const val STAGE_VIEW_SHORTCLIPS_BASE = "https://stage-view.live.portal.example/shortclips/"
    private const val VIEW_SHORTCLIPS_BASE = "https://view.live.portal.example/shortclips/"

    private fun viewShortClipsBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.viewShortClipsUrl else pickByPhase(
            dev = DEV_VIEW_SHORTCLIPS_BASE,
            qa = QA_VIEW_SHORTCLIPS_BASE, qa2 = QA2_VIEW_SHORTCLIPS_BASE,
            beta = BETA_VIEW_SHORTCLIPS_BASE, stage = STAGE_VIEW_SHORTCLIPS_BASE,
            real = VIEW_SHORTCLIPS_BASE
        )

    fun shortClipUrl(shortClipId: Long): String {
        return viewShortClipsBase() + shortClipId
    }

    /**
     * These have the same values as the *_APP_URL_PREFIX constants that productsUrl uses, but only
     * appShortClipsBase applies the external-viewer override.
     */
    private const val DEV_APP_SHORTCLIPS_BASE = "https://dev-app.live.portal.example/shortclips/"
    private const val QA_APP_SHORTCLIPS_BASE = "https://qa-app.live.portal.example/shortclips/"
    private const val QA2_APP_SHORTCLIPS_BASE = "https://qa2-app.live.portal.example/shortclips/"
    private const val BETA_APP_SHORTCLIPS_BASE = "https://beta-app.live.portal.example/shortclips/"
    private const val STAGE_APP_SHORTCLIPS_BASE = "https://stage-app.live.portal.example/shortclips/"
    private const val APP_SHORTCLIPS_BASE = "https://app.live.portal.example/shortclips/"

    private fun appShortClipsBase(): String =
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) ShoppingLiveSolutionViewerUrl.appShortClipsUrl else pickByPhase(
            dev = DEV_APP_SHORTCLIPS_BASE,
            qa = QA_APP_SHORTCLIPS_BASE, qa2 = QA2_APP_SHORTCLIPS_BASE,
            beta = BETA_APP_SHORTCLIPS_BASE, stage = STAGE_APP_SHORTCLIPS_BASE,
            real = APP_SHORTCLIPS_BASE
        )

    fun shortClipUrlFor(shortClipId: Long, serverPhase: ServerPhase) =
        when (serverPhase) {
            ServerPhase.DEV -> DEV_VIEW_SHORTCLIPS_BASE
            ServerPhase.QA -> QA_VIEW_SHORTCLIPS_BASE
            ServerPhase.QA2 -> QA2_VIEW_SHORTCLIPS_BASE
            ServerPhase.BETA -> BETA_VIEW_SHORTCLIPS_BASE
            ServerPhase.STAGE -> STAGE_VIEW_SHORTCLIPS_BASE
            ServerPhase.REAL -> VIEW_SHORTCLIPS_BASE
        } + shortClipId

    /**
     * Returns true only for REAL. BETA and STAGE return false even though several tables here give
     * them production hosts.
     */
    fun isRealPhase(): Boolean {
        return currentPhase == ServerPhase.REAL
    }

    fun aboutUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/about"

    fun couponUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/coupon"

    val couponInfoUrl: String
        get() = "${webBase()}coupon/info"

    fun liveUrl(liveId: Long): String =
        "${viewLivesBase()}$liveId"

    fun introUrl(liveId: Long): String =
        "${appLivesBase()}$liveId/about?tab=intro"

    fun replayUrl(liveId: Long): String =
        "${viewReplaysBase()}$liveId"

    fun replayAboutUrl(liveId: Long): String =
        "${appReplaysBase()}$liveId/about"

    /**
     * With hasOnAirBenefit true the result equals benefitUrl(liveId); otherwise it is exactly
     * noticeUrl(liveId).
     */
    fun benefitOrNoticeUrl(liveId: Long, hasOnAirBenefit: Boolean): String =
        if (hasOnAirBenefit) "${appLivesBase()}$liveId/about?tab=benefit"
        else noticeUrl(liveId)

    private const val BETA_THUMBNAIL_BASE = "https://beta-img.portal.example/dthumb"
    private const val THUMBNAIL_BASE = "https://img.portal.example/dthumb"

    /**
     * BETA already uses the production thumbnail host. The base has no trailing slash, so callers
     * supply the separator. -Ddalritix.server points it at the local backend stand-in, as the API.
     */
    fun thumbnailBase(): String = System.getProperty("dalritix.server")?.let { "$it/live-viewer/dthumb" } ?: pickByPhase(
        dev = BETA_THUMBNAIL_BASE, qa = BETA_THUMBNAIL_BASE, qa2 = BETA_THUMBNAIL_BASE,
        beta = THUMBNAIL_BASE, stage = THUMBNAIL_BASE, real = THUMBNAIL_BASE
    )

    private const val ALPHA_ACE_HOST = "https://alpha-ace.portal.example"
    private const val ACE_HOST = "https://ace.portal.example"

    /**
     * Only REAL uses ACE_HOST; every other phase, BETA and STAGE included, gets the alpha host.
     */
    fun aceUrl(): String = pickByPhase(
        dev = ALPHA_ACE_HOST,
        qa = ALPHA_ACE_HOST, qa2 = ALPHA_ACE_HOST, beta = ALPHA_ACE_HOST,
        stage = ALPHA_ACE_HOST, real = ACE_HOST
    )

    fun agreementUrl(liveId: Long): String =
        "${appBase()}/agreement/${liveId}"

    fun shortClipCommentsUrl(shortClipId: Long, sCommentNo: String = ""): String =
        (appShortClipsBase() + shortClipId + "/comments").setQueryParameterIfNotBlank("sCommentNo", sCommentNo)

    fun cartUrl(): String =
        pickByPhase(
            // 개발은 항상 테스트
            dev = TEST_CART_URL,
            qa = TEST_CART_URL,
            qa2 = TEST_CART_URL,
            // 베타, 스테이지는 본섭
            beta = CART_URL,
            stage= CART_URL,
            // 상품 본섭
            real = CART_URL
        )

    /**
     * DEV, QA and QA2 all get the dev pay host; BETA and STAGE already use the production value.
     */
    fun payJoinUrl(): String =
        pickByPhase(
            dev = DEV_PAY_JOIN_URL,
            qa = DEV_PAY_JOIN_URL,
            qa2 = DEV_PAY_JOIN_URL,
            beta = PAY_JOIN_URL,
            stage = PAY_JOIN_URL,
            real = PAY_JOIN_URL
        )

    /**
     * Four hosts cover six phases: DEV alone, QA and QA2 on the test host, BETA and STAGE on the
     * stg host, and REAL on the production one. Each host ends in "/".
     */
    fun notifyBase(): String =
        pickByPhase(
            dev = DEV_NOTIFY_BASE,
            qa = TEST_NOTIFY_BASE,
            qa2 = TEST_NOTIFY_BASE,
            beta = STG_NOTIFY_BASE,
            stage = STG_NOTIFY_BASE,
            real = NOTIFY_BASE
        )

    fun promotionsUrl(liveId: Long, isLive: Boolean): String =
        (if (isLive) appLivesBase() else appReplaysBase()) + liveId + "/promotions"

    fun creatorPromotionCheckUrl(): String =
        webBase() + "creatorPromotionCheck"

    fun isLivebridgeUrl(url : String?) : Boolean {
        return try {
            var result = false
            if (url != null) {
                val uri = Uri.parse(url)
                result = (uri.pathSegments.size == 2
                        && uri.pathSegments.firstOrNull() == "livebridge")
            }
            result
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > $url > message:${e.message}", e)
            false
        }
    }

    // 외부 뷰어가 아니거나 포털 도메인이면 https URL 로 맞추고, 그 외 외부 URL 은 그대로 둔다
    fun resolveUrl(url: String): String {
        // A scheme-less input such as "m.portal.example/x" has no authority, so its host is null.
        // Under the external viewer it is then returned unchanged, without https.
        val host = Uri.parse(url).host
        // Compares the last characters of the host: "m.portal.example" ends in "portal.example"
        // and matches, while a null host makes the left side null and never matches.
        val isPortalDomain = host?.takeLast(PORTAL_DOMAIN.length) == PORTAL_DOMAIN
        return if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer() || isPortalDomain) {
            toHttpsUrl(url)
        } else {
            url
        }
    }

    // scheme 이 없으면 https:// 를 붙이고, http:// 는 https:// 로 바꾼다
    fun toHttpsUrl(url: String): String {
        if (!url.hasHttpScheme()) {
            return HTTPS_PREFIX + url
        }
        return if (url.isHttpUrl()) url.replaceRange(0, 7, HTTPS_PREFIX) else url
    }

    //
    // Url TOOL
    //
    fun pickByPhase(
        dev: String, qa: String, qa2: String,
        beta: String, stage: String, real: String
    ): String = when (currentPhase) {
        // currentPhase is read on every call. The when has no else branch, so a new ServerPhase
        // value would need both a branch and a parameter here.
        ServerPhase.DEV -> dev
        ServerPhase.QA -> qa
        ServerPhase.QA2 -> qa2
        ServerPhase.BETA -> beta
        ServerPhase.STAGE -> stage
        ServerPhase.REAL -> real
    }

    private const val DEV_NOTIFY_BASE = "https://dev-notify.portal.example/"
    private const val TEST_NOTIFY_BASE = "https://test-notify.portal.example/"
    private const val STG_NOTIFY_BASE = "https://stg-notify.portal.example/"
    private const val NOTIFY_BASE = "https://m.notify.portal.example/"
    /**
     * Only productsUrl reads these prefixes, and it picks them by currentPhase without the
     * external-viewer check.
     */
    private const val DEV_APP_URL_PREFIX = "https://dev-app.live.portal.example/shortclips/"
    private const val QA_APP_URL_PREFIX = "https://qa-app.live.portal.example/shortclips/"
    private const val QA2_APP_URL_PREFIX = "https://qa2-app.live.portal.example/shortclips/"
    private const val BETA_APP_URL_PREFIX = "https://beta-app.live.portal.example/shortclips/"
    private const val STAGE_APP_URL_PREFIX = "https://stage-app.live.portal.example/shortclips/"
    private const val REAL_APP_URL_PREFIX = "https://app.live.portal.example/shortclips/"

    private const val LIVE_PRODUCTS_SUFFIX = "/products"

    private const val PAY_JOIN_URL =
        "https://m.pay.portal.example/mobile/join?url=https%3A%2F%2Fm.pay.portal.example%2Fmobile%2Fagree%3Furl%3Dhttps%253A%252F%252Fnew-m.pay.portal.example%252F"
    private const val DEV_PAY_JOIN_URL =
        "https://dev-m.pay.portal.example/mobile/join?url=https%3A%2F%2Fm.pay.portal.example%2Fmobile%2Fagree%3Furl%3Dhttps%253A%252F%252Fnew-m.pay.portal.example%252F"
    private const val TEST_CART_URL =
        "https://test-m.shopping.portal.example/cart"
    private const val CART_URL =
        "https://m.shopping.portal.example/cart"

    fun productsUrl(shortClipId :Long, tr : String? = null): String =
        when (currentPhase) {
            ServerPhase.DEV -> DEV_APP_URL_PREFIX
            ServerPhase.QA -> QA_APP_URL_PREFIX
            ServerPhase.QA2 -> QA2_APP_URL_PREFIX
            ServerPhase.BETA -> BETA_APP_URL_PREFIX
            ServerPhase.STAGE -> STAGE_APP_URL_PREFIX
            ServerPhase.REAL -> REAL_APP_URL_PREFIX
        }.run {
            if (tr.isNullOrBlank()) {
                "$this$shortClipId$LIVE_PRODUCTS_SUFFIX"
            } else {
                "$this$shortClipId$LIVE_PRODUCTS_SUFFIX".appendQueryParam("tr", tr)
            }
        }

    // ShoppingLive 웹에서 사용되는 BaseUrl(Host)에 ServerPhase 별 도메인을 분기하여 반환
    fun webBaseUrl(): String =
        pickByPhase(
            dev = DEV_WEB_BASE,
            qa = QA_WEB_BASE, qa2 = QA2_WEB_BASE, beta = BETA_WEB_BASE,
            stage = STAGE_WEB_BASE, real = REAL_WEB_BASE
        )
}
