/*
 * Declares the one-off effects the news side can emit. Each one has a HomeEffect of the same name.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect

sealed interface NewsEffect : Effect {

    /**
     * isForce is the only data any case carries.
     */
    data class ShowUpdateRequireDialog(val isForce: Boolean) : NewsEffect
    data object RegisterLineNewsLogWorker : NewsEffect
    data object UnRegisterLineNewsLogWorker : NewsEffect
    data object HideUpdateDialog : NewsEffect
}
