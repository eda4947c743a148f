/*
 * One-time effects for the matching view model; a coroutine failure is the sole case.
 */
package com.dalritix.dalritix.v2.view.messenger.main.blank

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect

sealed interface MessengerBlankEffect : Effect {
    data object CoroutineException : MessengerBlankEffect
}
