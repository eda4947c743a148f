package com.naver.prismplayer.player

interface ConditionalFactory : Player.Factory {

    fun createPlayer(): Player?

    val playerFactory: Player.Factory

    override fun create(): Player = createOrDefault()

    override fun create(source: MediaStreamSource): Player = createOrDefault()

    /**
     * Falls back to playerFactory when createPlayer() returns null. Both create overloads
     * ignore the source.
     */
    private fun createOrDefault() = createPlayer() ?: playerFactory.create()
}
