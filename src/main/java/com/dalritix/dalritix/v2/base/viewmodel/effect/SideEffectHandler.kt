/*
 * Contract for posting typed side effects to a collected flow, mapping generic exception codes to
 * them, and building a coroutine exception handler; the mapping returns null unless overridden.
 */
package com.dalritix.dalritix.v2.base.viewmodel.effect

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow

interface SideEffectHandler<E : Effect> {
    suspend fun postSideEffect(effect: E)

    fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): E? {
        return null
    }

    fun cleared()

    fun getExceptionHandler(viewModelName: String): CoroutineExceptionHandler

    val effectChannel: Flow<E>
}
