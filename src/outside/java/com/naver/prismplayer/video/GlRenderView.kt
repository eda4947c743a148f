package com.naver.prismplayer.video

fun MutableList<GlRenderView.GlObject>.overwrite(glVideoSprites: List<GlRenderView.GlObject>) {
    clear()
    addAll(glVideoSprites.map { it.deepCopy() })
}

/**
 * True when any bit of flag is set: 0b100 hasFlag 0b110 is true.
 */
internal infix fun Int.hasFlag(flag: Int) = this and flag > 0
