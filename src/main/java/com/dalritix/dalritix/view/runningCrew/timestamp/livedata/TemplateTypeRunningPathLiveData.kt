/*
 * Keeps one process-wide, lazily created LiveData holding a template type. Observers attach
 * through observe, and values go straight onto the instance that get returns.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class TemplateTypeRunningPathLiveData : MutableLiveData<TimeStampTemplateType>() {
    companion object {
        private var templateTypeLiveData: TemplateTypeRunningPathLiveData? = null

        @Synchronized
        fun get() : TemplateTypeRunningPathLiveData {
            // Synchronized so that two threads cannot create separate instances.
            if(templateTypeLiveData == null) templateTypeLiveData = TemplateTypeRunningPathLiveData()
            return templateTypeLiveData!!
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (templateType: TimeStampTemplateType) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            // Observers still bound to the old instance miss values set on the next one.
            templateTypeLiveData = null
        }
    }
}
