package com.dalritix.cashhomt.feature.firebase

/**
 * 파라미터 들의 첫 글자는
 * 소문자로 정의하시길 추천 드립니다.
 * '_'를 기준으로 구분 초과될 경우 약어 사용 가능
 */
object CashHomtEventKeyType {
    // 아이디
    const val ID = "id"

    // 이름
    const val LABEL = "label"

    // 홈트에서의 탭
    const val TAB = "tab"

    // 리스트중 몇번째
    const val FIRST = "first"

    // 타입
    const val TYPE = "type"

    // 운동 진행 시간
    const val DURATION = "duration"

    // 운동 총 개수
    const val MOVEMENT_COUNT = "movement_count"

    // 상태
    const val STATUS = "status"
}
