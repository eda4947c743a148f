/*
 * Stream ad display container wrapping a view group; it starts with no companion slots and gets
 * its stream ad player later.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import com.naver.prismplayer.videoadvertise.player.VideoStreamAdPlayer

data class StreamDisplayContainer(
        override var adContainer: ViewGroup
) : BaseDisplayContainer {
    override var companionAdSlots: Collection<CompanionAdSlot> = emptySet()
    var videoStreamAdPlayer: VideoStreamAdPlayer? = null
}
