/*
 * Holds a manifest's Uri and its untyped manifest object, delivering both with each snapshot to
 * onManifestChanged.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class OnManifestChangedCall(
        private val uri: Uri,
        private val manifest: Any
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onManifestChanged(snapshot, uri, manifest)
    }
}
