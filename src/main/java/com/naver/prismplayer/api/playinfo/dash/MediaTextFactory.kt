/*
 * Builds a player MediaText for the subtitle at a given index, taking language, country, locale
 * string, display name and sub label from a locale lookup of the subtitle's lang tag. The
 * subtitle's source text must be non-null, which is the condition SubtitleTextPredicate tests.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.toUri

internal object MediaTextFactory : (Int, Subtitle) -> MediaText {
    override fun invoke(index: Int, subtitle: Subtitle): MediaText {
        val lang = subtitle.lang
        // "language-country" tags are split into their two parts
        val locale = if (lang != null && lang.contains("-")) {
            // Only the first two parts are used, so "zh-Hant-TW" is looked up as "zh" and "Hant".
            val split = lang.split("-")
            LocaleCompat.from(split[0], split[1])
        } else {
            LocaleCompat.from(lang)
        }
        return MediaText(
            id = "text_$index",
            uri = subtitle.source!!.text!!.toUri(),
            language = locale?.locale?.language,
            country = locale?.locale?.country,
            locale = locale?.locale?.toString(),
            displayName = locale?.displayName,
            type = subtitle.creator?.type,
            fanName = subtitle.creator?.name,
            subLabel = locale?.subLabel
        )
    }
}
