/*
 * Gathers shared values for the viewer: sentinel numbers, limits, log and header keys, query
 * parameter names, content type labels, hosts and base addresses. It also holds one helper that
 * picks the application context.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context

object ShoppingLiveViewerConstants {

    /**
     * Marks an absent value; because it is -1, a real value of -1 cannot be told apart from it.
     */
    const val INVALID_INT = -1
    const val INVALID_LONG = -1L
    const val ZERO_INT = 0

    const val RETRY_LIMIT = 4
    const val DEFAULT_PAGE_SIZE = 20
    /**
     * Multiply seconds by this to get milliseconds, e.g. 3 seconds gives 3000L.
     */
    const val MILLIS_PER_SECOND = 1000L

    const val DEFAULT_INDEX = 0
    const val LATENCY_PARAM = "latency"

    const val PHASE_KEY = "Phase"
    const val LIVE_ID_KEY = "LiveID"
    const val LIVE_TYPE_KEY = "LiveType"

    const val HEADER_INFO_KEY = "HeaderInfo"
    /**
     * ShoppingLiveViewerAceClient passes this as a log key, with values such as nclicks and
     * nlogapp.
     */
    const val ERROR_TYPE_KEY = "ErrorType"
    const val VIEWER_BASIC_INFO_KEY = "ViewerBasicInfo"

    const val LIVE_ID_PARAM = "liveId"
    const val USER_AGENT_APP_KEY = "UserAgentApp"
    const val USER_AGENT_INAPP_KEY = "UserAgentInapp"
    const val SERVICE_ID_KEY = "ServiceId"
    const val DEVICE_UNIQUE_ID_KEY = "DeviceUniqueID"
    const val SERVICE_APP_NAME_KEY = "ServiceAppNAME"
    const val SERVICE_APP_VERSION_KEY = "ServiceAppVersion"

    const val URL_PREF_KEY = "com.navercorp.android.selective.live.url"

    const val NOT_LOGGED_IN_VALUE = "NOT_LOGGED_IN"
    const val SELECTIVE_NAME = "SELECTIVE"
    const val SELECTIVE_TAG = "SELECTIVE"
    const val TAG = "#"

    const val COOKIE_HEADER = "Cookie"
    const val USER_AGENT_HEADER = "User-Agent"

    const val EA_PARAM = "ea"
    const val TIME_PARAM = "t"
    const val TYPE_PARAM = "type"
    const val SL_CTX_PARAM = "sl_ctx"
    const val COMMENT_NO_PARAM = "sCommentNo"

    /**
     * shortclipId and shortClipId differ only in the case of one letter, so a lookup under one
     * spelling will not find the other.
     */
    const val SHORTCLIP_ID_PARAM = "shortclipId"
    const val SHORT_CLIP_ID_PARAM = "shortClipId"
    const val BROADCAST_ID_PARAM = "broadcastId"

    const val EXTRAS_PARAM = "extras"
    const val LISOL_PARAM = "lisol"
    const val SCSOL_PARAM = "scsol"
    const val LIM_PARAM = "lim"
    const val SCLIM_PARAM = "sclim"
    const val LIVE_TYPE = "LIVE"
    const val BROADCAST_TYPE = "BROADCAST"
    const val REPLAY_TYPE = "REPLAY"
    /**
     * SHORT_CLIP and SHORTCLIP are distinct strings, so the two do not compare equal.
     */
    const val SHORT_CLIP_TYPE = "SHORT_CLIP"
    const val SHORTCLIP_TYPE = "SHORTCLIP"

    const val TR_PARAM = "tr"
    const val SRK_PARAM = "srk"
    const val SL_SESSION_ID_PARAM = "slSessionId"
    /**
     * Key and parameter hold the same text.
     */
    const val EXTERNAL_SERVICE_ID_KEY = "externalServiceId"
    const val EXTERNAL_SERVICE_ID_PARAM = "externalServiceId"

    const val FROM_PARAM = "from"
    const val CART_FROM_PARAM = "cartFrom"
    const val PRD_FROM_PARAM = "prdFrom"
    const val RESOLUTION_PARAM = "resolution"
    const val POPUP_PARAM = "popup"
    const val STANDBY_IMAGE_PARAM = "standByImage"
    const val VIEWER_VIEW_TYPE_PARAM = "viewerViewType"

    const val SHORTCLIP_SOURCE = "shortclip"
    const val LIVEBRIDGE_SOURCE = "livebridge"
    const val LIVE_VIEWER_INSTANCE_ID = "live-viewer-instance"
    const val SHOPPINGLIVE_SOURCE = "shoppinglive"

    const val REQUEST_CODE = 2032
    const val ALT_REQUEST_CODE = 22032

    const val LIVE_SOLUTION_POLICY_KEY = "LIVESOLUTION_OPERATE_POLICY"
    const val AD_NETWORK_POLICY_KEY = "ADNETWORK_OPERATE_POLICY"

    const val CLOSE_POPUP_ACTION = "CLOSE_POPUP"
    const val SHARE_ACTION = "share"
    const val CLICK_ACTION = "CLICK"

    const val MODAL_VIEW_NAME = "ShoppingLiveModalView"
    const val REQUEST_INFO_PARAM = "liveViewerRequestInfo"
    const val HAS_HEADER_PARAM = "hasHeader"
    const val RETURN_PARAMS_PARAM = "returnParams"
    const val OFF_FEATURE_PARAM = "offFeature"
    const val FM_PARAM = "fm"
    const val HAS_GNB_PARAM = "hasGnb"
    /**
     * Both constants hold the same header name, so either one produces the same header.
     */
    const val EXTERNAL_SERVICE_ID_HEADER = "X-EXTERNAL-SERVICE-ID"
    const val EXTERNAL_SERVICE_ID_HEADER_ALT = "X-EXTERNAL-SERVICE-ID"
    const val ACCESS_TOKEN_HEADER = "X-EXTERNAL-USER-ACCESS-TOKEN"
    const val CPA_HEADER_PREFIX = "X-CPA-"
    const val APIGW_ROUTING_KEY_HEADER = "apigw-routing-key"
    const val CARRIER_HEADER = "x-selective-carrier"
    const val SL_CTX_HEADER = "X-SL-CTX"
    const val ES_UN_PARAM = "esun"
    const val ES_UK_PARAM = "esuk"
    const val ES_UG_PARAM = "esug"
    const val ES_UA_PARAM = "esua"
    const val REFERER_PARAM = "referer"
    const val IS_LANDSCAPE_PARAM = "isLandscape"
    const val IS_CHANGE_LIVE_PARAM = "isChangeLive"
    const val IS_NEW_WINDOW_PARAM = "isNewWindow"
    const val SN_PARAM = "sn"
    const val MOVING_ACTION_PARAM = "movingAction"
    const val NOTI_PARAM = "noti"
    const val SWIPE_PARAM = "swipe"

    /**
     * These hold the same strings as BROADCAST_TYPE and SHORTCLIP_TYPE, so a comparison against
     * either pair gives the same result.
     */
    const val BROADCAST_LABEL = "BROADCAST"
    const val SHORTCLIP_LABEL = "SHORTCLIP"
    const val SELECTIVE_APP_NAME = "SELECTIVE"
    /**
     * These match Boolean.toString output, so they equal true.toString() and false.toString().
     */
    const val TRUE_VALUE = "true"
    const val FALSE_VALUE = "false"
    const val SLASH = "/"
    const val GP_ANDROID_APP = "gp.android"
    const val LIVEVIEWER_ANDROID_APP = "liveviewer.android"
    /**
     * ShoppingLiveViewerAceClient uses this both as the NTracker event name and as the custom
     * catalog name.
     */
    const val APP_VIEWER_ACE_NAME = "shoppingliveappviewer"

    const val NAVER_DOMAIN = "naver.com"
    const val MOBILE_NAVER_HOST = "m.naver.com"
    const val VIEW_HOST = "view.shoppinglive.naver.com"
    /**
     * This is the HTTPS form of MOBILE_NAVER_HOST.
     */
    const val MOBILE_NAVER_URL = "https://m.naver.com"
    const val PACKAGE_NAME = "com.navercorp.android.selective"
    private const val PACKAGE_PREFIX = "com.navercorp.android.selective.live."
    const val SHOPPING_LIVE_SCHEME = "shoppinglive"
    const val SHOPPING_LIVE_BASE_URL = "https://shoppinglive.naver.com"
    /**
     * This equals SHOPPING_LIVE_BASE_URL followed by SLASH and android, so the two must change
     * together.
     */
    const val ANDROID_BASE_URL = "https://shoppinglive.naver.com/android"
    const val SHOPPING_LIVE_HOST = "shoppinglive.naver.com"

    const val HOST_PARAM = "host"
    const val SERVER_PHASE_PARAM = "serverPhase"
    /**
     * This is a charset name in the form accepted by java.nio.charset.Charset.forName.
     */
    const val CHARSET_NAME = "UTF-8"

    const val NELO_STORE_URL = "https://nelo2-col.navercorp.com/_store"

    /**
     * Prefers the application context, which lives as long as the process, and falls back to the
     * given context when applicationContext returns null.
     */
    @JvmStatic
    internal fun resolveApplicationContext(context: Context): Context {
        return context.applicationContext ?: context
    }
}
