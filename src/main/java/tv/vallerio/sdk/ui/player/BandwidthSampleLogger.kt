/*
 * Logs, at verbose level, each bandwidth sample that the shared meter in PlayerUtil reports.
 */
package tv.vallerio.sdk.ui.player

import com.google.android.exoplayer2.upstream.BandwidthMeter
import timber.log.Timber

internal object BandwidthSampleLogger : BandwidthMeter.EventListener {
    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
        Timber.v("BANDWIDTH_METER - elapsedMs: $elapsedMs, bytes: $bytes, bitrate: $bitrate")
    }
}
