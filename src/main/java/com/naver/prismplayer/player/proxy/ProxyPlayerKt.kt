/*
 * Picks a free local port by briefly binding an ephemeral server socket, with fixed fallback.
 */
package com.naver.prismplayer.player.proxy

import java.net.ServerSocket

private const val TAG: String = "ProxyPlayer"

private const val DEFAULT_PROXY_DOMAIN: String = "127.0.0.1"

fun randomPort(): Int = try {
    ServerSocket(0).use { it.localPort }
} catch (e: Exception) {
    38080
}
