/*
 * Marker interfaces extending PlayablePlayer and Player.Factory, adding no members.
 */
package com.naver.prismplayer.player

interface RemotePlayer : PlayablePlayer {
    interface RemotePlayerFactory : Player.Factory
}
