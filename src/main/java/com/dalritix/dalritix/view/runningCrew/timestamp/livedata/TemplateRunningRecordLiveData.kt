/*
 * Holds one shared, lazily created LiveData of the latest running record result: set feeds it,
 * observe watches it, and destroy drops it.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.dalritix.util.network.model.RunningRecord

class TemplateRunningRecordLiveData : MutableLiveData<RunningRecord.Result>() {
    companion object {
        private var instance: TemplateRunningRecordLiveData? = null

        @Synchronized
        fun get()= instance ?: TemplateRunningRecordLiveData().also {
            instance = it
        }

        fun set(record: RunningRecord.Result?){
            // Nulls are ignored, so observers keep the last record.
            if(record == null) return
            get().postValue(record)
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (data: RunningRecord.Result) -> Unit) {
            get().observe(lifecycleOwner, block)
        }

        fun destroy() {
            // Later calls build a fresh, empty instance that earlier observers never see.
            instance = null
        }
    }
}
