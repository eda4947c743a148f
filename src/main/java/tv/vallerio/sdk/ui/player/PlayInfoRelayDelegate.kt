/*
 * Collects side information during playback and exposes it through BehaviorRelays, which keep the
 * latest value for the getters and replay it to new subscribers. The inner PlayInfoListener
 * implements the metadata output, media source and player listener interfaces. It parses ID3 PRIV
 * frames into TimedMetadata and turns finished .ts segment loads into TsFile values. The getters
 * read the relays synchronously, while timedMetadata, tsFile and metadata hand them out for
 * subscribing.
 */
package tv.vallerio.sdk.ui.player

import android.net.Uri
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import timber.log.Timber
import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.data.util.TimeUtils
import tv.vallerio.sdk.data.util.model.TimedMetadata
import tv.vallerio.sdk.util.Objects
import java.io.IOException

class PlayInfoRelayDelegate {
    /**
     * This is a var because resetTimedMetaRelay swaps in a fresh relay. Existing subscribers stay
     * on the old instance and receive nothing further.
     */
    private var timedMetaRelay = BehaviorRelay.create<TimedMetadata>()
    private val tsRelay = BehaviorRelay.create<TsFile>()
    private val metadataRelay = BehaviorRelay.create<Metadata>()
    private val eventListener: PlayInfoListener

    init {
        // The consumer looks up timedMetadata() on every call rather than capturing the relay, so
        // after a reset, parsed metadata flows into the new relay. The TS and raw metadata relays
        // are passed in directly because they are never replaced.
        eventListener = PlayInfoListener(
                Consumer { metadata ->
                    timedMetadata().accept(metadata)
                },
            tsRelay,
            metadataRelay
        )
    }

    /**
     * Returns null before the first parsed value, and again after resetTimedMetaRelay until new
     * metadata arrives.
     */
    fun getTimedMetadata(): TimedMetadata? {
        return if (timedMetaRelay.hasValue()) {
            timedMetaRelay.value
        } else null
    }

    fun getTsFile(): TsFile? {
        return if (tsRelay.hasValue()) {
            tsRelay.value
        } else null
    }

    fun getEventListener(): PlayInfoListener {
        return eventListener
    }

    fun metadata(): BehaviorRelay<Metadata> {
        return metadataRelay
    }

    /**
     * 이전 데이터를 지우기 위해 새 relay 로 교체한다.
     */
    fun resetTimedMetaRelay() {
        timedMetaRelay = BehaviorRelay.create()
    }

    /**
     * video download 중에 timed id3 를 이용한 meta 데이터를 바인딩해서 값을 옵져빙한다.
     */
    fun timedMetadata(): Relay<TimedMetadata> {
        return timedMetaRelay
    }

    /**
     * video download 중에 다운로드가 끝난 ts 파일을 옵져빙한다.
     */
    fun tsFile(): Observable<TsFile> {
        return tsRelay
    }

    inner class PlayInfoListener(
        private val consumer: Consumer<TimedMetadata>,
        private val tsRelay: BehaviorRelay<TsFile>,
        private val metadataRelay: BehaviorRelay<Metadata>
    ) : MetadataOutput, MediaSourceEventListener, Player.Listener {

        override fun onDownstreamFormatChanged(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadCanceled(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Only loads whose URI text ends with .ts count as segments. Playlist loads, and URIs
            // with a query string after the extension, do not match.
            if (loadEventInfo.dataSpec != null && loadEventInfo.dataSpec.uri != null) {
                val url = loadEventInfo.dataSpec.uri.toString()
                if (Objects.isNotEmpty(url) && url.endsWith(".ts")) {
                    Timber.d("TS file download complete\n-----%s", url)
                    val uri: Uri = loadEventInfo.dataSpec.uri
                    val lastPathSegment = uri.lastPathSegment
                    Timber.d("lastPathSegment: %s", lastPathSegment)
                    try {
                        // A null last path segment makes the !! throw. The exception is logged and
                        // nothing is emitted, so the relay keeps its previous segment.
                        tsRelay.accept(TsFile(lastPathSegment!!))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
        }

        override fun onLoadStarted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Uses the same .ts filter as onLoadCompleted but only logs; no relay changes when a
            // download starts.
            if (loadEventInfo.dataSpec != null && loadEventInfo.dataSpec.uri != null) {
                val url = loadEventInfo.dataSpec.uri.toString()
                if (Objects.isNotEmpty(url) && url.endsWith(".ts")) {
                    Timber.d("TS file download start\n-----%s", url)
                }
            }
        }

        fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {
        }

        fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {
        }

        override fun onMetadata(metadata: Metadata) {
            Timber.d("onMetadata")
            // Every metadata object is published raw before parsing, so metadata() subscribers get
            // it even when no entry is a PrivFrame or parsing fails.
            metadataRelay.accept(metadata)
            for (i in 0 until metadata.length()) {
                val entry = metadata.get(i)
                // Each PRIV frame's private bytes are read as JSON into TimedMetadata. A frame
                // that fails is logged and skipped, and the loop goes on to the remaining entries.
                if (entry is PrivFrame) {
                    try {
                        val timedMetadata = JamCodec.OBJECT_MAPPER.readValue(entry.privateData, TimedMetadata::class.java)
                        // TimeUtils is updated before the value reaches the consumer and so the
                        // timed metadata relay. An exception here skips the emission for that
                        // frame.
                        TimeUtils.updateTimedMetadata(timedMetadata)
                        consumer.accept(timedMetadata)
                    } catch (e: Exception) {
                        Timber.e(e, "IOException, can't create server-timestamp")
                    }
                }
            }
        }

        fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {
        }

        override fun onUpstreamDiscarded(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId,
            mediaLoadData: MediaLoadData
        ) {
        }
    }
}
