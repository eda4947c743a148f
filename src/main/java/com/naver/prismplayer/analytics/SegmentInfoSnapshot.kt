package com.naver.prismplayer.analytics

/**
 * 트랙의 manifest segment 정보 수집용 데이터
 *
 * @property segmentCount 전체 manifest에 등록된 segment의 개수
 * @property segmentDuration manifest에 설정된 segment duration(ms)
 * @property partCount 샘플 segment에 속한 part 개수 (마지막 최대 20개 segment에서만 탐색 샘플링)
 * @property partDuration manifest에 설정된 part duration(ms), 없으면 샘플링된 part의 duration
 */
data class SegmentInfoSnapshot(
    val segmentCount: Long,
    val segmentDuration: Long,
    val partCount: Long? = null,
    val partDuration: Long? = null,
)
