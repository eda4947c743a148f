/*
 * Rebuilds a DASH manifest without the adaptation sets of one track type. Each period is copied
 * with the same id, start time, event streams and asset identifier, and keeps only the sets whose
 * type differs from exclusiveTrackType. The manifest is then copied with these new periods.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period

class RemoveAdaptationSets(
    private val exclusiveTrackType: Int
) : (DashManifest) -> DashManifest {

    override fun invoke(manifest: DashManifest): DashManifest {
        val periodCount = manifest.periodCount
        val periods = ArrayList<Period>()
        for (periodIndex in 0 until periodCount) {
            val period = manifest.getPeriod(periodIndex)
            val adaptationSets = period.adaptationSets
            val selectedAdaptationSets = mutableListOf<AdaptationSet>().apply {
                for (adaptationSet in adaptationSets) {
                    // Sets are compared by their type. If every set in a period matches, that
                    // period is left with an empty list.
                    if (adaptationSet.type != exclusiveTrackType) {
                        add(adaptationSet)
                    }
                }
            }
            val newPeriod = Period(period.id, period.startMs, selectedAdaptationSets,
                period.eventStreams, period.assetIdentifier)
            periods.add(newPeriod)
        }

        return manifest.copy(periods = periods)
    }
}
