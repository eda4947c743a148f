/*
 * Two tracking kinds, event and click, in declaration order.
 */
package com.naver.prismplayer.videoadvertise

enum class TrackingType {
    EVENT_TRACKING,
    CLICK_TRACKING
}
