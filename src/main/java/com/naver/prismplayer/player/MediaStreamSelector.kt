package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 해상도에 맞는 [MediaStream]을 선택하는 객체
 */
object MediaStreamSelector {
    /**
     * 해상도에 맞는 [VideoQuality]를 선택한다
     *
     * - [videoQualityList]가 비어있으면 예외 발생
     * - [defaultResolution] 기준 바로 아래(낮은 해상도) 우선
     *
     * 1. [resolution]과 동일한 해상도를 찾으면 해당 [VideoQuality] 반환
     * 2. 일치하는 해상도가 없고 0이 있으면(auto) 0 해상도의 [VideoQuality] 반환
     * 3. 0이 없으면 [defaultResolution] 반환
     * 4. [defaultResolution]이 없으면 [defaultResolution] 이하 중 가장 높은 해상도의 [VideoQuality] 반환
     * 5. [defaultResolution] 이하의 해상도가 없으면 [defaultResolution]
     * 기준 바로 위 해상도의 [VideoQuality] 반환
     *
     * @param videoQualityList 검색할 [VideoQuality] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     * @param defaultResolution 기본 해상도 (예: 720, 1080 등)
     *
     */
    @Deprecated(
        message = "use findVideoTrack",
        replaceWith = ReplaceWith("findVideoTrack(videoTrack, resolution, fallbackResolution) ", "com.naver.prismplayer.player.quality.VideoQuality")
    )
    @JvmStatic
    fun findVideoQuality(videoQualityList: List<VideoQuality>, resolution: Int, defaultResolution: Int = 720): VideoQuality? {
        // 같은 해상도의 VideoQuality가 있으면 반환
        videoQualityList.firstOrNull { it.resolution == resolution }
            ?.let { return it }

        // 같은 해상도의 VideoQuality가 없고 auto(0) 해상도가 있으면 반환
        videoQualityList.firstOrNull { it.resolution == 0 }
            ?.let { return it }

        // defaultResolution에 해당하는 VideoQuality가 있으면 반환
        videoQualityList.firstOrNull { it.resolution == defaultResolution }
            ?.let { return it }

        // 같은 해상도의 VideoQuality가 없고 defaultResolution 이하일 때는 기준 바로 아래 해상도 반환
        videoQualityList.filter { it.resolution <= defaultResolution }
            .maxByOrNull { it.resolution }
            ?.let { return it }

        // 같은 해상도의 VideoQuality가 없고 defaultResolution 이상일 때는 기준 바로 위 해상도 반환
        videoQualityList.filter { it.resolution >= defaultResolution }
            .minByOrNull { it.resolution }
            ?.let { return it }

        // Any element satisfies either <= or >= defaultResolution, so only an empty list gets
        // here. A non-empty list never yields null.
        throw NullPointerException()
    }

    /**
     * 기본 해상도 720으로 해상도에 맞는 [VideoQuality]를 선택한다
     *
     * - [videoQualityList]가 비어있으면 예외 발생
     *
     * @param videoQualityList 검색할 [VideoQuality] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     *
     */
    @Deprecated(
        message = "use findVideoTrack",
        replaceWith = ReplaceWith("findVideoTrack(videoTrack, resolution, fallbackResolution) ", "com.naver.prismplayer.player.quality.VideoQuality")
    )
    @JvmStatic
    fun findVideoQuality(videoQualityList: List<VideoQuality>, resolution: Int): VideoQuality? {
        return findVideoQuality(videoQualityList, resolution, 720)
    }

    /**
     * 해상도에 맞는 [VideoTrack]을 선택한다
     *
     * [videoTrackGroups]의 그룹을 순서대로 검색하여 처음 찾은 [VideoTrack]을 반환한다
     * 1. [resolution]과 동일한 해상도를 찾으면 해당 [VideoTrack] 반환
     * 2. 일치하는 해상도가 없으면 [fallbackResolution]에 가장 가까운 해상도의 [VideoTrack] 반환
     * 3. 찾지 못하면 null 반환
     *
     * @param videoTrackGroups 검색할 [TrackGroup] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     * @param fallbackResolution 기본 해상도 (예: 720, 1080 등)
     *
     */
    @JvmStatic
    fun findVideoTrack(
        videoTrackGroups: List<TrackGroup<VideoTrack>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): VideoTrack? {
        // Within a group, the search falls back to the track nearest fallbackResolution. So only
        // groups with no tracks are skipped, and an exact match in a later group is never reached
        // once an earlier group has any track.
        videoTrackGroups.forEach { trackGroup ->
            val track = findVideoTrack(trackGroup, resolution, fallbackResolution)
            // On equal distance, the first track in the group wins. With a fallback of 720, tracks
            // 480 and 960 are both 240 away, so whichever comes first is returned.
            if (track != null) return track
        }
        return null
    }

    /**
     * 기본 해상도 720으로 해상도에 맞는 [VideoTrack]을 선택한다
     *
     * @param videoTrackGroups 검색할 [TrackGroup] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     *
     */
    @JvmStatic
    fun findVideoTrack(
        videoTrackGroups: List<TrackGroup<VideoTrack>>,
        resolution: Int
    ): VideoTrack? {
        return findVideoTrack(videoTrackGroups, resolution, 720)
    }

    /**
     * 해상도에 맞는 [VideoTrack]을 선택한다
     *
     * @param videoTrackGroups 검색할 [TrackGroup] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     * @param fallbackResolution 기본 해상도 (예: 720, 1080 등)
     *
     * @return 찾은 [VideoTrack]과 해당 그룹의 id, 찾지 못하면 (null, null)
     *
     */
    @JvmStatic
    fun findVideoTrackAndGroupId(
        videoTrackGroups: List<TrackGroup<VideoTrack>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): Pair<VideoTrack?, String?> {
        videoTrackGroups.forEach { trackGroup ->
            val track = findVideoTrack(trackGroup, resolution, fallbackResolution)
            // The group id returned is the id of the group the track came from.
            if (track != null) return track to trackGroup.id
        }
        return null to null
    }

    /**
     * 기본 해상도 720으로 해상도에 맞는 [VideoTrack]을 선택한다
     *
     * @param videoTrackGroups 검색할 [TrackGroup] 리스트
     * @param resolution auto를 호출할 때는 0을 전달
     *
     * @return 찾은 [VideoTrack]과 해당 그룹의 id, 찾지 못하면 (null, null)
     *
     */
    @JvmStatic
    fun findVideoTrackAndGroupId(
        videoTrackGroups: List<TrackGroup<VideoTrack>>,
        resolution: Int
    ): Pair<VideoTrack?, String?> {
        return findVideoTrackAndGroupId(videoTrackGroups, resolution, 720)
    }

    /**
     * @suppress
     */
    private fun findVideoTrack(
        trackGroup: TrackGroup<VideoTrack>,
        resolution: Int,
        fallbackResolution: Int
    ): VideoTrack? {
        // 같은 해상도의 VideoTrack이 있으면 반환
        trackGroup.tracks.firstOrNull { it.resolution == resolution }
            ?.let { return it }

        // fallbackResolution에 가장 가까운 VideoTrack 반환
        trackGroup.tracks
            .minByOrNull { abs(it.resolution - fallbackResolution) }
            ?.let { return it }

        // This is reached only for a group whose track list is empty.
        return null
    }

    /**
     * preferredResolution와 일치된 [MediaStream]을 찾습니다.
     *
     * 일치하는 [MediaStream]이 없는 경우
     *
     * [SelectionPolicy.AUTO_HIGH]: 해상도 0(auto)의 [VideoTrack]을 가진 [MediaStream]을 반환하고,
     * 없다면 [defaultResolution] 기준으로 찾습니다.
     *
     * [SelectionPolicy.DEFAULT_HIGH]: [defaultResolution] 기준으로 찾습니다.
     *
     * [defaultResolution] 기준: [defaultResolution]과 같은 해상도, 그 이하 중 가장 높은 해상도,
     * 그 이상 중 가장 낮은 해상도의 순서로 [MediaStream]을 반환합니다.
     *
     * @param streams 조회 대상 [MediaStream] list
     * @param preferredResolution 선호 해상도 [VideoQuality.resolution]
     * @param selectionPolicy [preferredResolution]을 찾을 수 없는 경우에 대한 선택 정책입니다.
     * @param defaultResolution 기본 해상도 (예: 720, 1080 등)
     *
     */
    internal fun findMediaStream(
        streams: List<MediaStream>,
        preferredResolution: Int,
        selectionPolicy: SelectionPolicy = SelectionPolicy.AUTO_HIGH,
        defaultResolution: Int = 720
    ): MediaStream {
        // 선호 해상도에 해당 하는 MediaStream을 찾습니다.
        streams.firstOrNull { (it.track as? VideoTrack)?.resolution == preferredResolution }
            ?.let { return it }

        // 정책에 따라 자동설정 및 기본해상도 기준 가능한 해상도와 가까운 MediaStream을 찾습니다.
        return if (selectionPolicy == SelectionPolicy.AUTO_HIGH) {
            // The exact and auto matches read the resolution from the track as VideoTrack. The
            // default search reads it from videoQuality.
            streams.firstOrNull { (it.track as? VideoTrack)?.resolution == 0 }
                ?: findMediaStreamByDefault(streams, defaultResolution)
        } else {
            findMediaStreamByDefault(streams, defaultResolution)
        }
    }

    /**
     * 해상도에 맞는 [MediaStream]을 선택한다
     *
     * @param streams 조회 대상 [MediaStream] list
     * @param defaultResolution 기본 해상도 (예: 720, 1080 등)
     *
     * @return 선택된 [MediaStream]
     * @exception NullPointerException [streams]가 비어있는 경우
     *
     */
    private fun findMediaStreamByDefault(
        streams: List<MediaStream>,
        defaultResolution: Int
    ): MediaStream {
        // 기본 높이의 해상도에 해당하는 MediaStream 반환
        streams.firstOrNull { it.videoQuality.resolution == defaultResolution }
            ?.let { return it }

        // 기본 높이 이하의 해상도에 해당하는 MediaStream 반환
        streams.filter { it.videoQuality.resolution <= defaultResolution }
            .maxByOrNull { it.videoQuality.resolution }
            ?.let { return it }

        // 기본 높이 이상의 해상도에 해당하는 MediaStream 반환
        streams.filter { it.videoQuality.resolution >= defaultResolution }
            .minByOrNull { it.videoQuality.resolution }
            ?.let { return it }

        // Only an empty streams list reaches here, because every stream falls on one side of
        // defaultResolution.
        throw NullPointerException()
    }

    /**
     * [SelectionPolicy.AUTO_HIGH]와 [SelectionPolicy.DEFAULT_HIGH]에 대한 선택 정책입니다.
     */
    enum class SelectionPolicy {
        AUTO_HIGH, DEFAULT_HIGH
    }

    /**
     * @suppress
     */
    internal fun estimateMaxVideoSize(videoQualities: List<VideoQuality>, resolution: Int): Int {
        // Zero (auto), very large resolutions and an empty list all give Int.MAX_VALUE instead of
        // an estimate.
        if (resolution == 0 || resolution >= Int.MAX_VALUE / 2 || videoQualities.isEmpty()) {
            return Int.MAX_VALUE
        }

        // The !! cannot fail because an empty list already returned above. On equal distance, the
        // first quality in the list is the reference.
        val referenceVideoQuality = videoQualities.minByOrNull { abs(it.resolution - resolution) }!!
        val referenceMajor = max(referenceVideoQuality.width, referenceVideoQuality.height)
        val referenceMinor = min(referenceVideoQuality.width, referenceVideoQuality.height)
        // This keeps a zero or negative short side from being used as a divisor.
        if (referenceMinor <= 0) {
            return Int.MAX_VALUE
        }

        // The ratio is taken from the long and short sides, so portrait and landscape give the
        // same value. The last digit then becomes 9. For example, 720 with a 1280x720 reference
        // gives 1280 and then 1289, and 1283 would become 1289.
        return (resolution * referenceMajor / referenceMinor).let { it - it % 10 + 9 }
    }

    /**
     * @suppress
     */
    internal fun estimateMaxVideoBitrate(videoQualities: List<VideoQuality>, resolution: Int): Int {
        if (resolution == 0 || resolution >= Int.MAX_VALUE / 2) {
            return Int.MAX_VALUE
        }

        // Only qualities at or above the requested resolution that have a positive bitrate count.
        // The two lowest of them are kept.
        val referenceVideoQualities = videoQualities
            .filter { it.resolution >= resolution && it.bitrate > 0.0 }
            .sortedBy { it.resolution }
            .take(2)

        return when (referenceVideoQualities.size) {
            // Two references give the mean of their scaled bitrates. For example, 2.5 and 4.0 give
            // (2500 + 4000) / 2 = 3250.
            2 -> ((referenceVideoQualities[0].bitrate * 1000).toInt() + (referenceVideoQualities[1].bitrate * 1000).toInt()) / 2
            // One reference gives 1.5 times its scaled bitrate, so 2.0 gives 3000. With no
            // reference the result is Int.MAX_VALUE.
            1 -> (referenceVideoQualities[0].bitrate * 1000 * 1.5).toInt()
            else -> Int.MAX_VALUE
        }
    }
}



private const val DEFAULT_VIDEO_RESOLUTION = 720

/**
 * 선호하는 해상도 값을 이용하여 가장 적당한 트랙을 찾는다.
 */
fun Collection<VideoTrack>.findTrack(resolution: Int, bitrate: Int = 0): VideoTrack? {
    // No track is chosen for an empty collection or when neither target is positive, since every
    // distance would then be unknown.
    if (isEmpty() || (resolution <= 0 && bitrate <= 0)) {
        return null
    }
    // 후보군 세팅
    return asSequence()
        .map {
            // An unknown (non-positive) value on either side gets Int.MAX_VALUE, so such tracks
            // sort after every measured one. For example, with targets 900 and tracks 480, 720 and
            // 1080, the distances are 420, 180 and 180.
            val dValue = if (resolution > 0 && it.resolution > 0) abs(resolution - it.resolution) else Int.MAX_VALUE
            val dBitrate = if (bitrate > 0 && it.bitrate > 0) abs(bitrate - it.bitrate) else Int.MAX_VALUE
            Triple(it, dValue, dBitrate)
        }
        .sortedWith(
            compareBy<Triple<VideoTrack, Int, Int>>(
                { it.second }, // 가장 가까운 해상도
                { it.third }  // 가장 가까운 비트레이트
            )
                .thenByDescending { if (it.second != Int.MAX_VALUE) it.first.resolution else 0 } // 높은 해상도 선호
                .thenByDescending { if (it.third != Int.MAX_VALUE) it.first.bitrate else 0 } // 높은 비트레이트 선호
        )
        // resolution, bitrate 가 0이거나 없는 경우
        .firstOrNull { !(it.second == Int.MAX_VALUE && it.third == Int.MAX_VALUE) }
        ?.first
}

fun Collection<VideoTrack>.findIndex(resolution: Int?, bps: Int?): Int? {
    val transformer: (Int, VideoTrack) -> Triple<Int, Int, Int> = when {
        resolution != null && bps != null -> { i, it ->
            Triple(
                i,
                abs(it.resolution - resolution),
                abs(it.bitrate - bps)
            )
        }
        // With only a resolution, ties on distance go to the lower raw bitrate, because the third
        // value sorts ascending.
        resolution != null -> { i, it ->
            Triple(
                i,
                abs(it.resolution - resolution),
                it.bitrate
            )
        }
        else -> { i, it ->
            Triple(
                i,
                abs(it.bitrate - bps!!),
                it.resolution
            )
        }
    }
    val comparator = compareBy<Triple<Int, Int, Int>>({ it: Triple<Int, Int, Int> -> it.second },{ it: Triple<Int, Int, Int> -> it.third })

    // Ties keep iteration order, so the earliest best match wins.
    return if (isNotEmpty()) {
        asSequence()
            .mapIndexed(transformer)
            .sortedWith(comparator)
            .first()
            .first
    } else null
}
