package com.dalritix.mediation.ad.mediation

/**
 * initialize uses NoneMediationCallback when the host passes none.
 */
interface MediationCallback {
    fun onAdLoaded()

    /* 광고를 가져오지 못했을 때 호출 됩니다. */
    fun onAllAdsFailed()

    /* 외부 링크 또는 url 로 이동할 경우 발생합니다. */
    fun onExternalLinkClick(url: String)
}
