/*
 * Orders GlVideoSprite elements by whether their name equals actor; compareValues ranks false
 * below true, so an ascending sort puts matching sprites last.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.video.GlRenderView

internal class ActorFirstComparator<T>(private val actor: String) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
                (first as GlRenderView.GlVideoSprite).name == actor,
                (second as GlRenderView.GlVideoSprite).name == actor
        )
    }
}
