/*
 * Assembles the base URL for the viewer API from a host part and a path part. The host comes from
 * a JVM system property when one is set, and otherwise from a phase pick between an http dev host
 * and an https host. The path depends on whether the viewer is external and on the phase. Both
 * parts are getters, so viewerApiUrl reflects the current property, config and phase each time it
 * is read.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.url

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

object ShoppingLiveViewerSandBoxUrl {
    /**
     * The dev host is plain http, while the other base is https; the first three phase slots get
     * the dev host and the last three get the https one.
     */
    private const val DEV_APIS_BASE_URL = "http://dev.apis.example/"
    private const val APIS_BASE_URL = "https://apis.example/"

    private const val SHOPPINGLIVE_SDK_VIEWER_API_PATH = "shoppinglive_app_sdk/viewer_api_app/"
    private const val SHOPPINGLIVE_SDK_VIEWER_API_QA_PATH = "shoppinglive_app_sdk/viewer_api_app_qa/"
    private const val SHOPPINGLIVE_SDK_VIEWER_API_QA2_PATH = "shoppinglive_app_sdk/viewer_api_app_qa2/"
    private const val SHOPPINGLIVE_SDK_VIEWER_API_STAGE_PATH = "shoppinglive_app_sdk/viewer_api_app_stage/"
    /**
     * Same value as SHOPPINGLIVE_SDK_VIEWER_API_PATH, and SELECTIVE_APP_VIEWER_API_PATH_ALT
     * likewise equals SELECTIVE_APP_VIEWER_API_PATH, so the prod slot resolves to the same path as
     * the dev slot.
     */
    private const val SHOPPINGLIVE_SDK_VIEWER_API_PATH_ALT = "shoppinglive_app_sdk/viewer_api_app/"

    private const val SELECTIVE_APP_VIEWER_API_PATH = "selectiveApp/viewer_api_app/"
    private const val SELECTIVE_APP_VIEWER_API_QA_PATH = "selectiveApp/viewer_api_app_qa/"
    private const val SELECTIVE_APP_VIEWER_API_QA2_PATH = "selectiveApp/viewer_api_app_qa2/"
    private const val SELECTIVE_APP_VIEWER_API_STAGE_PATH = "selectiveApp/viewer_api_app_stage/"
    private const val SELECTIVE_APP_VIEWER_API_PATH_ALT = "selectiveApp/viewer_api_app/"

    private val apisBaseUrl: String
        // -Ddalritix.server=http://127.0.0.1:PORT points the viewer's API at the local backend stand-in
        get() = System.getProperty("dalritix.server")?.let { "$it/live-viewer/" } ?: ShoppingLiveViewerUrl.pickByPhase(
            DEV_APIS_BASE_URL, DEV_APIS_BASE_URL, DEV_APIS_BASE_URL,
            APIS_BASE_URL, APIS_BASE_URL, APIS_BASE_URL
        )

    private val viewerApiPath: String
        get() {
            // Read once per access and used for all six slots, so every candidate in one call
            // agrees on the external-or-selective choice.
            val externalViewer = ShoppingLiveViewerSdkConfigsManager.isExternalViewer()
            // The fourth (beta) and fifth (stage) slots both resolve to the stage path; the fifth
            // writes its condition negated with the branches swapped, which gives the same result.
            // For example, an external viewer gets "shoppinglive_app_sdk/viewer_api_app_stage/" in
            // either slot.
            return ShoppingLiveViewerUrl.pickByPhase(
                if (externalViewer) SHOPPINGLIVE_SDK_VIEWER_API_PATH else SELECTIVE_APP_VIEWER_API_PATH,
                if (externalViewer) SHOPPINGLIVE_SDK_VIEWER_API_QA_PATH else SELECTIVE_APP_VIEWER_API_QA_PATH,
                if (externalViewer) SHOPPINGLIVE_SDK_VIEWER_API_QA2_PATH else SELECTIVE_APP_VIEWER_API_QA2_PATH,
                if (externalViewer) SHOPPINGLIVE_SDK_VIEWER_API_STAGE_PATH else SELECTIVE_APP_VIEWER_API_STAGE_PATH,
                if (!externalViewer) SELECTIVE_APP_VIEWER_API_STAGE_PATH else SHOPPINGLIVE_SDK_VIEWER_API_STAGE_PATH,
                if (externalViewer) SHOPPINGLIVE_SDK_VIEWER_API_PATH_ALT else SELECTIVE_APP_VIEWER_API_PATH_ALT
            )
        }

    val viewerApiUrl: String
        get() = apisBaseUrl + viewerApiPath
}
