/*
 * Decides whether the configured external service id is permitted for a viewer that lists its
 * accepted ids, and reports a failure to a Listener. checkExternalServiceIds reads the global
 * config manager and picks one of two dialog messages. It then logs the case with the viewer id
 * and calls Listener.onError once; when nothing fails it calls nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ServiceAppType
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

internal class ShoppingLiveViewerExternalServiceIdErrorHelper(val listener: Listener) {
    fun checkExternalServiceIds(externalServiceIds: List<String>?, tag: String) {
        val externalServiceId = ShoppingLiveViewerSdkConfigsManager.externalServiceId
        val result =
            ShoppingLiveViewerSdkConfigsManager.initConfigurationResult
        // An initialized Naver-type configuration is accepted at once when the list holds the
        // NAVER id, whatever externalServiceId is.
        if (result != null && result.isExternalServiceTypeNaver && externalServiceIds != null && externalServiceIds.contains(
                ServiceAppType.NAVER.externalServiceId
            )
        ) {
            return
        }
        // True when there is no init result, or when its isInvalidExternalServiceId flag is null
        // or true.
        val allowAnyExternalServiceId =
            result?.isInvalidExternalServiceId.isNullOrTrue()
        // True when the list is null or lacks the configured id; for example, list [A, B] with
        // configured id C gives true, and [A, C] gives false.
        val isValidExternalServiceIds =
            externalServiceIds?.contains(externalServiceId).isNullOrFalse()
        // && binds before ||, so this is true for the first flag alone, or for the NAVER id
        // missing from the list.
        val error =
            allowAnyExternalServiceId || externalServiceId == ServiceAppType.NAVER.externalServiceId && isValidExternalServiceIds
        if (error || isValidExternalServiceIds) {
            val errorMessage: String
            if (error) {
                errorMessage = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_inaccessible_external_service_id_error_dialog_body)
            } else {
                errorMessage = ResourceUtils.getString(
                    R.string.shopping_live_viewer_external_service_id_error_dialog_body,
                    externalServiceId
                )
            }
            val requestInfo =
                ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo
            ShoppingLiveViewerLogger.error(
                tag, (tag + " > " + EXTERNAL_SERVICE_ID_ERROR
                        + " > viewerId=" + requestInfo?.getViewerId()
                        + ", externalServiceId=" + externalServiceId
                        + ", externalServiceIds=" + externalServiceIds)
            )
            listener.onError(ShoppingLiveViewerError.makeExternalServiceIdError(errorMessage))
        }
    }

    internal interface Listener {
        fun onError(error: ShoppingLiveViewerError)
    }

    companion object {
        private const val EXTERNAL_SERVICE_ID_ERROR = "EXTERNAL_SERVICE_ID_ERROR"
    }
}
