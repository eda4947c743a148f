/*
 * Turns ID3 metadata into string key/value maps. Private frames owned by "naver" (ignoring case)
 * are decoded with the charset chosen by their first byte, then split into pairs by '#VALUE#' and
 * '#KEY#' tokens. Text frames map their id to their value. Raw non-private payloads are read as
 * UTF-8 and split at the first colon followed by whitespace.
 */
@file:JvmName("ID3Util")

package com.naver.prismplayer.utils

import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.PrivFrame
import com.naver.prismplayer.metadata.TextInformationFrame

const val NOW_ENCODING_BIT_US_ASCII: Byte = 0
const val NOW_ENCODING_BIT_UTF8: Byte = 3
private val NON_PRIVATE_FRAME_TOKEN_REGEX = ":\\s+".toRegex()
private val PREFIX_FRAME_VALUE_REGEX = "^value=".toRegex()

fun nowMetadataOf(metadata: List<Metadata>): Map<String, String>? {
    val map = mutableMapOf<String, String>()
    metadata.forEach {
        when (it) {
            is PrivFrame -> {
                if (it.owner.equals("naver", true)) {
                    map.putAll(it.bytes.toPrivateFrameString().toPrivateFrameMeta())
                }
            }
            is TextInformationFrame -> map[it.id] = it.value
        }
    }
    // Returns null rather than an empty map when no frame gave a pair. Later keys overwrite
    // earlier ones.
    if (map.isEmpty()) return null
    return map
}

fun ByteArray.toNowMeta(id: String): Map<String, String> {
    return if (id == "PRIV")
        this.toPrivateFrameString().toPrivateFrameMeta()
    else
        this.toNonPrivateFrameString().toNonPrivateFrameMeta()
}

fun String.toPrivateFrameMeta(valueToken: String = "#VALUE#",
                              keyToken: String = "#KEY#"): Map<String, String> {
    if (this.isEmpty()) return emptyMap()

    val infoMap = mutableMapOf<String, String>()
    this.split(valueToken).forEach {
        val keyValue = it.split(keyToken)
        // Segments without exactly one key token are dropped, so 'a#KEY#1#VALUE#b' yields only
        // a=1.
        if (keyValue.size == 2) {
            infoMap[keyValue[0]] = keyValue[1]
        }
    }

    return infoMap
}

private fun ByteArray.toPrivateFrameString(): String {
    if (this.isEmpty()) return ""
    // The first byte selects the charset and is not part of the text. Any value other than 0 or 3
    // is read as UTF-16.
    return String(this.copyOfRange(1, this.size), when (this[0]) {
        NOW_ENCODING_BIT_US_ASCII -> Charsets.US_ASCII
        NOW_ENCODING_BIT_UTF8 -> Charsets.UTF_8
        else -> Charsets.UTF_16
    })
}

fun String.toNonPrivateFrameMeta(): Map<String, String> {
    val infoMap = mutableMapOf<String, String>()
    val list = NON_PRIVATE_FRAME_TOKEN_REGEX.split(this, 2)
    if(list.size == 2) {
        // For example, 'title:  value=Song' gives title to Song. Input without whitespace after
        // its colon gives an empty map.
        infoMap[list[0]] = list[1].replaceFirst(PREFIX_FRAME_VALUE_REGEX, "")
    }

    return infoMap
}

private fun ByteArray.toNonPrivateFrameString(): String {
    return String(this, Charsets.UTF_8)
}
