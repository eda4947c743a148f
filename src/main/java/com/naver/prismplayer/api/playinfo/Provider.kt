/*
 * Holds the provider name, which mediaOf copies into media metadata as providerName.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Provider(
    @Expose
    val name: String?
)
