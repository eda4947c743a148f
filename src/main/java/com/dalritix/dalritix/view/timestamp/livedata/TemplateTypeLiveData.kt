/*
 * Shares the currently chosen TimeStampTemplateType through one lazily created LiveData. destroy
 * drops it, so the next get returns a fresh instance with no value.
 */
package com.dalritix.dalritix.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

class TemplateTypeLiveData : MutableLiveData<TimeStampTemplateType>(){
  companion object{

    private var templateTypeLiveData : TemplateTypeLiveData? = null

    @Synchronized fun get() : TemplateTypeLiveData{
      if (templateTypeLiveData == null){
        templateTypeLiveData = TemplateTypeLiveData()
      }
      return templateTypeLiveData!!
    }

    fun destroy()
    {
      templateTypeLiveData = null
    }
  }
}
