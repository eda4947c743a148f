/*
 * Turns typed stream metadata text into an AdInfo, possibly returning null.
 */
package com.naver.prismplayer.videoadvertise

interface StreamMetaParser {
    fun parse(type: String, data: String): AdInfo?
}
