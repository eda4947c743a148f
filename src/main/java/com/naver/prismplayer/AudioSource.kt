package com.naver.prismplayer

import com.naver.prismplayer.MediaApi.Stage
import com.naver.prismplayer.MediaApi.Stage.RELEASE
import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams

/**
 * [AudioSourceLoader]에서 사용.
 *
 * @property partnerKey AudioPlatform 파트너 키. AudioPlatform로부터 할당 받은 각 서비스별 고유한 키.
 *
 * @property audioCloudParams (required) AudioCloud 2.0 재생 파라미터.
 *
 * @property playHistoryParams (nullable) 재생 기록. 넘겨주지 않으면 재생 기록 미지원.
 *
 * @property audioAnalyticsParam (nullable/optional) 데이터 분석을 위한 부가 정보.
 * [AudioAnalyticsParam.audioId]는 [id]와 동일한 값이 적용이 됩니다.
 *
 * @property apiStage (optional) AudioPlatform의 Stage 정보. 미지정시 [MediaApi.Stage.RELEASE] 로 동작.
 *
 * @property serviceId (nullable/optional) AudioPlatform의 소속 서비스 ID.
 */
class AudioSource : Source {

    val partnerKey: String

    /**
     * Null only when the deprecated constructor was used. AudioSourceLoader treats null as the
     * signal to take the legacy AudioCloud 1.x path.
     */
    val audioCloudParams: AudioCloudParams?

    var playHistoryParams: AudioPlayHistoryParams? = null

    /**
     * Both constructors set this to a non-null value whose audioId equals the source id. A
     * caller-supplied param is copied with audioId overwritten, so any other audioId it carried is
     * discarded.
     */
    var audioAnalyticsParam: AudioAnalyticsParam? = null

    val apiStage: Stage

    val serviceId: Int?

    @Deprecated(
        message = "AudioCloud 2.0 생성자 사용.",
        level = DeprecationLevel.WARNING
    )
    val serviceType: String?

    @Deprecated(
        message = "AudioCloud 2.0 생성자 사용.",
        level = DeprecationLevel.WARNING
    )
    val kbps: String?

    @Deprecated(
        message = "AudioCloud 2.0 생성자 사용.",
        level = DeprecationLevel.WARNING
    )
    /**
     * With the AudioCloud 2.0 constructor this is derived from the params type, not passed in.
     */
    val drm: Boolean

    constructor(
        audioId: String,
        partnerKey: String,
        audioCloudParams: AudioCloudParams,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        audioAnalyticsParam: AudioAnalyticsParam? = null,
        apiStage: Stage = RELEASE,
        serviceId: Int? = null
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.audioCloudParams = audioCloudParams
        this.playHistoryParams = playHistoryParams
        // id를 채워서 만들어 주세요!
        this.audioAnalyticsParam = audioAnalyticsParam?.copy(audioId = audioId)
            ?: AudioAnalyticsParam(audioId = audioId)
        this.apiStage = apiStage
        this.serviceId = serviceId
        // The 2.0 constructor always leaves these legacy fields null. Only the legacy loader reads
        // kbps.
        this.serviceType = null
        this.kbps = null
        // DrmAudioPlayParams 사용시 무조건 drm 컨텐츠이다.
        this.drm = audioCloudParams is DrmAudioPlayParams
    }

    @Deprecated(
        message = "AudioCloud 2.0 생성자 사용.",
        level = DeprecationLevel.WARNING
    )
    constructor(
        audioId: String,
        partnerKey: String,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        serviceType: String? = null,
        kbps: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        audioAnalyticsParam: AudioAnalyticsParam? = null,
        apiStage: Stage = RELEASE,
        serviceId: Int? = null,
        drm: Boolean = false
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.serviceType = serviceType
        this.kbps = kbps
        this.playHistoryParams = playHistoryParams
        // id를 채워서 만들어 주세요!
        this.audioAnalyticsParam = audioAnalyticsParam?.copy(audioId = audioId)
            ?: AudioAnalyticsParam(audioId = audioId)
        this.apiStage = apiStage
        this.serviceId = serviceId
        this.drm = drm
        // Leaving this null routes the source to loadLegacy instead of the token flow.
        this.audioCloudParams = null
    }
}
