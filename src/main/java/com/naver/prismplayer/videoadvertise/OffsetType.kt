/*
 * Two ad offset kinds: content elapsed time or percentage.
 */
package com.naver.prismplayer.videoadvertise

enum class OffsetType {
    CONTENT_ELAPSED_TIME,
    PERCENTAGE
}
