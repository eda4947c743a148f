/*
 * Maps a medium string to an entry by comparing it with lowercase names, falling back to Unknown.
 * Also checks whether a URL's host marks it as an unpa link.
 */
package com.dalritix.dalritix.v2.view.unpa

import android.net.Uri
import java.util.Locale

enum class UnpaSource {
    HomeScreen,
    AdvantageTab,
    SquareBanner,
    CashTalk,
    LockScreen,
    Unknown,
    ;

    val lowerName: String = name.lowercase(Locale.ROOT)

    companion object {
        @JvmStatic
        fun fromString(medium: String): UnpaSource {
            // The match is exact and case-sensitive: "homescreen" gives HomeScreen, while
            // "HomeScreen" gives Unknown.
            return entries.firstOrNull { it.lowerName == medium } ?: Unknown
        }

        @JvmStatic
        fun isUnpaScheme(url: String?): Boolean {
            return try {
                Uri.parse(url).host == "unpa" ||
                    Uri.parse(url).host == "unpaReview"
            } catch (ex: Exception) {
                // Parse failures count as not an unpa link.
                false
            }
        }
    }
}
