/*
 * A MediationCallback that ignores every event, for callers that need no notifications.
 */
package com.dalritix.mediation.ad.mediation

class NoneMediationCallback : MediationCallback {
    override fun onAdLoaded() {}
    override fun onAllAdsFailed() {}
    override fun onExternalLinkClick(url: String) {}
}
