/*
 * Shares an Int through one lazily created LiveData. destroy drops it, so the next get returns a
 * new, empty instance.
 */
package com.dalritix.dalritix.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData

class TimeStampResetLiveData : MutableLiveData<Int>() {
  companion object{

    private var timeStampResetLiveData : TimeStampResetLiveData? = null

    @Synchronized fun get() : TimeStampResetLiveData{
      if (timeStampResetLiveData == null){
        timeStampResetLiveData = TimeStampResetLiveData()
      }
      return timeStampResetLiveData!!
    }

    fun destroy()
    {
      timeStampResetLiveData = null
    }
  }
}
