package com.naver.prismplayer.player.exocompat

/**
 * Collects the lines of an audio dump (with [Feature.AUDIO_DUMP][com.naver.prismplayer.Feature]),
 * one `name: value` line each.
 */
class Dumper {
    private val builder = StringBuilder()

    fun add(name: String, value: Any?): Dumper {
        builder.append(name).append(": ").append(value).append('\n')
        return this
    }

    override fun toString(): String = builder.toString()
}
