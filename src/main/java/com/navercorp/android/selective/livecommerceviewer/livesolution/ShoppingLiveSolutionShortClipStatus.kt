/*
 * Maps a short clip status onto the name string of this enum's matching constant, READY or OPENED.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

enum class ShoppingLiveSolutionShortClipStatus {
    READY, OPENED;

    companion object {
        fun getStatusStringByShortCLipStatus(
            shortClipStatus: ShoppingLiveViewerShortClipStatus?,
        ): String? {
            // A null status, or any status other than READY and OPENED, returns null rather than a
            // default.
            return when (shortClipStatus) {
                ShoppingLiveViewerShortClipStatus.READY -> READY.toString()
                ShoppingLiveViewerShortClipStatus.OPENED -> OPENED.toString()
                else -> null
            }
        }
    }
}
