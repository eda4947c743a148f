package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

/**
 * Receives each changed HLS playlist along with its URI.
 */
interface ManifestListener {
    /** 매니페스트가 변경되었을 때 실행됨 */
    fun onManifestChanged(uri: Uri, manifest: HlsPlaylist)
}
