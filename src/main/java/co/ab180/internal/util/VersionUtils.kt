package co.ab180.internal.util

import kotlin.math.max

internal object VersionUtils {

    /**
     * Returns -1, 0 or 1. Null counts as an empty version, and missing or non-numeric parts count
     * as zero, so "1.2" equals "1.2.0" and "1.x" equals "1.0".
     */
    fun compareVersionStrings(version1: String?, version2: String?): Int {
        val v1 = if (version1 != null) version1.split(".") else emptyList()
        val v2 = if (version2 != null) version2.split(".") else emptyList()

        // Iterate over the parts of both versions simultaneously
        for (i in 0 until max(v1.size, v2.size)) {
            // Convert the parts to integers
            val iv1 = if (v1.size > i) v1[i].toIntOrNull() ?: 0 else 0
            val iv2 = if (v2.size > i) v2[i].toIntOrNull() ?: 0 else 0

            // Compare the integers
            if (iv1 < iv2) {
                return -1 // version1 is less than version2
            } else if (iv1 > iv2) {
                return 1 // version1 is greater than version2
            }
            // If they're equal, continue to the next part
        }

        // If all parts are equal (missing or non-numeric parts count as zero), the versions are equal
        return 0
    }

    fun isVersionString(version: String?): Boolean {
        // Check if the version string is null or empty
        if (version == null || version.isEmpty()) {
            return false
        }

        // Split the version string into its parts
        val parts = version.split(".")

        // Check if there are three parts
        if (parts.size != 3) {
            return false
        }

        // Check if each part is an integer
        for (part in parts) {
            if (part.toIntOrNull() == null) {
                return false
            }
        }

        return true
    }
}
