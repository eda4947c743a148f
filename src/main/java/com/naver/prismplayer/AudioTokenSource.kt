package com.naver.prismplayer

import com.naver.prismplayer.MediaApi.Stage
import com.naver.prismplayer.MediaApi.Stage.RELEASE
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

/**
 * [AudioTokenSourceLoader] 에서 사용.
 *
 * @param downloadToken (nullable/optional) 다운로드 전용 token.
 *
 * @property playHistoryParams (nullable) 재생 기록. 넘겨주지 않으면 재생 기록 미지원.
 *
 * @property audioAnalyticsParam (nullable/optional) 데이터 분석을 위한 부가 정보.
 *
 * @property apiStage (optional) AudioPlatform의 Stage 정보 미지정시 [MediaApi.Stage.RELEASE] 로 동작.
 *
 * @property serviceId (nullable/optional) AudioPlatform 의 소속 서비스 ID.
 *
 * @property protectionSystem DRM 솔루션 타입
 *
 */
class AudioTokenSource(
        id: String,
        val partnerKey: String,
        val token: String,
        var downloadToken: String? = null,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        var playHistoryParams: AudioPlayHistoryParams? = null,
        var audioAnalyticsParam: AudioAnalyticsParam? = null,
        val apiStage: Stage = RELEASE,
        val serviceId: Int? = null,
        val protectionSystem: ProtectionSystem? = null
) : Source(id, title = title, description = description, coverUrl = coverUrl)
