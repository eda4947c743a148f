/*
 * Converts a set of DownloadRequirement values into a media3 Requirements bitmask by OR-ing each
 * flag.
 */
@file:JvmName("DownloadRequirements")

package com.naver.prismplayer.offline

import androidx.media3.exoplayer.scheduler.Requirements

internal fun Iterable<DownloadRequirement>.toRequirements() = Requirements(toRequirementFlags())

internal fun Iterable<DownloadRequirement>.toRequirementFlags(): Int {
    var requirements = 0
    forEach {
        requirements = requirements or it.flag
        // Wi-Fi implies network, so NETWORK_WIFI alone yields 2 or 1 = 3.
        if (it == DownloadRequirement.NETWORK_WIFI) {
            requirements = requirements or DownloadRequirement.NETWORK.flag
        }
    }
    return requirements
}
