/*
 * Keeps one process-wide LiveData of CashHomtTimeStampUserData, created lazily by get() and shared
 * by every companion method. Values come in through set(), reach lifecycle-bound observers through
 * observe(), and destroy() drops the instance so the next get() builds an empty one.
 */
package com.dalritix.cashhomt.feature.timestamp.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData

class CashHomtTimeStampUserDataLiveData : MutableLiveData<CashHomtTimeStampUserData>() {
    companion object {
        private var instance: CashHomtTimeStampUserDataLiveData? = null

        @Synchronized
        fun get(): CashHomtTimeStampUserDataLiveData {
            if (instance == null) {
                instance = CashHomtTimeStampUserDataLiveData()
            }
            return instance!!
        }

        /**
         * Null input is ignored, so set(null) never clears the value; postValue applies it on the
         * main thread later, not at once.
         */
        fun set(cashHomtTimeStampUserData: CashHomtTimeStampUserData?) {
            cashHomtTimeStampUserData?.let {
                get().postValue(it)
            }
        }

        fun observe(
            lifecycleOwner: LifecycleOwner,
            block: (CashHomtTimeStampUserData) -> Unit
        ) {
            get().observe(
                lifecycleOwner, Observer { item ->
                    block.invoke(item)
                }
            )

        }

        // Re-sets the current value so that observers are notified again
        fun syncUserData() {
            get().value = try {
                get().value
            } catch (e: Exception) {
                CLog.e(e.message)
                null
            }
        }

        /**
         * Observers on the old instance receive no values from later set() calls.
         */
        fun destroy() {
            instance = null
        }
    }

}
