package com.naver.prismplayer.player

/**
 * A [PrismPlayer] that forwards every call to the given player.
 */
class EnterPlayer(player: PrismPlayer) : PrismPlayer by player {
    /**
     * Each no-argument instance forwards to its own new PrismPlayerImpl.
     */
    constructor() : this(PrismPlayerImpl())
}
