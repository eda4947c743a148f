/*
 * Each observed change goes straight to onValue, with no filtering or thread switching.
 */
package com.dalritix.dalritix.v2.view.main

import androidx.lifecycle.Observer

/** 함수를 Observer로 감싸는 래퍼 */
internal class MainActivity2LifecycleObserver<T>(
    private val onValue: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}
