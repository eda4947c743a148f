/*
 * Keeps one process-wide LiveData of TeamWalkTemplateViewData, created lazily by get(). Callers
 * push values through set() and listen through observe(). Calling destroy() drops the instance so
 * that the next get() creates a new one.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalritix.dalritix.view.teamwalk.timestamp.data.TeamWalkTemplateViewData

class TeamWalkCameraTemplateLiveData : MutableLiveData<TeamWalkTemplateViewData>() {

    companion object {
        private var instance: TeamWalkCameraTemplateLiveData? = null

        @Synchronized
        fun get(): TeamWalkCameraTemplateLiveData = instance ?: let {
            val liveData = TeamWalkCameraTemplateLiveData()
            instance = liveData
            liveData
        }

        fun set(data: TeamWalkTemplateViewData?) {
            // postValue hands the value to the main thread later, so set() may be called from any
            // thread, and a null argument is ignored.
            if (data != null) get().postValue(data)
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (TeamWalkTemplateViewData) -> Unit) {
            get().observe(lifecycleOwner, Observer(block))
        }

        fun destroy() {
            // Observers still attached to the dropped instance receive no later values.
            instance = null
        }
    }
}
