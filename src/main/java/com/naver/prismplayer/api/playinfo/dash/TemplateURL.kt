package com.naver.prismplayer.api.playinfo.dash

import java.util.Locale

/**
 * A DASH URL template such as "v1/$RepresentationID$/seg_$Number%05d$.m4s". Its identifiers
 * ($RepresentationID$, $Number$, $Bandwidth$, $Time$, each with an optional "%0Nd" width) are
 * replaced by the given values, and "$$" by "$".
 */
data class TemplateURL(val template: String) {

    fun buildUri(representationId: String, segmentNumber: Long, bandwidth: Int, time: Long): String =
        build(representationId, segmentNumber, bandwidth, time)

    /**
     * The same with the segment number left as a printf-style "%Nd" placeholder, the segment name
     * format of a generated HLS media playlist.
     */
    fun buildHlsFormat(representationId: String, bandwidth: Int, time: Long): String =
        build(representationId, null, bandwidth, time)

    private fun build(representationId: String, segmentNumber: Long?, bandwidth: Int, time: Long): String =
        IDENTIFIER.replace(template) { match ->
            val name = match.groupValues[1]
            val width = match.groupValues[3]
            val value: Long = when (name) {
                "" -> return@replace "$"
                "RepresentationID" -> return@replace representationId
                "Number" -> segmentNumber ?: return@replace "%${if (width.isEmpty()) "" else "0$width"}d"
                "Bandwidth" -> bandwidth.toLong()
                else -> time
            }
            if (width.isEmpty()) value.toString() else String.format(Locale.US, "%0${width}d", value)
        }

    private companion object {
        val IDENTIFIER = Regex("\\$\\$|\\$(RepresentationID|Number|Bandwidth|Time)(%0?(\\d+)d)?\\$")
    }
}
