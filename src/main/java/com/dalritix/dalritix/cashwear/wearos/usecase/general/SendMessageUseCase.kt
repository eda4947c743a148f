/*
 * Wraps MessageClient.sendMessage in RxJava Singles that run on the IO scheduler and emit the
 * request id the Wearable API returns. If the send takes longer than three seconds, the Single
 * fails instead.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.general

import com.dalritix.wear_core.base.exception.WearableServiceTimeOutException
import com.google.android.gms.wearable.MessageClient
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SendMessageUseCase(private val messageClient: MessageClient) {
    fun sendWithData(
        nodeId: String,
        path: String,
        data: ByteArray,
    ): Single<Int> =
        messageClient
            .sendMessage(nodeId, path, data)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .timeout(
                3L,
                TimeUnit.SECONDS,
                // On timeout the fallback emits this exception, so subscribers get it instead of a
                // result.
                Single.error(WearableServiceTimeOutException("Send Message Api TimeOut")),
            )

    /**
     * Same as sendWithData but with no payload: null is passed as the data, so only the path
     * reaches the receiving node. It uses the same three-second timeout and error.
     */
    fun sendOnlyMessage(
        nodeId: String,
        path: String,
    ): Single<Int> =
        messageClient
            .sendMessage(nodeId, path, null)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .timeout(
                3L,
                TimeUnit.SECONDS,
                Single.error(WearableServiceTimeOutException("Send Message Api TimeOut")),
            )
}
