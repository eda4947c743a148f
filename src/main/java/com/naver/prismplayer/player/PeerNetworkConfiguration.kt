/*
 * Holds an enabled flag and a resolution value; DEFAULT uses true and 700.
 */
package com.naver.prismplayer.player

data class PeerNetworkConfiguration(
    val enabled: Boolean = true,
    val resolution:Int = 700
) {
    companion object {
        val DEFAULT = PeerNetworkConfiguration()
    }
}
