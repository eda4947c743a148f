/*
 * A single constant, NORMAL; valueOf accepts only that name.
 */
package com.naver.prismplayer.video

enum class CameraMode {
    NORMAL
}
