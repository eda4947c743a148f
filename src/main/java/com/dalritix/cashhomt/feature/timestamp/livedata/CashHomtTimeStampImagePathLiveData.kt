/*
 * Shares one lazily created LiveData holding an image path string; set ignores null and posts the
 * rest, so observers see each path on the main thread after the post runs.
 */
package com.dalritix.cashhomt.feature.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class CashHomtTimeStampImagePathLiveData: MutableLiveData<String>() {
    companion object {
        private var instance: CashHomtTimeStampImagePathLiveData? = null

        @Synchronized
        fun get(): CashHomtTimeStampImagePathLiveData =
            instance ?: CashHomtTimeStampImagePathLiveData().also {
                instance = it
            }

        fun set(data: String?) {
            data?.let { get().postValue(data) }
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (String) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            instance = null
        }
    }
}
