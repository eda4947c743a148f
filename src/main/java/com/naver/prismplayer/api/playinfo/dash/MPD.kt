/*
 * Bundles a DASH manifest's top-level attributes, periods and optional metrics with extra response
 * fields and a raw stream into one immutable value; every property has a default, so callers
 * supply only what they have.
 */
package com.naver.prismplayer.api.playinfo.dash

import java.io.InputStream

/**
 * JvmOverloads gives Java callers overloads taking a leading subset of parameters in declared
 * order; time fields default to Long.MIN_VALUE + 1, which callers must check before arithmetic;
 * generated equals compares body by reference.
 */
data class MPD @JvmOverloads constructor(
    val id: String? = null,
    val profiles: String? = null,
    val dynamic: Boolean = false,
    val availabilityStartTimeMs: Long =
        -9223372036854775807L,
    val availabilityEndTime: Long = -9223372036854775807L,
    val publishTimeMs: Long = -9223372036854775807L,
    val mediaPresentationDurationMs: Long =
        -9223372036854775807L,
    val minimumUpdatePeriodMs: Long = -9223372036854775807L,
    val minBufferTimeMs: Long = -9223372036854775807L,
    val timeShiftBufferDepthMs: Long = -9223372036854775807L,
    val suggestedPresentationDelayMs: Long =
        -9223372036854775807L,
    val maxSegmentDurationMs: Long = -9223372036854775807L,
    val maxSubsegmentDurationMs: Long =
        -9223372036854775807L,
    val baseURL: BaseURL? = null,
    val location: String? = null,
    val programInformation: ProgramInformation? = null,
    val utcTimingElement: Descriptor? = null,
    val periods: List<Period> = emptyList(),
    val metrics: List<Metrics>? = null,

    val videoId: String? = null,
    val responseCreateTime: String? = null,
    val serverTime: String? = null,
    val expireTime: String? = null,
    val body: InputStream? = null
)
