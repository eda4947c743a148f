/*
 * Role descriptor that passes scheme, value and id to Descriptor and adds an optional loudness
 * normalization.
 */
package com.naver.prismplayer.api.playinfo.dash

class Role(schemeIdUri: String,
                  value: String? = null,
                  id: String? = null,
                  val normalize : LoudnessNormalize? = null) : Descriptor(schemeIdUri, value, id)
