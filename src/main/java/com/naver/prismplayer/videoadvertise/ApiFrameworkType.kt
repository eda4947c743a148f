/*
 * Maps an apiFramework string to a type by exact, case-sensitive key lookup, so null or unmatched
 * strings such as "ams.smrtext" give UNKNOWN.
 */
package com.naver.prismplayer.videoadvertise

enum class ApiFrameworkType {
    TEXT,
    REMIND,
    UNKNOWN;

    companion object {
        private val MAPPING_TABLE = mapOf(
            "AMS.SMRText" to TEXT,
            "AMS.SMRRemind" to REMIND
        )

        fun guess(apiFramework: String?): ApiFrameworkType {
            return MAPPING_TABLE[apiFramework] ?: UNKNOWN
        }
    }
}
