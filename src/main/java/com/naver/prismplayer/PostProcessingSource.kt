/*
 * A Source that carries a Media and a hint string alongside its id.
 */
package com.naver.prismplayer

class PostProcessingSource(id: String, val media: Media, val hint: String) : Source(id)
