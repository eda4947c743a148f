/*
 * Holds a casting entry's optional id and name, both null by default.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Casting(val id: String? = null,
                   val name: String? = null)
