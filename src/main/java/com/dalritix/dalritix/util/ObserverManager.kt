/*
 * Singleton holding two nullable step-count observers that any caller can set or read.
 */
package com.dalritix.dalritix.util

import androidx.lifecycle.Observer

object ObserverManager {

    var stepObserverMain: Observer<Int>? = null

    var stepObserverTileService: Observer<Int>? = null
}
