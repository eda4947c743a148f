package com.navercorp.android.selective.livecommerceviewer.tools.ace

/**
 * An analytics event: the (site, category, action) triple it reports, and the texts that name it
 * in the local log.
 */
interface BaseAceEvent {
    val aceSite: String
    val aceCategory: String
    val aceAction: String

    val firebaseMessage: String
        get() = "$aceSite.$aceCategory.$aceAction"
    val neloMessage: String
        get() = "site=$aceSite, category=$aceCategory, action=$aceAction"
    val toastMessage: String
        get() = "$aceCategory > $aceAction"
}
