/*
 * Immutable width and height; as a data class it compares by value.
 */
package com.naver.prismplayer.utils

data class Size(val width: Int, val height: Int)
