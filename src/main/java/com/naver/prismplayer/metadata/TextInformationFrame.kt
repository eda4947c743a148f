/*
 * Text frame whose data is one combined string of id, description and value, with bytes as its
 * UTF-8 encoding; toString shows id and value, adding the description only when present.
 */
package com.naver.prismplayer.metadata

internal class TextInformationFrame(
    id: String,
    val description: String?,
    val value: String
) : Id3Frame(id) {

    private val string: String = "$id: description=$description: value=$value"

    override val data = string

    override val bytes = string.toByteArray()

    override fun toString(): String =
        buildString {
            append("$id: ")
            append(value)
            append(' ')
            append(if (description != null) ", description=$description" else "")
        }
}
