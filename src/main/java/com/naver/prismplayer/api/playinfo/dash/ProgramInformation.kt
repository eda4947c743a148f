package com.naver.prismplayer.api.playinfo.dash

/**
 * Every field defaults to null, so callers must handle absent metadata.
 */
data class ProgramInformation(
        val title: String? = null,
        val source: String? = null,
        val copyRight: String? = null,
        val lang: String? = null,
        val moreInformationURL: String? = null
)
