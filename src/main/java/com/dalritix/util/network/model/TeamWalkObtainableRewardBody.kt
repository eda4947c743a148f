package com.dalritix.util.network.model

/**
 * 팀워크 스탬프 하루 선물 리워드 요청 바디 클래스
 * @param [type] : 요청타입
 * @param [challengeId] : 챌린지 아이디 값
 * @param [stampIdList] : 선물을 받기 위해 수집한 스탬프의 id 리스트
 * */
data class TeamWalkObtainableRewardBody(
    val type : String,
    val challengeId : Int,
    val stampIdList : List<Int>
)
