/*
 * Names the three API modes and parses a mode name, defaulting to TEST.
 */
package com.dalritix.cashhomt.app

enum class ApiMode {
    RELEASE, QA, TEST;

    internal companion object {
        fun fromStr(mode: String): ApiMode = when(mode) {
            "RELEASE" -> RELEASE
            "QA" -> QA
            else -> TEST
        }
    }
}
