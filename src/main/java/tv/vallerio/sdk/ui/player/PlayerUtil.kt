/*
 * Builds ExoPlayer media sources and sets PlayerView scaling. All data sources it creates share
 * the single BANDWIDTH_METER: the HTTP factory and the default data source factory both report
 * transfers to it, and BandwidthSampleLogger logs its samples. buildMediaSource picks an HLS or
 * extractor source from the URI's inferred content type, and only the extractor path can be
 * cached. fitVideoSize sets the view's resize mode from the video and display ratios, and
 * getResizeMode reads the mode back from the content frame.
 */
package tv.vallerio.sdk.ui.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.View
import java.util.Optional
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import timber.log.Timber
import tv.vallerio.sdk.ui.util.ScreenUtil

object PlayerUtil {

    @JvmField
    // The builder takes a null context (it then starts from its default estimates); Optional hands
    // the null over as a Java value, which Kotlin would not pass to the parameter directly.
    var BANDWIDTH_METER: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(Optional.empty<Context>().orElse(null)).build()

    // 대역폭 샘플을 로그로 남기는 리스너를 등록한다.
    var bandwidthSampleLoggerRegistration: Unit = BANDWIDTH_METER.addEventListener(Handler(), BandwidthSampleLogger)

    private fun buildDataSourceFactory(context: Context, cache: Cache?): DataSource.Factory {
        val upstreamFactory =
            DefaultDataSourceFactory(context, BANDWIDTH_METER, buildHttpDataSourceFactory(context))

        // With a cache, reads go through CacheDataSource over the upstream.
        // FLAG_IGNORE_CACHE_ON_ERROR makes later reads bypass the cache after a cache error,
        // instead of continuing to use it.
        return if (cache != null) CacheDataSourceFactory(
            cache,
            upstreamFactory,
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
        ) else upstreamFactory
    }

    private fun buildHttpDataSourceFactory(context: Context): HttpDataSource.Factory {
        // Util.getUserAgent combines the given name with the app's version name and device
        // details, and the meter is attached to every HTTP transfer.
        return DefaultHttpDataSourceFactory(
            Util.getUserAgent(context, "jam-android-sdk"),
            BANDWIDTH_METER
        )
    }

    @JvmStatic
    @JvmOverloads
    fun buildMediaSource(context: Context, uri: Uri, cache: Cache? = null): MediaSource {
        Timber.d("buildMediaSource(): %s", uri)

        // inferContentType decides from the URI alone, mainly its extension: a path ending in
        // .m3u8 gives TYPE_HLS, and an .mp4 path gives TYPE_OTHER. DASH, SmoothStreaming and any
        // unknown type throw IllegalStateException.
        return when (val type = Util.inferContentType(uri)) {
            C.TYPE_DASH -> throw IllegalStateException("Unsupported type: $type")
            C.TYPE_SS -> throw IllegalStateException("Unsupported type: $type")
            // HLS always gets an uncached upstream, so a cache passed by the caller is ignored
            // here.
            C.TYPE_HLS -> HlsMediaSource.Factory(
                buildDataSourceFactory(
                    context,
                    null
                )
            )
                .createMediaSource(MediaItem.fromUri(uri))
            // Only this progressive path uses the optional cache; with the default null it reads
            // uncached.
            C.TYPE_OTHER -> ExtractorMediaSource.Factory(buildDataSourceFactory(context, cache))
                .createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    @JvmStatic
    fun fitVideoSize(context: Context, playerView: PlayerView, videoWidth: Int, videoHeight: Int) {
        // Converting to float keeps the fraction. A zero height gives Infinity, or NaN when both
        // sizes are zero.
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val screenRatio = ScreenUtil.getDisplayRatio(context)
        Timber.d("v.w: $videoWidth, v.h: $videoHeight")
        Timber.d(
            "s.w: %s, s.h: %s",
            ScreenUtil.getDisplaySize(context).x,
            ScreenUtil.getDisplaySize(context).y
        )

        // Example: 1920x1080 gives about 1.78, so a display ratio of 1.5 selects fixed height and
        // 2.0 selects fixed width. An Infinity ratio also selects fixed height, while NaN fails
        // the comparison and selects fixed width.
        if (screenRatio <= videoRatio) {
            Timber.d("RESIZE_MODE_FIXED_HEIGHT: $screenRatio, $videoRatio")
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        } else {
            Timber.d("RESIZE_MODE_FIXED_WIDTH: $screenRatio, $videoRatio")
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        }
    }

    fun getResizeMode(video: PlayerView): Int {
        val view =
            video.findViewById<View>(R.id.exo_content_frame)
        // If the content frame is missing or is some other view, fixed height is reported as the
        // default.
        return if (view is AspectRatioFrameLayout) {
            view.resizeMode
        } else {
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        }
    }

}
