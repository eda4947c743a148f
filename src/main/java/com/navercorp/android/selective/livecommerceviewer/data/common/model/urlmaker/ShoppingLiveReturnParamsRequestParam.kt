/*
 * Collects a short clip id and external user values from a viewer request, and exposes them as a
 * JSON string. newInstance fills the fields, and jsonString serializes whatever they hold when it
 * is read.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.urlmaker

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject

/**
 * The fields are vars, so a change made after creation shows up in the next jsonString read.
 */
internal data class ShoppingLiveReturnParamsRequestParam(
    var shortclipId: Long? = null,
    var esuk: String? = null,
    var esun: String? = null,
    var esua: String? = null,
    var esug: String? = null,
) {

    /**
     * Computed on every access and never cached.
     */
    val jsonString: String
        get() = this.toJsonObject().toString()

    /**
     * The id source depends on isShortClip: a short clip request uses getShortClipId and any other
     * request uses getParamShortClipId. A null from either passes through ?.takeIf as null.
     */
    companion object {
        // Non-positive ids and blank user values are left out as null
        fun newInstance(viewerRequestInfo: ShoppingLiveViewerRequestInfo) =
            ShoppingLiveReturnParamsRequestParam(
                shortclipId = viewerRequestInfo.run { if (isShortClip()) getShortClipId() else getParamShortClipId() }
                    ?.takeIf { it > 0L },
                esuk = viewerRequestInfo.getExternalUserEsuk().takeIf { it.isNotBlank() },
                esun = viewerRequestInfo.getExternalUserEsun().takeIf { it.isNotBlank() },
                esua = viewerRequestInfo.getExternalUserEsua().takeIf { it.isNotBlank() },
                esug = viewerRequestInfo.getExternalUserEsug().takeIf { it.isNotBlank() }
            )
    }
}
