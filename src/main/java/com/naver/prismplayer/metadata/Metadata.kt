/*
 * Common metadata contract of a type tag and a payload; the default bytes is the payload only when
 * that is a ByteArray, otherwise null.
 */
package com.naver.prismplayer.metadata

interface Metadata {
    val type: String
    val data: Any?
    val bytes: ByteArray? get() = data as? ByteArray
}
