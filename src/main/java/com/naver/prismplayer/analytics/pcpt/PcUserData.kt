/*
 * Wraps a free-form string-keyed map as a Descriptor, empty by default.
 */
package com.naver.prismplayer.analytics.pcpt

import com.naver.prismplayer.Descriptor

data class PcUserData(
        val userData: Map<String, Any> = emptyMap()
) : Descriptor
