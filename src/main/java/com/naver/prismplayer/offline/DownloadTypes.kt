/*
 * Chooses a DownloadType for a media stream: a recognised protection system in its content
 * protections takes precedence, otherwise the streaming protocol decides.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ProtectionSystem

fun MediaStream.inferDownloadType(): DownloadType {
    // A null list, or one without an NCG or SECURE_VOD entry, yields null, so the protocol is
    // used.
    return contentProtections?.toDownloadType() ?: protocol.toDownloadType()
}

fun Collection<ContentProtection>.toDownloadType(): DownloadType? {
    return if (isEmpty()) {
        null
    } else {
        // The first NCG or SECURE_VOD entry in iteration order wins, and all other systems are
        // skipped.
        for (contentProtection in this) {
            return when (contentProtection.protectionSystem) {
                ProtectionSystem.NCG -> DownloadType.NCG
                ProtectionSystem.SECURE_VOD -> DownloadType.SHLS
                else -> continue
            }
        }
        null
    }
}

fun MediaStreamProtocol.toDownloadType() = when (this) {
    MediaStreamProtocol.FILE,
    MediaStreamProtocol.PD -> DownloadType.PROGRESSIVE
    MediaStreamProtocol.HLS -> DownloadType.HLS
    MediaStreamProtocol.DASH -> DownloadType.DASH
    // SS and UNKNOWN throw, so inference fails for such streams unless a protection matched first.
    MediaStreamProtocol.SS,
    MediaStreamProtocol.UNKNOWN ->
        throw UnsupportedOperationException("MediaStreamProtocol.$this")
}
