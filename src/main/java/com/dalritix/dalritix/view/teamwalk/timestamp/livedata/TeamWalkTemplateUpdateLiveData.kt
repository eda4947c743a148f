/*
 * Shares one lazily created LiveData of string lists across callers. set() posts non-null lists,
 * observe() binds a callback to a lifecycle, and destroy() clears the instance so the next get()
 * creates a new one.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class TeamWalkTemplateUpdateLiveData : MutableLiveData<List<String>>() {

    companion object {
        private var instance: TeamWalkTemplateUpdateLiveData? = null

        @Synchronized
        fun get(): TeamWalkTemplateUpdateLiveData =
            instance ?: let {
                val liveData = TeamWalkTemplateUpdateLiveData()
                instance = liveData
                liveData
            }

        fun set(data: List<String>?) {
            // Posting allows calls off the main thread, and a null list is ignored rather than
            // sent.
            if (data != null) get().postValue(data)
        }

        fun observe(lifecycleOwner: LifecycleOwner, block: (List<String>) -> Unit) {
            get().observe(lifecycleOwner, Observer(block))
        }

        fun destroy() {
            // Existing observers keep the discarded instance and receive nothing more.
            instance = null
        }
    }
}
