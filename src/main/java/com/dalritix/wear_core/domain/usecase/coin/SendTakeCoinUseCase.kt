/*
 * Sends each nonzero value from the buffer coin stream to the node given by
 * VerifyDeviceNodeUseCase, as bytes on the coin-collecting message path. After each send it resets
 * the buffer to 0 and emits that reset result. Values above 100 are rejected instead of sent. On
 * any error, it reads the buffer and adds it back to the stored coin count before the error
 * reaches subscribers.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.base.exception.CoinCollectException
import com.dalritix.wear_core.base.exception.TakeCoinExcessException
import com.dalritix.wear_core.base.util.intToByteArray
import com.dalritix.wear_core.domain.usecase.device.SendMessageUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceNodeUseCase
import com.google.android.gms.wearable.Node
import io.reactivex.Flowable
import io.reactivex.Single

class SendTakeCoinUseCase(
        private val readFlowableBufferCoinUseCase: ReadFlowableBufferCoinUseCase,
        private val readBufferCoinUseCase: ReadBufferCoinUseCase,
        private val updateBufferCoinUseCase: UpdateBufferCoinUseCase,
        private val sendFailedUpdateCoinUseCase: SendFailedUpdateCoinUseCase,
        private val verifyDeviceNodeUseCase: VerifyDeviceNodeUseCase,
        private val sendMessageUseCase: SendMessageUseCase
) : () -> Flowable<Int> {

    override operator fun invoke(): Flowable<Int> =
            readFlowableBufferCoinUseCase()
                    .filter { it != 0 }
                    .flatMapSingle { bufferCoin ->
                        if (bufferCoin <= 0) {
                            Single.error(
                                CoinCollectException("버퍼 코인이 없음")
                            )
                        } else {
                            verifyDeviceNodeUseCase().map { node -> Pair(node, bufferCoin) }
                        }
                    }
                    .flatMapSingle { nodeBufferCoinPair ->
                        val peerNode: Node = nodeBufferCoinPair.first
                        val bufferCoin = nodeBufferCoinPair.second
                        // Example: a buffer of 100 is sent, while 101 fails with
                        // TakeCoinExcessException.
                        if (bufferCoin > 100) {
                            Single.error(TakeCoinExcessException("버퍼 코인 100개 초과함."))
                        } else {
                            sendMessageUseCase(peerNode.id, "/android-coin-collecting-received", intToByteArray(bufferCoin))
                        }
                    }
                    .flatMapSingle { updateBufferCoinUseCase.invoke(0) }
                    .doOnError {
                        // Both calls block the thread delivering the error until the buffer has
                        // been merged back and cleared.
                        val bufferCoin = readBufferCoinUseCase().blockingGet()
                        sendFailedUpdateCoinUseCase.invoke(bufferCoin).blockingGet()
                    }

}
