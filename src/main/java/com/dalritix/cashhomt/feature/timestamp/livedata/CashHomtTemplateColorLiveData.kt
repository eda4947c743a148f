/*
 * Holds one app-wide Boolean LiveData for the template colour, created lazily by get() and cleared
 * by destroy(). set posts non-null values asynchronously, while the toggle and sync calls write
 * synchronously, so LiveData requires those two on the main thread.
 */
package com.dalritix.cashhomt.feature.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dalritix.cashhomt.core.util.CLog

class CashHomtTemplateColorLiveData: MutableLiveData<Boolean>() {
    companion object {
        private var instance: CashHomtTemplateColorLiveData? = null

        @Synchronized
        fun get(): CashHomtTemplateColorLiveData =
            instance ?: CashHomtTemplateColorLiveData().also {
                instance = it
            }

        fun set(data: Boolean?) {
            data?.let { get().postValue(data) }
        }

        fun changeTemplateColor() {
            var v: Boolean
            get().let {
                try {
                    // An unset (null) value fails the cast, so the first toggle stores false.
                    v = !(get().value as Boolean)
                } catch (e: Exception) {
                    v = false
                    CLog.e(e.message)
                }
                it.value = v
            }
        }

        /**
         * Re-stores the current value so observers are notified again, using false if no value is
         * set.
         */
        fun syncTemplateColor() {
            var v: Boolean
            get().let {
                try {
                    v = get().value as Boolean
                } catch (e: Exception) {
                    v = false
                    CLog.e(e.message)
                }
                it.value = v
            }
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (Boolean) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            // The next get() makes a fresh, empty instance; observers of the old one stay on it.
            instance = null
        }
    }
}
