/*
 * Accepts a media stream when its p2p extension flag is true.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.p2p

private object P2pEnabledSelector : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream) = it.p2p
}
