/*
 * Detects and creates optional player components by class name through reflection, so the Gaudio
 * audio processor, the projection renderer and the peer network player factory and error
 * interceptor are used only when their classes load at run time. Each creator handles failure in
 * its own way: it returns null, rethrows, or falls back to the factory it was given.
 */
package com.naver.prismplayer

import android.content.Context
import android.net.Uri
import android.os.Build
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.audio.AudioProcessorCompat
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer

private const val GAUDIO_AUDIO_PROCESSOR =
    "com.naver.prismplayer.player.audio.gaudio.GaudioAudioProcessor\$Factory"

/**
 * Evaluated once, on first access; catching Throwable also covers linkage errors, which a catch of
 * Exception would miss.
 */
val hasGaudioAudioProcessor: Boolean by lazy {
    try {
        Class.forName(GAUDIO_AUDIO_PROCESSOR)
        true
    } catch (t: Throwable) {
        false
    }
}

/**
 * Gives null when the class is missing, cannot be instantiated, or is not an
 * AudioProcessorCompat.Factory, because as? yields null on a type mismatch.
 */
fun createGaudioAudioProcessor(): AudioProcessorCompat.Factory? {
    return try {
        Class.forName(GAUDIO_AUDIO_PROCESSOR).newInstance() as? AudioProcessorCompat.Factory
    } catch (e: Exception) {
        null
    }
}

private const val MD360_RENDERER =
    "com.naver.prismplayer.video.omnidirection.md360.MD360ProjectionRenderer"

/**
 * Unlike the lazy checks, this looks the class up again on every call and catches only Exception.
 */
fun hasMd360(): Boolean {
    return try {
        Class.forName(MD360_RENDERER)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Only a missing class yields null; any other failure, such as no Context constructor or a wrong
 * type, is rethrown wrapped in a RuntimeException.
 */
fun createMD360ProjectionRenderer(context: Context): ProjectionRenderer? {
    return try {
        Class.forName(MD360_RENDERER)
            .getConstructor(Context::class.java)
            .newInstance(context) as ProjectionRenderer
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: Exception) {
        throw RuntimeException("Error instantiating Md360ProjectionRenderer", e)
    }
}

private fun isSupportedArmArch(): Boolean {
    return Build.SUPPORTED_ABIS.any {
        it.equals("arm64-v8a", true) || it.equals("armeabi-v7a", true)
    }
}

private const val PEER_NETWORK_PLAYER_FACTORY =
    "com.naver.prismplayer.p2p.player.PeerNetworkPlayer\$Factory"

val hasPeerNetworkPlayerFactory: Boolean by lazy {
    try {
        Class.forName(PEER_NETWORK_PLAYER_FACTORY)
        true
    } catch (t: Throwable) {
        false
    }
}

/**
 * Wraps the given factory in the peer network factory built with configUri; on any failure it logs
 * the failure and returns the given factory unchanged, so the caller still gets a usable factory.
 */
fun createPeerNetworkPlayerFactory(factory: Player.Factory, configUri: Uri): Player.Factory {
    return runCatching {
        Class.forName(PEER_NETWORK_PLAYER_FACTORY)
            .getConstructor(Player.Factory::class.java, Uri::class.java)
            .newInstance(factory, configUri) as Player.Factory
    }.onFailure {
        Logger.d("Extensions", "createPeerNetworkPlayerFactory: instance is failed. ${it.message}")
    }.getOrDefault(factory)
}


private const val PEER_NETWORK_ERROR_INTERCEPTOR = "com.naver.prismplayer.p2p.player.PeerNetworkErrorInterceptor"

/**
 * Needs a public no-argument constructor; any failure is logged and gives null.
 */
fun createPeerNetworkErrorInterceptor(): ErrorInterceptor? {
    return runCatching {
        Class.forName(PEER_NETWORK_ERROR_INTERCEPTOR)
            .getConstructor()
            .newInstance() as ErrorInterceptor
    }.onFailure {
        Logger.d("Extensions", "createPeerNetworkErrorInterceptor: instance is failed. ${it.message}")
    }.getOrNull()
}
