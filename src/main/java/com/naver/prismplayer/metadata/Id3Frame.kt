/*
 * Open metadata record whose type is its id and whose string form shows data and ASCII bytes.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toAsciiString

open class Id3Frame(
    val id: String,
    override val data: Any? = null,
    override val bytes: ByteArray? = null
) : Metadata {
    override val type: String get() = id

    override fun toString(): String {
        // Null bytes print as "null" between the brackets.
        return "ID3:$id `$data`, bytes=[${bytes?.toAsciiString()}]"
    }
}
