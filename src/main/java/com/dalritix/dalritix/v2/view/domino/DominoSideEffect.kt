/*
 * Effects the domino main view model posts: the bottom ad info to display, or a coroutine failure.
 */
package com.dalritix.dalritix.v2.view.domino

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo

sealed interface DominoSideEffect : Effect {

    data class SetBottomAdInfo(val bottomAdInfo: DominoAdInfo) : DominoSideEffect

    data object CoroutineException : DominoSideEffect
}
