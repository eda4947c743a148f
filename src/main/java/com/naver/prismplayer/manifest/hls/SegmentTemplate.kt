/*
 * Mutable holder of a template string, a list of doubles and a start number.
 */
package com.naver.prismplayer.manifest.hls

data class SegmentTemplate(
    var template: String? = null,
    var timeline: List<Double>? = null,
    var startNumber: Long = 0
)
