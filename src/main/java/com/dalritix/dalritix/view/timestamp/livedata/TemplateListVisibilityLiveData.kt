/*
 * Keeps one shared Boolean LiveData for whether the template list is visible. get creates it
 * lazily, destroy drops it, and changeTemplateVisibility toggles the stored value.
 */
package com.dalritix.dalritix.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.util.CLog

class TemplateListVisibilityLiveData : MutableLiveData<Boolean>() {
  companion object{

    private var templateListVisibilityLiveData : TemplateListVisibilityLiveData? = null

    @Synchronized fun get() : TemplateListVisibilityLiveData{
      if (templateListVisibilityLiveData == null){
        templateListVisibilityLiveData = TemplateListVisibilityLiveData()
      }
      return templateListVisibilityLiveData!!
    }

    fun destroy()
    {
      templateListVisibilityLiveData = null
    }

    fun changeTemplateVisibility()
    {
      get().value =
          try {
            // Before any value is set, !! throws, so the first toggle stores true, and later
            // toggles alternate.
            !get().value!!
          } catch (e : Exception){
            CLog.e(e.message)
            true
          }
    }
  }
}
