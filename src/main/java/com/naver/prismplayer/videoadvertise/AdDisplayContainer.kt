/*
 * Holds the views an ad is drawn into: a required ViewGroup plus optional containers for
 * non-linear ads, an outer non-linear layer, an ad break layout and a blackout layer, along with
 * companion ad slots.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import android.widget.FrameLayout

data class AdDisplayContainer(
    override var adContainer: ViewGroup,
    var nonLinearAdContainer: NonLinearAdContainer? = null,
    var outerNonLinearAdContainer: FrameLayout? = null,
    var adBreakLayout: FrameLayout? = null,
    var blackOutContainer: FrameLayout? = null
) : BaseDisplayContainer {
    /**
     * Because this is declared in the class body, it is left out of the data class's equals,
     * hashCode, toString and copy, and it starts as an empty set.
     */
    override var companionAdSlots: Collection<CompanionAdSlot> = setOf()

    /**
     * Each secondary constructor takes the leading views in order and passes null for the rest.
     */
    constructor(adContainer: ViewGroup) : this(adContainer, null, null, null, null)
    constructor(adContainer: ViewGroup, nonLinearAdContainer: NonLinearAdContainer?) : this(
        adContainer,
        nonLinearAdContainer,
        null,
        null,
        null
    )

    constructor(
        adContainer: ViewGroup,
        nonLinearAdContainer: NonLinearAdContainer?,
        outerNonLinearAdContainer: FrameLayout?
    ) : this(
        adContainer,
        nonLinearAdContainer,
        outerNonLinearAdContainer,
        null,
        null
    )

    constructor(
        adContainer: ViewGroup,
        nonLinearAdContainer: NonLinearAdContainer?,
        outerNonLinearAdContainer: FrameLayout?,
        adBreakLayout: FrameLayout?
    ) : this(adContainer, nonLinearAdContainer, outerNonLinearAdContainer, adBreakLayout, null)
}
