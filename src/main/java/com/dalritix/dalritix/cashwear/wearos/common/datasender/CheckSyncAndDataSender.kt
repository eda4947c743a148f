package com.dalritix.dalritix.cashwear.wearos.common.datasender

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData

interface CheckSyncAndDataSender {

    /**
     *
     * 웨어에서 사용하는 캐시로직을 위해 식별자를 관리한다.
     *
     */
    val dataSenderBufferIdentifier: DataSenderBufferIdentifier

    /**
     *
     * 연결 상태를 통합해 관찰하는 라이브데이터
     *
     */
    val integratedConnectStatusLiveData: MediatorLiveData<Boolean>

    /**
     *
     * 전송하기전 제일먼저 호출해야 하는 등록 함수.
     *
     */
    fun registerSender(lifecycle: Lifecycle, context: Context)

    /**
     * Depends on registerSender having been called first.
     */
    fun sendStepArrayToWearOsWithToast()
}
