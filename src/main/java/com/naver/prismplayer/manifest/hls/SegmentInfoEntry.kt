package com.naver.prismplayer.manifest.hls

import java.util.Locale

/**
 * The defaults act as "unset" markers. A negative duration suppresses #EXTINF.
 */
class SegmentInfoEntry(
    val path: String,
    val startTimeMs: Long = -9223372036854775807L,
    var durationSeconds: Double = -9.223372036854776E18,
    val useByteRange: Boolean = false,
    val startByteOffset: Long = -1,
    val segmentFileSize: Long = -1,
    val previousSegmentEndOffset: Long = -1
) : HlsEntry() {

    override fun text(): String {
        val builder = StringBuilder()
        // Zero or negative durations, including the default, omit #EXTINF entirely.
        if (durationSeconds > 0) {
            val duration = String.format(Locale.US, "%.6f", durationSeconds)

            builder.append("#EXTINF:")
                .append(duration)
                .append(",")
        }
        if (useByteRange) {
            // #EXT-X-BYTERANGE:<n>[@o]
            builder.append("\n#EXT-X-BYTERANGE:").append(segmentFileSize)
            // The offset is omitted only when a non-first segment starts right after the previous end.
            // For example, previous end 999 and start 1000 gives just the size.
            if (startByteOffset == 0L || previousSegmentEndOffset + 1 != startByteOffset) {
                // 처음(startByteOffset == 0)이거나 segment 사이의 startByteOffset 이 차이가 나면 [@o] 를 붙여야함
                builder.append("@").append(startByteOffset)
            }
        }
        builder.append('\n').append(path)

        return builder.toString()
    }
}
