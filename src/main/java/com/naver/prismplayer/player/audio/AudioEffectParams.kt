package com.naver.prismplayer.player.audio

/**
 * Parameters of one audio effect applied by the audio processor chain.
 */
interface AudioEffectParams
