/*
 * Three ad error phases, LOAD, PLAY and STREAM, in declaration order.
 */
package com.naver.prismplayer.videoadvertise

enum class AdErrorType {
    LOAD,
    PLAY,
    STREAM
}
