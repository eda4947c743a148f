/*
 * Wraps a preference delegate as LiveData that tracks its key.
 */
package com.dalritix.dalritix.cashwear.wearos.common

import androidx.lifecycle.LiveData

fun <T> SharedPreferenceDelegatedClass<T>.asLiveData(): LiveData<T> = PreferenceLiveData(this)
