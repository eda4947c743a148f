package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map

import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation

/**
 * Events for the town certification map screen. The certify dialog reacts only to the Cancel,
 * Success, Failure and Certify events. Success carries a nullable area type and an address.
 * Failure carries a nullable error code.
 */
interface TownCertificationMapEvent {
    // 위치 권한 설정 요청 이벤트
    object LocationPermissionRequestEvent: TownCertificationMapEvent

    // 위치 업데이트 이벤트
    object LocationUpdateEvent: TownCertificationMapEvent

    // 지오 코딩 이벤트
    class GeocodingEvent(val location: NormalLocation): TownCertificationMapEvent

    // 지오 코딩 실패 이벤트
    object GeocodingFailureEvent: TownCertificationMapEvent

    // 위치 정보 버튼 클릭 이벤트
    object GpsInfoButtonClickEvent: TownCertificationMapEvent

    // 가짜 위치 설정 이벤트
    class FakeGpsEvent(val state: FakeGpsState): TownCertificationMapEvent

    // 타지역 인증 이벤트
    object ForeignCertificationEvent: TownCertificationMapEvent

    // 인증 버튼 클릭 이벤트
    object CertificationButtonClickEvent: TownCertificationMapEvent

    // 인증 취소 이벤트
    object CertifyCancelEvent: TownCertificationMapEvent

    // 인증 이벤트
    object CertifyEvent: TownCertificationMapEvent

    // 인증 성공 이벤트
    class CertifySuccessEvent(val areaType: AreaType?, val certifiedAddress: String): TownCertificationMapEvent

    // 인증 실패 이벤트
    class CertifyFailureEvent(val errorCode: Int?): TownCertificationMapEvent
}
