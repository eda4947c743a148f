/*
 * Each segment type constant carries its own name as its string value.
 */
package com.naver.prismplayer.player.quality

/**
 * track segment type
 */
enum class SegmentType(val value: String) {
    NONE("NONE"),
    BASE("BASE"),
    LIST("LIST"),
    TEMPLATE("TEMPLATE");
}
