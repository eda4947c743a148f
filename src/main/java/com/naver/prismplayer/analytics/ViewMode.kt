/*
 * Lists two view modes, each with an optional code.
 */
package com.naver.prismplayer.analytics

enum class ViewMode {
    FEED,
    END;

    fun getPc(): String? {
        // Only FEED has a code; END returns null.
        return when (this) {
            FEED -> "F"
            else -> null
        }
    }
}
