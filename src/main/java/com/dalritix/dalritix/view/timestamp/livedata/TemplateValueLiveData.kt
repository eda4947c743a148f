/*
 * Shares the latest TimeStampValueData through one lazily created LiveData. destroy drops it, so
 * the next get starts with no value.
 */
package com.dalritix.dalritix.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.view.timestamp.data.TimeStampValueData

class TemplateValueLiveData : MutableLiveData<TimeStampValueData>(){
  companion object{

    private var templateValueLiveData : TemplateValueLiveData? = null

    @Synchronized fun get() : TemplateValueLiveData{
      if (templateValueLiveData == null){
        templateValueLiveData = TemplateValueLiveData()
      }
      return templateValueLiveData!!
    }

    fun destroy()
    {
      templateValueLiveData = null
    }
  }
}
