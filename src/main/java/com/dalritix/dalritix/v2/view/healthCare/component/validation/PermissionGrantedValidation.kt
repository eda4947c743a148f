package com.dalritix.dalritix.v2.view.healthCare.component.validation

import android.Manifest
import android.content.Context
import com.dalritix.dalritix.util.PermissionUtils

/**
 * 위치 권한 설정을 체크하고 상태를 반환
 * @param exceptionEvent 위치권한 설정 실패시 보낼 이벤트
 */
class PermissionGrantedValidation<E>(
    override val sendException: (E) -> Unit,
    override val exceptionEvent: E
) : RunningValidation<E> {

    /**
     * Fine and coarse location are checked in the same call.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * When the check fails, exceptionEvent is sent before false is returned.
     */
    override suspend fun isValid(context: Context): Boolean =
        PermissionUtils.isGranted(context, *permissions).also {
            if(!it) sendException.invoke(exceptionEvent)
        }
}
