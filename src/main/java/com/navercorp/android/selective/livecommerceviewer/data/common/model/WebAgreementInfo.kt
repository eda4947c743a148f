package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * Wraps an agreement response: a nullable flag, its payload and an optional error.
 */
data class WebAgreementInfo(
    val isAgreement: Boolean?,
    val data: WebAgree?,
    val error: WebError?,
) {
    fun getErrorMessage(): String? {
        return error?.errorMessage
    }
}
