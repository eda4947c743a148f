package com.naver.prismplayer.ui

/**
 * What the UI shows when a video finishes.
 */
enum class VideoFinishBehavior {
    REPLAY_VIEW,
    NEXT_VIDEO
}
