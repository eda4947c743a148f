/*
 * Callback that receives a boolean disappearance flag.
 */
package com.naver.prismplayer.videoadvertise

interface DisappearanceChanged {
    fun changeDisappearance(disappearance: Boolean)
}
