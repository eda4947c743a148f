package com.naver.prismplayer.player.exocompat

import android.net.Uri
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import java.io.InputStream

/**
 * Parses a DASH manifest with media3's parser, then runs the filters over it in order.
 */
class ExtendedDashParser(
    private val manifestFilters: List<(DashManifest) -> DashManifest> = emptyList()
) : DashManifestParser() {

    override fun parse(uri: Uri, inputStream: InputStream): DashManifest =
        manifestFilters.fold(super.parse(uri, inputStream)) { manifest, filter -> filter(manifest) }
}
