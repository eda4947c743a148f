/*
 * Turns each NewsEffect case into the HomeEffect of the same name. HomeEffect is the type that
 * OnNewsResultListener.onSideEffect accepts.
 */
@file:JvmName("NewsEffectKt")

package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.HomeEffect

fun NewsEffect.toHomeEffect(): HomeEffect {
    // The when covers every case of the sealed interface, so a new NewsEffect case will not
    // compile until it is mapped here.
    return when (this) {
        is NewsEffect.ShowUpdateRequireDialog -> {
            // isForce is passed through unchanged.
            HomeEffect.ShowUpdateRequireDialog(this.isForce)
        }

        is NewsEffect.RegisterLineNewsLogWorker -> {
            HomeEffect.RegisterLineNewsLogWorker
        }

        is NewsEffect.UnRegisterLineNewsLogWorker -> {
            HomeEffect.UnRegisterLineNewsLogWorker
        }

        is NewsEffect.HideUpdateDialog -> {
            HomeEffect.HideUpdateDialog
        }
    }
}
