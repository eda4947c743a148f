/*
 * Shares one lazily built LiveData carrying a template type. There is no setter, so updates go
 * onto the instance returned by get, and observe binds listeners to it.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class TemplateTypeStatisticsLiveData : MutableLiveData<TimeStampTemplateType>() {
    companion object {
        private var templateTypeLiveData: TemplateTypeStatisticsLiveData? = null

        @Synchronized
        fun get() : TemplateTypeStatisticsLiveData {
            // A fresh instance has no value, so observers fire only after the first update.
            if(templateTypeLiveData == null) templateTypeLiveData = TemplateTypeStatisticsLiveData()
            return templateTypeLiveData!!
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (templateType: TimeStampTemplateType) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            templateTypeLiveData = null
        }
    }
}
