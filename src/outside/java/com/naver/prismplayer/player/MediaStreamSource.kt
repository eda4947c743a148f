package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.Descriptor
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.audio.AudioNormalizeParams

/**
 * 미디어 구성 정보를 나타낸다.
 *
 * @see MediaStream
 * @see MediaStreamSet
 * @see MediaText
 * @see MediaMeta
 * @see MediaResource
 */
interface MediaStreamSource {

    /**
     * 각종 동작과 관련된 key/value 값을 정의한다.
     */
    object Key {
        /**
         * Key for resume position
         */
        const val EXTRA_START_POSITION_KEY = "extra_start_position_key"
        /**
         * Key for setting cache key.
         */
        const val EXTRA_CACHE_KEY = "extra_player_cache_key"

        const val EXTRA_DEFAULT_OFFSET_KEY = "extra_start_offset_key"

        /**
         * Key for AD setting
         */
        const val EXTRA_AD = "extra_ad"
    }

    /**
     * [MediaStreamSource]을 생성하는 팩토리 클래스.
     */
    interface Factory {
        /**
         * [MediaStreamSource]을 생성한다.
         */
        fun create(): MediaStreamSource
    }

    /**
     * 시작 시간(ms)
     */
    var startPosition: Long
        get() = (extra[Key.EXTRA_START_POSITION_KEY] as? Long) ?: 0L
        set(value) {
            // The start position lives in extra, so it moves with whichever map is passed as extra
            // to copyWith. A missing or non-Long value reads as 0.
            extra[Key.EXTRA_START_POSITION_KEY] = value
        }

    /**
     * Live Stream 여부.
     */
    val isLive: Boolean

    /**
     * 설명자 정보를 사용할 수 있으면 설명자 정보.
     */
    val descriptors: List<Descriptor>

    /**
     * 지원해야 하는 기능 목록.
     */
    val features: Set<Feature>
        get() = Feature.SUPPORTED_FEATURES

    /**
     * 미디어 컨텐츠의 크기 정보.
     */
    val dimension: MediaDimension

    /**
     * 미디어 컨텐츠의 구성 스트림 세트 정보.
     *
     * @see MediaStreamSet
     */
    val streamSets: List<MediaStreamSet>

    /**
     * 클라이언트에서 멀티 트랙 표출을 위한 Url template
     */
    val multiTrackUrlTemplate: String

    /**
     * 텍스트 트랙 정보.
     *
     * @see MediaText
     */
    val textTracks: List<MediaText>

    /**
     * 콘텐츠 볼륨 정규화를 위한 설정
     *
     * @see AudioNormalizeParams
     */
    val audioNormalizeParam: AudioNormalizeParams

    /**
     * 트랙 선택 정보
     */
    var selectedTrack: MutableMap<Int, String>

    val startStream: MediaStream

    /**
     * 콘텐츠에 대한 메타 정보.
     *
     * @see MediaMeta
     */
    val meta: MediaMeta

    /**
     * 로딩 화면 및 외부에서도 사용할 수 있는 Resource 정보.
     */
    val resource: MediaResource?

    /**
     * MediaStreamSource에 대한 기타 확장 Key/Value 정보
     */
    val extra: MutableMap<String, Any?>

    /**
     * Stored under the cache key. A non-String value reads as null, and assigning null puts a null
     * entry rather than removing the key.
     */
    var mediaId: String?
        get() = extra[Key.EXTRA_CACHE_KEY] as? String
        set(value) {
            extra[Key.EXTRA_CACHE_KEY] = value
        }

    /**
     * Coverimage if exists.
     */
    val coverImage: Uri?
        get() = resource?.coverImage

    /**
     * 기본으로 선택할 AudioTrack의 groupIndex
     */
    var selectedTrackGroupIndex: Int

    var manifestResource: ManifestResource

    /**
     * Only a stored Boolean true counts; a missing or any other value reads as false.
     */
    var isAd: Boolean
        get() = extra[Key.EXTRA_AD] == true
        set(value) {
            extra[Key.EXTRA_AD] = value
        }

    /**
     * Each default reuses this source's current value. The extra and selected-track defaults hand
     * over this source's own map objects, not new maps, and the start position, media id and ad
     * flag travel inside extra.
     */
    fun copyWith(
        streamSets: List<MediaStreamSet> = this.streamSets,
        multiTrackUrlTemplate: String = this.multiTrackUrlTemplate,
        textTracks: List<MediaText> = this.textTracks,
        audioNormalizeParam: AudioNormalizeParams = this.audioNormalizeParam,
        selectedTrackGroup: MutableMap<Int, String> = this.selectedTrack,
        startStream: MediaStream = this.startStream,
        meta: MediaMeta = this.meta,
        resource: MediaResource? = this.resource,
        dimension: MediaDimension = this.dimension,
        manifestResource: ManifestResource = this.manifestResource,
        isLive: Boolean = this.isLive,
        features: Set<Feature> = this.features,
        extra: MutableMap<String, Any?> = this.extra,
        descriptors: List<Descriptor> = this.descriptors
    ): MediaStreamSource
}
