/*
 * Names the kinds of short-form polling; only product polling exists.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

enum class ShortFormPollingType {
    SHORT_FORM_PRODUCT,
}
