/*
 * Generic PRIV frame that holds an owner and a payload array, exposed unchanged as both data and
 * bytes, and printed together with its owner.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toAsciiString

internal open class PrivFrame(
    val owner: String,
    data: ByteArray
) : Id3Frame(ID) {

    override val data: Any = data

    override val bytes = data

    override fun toString(): String =
        buildString {
            append("PRIV:")
            append("`$owner`, ")
            append(bytes.toAsciiString())
        }

    companion object {
        const val ID = "PRIV"
    }
}
