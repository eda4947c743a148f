/*
 * Returns the given text when exposed is true, and null otherwise.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

internal suspend fun computeExposedAt(exposed: Boolean, text: String): String? {
    return if (!exposed) {
        null
    } else {
        text
    }
}
