/*
 * Extends Descriptor with optional metadata blocks; the scheme id, value and id pass straight to
 * the Descriptor constructor, and every added field defaults to null.
 */
package com.naver.prismplayer.api.playinfo.dash

class VideoMeta(schemeIdUri: String,
                value: String? = null,
                id: String? = null,
                val endCredits: EndCredits? = null,
                val summary: Summary? = null,
                val thumbnails: Thumbnails? = null,
                val advertise: Advertise? = null,
                val trackingSet: TrackingSet? = null,
                val subtitleSet: SubtitleSet? = null,
                val metaPolicySet: MetaPolicySet? = null)
    : Descriptor(schemeIdUri, value, id)
