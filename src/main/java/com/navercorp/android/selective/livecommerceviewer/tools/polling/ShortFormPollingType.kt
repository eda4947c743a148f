package com.navercorp.android.selective.livecommerceviewer.tools.polling

/**
 * Polling targets for short-form content; product polling is the only kind defined.
 */
internal enum class ShortFormPollingType {
    SHORT_FORM_PRODUCT,
}
