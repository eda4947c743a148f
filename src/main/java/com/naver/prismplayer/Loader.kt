package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayerException
import io.reactivex.Single
import java.security.InvalidParameterException

/**
 * PrismPlayer에서 재생할 {@link Media}를 만드는 인터페이스.
 *
 * @see Source
 * @see Stream
 * @see Media
 */
interface Loader {

    /**
     * Source의 미디어 로딩 정보를 제공합니다.
     *
     * @param source  미디어를 로딩할 Source
     * @param param 미디어 로딩 옵션
     * @return 로딩한 미디어를 방출 할 Single
     *
     * @see [Media]
     * @see [Source]
     */
    fun load(source: Source, param: Parameter = Parameter.DEFAULT): Single<Media>

    /**
     * PrismPlayer 미디어 로딩 시 필요한 파라미터
     *
     * @property shouldReload   미디어 캐싱데이터 대신 API로 부터 새로 로딩
     * @property liveStart      LIVE 스트림 시작 지점을 유효한 최대지점으로 변경
     * @property allowCache      메타 정보를 디스크에 캐싱
     * @property offlinePlayback DRM 컨텐츠 로딩 시 필요한 오프라인 라이선스 갱신
     * @property extras          사용자 정의 파라미터 추가
     */
    data class Parameter @JvmOverloads constructor(
        val shouldReload: Boolean = false,
        val liveStart: Boolean = false,
        val allowCache: Boolean = true,
        val offlinePlayback: Boolean = true,
        val extras: Map<String, Any> = emptyMap()
    ) {
        // DEFAULT is shared by every load() call that omits the argument; Parameter is an
        // immutable data class, so callers build variants with copy(...) instead.
        companion object {
            @JvmField
            val DEFAULT = Parameter()
        }
    }

    /**
     * These helpers return a Single that fails on subscription instead of throwing, with the cause
     * wrapped by PrismPlayerException.createForLoad, so a loader can return them straight from
     * load().
     */
    companion object {

        /**
         * 지원하지 않는 요청일 경우 발생
         *
         * @see UnsupportedOperationException
         */
        @JvmOverloads
        fun notSupported(message: String? = null): Single<Media> = Single.error(
            PrismPlayerException.createForLoad(UnsupportedOperationException(message))
        )

        /**
         * 파라미터가 올바르지 않을 경우 발생
         *
         * @see InvalidParameterException
         */
        @JvmOverloads
        fun invalidParams(message: String? = null): Single<Media> = Single.error(
            PrismPlayerException.createForLoad(InvalidParameterException(message))
        )
    }
}
