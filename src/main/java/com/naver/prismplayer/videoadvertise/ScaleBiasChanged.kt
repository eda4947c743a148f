/*
 * Callback contract for receiving a new scale bias value.
 */
package com.naver.prismplayer.videoadvertise

interface ScaleBiasChanged {
    fun changeScaleBias(scaleBias: Float)
}
