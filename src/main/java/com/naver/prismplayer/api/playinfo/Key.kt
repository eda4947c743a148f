package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * A typed name/value pair of a stream or download, such as the "checksum"/"MD5" of a file or the
 * "url"/"auth" query of a secure stream.
 */
class Key(
    @Expose
    val type: String?,
    @Expose
    val name: String?,
    @Expose
    val value: String?
)
