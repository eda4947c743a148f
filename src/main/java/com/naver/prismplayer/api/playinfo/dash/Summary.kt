/*
 * Every field is optional and defaults to null, including the Channel and Link.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Summary(
    val lang: String? = null,
    val title: String? = null,
    val channel: Channel? = null,
    val description: String? = null,
    val cover: Link? = null
)
