/*
 * Holds the viewer's start-up configuration and derives flags from it through null-safe chains, so
 * missing parts read as false, except isInvalidExternalServiceId, which is true exactly when
 * serviceAttribute is missing.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString

data class ShoppingLiveInitConfigurationResult(
    val seasonalLogoUrl: String?,

    val customConfig: ShoppingLiveCustomConfigResult?,

    val serviceAttribute: ShoppingLiveViewerServiceAttributeResult?,
) {

    val isInvalidExternalServiceId: Boolean
        get() = serviceAttribute == null

    /**
     * The match is exact and case-sensitive; a null serviceAttribute yields null, which never
     * equals the literal.
     */
    val isExternalServiceTypeAdNetwork: Boolean
        get() = serviceAttribute?.externalServiceType == "ADNETWORK"

    val isExternalServiceTypeNaver: Boolean
        get() = serviceAttribute?.externalServiceType == "NAVER"

    /**
     * Comparing with true turns a null from any missing link into false.
     */
    val isNoneAuthAccountType: Boolean
        get() =
            customConfig?.serviceConfig?.isNoneAuthAccountType() == true

    val isNaverAuthAccountType: Boolean
        get() =
             customConfig?.serviceConfig?.isNaverAuthAccountType() == true

    val isExternalAuthAccountType: Boolean
        get() =
            customConfig?.serviceConfig?.isExternalAuthAccountType() == true

    val serviceLogoUrl: String?
        get() = customConfig?.productConfig?.logo?.imgSrc

    /**
     * Builds a two-part log string, each part serialized by toJsonString.
     */
    fun toStringServiceInfo(): String {
        return "(1) serviceAttribute = ${toJsonString(serviceAttribute)}, (2) customConfig?.serviceConfig = ${
            toJsonString(
                customConfig?.serviceConfig
            )
        }"
    }

}
