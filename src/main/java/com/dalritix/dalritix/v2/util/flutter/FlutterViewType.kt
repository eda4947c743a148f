package com.dalritix.dalritix.v2.util.flutter

/**
 * Flutter 뷰타입을 전달하기 위한 데이터 클래스.
 *
 * @property viewType Flutter View 구분을 위함. 플랫폼특정 공유용.
 * @property requestSource Flutter View 또는 Flutter Dialog를 호출한 경로.
 * @property index 파라메터로 전달받인다.
 * @property adType 광고 분기시 필요.
 */
data class FlutterViewType(
    val viewType: String,
    val requestSource: String?,
    val index: Int?,
    val adType: String?
)
