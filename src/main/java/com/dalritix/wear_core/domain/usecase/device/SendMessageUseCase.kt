package com.dalritix.wear_core.domain.usecase.device

import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.google.android.gms.wearable.MessageClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SendMessageUseCase(
    private val messageClient: MessageClient
) : (String, String, ByteArray) -> Single<Int> {
    /**
     * Emits the sendMessage task result on the io scheduler. If nothing arrives within 3 seconds,
     * the fallback signals WearableServiceTimeOutException as an error.
     */
    override fun invoke(
        nodeId: String,
        path: String,
        data: ByteArray
    ): Single<Int> =
        messageClient
            .sendMessage(nodeId, path, data)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .timeout(3L, TimeUnit.SECONDS, Single.error(WearableServiceTimeOutException("Send Message Api TimeOut")))
}
