package com.dalritix.dalritix.util

object VersionUtil {

    fun compareVersion(stdVersion: String, targetVersion: String): Boolean {
        val nowVersionIndex = stdVersion.split(".").size
        val inputVersionIndex = targetVersion.split(".").size
        val versionNotMatch = nowVersionIndex != inputVersionIndex

        // 업로드할 버전 vs 기준 버전 비교
        // 업로드 버전이 낮거나 같으면 false, 높으면 true
        return when {
            versionNotMatch -> false // version 이 맞아야 비교
            nowVersionIndex == 3 && inputVersionIndex == 3 -> compareVersion3(stdVersion, targetVersion)
            // Any other count returns false, including an empty string, which splits into one
            // segment.
            nowVersionIndex == 4 && inputVersionIndex == 4 -> compareVersion4(stdVersion, targetVersion)
            else -> false
        }
    }

    /**
     * Fields compare as integers, so "1.10.0" beats "1.9.0". True only when target is strictly
     * higher; equal versions give false.
     */
    fun compareVersion3(stdVersion: String, targetVersion: String): Boolean {
        fun String.convert(): Version = Version.convert(this)

        val std = stdVersion.convert()
        val target = targetVersion.convert()

        // 업로드할 버전 vs 기준 버전 비교
        // 업로드 버전이 낮거나 같으면 false, 높으면 true
        return (std.major < target.major) || // 업로드할 메이저 버전이 높거나
                (std.major == target.major && std.minor < target.minor) || // 메이저 버전이 같고 마이너 버전이 높거나
                (std.major == target.major && std.minor == target.minor && std.revision < target.revision) // 메이저 버전과 마이너 버전이 같고, 리비전이 높다면
    }

    fun compareVersion4(stdVersion: String, targetVersion: String): Boolean {
        fun String.convert(): Version2 = Version2.convert(this)

        val std = stdVersion.convert()
        val target = targetVersion.convert()

        // 업로드할 버전 vs 기준 버전 비교
        // 업로드 버전이 낮거나 같으면 false, 높으면 true
        return (std.major < target.major) || // major 버전이 업로드 버전이 높으면 성공
                ((std.major == target.major) && (std.minor < target.minor)) || // major 버전이 같고 minor 버전이 업로드 버전이 높으면 성공
                ((std.major == target.major) && (std.minor == target.minor) && (std.patch < target.patch)) || // major, minor 버전이 같고 patch 버전이 업로드 버전이 높으면 성공
                ((std.major == target.major) && (std.minor == target.minor) && (std.patch == target.patch) && (std.build < target.build)) // major, minor, patch 버전이 같고 build 버전이 업로드 버전이 높으면 성공
    }

    data class Version(
        val major: Int,
        val minor: Int,
        val revision: Int,
    ) {
        companion object {
            fun convert(version: String): Version {
                // A non-numeric segment such as "1.2.a" throws NumberFormatException; segments
                // past the third are ignored.
                val split = version.split(".").map { it.toInt() }
                return Version(split[0], split[1], split[2])
            }
        }
    }

    data class Version2(
        val major: Int,
        val minor: Int,
        val patch: Int,
        val build: Int,
    ) {
        companion object {
            fun convert(version: String): Version2 {
                val split = version.split(".").map { it.toInt() }
                return Version2(split[0], split[1], split[2], split[3])
            }
        }
    }
}
