/*
 * Hands a changed manifest and the URI it came from to onManifestChanged along with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.AnalyticsEvent

internal class ManifestChangedFunction(
    private val event: AnalyticsEvent
) : (AnalyticsListener, EventSnippet) -> Unit {

    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // The URI comes before the manifest, and other event subtypes fail the cast.
        listener.onManifestChanged(
            snapshot,
            (event as AnalyticsEvent.ManifestChanged).uri,
            (event as AnalyticsEvent.ManifestChanged).manifest
        )
    }
}
