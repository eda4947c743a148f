/*
 * Serves HLS playlist requests by building the playlist in memory from several sources, and passes
 * every other request to the base data source. For a media playlist, it reads the base playlist,
 * then appends the same-resolution stream of each other source after a discontinuity tag. Relative
 * segment lines are turned into absolute URLs with secure query parameters. For a master playlist,
 * it reads each source's master playlist and keeps only the variants whose resolution all sources
 * share. open fills an in-memory stream that read serves until close drops it; when none was
 * built, read and close go to the wrapped sources.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.utils.findStream
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.exoplayer.upstream.DataSourceWrapper
import com.naver.exoplayer.upstream.Filter
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.MediaStreamSource
import com.naver.prismplayer.player.quality.VideoTrack
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * mediaStreamSources and sources are paired by index, and both must hold an entry at BASE_INDEX,
 * since that source is the wrapped one that serves non-playlist requests.
 */
class ConcatenatedDataSource(
    private val mediaStreamSources: List<MediaStreamSource>,
    private val sources: List<DataSource>,
) : DataSourceWrapper(sources[BASE_INDEX]) {
    companion object {
        const val BASE_INDEX = 0

        private const val TAG = "ConcatenatedDataSource"
        private const val TAG_ENDLIST = "#EXT-X-ENDLIST"
        private const val TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY"
        private const val TAG_MEDIA_DURATION = "#EXTINF"
        private const val TAG_STREAM_INF = "#EXT-X-STREAM-INF"

        private val REGEX_RESOLUTION = Regex("RESOLUTION=(\\d+x\\d+)").toPattern()
    }

    class Factory(
        private val mediaStreamSources: List<MediaStreamSource>,
        factories: List<DataSource.Factory>
    ) : DataSourceWrapper.ConcatenatedFactory(factories) {
        override fun createDataSource(sources: List<DataSource>): DataSource {
            return ConcatenatedDataSource(mediaStreamSources, sources)
        }
    }

    /**
     * Holds the built playlist from open until close; while null, reads fall through to the
     * wrapped base source.
     */
    private var bais: ByteArrayInputStream? = null

    override fun open(dataSpec: DataSpec): Long {
        return if (!Filter.URI_HLS_PLAYLIST.accept(dataSpec.uri)) {
            super.open(dataSpec)
        } else {
            concatenate(dataSpec)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return bais?.read(buffer, offset, readLength) ?: super.read(buffer, offset, readLength)
    }

    override fun close() {
        // When a playlist was built, only the in-memory stream is dropped; otherwise every source
        // in the list is closed.
        bais?.let {
            it.close()
            bais = null
        } ?: run {
            sources.forEach {
                it.close()
            }
        }
    }

    private fun concatenate(baseDataSpec: DataSpec): Long {
        // A base URI not found among the base source's streams, or a non-video track, yields a
        // length of 0 and no in-memory playlist.
        val baseStream = (mediaStreamSources[BASE_INDEX].streamSets).findStream() { stream ->
            stream.uri == baseDataSpec.uri
        } ?: return 0

        val baseTrack = baseStream.track as? VideoTrack ?: return 0
        val baseTrackResolution = baseTrack.resolution
        val isAdaptiveSegment = baseStream.track.isAdaptive

        val playlistBuilder = StringBuilder()
        if (isAdaptiveSegment) {
            // resolution 필터링을 위해 마스터 플레이리스트에서 리소스를 미리 가져옴
            val resolutionMap = readMasterPlaylist(mediaStreamSources, baseDataSpec)
            // Null means every source offers the same resolutions, so the base master playlist is
            // copied unfiltered.
            val resolutionIntersectSet = getResolutionIntersectSet(resolutionMap)

            if (resolutionIntersectSet == null) {
                resolutionMap[BASE_INDEX]?.forEach {
                    playlistBuilder.append(toFullUrlIfNeed(it, baseDataSpec.uri, getSecureParams(BASE_INDEX))).append('\n')
                }
            } else {
                // The keep-or-drop decision made on a STREAM-INF line carries over to the URI line
                // that follows it; lines before the first STREAM-INF are kept.
                var isEnabledLine = true
                resolutionMap[BASE_INDEX]?.forEach { line ->
                    if (line.startsWith(TAG_STREAM_INF, ignoreCase = true)) {
                        isEnabledLine = isIntersectResolution(line, resolutionIntersectSet)
                    }
                    if (isEnabledLine) {
                        playlistBuilder.append(toFullUrlIfNeed(line, baseDataSpec.uri, getSecureParams(BASE_INDEX))).append('\n')
                    }
                }
            }
        } else {
            // The end-list tag is left out here so that the other sources' segments can follow; it
            // is written once after all of them.
            val baseSegmentPlaylistLines = sources[BASE_INDEX].readLines(baseDataSpec.withSecureParams(BASE_INDEX))
            baseSegmentPlaylistLines.forEach { line ->
                if (line != TAG_ENDLIST) {
                    playlistBuilder.append(toFullUrlIfNeed(line, baseDataSpec.uri, getSecureParams(BASE_INDEX))).append('\n')
                }
            }

            mediaStreamSources.forEachIndexed { index, mediaStreamSource ->
                if (index == BASE_INDEX) return@forEachIndexed
                // Only the first stream whose resolution equals the base track's is used; a source
                // without one is skipped with no discontinuity added.
                val stream = mediaStreamSource.streamSets.findStream() { stream ->
                    (stream.track as? VideoTrack)?.resolution == baseTrackResolution
                } ?: return@forEachIndexed

                val streamUri = stream.uri ?: return@forEachIndexed
                val nextDataSpec = baseDataSpec.withUri(streamUri).withSecureParams(index)
                val nextSegmentPlaylistLines = sources[index].readLines(nextDataSpec)

                playlistBuilder.append(TAG_DISCONTINUITY).append('\n')
                nextSegmentPlaylistLines.forEach line@{ line ->
                    if (line == TAG_ENDLIST) return@line

                    // From later sources only duration and segment lines are copied, so header
                    // tags such as target duration come from the base playlist alone.
                    if (line.startsWith(TAG_MEDIA_DURATION, ignoreCase = true) || line.contains(".ts", ignoreCase = true)) {
                        playlistBuilder.append(toFullUrlIfNeed(line, streamUri, getSecureParams(index))).append('\n')
                    }
                }
            }
            playlistBuilder.append(TAG_ENDLIST).append('\n')
        }

        val playlistContents = playlistBuilder.toString().toByteArray()
        bais = ByteArrayInputStream(playlistContents)

        return playlistContents.size.toLong()
    }

    /**
     * Example: base resolutions {720, 1080} and another source {720} give union {720, 1080} and
     * intersection {720}, so {720} is returned; if both had {720, 1080}, union equals intersection
     * and null is returned. Lines without a resolution parse to 0 and are dropped before this
     * step.
     */
    private fun getResolutionIntersectSet(resolutionMap: Map<Int, List<String>>): Set<Int>? {
        var union: Set<Int>? = null
        var intersect: Set<Int>? = null

        resolutionMap.map {
            it.key to it.value.map { line -> parseResolution(line) }.filter { resolution -> resolution > 0 }
        }.forEach { (trackIndex, resolutions) ->
            if (trackIndex == BASE_INDEX) {
                union = resolutions.toSet()
                intersect = resolutions.toSet()
            } else {
                union = union!!.union(resolutions)
                intersect = intersect!!.intersect(resolutions.toSet())
            }
        }

        return if (union == intersect) null else intersect
    }

    /**
     * 각 소스의 적응형(마스터) 플레이리스트를 읽어서 소스 인덱스별 라인 목록을 Map 형태로 반환함
     */
    private fun readMasterPlaylist(mediaStreamSourceList: List<MediaStreamSource>, baseDataSpec: DataSpec): Map<Int, List<String>> {
        // requireNotNull throws when a source has no adaptive stream.
        return mediaStreamSourceList.mapIndexed { index, mediaStreamSource ->
            val adaptiveStream = requireNotNull(mediaStreamSource.streamSets.findStream() { stream ->
                stream.track.isAdaptive
            })

            val source = sources[index]
            val dataSpec = baseDataSpec.withUri(adaptiveStream.uri.appendSecureParams(adaptiveStream.secureParameters))
            index to source.readLines(dataSpec)
        }.toMap()
    }

    /**
     * Segment playlists also get the parameters of the first adaptive stream; first throws if a
     * source has none.
     */
    private fun getSecureParams(index: Int): Map<String, String>? {
        val stream = mediaStreamSources[index].streamSets.flatMap { it.mediaStreams }
            .first { it.track.isAdaptive  }
        return stream.secureParameters
    }

    private fun parseResolution(line: String): Int {
        val matcher = REGEX_RESOLUTION.matcher(line)
        if (matcher.find()) {
            val resolutionStr = matcher.group(1)?.lowercase(Locale.getDefault())
            val resolutionSplit = resolutionStr?.split("x")
            return resolutionSplit?.let {
                // The shorter side is the resolution key: "1920x1080" gives 1080 and "720x1280"
                // gives 720.
                Integer.parseInt(it[0]).coerceAtMost(Integer.parseInt(it[1]))
            } ?: 0
        }
        return 0
    }

    private fun isIntersectResolution(line: String, resolutionSet: Set<Int>): Boolean {
        val resolution = parseResolution(line)
        // Lines with no resolution return 0 and are kept.
        if (resolution != 0 && resolution !in resolutionSet) {
            Logger.d(TAG, "master playlist : filtered resolution - $resolution")
            return false
        }
        return true
    }

    private fun Uri.appendSecureParams(secureParameters: Map<String, String>?): Uri {
        if (secureParameters == null) {
            return this
        }
        val builder = buildUpon()
        // Entries with an empty key or value are not appended.
        secureParameters.filter { it.key.isNotEmpty() && it.value.isNotEmpty() }
            .forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }

        return builder.build()
    }

    private fun DataSpec.withSecureParams(index: Int): DataSpec {
        return withUri(uri.appendSecureParams(getSecureParams(index)))
    }

    private fun toFullUrlIfNeed(
        line: String,
        baseUri: Uri,
        secureParameters: Map<String, String>?
    ): String {
        // Lines that already start with http are returned unchanged and get no secure parameters
        // added.
        return when {
            line.startsWith("http", ignoreCase = true) -> line
            line.contains(".ts", ignoreCase = true) -> {
                // 상대 경로 세그먼트는 기준 URI의 마지막 경로를 대체해서 전체 URL로 만듦
                val uri = Uri.parse("${baseUri.toString().replace(baseUri.lastPathSegment ?: "", "")}$line")
                uri.appendSecureParams(secureParameters).toString()
            }
            else -> line
        }
    }

    private fun DataSource.readLines(dataSpec: DataSpec): List<String> {
        open(dataSpec)
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        // Reads the whole response in 1024-byte chunks until end of input, then decodes it as
        // UTF-8 and splits it into lines.
        var read: Int = read(buffer, 0, 1024)
        while (read != C.RESULT_END_OF_INPUT) {
            stream.write(buffer, 0, read)
            read = read(buffer, 0, 1024)
        }
        return stream.toByteArray().toString(Charsets.UTF_8).reader().readLines()
    }
}
