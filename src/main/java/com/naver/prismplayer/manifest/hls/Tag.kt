/*
 * Writes a tag and a colon into a shared builder, then adds comma-separated values, e.g. "T:a,b".
 */
package com.naver.prismplayer.manifest.hls

class Tag(tag: String, private val stringBuilder: StringBuilder) {
    private var filed = 0

    init {
        stringBuilder.append("$tag:")
    }

    fun append(text: String) {
        next()
        stringBuilder.append(text)
    }

    private fun next() {
        // Only the first value goes in without a leading comma.
        if (filed++ > 0) {
            stringBuilder.append(',')
        }
    }
}
