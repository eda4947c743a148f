/*
 * Holds zero as the shared default for initial VR pitch, roll and yaw.
 */
package com.naver.prismplayer

class MediaConstants {
    companion object {
        const val INITIAL_PROJECTION_POINT = 0f
    }
}
