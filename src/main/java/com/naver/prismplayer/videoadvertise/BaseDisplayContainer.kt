/*
 * Describes the view group ads draw into and the companion ad slots that go with it.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup

interface BaseDisplayContainer {
    var adContainer: ViewGroup
    var companionAdSlots: Collection<CompanionAdSlot>
}
