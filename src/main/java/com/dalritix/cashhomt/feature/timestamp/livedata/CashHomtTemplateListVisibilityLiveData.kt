/*
 * Holds one app-wide Boolean LiveData for template-list visibility, built lazily by get() and
 * dropped by destroy(). set posts non-null values asynchronously, while changeTemplateVisibility
 * writes synchronously on the caller's thread.
 */
package com.dalritix.cashhomt.feature.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dalritix.cashhomt.core.util.CLog

class CashHomtTemplateListVisibilityLiveData: MutableLiveData<Boolean>() {
    companion object {
        private var instance: CashHomtTemplateListVisibilityLiveData? = null

        @Synchronized
        fun get(): CashHomtTemplateListVisibilityLiveData =
            instance ?: CashHomtTemplateListVisibilityLiveData().also {
                instance = it
            }

        fun set(data: Boolean?) {
            data?.let { get().postValue(data) }
        }

        fun changeTemplateVisibility() {
            var v: Boolean
            get().let {
                try {
                    // With no value yet the cast throws, so the first toggle stores true, unlike
                    // the colour flag's false.
                    v = !(get().value as Boolean)
                } catch (e: Exception) {
                    v = true
                    CLog.e(e.message)
                }
                it.value = v
            }
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (Boolean) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            instance = null
        }
    }
}
