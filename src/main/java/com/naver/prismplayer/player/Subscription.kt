/*
 * Cancelable handle that removes one observer from its list, holding both weakly so neither is
 * kept alive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancelable
import java.lang.ref.WeakReference

internal class Subscription(
    subscriptions: MutableList<PlayerFocus.Observer>,
    observer: PlayerFocus.Observer
) : Cancelable {
    private val subscriptionsRef = WeakReference(subscriptions)
    private val observerRef = WeakReference(observer)

    override fun cancel() {
        val cb = observerRef.get() ?: return
        subscriptionsRef.get()?.remove(cb)
        // Clearing both makes a second cancel return at once.
        observerRef.clear()
        subscriptionsRef.clear()
    }
}
