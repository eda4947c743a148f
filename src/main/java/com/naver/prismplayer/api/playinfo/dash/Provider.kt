/*
 * Holds an optional id and name, both null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Provider(
        val id: String? = null,
        val name: String? = null
)
