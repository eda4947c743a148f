/*
 * Sealed failures for putPoint: OnErrorException keeps the server Error, and OnFailedException
 * carries nothing.
 */
package com.dalritix.dalritix.cashwear.wearos.worker.coinUpload

import com.dalritix.util.network.model.Error

internal sealed class PutPointException : Exception() {
    class OnErrorException(val error: Error?) : PutPointException()
    object OnFailedException : PutPointException()
}
