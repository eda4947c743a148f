/*
 * Keeps the timestamp template overlay in step with three shared LiveData sources, each observed
 * for the given lifecycle owner. A new template type removes the old template root and then
 * inflates and adds a new binding. A color value sets the root's selected state, and a timestamp
 * value is written into whichever binding is current. Every observer returns early once isFinish
 * is true.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.view.timestamp.TimeStampShare
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData

interface MindKeyTimeStampShare : TimeStampShare {

    override fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        TemplateTypeLiveData.get().observe(viewLifecycleOwner, { templateType ->
            if (isFinish) return@observe
            templateViewBinding?.root?.let {
                templateView.removeView(it)
            }
            // templateType is asserted non-null, so a null emission throws here.
            templateViewBinding = MindKeyTimeStampTemplate.getTemplateViewBinding(
                layoutInflater,
                templateParentView,
                templateType!!
            )
            templateViewBinding?.root?.let {
                templateView.addView(it)
            }
        })

        TemplateColorLiveData.get().observe(viewLifecycleOwner, { isWhite ->
            if (isFinish) return@observe
            templateViewBinding?.root?.isSelected = isWhite
        })

        TemplateValueLiveData.get().observe(viewLifecycleOwner, { timeStampValue ->
            if (isFinish) return@observe
            // Until a template type has been observed, the binding passed here may still be null.
            MindKeyTimeStampTemplate.setTemplateData(
                templateViewBinding,
                timeStampValue.value,
                timeStampValue.selectedDate,
                timeStampValue.currentTime
            )
        })
    }
}
