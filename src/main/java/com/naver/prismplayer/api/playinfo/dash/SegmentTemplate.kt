/*
 * Segment template addressing, where the -1 defaults mark timing values that were not set.
 * getResolvedInitializationUrl prefers the initialization template and builds a URL from the given
 * representation id and bitrate. Without a template it returns the fixed initialization URL, which
 * may be null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTemplate(
        val initialization: SegmentURL?,
        val timescale: Long = -1,
        val presentationTimeOffset: Long = -1,
        val startNumber: Long = 0,
        val endNumber: Long = -1,
        val duration: Long = -1,
        val segmentTimeline: SegmentTimeline? = null,
        val initializationTemplate: TemplateURL? = null,
        val mediaTemplate: TemplateURL? = null
) : SegmentInfo {

    /**
     * For initialization Url
     */
    fun getResolvedInitializationUrl(id:String, bitrate : Int) : SegmentURL? {
        return if(initializationTemplate != null) {
            SegmentURL(initializationTemplate.buildUri(id, 0, bitrate, 0), 0, -1)
        } else {
            initialization
        }
    }
}
