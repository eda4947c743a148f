/*
 * An ObservableData that passes each new subscription's Cancelable to an optional internal hook,
 * so a holder can track subscriptions and cancel them later.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.ObservableData

class UiProperty<T: Any?>(defaultValue: T, takeCurrentValue: Boolean = true)
    : ObservableData<T>(defaultValue, takeCurrentValue) {

    companion object {
        fun <T: Any?> create(defaultValue: T, takeCurrentValue: Boolean = true) = UiProperty<T>(defaultValue, takeCurrentValue)
    }

    /**
     * Null means subscriptions go unreported.
     */
    internal var subscriptionObserver: ((Cancelable) -> Unit)? = null

    /**
     * The hook sees the Cancelable only after the parent has registered it.
     */
    override fun subscribe(takeCurrentValue: Boolean, onChange: (T) -> Unit): Cancelable {
        return super.subscribe(takeCurrentValue, onChange)
            .also { subscriptionObserver?.invoke(it) }
    }
}
