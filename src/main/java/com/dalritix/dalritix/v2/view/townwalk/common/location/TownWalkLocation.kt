package com.dalritix.dalritix.v2.view.townwalk.common.location

import android.location.Location

/**
 * 동네산책시 사용되는 Location의 공용 객체입니다.
 * 처음 값이 세팅되기 전까지는 로딩 과정을 표현해야 할 수도 있기 때문에
 * 초기값이 null로 설정된 NullLocation의 사용도 고려해야하기 때문에 위와 같이 구성하였습니다.
 */
sealed interface TownWalkLocation {
    /**
     * Both latitude and longitude are null together in NullLocation. Callers must keep the value
     * update returns.
     */
    val latitude: Double?
    val longitude: Double?

    fun update(location: Location?): TownWalkLocation
}
