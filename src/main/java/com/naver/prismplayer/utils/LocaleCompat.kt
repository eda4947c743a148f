/*
 * Pairs a Locale with a display name and optional sub-label, and resolves such pairs from language
 * codes. Lookups go first to a fixed table keyed by three-letter codes: three-letter input is
 * matched by key, two-letter input by locale. Input the table cannot match falls back to a Locale
 * built from the raw string. The same table, backed by a map built from the platform's available
 * locales, converts between two- and three-letter codes, returning the input unchanged when
 * nothing matches.
 */
package com.naver.prismplayer.utils

import java.util.Locale

class LocaleCompat(
    val locale: Locale,
    val displayName: String = locale.defaultDisplayName(),
    val subLabel: String? = null,
) {
    companion object {
        val THAILAND = Locale("th", "TH")
        val HONGKONG = Locale("zh", "HK")
        val SINGAPORE = Locale("zh", "SG")
        val SPAIN = Locale("es", "ES")
        val INDONESIA = Locale("in", "ID")
        val MALAYSIA = Locale("ms", "MY")
        val VIETNAM = Locale("vi", "VN")
        val PORTUGAL = Locale("pt", "PT")
        val BRAZIL = Locale("pt", "BR")
        val TURKEY = Locale("tr", "TR")
        val RUSSIA = Locale("ru", "RU")

        /**
         * from2CharString scans this table in declaration order, so the earlier of several entries
         * sharing a language wins a language-only match; "zcn" and "zho" both give Locale.CHINA,
         * "fre" and "fra" both give Locale.FRANCE.
         */
        @Suppress("SpellCheckingInspection")
        private val customLocaleCompatMap by lazy {
            mapOf(
                "eng" to LocaleCompat(Locale.US, displayName = "English"),
                "tha" to LocaleCompat(THAILAND, displayName = "ไทย"),
                "twn" to LocaleCompat(Locale.TAIWAN, displayName = "中文", subLabel = "繁體"),
                "kor" to LocaleCompat(Locale.KOREA, displayName = "한국어"),
                "zhk" to LocaleCompat(HONGKONG, displayName = "中文", subLabel = "香港"),
                "zcn" to LocaleCompat(Locale.CHINA, displayName = "中文", subLabel = "简体"),
                "zho" to LocaleCompat(Locale.CHINA, displayName = "中文", subLabel = "简体"),
                "jpn" to LocaleCompat(Locale.JAPAN, displayName = "日本語"),
                "spa" to LocaleCompat(SPAIN, displayName = "Español", subLabel = "España"),
                "ind" to LocaleCompat(INDONESIA, displayName = "Indonesia"),
                "mys" to LocaleCompat(MALAYSIA, displayName = "Malaysia"),
                "vie" to LocaleCompat(VIETNAM, displayName = "Tiếng Việt"),
                "por" to LocaleCompat(PORTUGAL, displayName = "Português"),
                "bra" to LocaleCompat(BRAZIL, displayName = "Português", subLabel = "Brasil"),
                "tur" to LocaleCompat(TURKEY, displayName = "Türkçe"),
                "ita" to LocaleCompat(Locale.ITALY, displayName = "Italiano"),
                "deu" to LocaleCompat(Locale.GERMANY, displayName = "Deutsch"),
                "rus" to LocaleCompat(RUSSIA, displayName = "Русский"),
                "fre" to LocaleCompat(Locale.FRANCE, displayName = "Français"),
                "fra" to LocaleCompat(Locale.FRANCE, displayName = "Français")
            )
        }
        /**
         * Built once on first use, mapping each available locale's ISO3 language code to its
         * two-letter language; locales whose ISO3 lookup throws are dropped, and toMap keeps the
         * last duplicate key.
         */
        private val systemLanguageMap by lazy {
            Locale.getAvailableLocales()
                .mapNotNull { locale ->
                    runCatching { locale.isO3Language }.getOrNull()
                        ?.lowerCase()
                        ?.takeIfNotEmpty()
                        ?.to(locale.language)
                }.toMap()
        }
        /**
         * Used only for input containing '_' or '-', and only as an exact whole-string key, so
         * "ms_ind" misses the "ms-ind" entry.
         */
        private val additionalIsoLanguageReplacements by lazy {
            mapOf(
                "ms-ind" to "in",
                "no-nob" to "nb",
                "no-nno" to "nn",
                "ak-twi" to "tw",
                "hbs-bos" to "bs",
                "hbs-hrv" to "hr",
                "hbs-srp" to "sr"
            )
        }

        /**
         * Names the locale in its own language and title-cases the first character by that
         * locale's rules; this is the constructor's default display name.
         */
        private fun Locale.defaultDisplayName(): String {
            return getDisplayName(this).let {
                it.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(this) else char.toString()
                }
            }
        }

        private fun from3CharString(iso3LangCode: String): LocaleCompat? {
            if (iso3LangCode.isBlank()) {
                return null
            }
            val langCode3 = iso3LangCode.lowercase(Locale.US)
            return customLocaleCompatMap[langCode3]
        }

        private fun from2CharString(
            iso2LangCode: String,
            country: String?,
        ): Pair<String, LocaleCompat>? {
            if (iso2LangCode.isBlank()) {
                return null
            }
            val locale = localeOf(iso2LangCode, country)
            // Example: ("pt", "BR") equals BRAZIL and returns "bra"; ("pt", null) equals no entry
            // exactly, so the language-only rule returns the first pt entry, "por".
            val entry = customLocaleCompatMap.entries.firstOrNull { (_, v) ->
                when {
                    v.locale == locale -> true
                    country == null && v.locale.language == iso2LangCode -> true
                    else -> false
                }
            }
            return entry?.run { key to value }
        }

        /**
         * Gets the corresponding [LocaleCompat] object for the given two or three-letter language tag and optional country tag.
         *
         * @param language The language code.
         * @param country The country code.
         * @return A [LocaleCompat] object containing the localized information, or null if none could be resolved.
         */
        @JvmStatic
        fun from(language: String?, country: String? = null): LocaleCompat? {
            // Only input of length 2 or 3 reaches the table.
            val localeCompat = when {
                language == null -> null
                language.length == 2 -> from2CharString(language, country)?.second
                language.length == 3 -> from3CharString(language)
                else -> null
            }
            // Any non-null language left unmatched, including two- or three-letter codes absent
            // from the table, still gets a LocaleCompat built from the raw string, so null comes
            // back only for null input or a failed fallback.
            return if (localeCompat == null && language != null) {
                resolveUnmatchedLanguage(language)
            } else {
                localeCompat
            }
        }

        private fun resolveUnmatchedLanguage(language: String): LocaleCompat? {
            // A separator at index 0, or none at all, makes the whole string the language.
            val dashIndex = language.indexOfFirst { char ->
                char == '_' || char == '-'
            }
            return try {
                if (dashIndex > 0) {
                    // Example: "no-nob" becomes "nb" for a language-only table lookup; with no nb
                    // entry, the fallback below builds Locale("no", "nob") instead.
                    val additionalLanguagePair = additionalIsoLanguageReplacements[language]
                        ?.let { from2CharString(it, null) }
                    additionalLanguagePair?.second
                        ?: run {
                            // Text after the first separator becomes the country, so "en-GB" gives
                            // Locale("en", "GB") with its default display name.
                            LocaleCompat(
                                locale = Locale(
                                    language.substring(0, dashIndex),
                                    language.substring(dashIndex + 1),
                                )
                            )
                        }
                } else {
                    LocaleCompat(Locale(language))
                }
            } catch (e: Throwable) {
                // An exception while building the locale or its display name yields null rather
                // than propagating.
                null
            }
        }

        fun localeOf(language: String, country: String? = null): Locale {
            return if (country.isNullOrBlank()) {
                Locale(language)
            } else {
                Locale(language, country)
            }
        }

        /**
         * Normalizes a language code to the ISO 639-1 format.
         */
        @JvmStatic
        fun normalizeLanguageCode(language: String): String {
            return when (language.length) {
                3 -> iso3LanguageToIso2Language(language)
                else -> language
            }
        }

        @JvmStatic
        fun iso3LanguageToIso2Language(iso3Language: String): String {
            return when (iso3Language.length) {
                // Table first, then the platform map, else the input unchanged; "zho" gives "zh"
                // from Locale.CHINA.
                3 -> from3CharString(iso3Language)?.locale?.language
                    ?: systemLanguageMap[iso3Language.lowercase(Locale.US)]
                    ?: iso3Language

                else -> iso3Language
            }
        }

        @JvmStatic
        fun iso2LanguageToIso3Language(iso2Language: String, country: String? = null): String {
            return when (iso2Language.length) {
                // Example: "fr" with no country matches "fre" before "fra" by table order, so
                // "fre" is returned; codes outside the table take the first platform key with that
                // two-letter value.
                2 -> from2CharString(iso2Language, country)?.first
                    ?: systemLanguageMap.entries.firstOrNull { it.value == iso2Language }?.key
                    ?: iso2Language

                else -> iso2Language
            }
        }
    }
}
