/*
 * Delivers side effects to a collector through a buffered channel and turns uncaught coroutine
 * exceptions into effects. The exception handler logs the failure, classifies it as an
 * Effect.DefaultException code, and, if the mapping yields an effect, posts it on the main
 * dispatcher. With the inherited mapping returning null, nothing is posted. cleared closes the
 * channel, after which send throws.
 */
package com.dalritix.dalritix.v2.base.viewmodel.effect

import com.dalritix.dalritix.v2.util.CLog
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SideEffectHandlerImpl<E : Effect> : SideEffectHandler<E> {

    /**
     * Buffered, so send suspends only once the default buffer is full; receiveAsFlow hands each
     * element to one collector only.
     */
    private val _effectChannel = Channel<E>(Channel.BUFFERED)
    override val effectChannel: Flow<E> = _effectChannel.receiveAsFlow()

    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): E? {
        return super.mapDefaultExceptionToEffect(effect)
    }

    fun handlerException(throwable: Throwable) {
        // Example: an UnknownHostException yields code 403, an HttpException 402, and any
        // unmatched throwable 400.
        val effect = when (throwable) {
            is SocketException -> Effect.DefaultException(401)
            is UnknownHostException -> Effect.DefaultException(403)
            is HttpException -> Effect.DefaultException(402)
            else -> Effect.DefaultException(400)
        }
        mapDefaultExceptionToEffect(effect)?.let {
            CoroutineScope(Dispatchers.Main).launch {
                postSideEffect(it)
            }
        }
    }

    override suspend fun postSideEffect(effect: E) {
        effect.toLog()
        _effectChannel.send(effect)
    }

    override fun cleared() {
        _effectChannel.close()
    }

    override fun getExceptionHandler(viewModelName: String): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, exception ->
            CLog.e("$viewModelName, exceptionHandler, ${exception.message}", exception)
            handlerException(exception)
        }
    }
}
