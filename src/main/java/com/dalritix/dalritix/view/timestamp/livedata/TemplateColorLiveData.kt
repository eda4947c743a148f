/*
 * Keeps one shared Boolean LiveData for the template color, created lazily by get and dropped by
 * destroy. changeTemplateColor flips the stored value, and syncTemplateColor sets the same value
 * again so observers are notified again.
 */
package com.dalritix.dalritix.view.timestamp.livedata

import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.util.CLog

class TemplateColorLiveData : MutableLiveData<Boolean>(){
  companion object{

    private var templateColorLiveData : TemplateColorLiveData? = null

    @Synchronized
    fun get() : TemplateColorLiveData
    {
      if (templateColorLiveData == null){
        templateColorLiveData = TemplateColorLiveData()
      }
      return templateColorLiveData!!
    }

    fun destroy()
    {
      // After this, get creates a new instance, and observers still attached to the old one
      // receive nothing more.
      templateColorLiveData = null
    }

    fun changeTemplateColor()
    {
      get().value = try {
        // If no value has been set yet, !! throws and the catch stores false.
        !get().value!!
      }catch (e:Exception)
      {
        CLog.e(e.message)
        false
      }
    }

    fun syncTemplateColor()
    {
      get().value = try {
        get().value!!
      }catch (e:Exception)
      {
        // With no stored value, a sync sets false rather than leaving the value unset.
        CLog.e(e.message)
        false
      }
    }
  }
}
