/*
 * Build flavors, parsed case-insensitively by name.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

enum class BuildFlavor {
    DEV, QA, QA2, BETA, STAGE, REAL;

    companion object {
        /**
         * Unknown names fall back to REAL, e.g. "qa2" gives QA2 and "x" gives REAL.
         */
        fun fromName(flavor: String): BuildFlavor =
            entries.firstOrNull { it.name == flavor.uppercase() } ?: REAL
    }
}
