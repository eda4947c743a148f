/*
 * Shares one lazily created LiveData holding the selected template item. set posts only non-null
 * items, and destroy drops the instance so the next get() starts empty, without the old observers.
 */
package com.dalritix.cashhomt.feature.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateItem

class CashHomtTemplateTypeLiveData: MutableLiveData<CashHomtTimeStampTemplateItem>() {
    companion object {
        private var instance: CashHomtTemplateTypeLiveData? = null

        /**
         * Synchronized, so concurrent first calls to get() cannot create two instances.
         */
        @Synchronized
        fun get(): CashHomtTemplateTypeLiveData =
            instance ?: CashHomtTemplateTypeLiveData().also {
                instance = it
            }

        fun set(data: CashHomtTimeStampTemplateItem?) {
            data?.let {
                get().postValue(it)
            }
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (CashHomtTimeStampTemplateItem) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            instance = null
        }
    }
}
