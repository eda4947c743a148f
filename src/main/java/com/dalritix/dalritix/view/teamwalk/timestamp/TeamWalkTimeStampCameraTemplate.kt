/*
 * Adapts the team-walk template behaviour for the camera screen by wiring clicks on the template
 * list and syncing shared camera-template live data with the template view. Tapping an unselected
 * template posts its type to TemplateTypeLiveData and republishes the held template data. The
 * observer then stores each emitted value and applies it to the view binding. Each override runs
 * the super implementation before its own steps.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkCameraTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.template.TeamWalkTimeStampTemplateAdapter
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData

interface TeamWalkTimeStampCameraTemplate : TeamWalkTimeStampTemplate {

    override fun initTemplate(
        context: Context?,
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater,
        isResetTemplate: Boolean
    ) {
        super.initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
        (templateAdapter as? TeamWalkTimeStampTemplateAdapter)?.apply {
            setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // this@apply makes the adapter the receiver of the onClickTemplate extension.
                    this@apply.onClickTemplate(view, position)
                }
            })
        }
    }

    override fun observeTemplateLiveData(
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater
    ) {
        super.observeTemplateLiveData(viewLifecycleOwner, layoutInflater)
        // Storing each value in templateData lets later clicks and resets republish the latest
        // data.
        TeamWalkCameraTemplateLiveData.observe(viewLifecycleOwner) {
            templateData = it
            TeamWalkTimeStampTemplate.setTemplateData(templateViewBinding, it)
        }
    }

    fun TeamWalkTimeStampTemplateAdapter.onClickTemplate(view: View?, position: Int) {
        // Tapping the already selected template does nothing, and a null item or null templateData
        // stops before that step's post.
        if (isTemplateSelected(position).not()) {
            getItem(position)?.let {
                TemplateTypeLiveData.get().postValue(it.templateType)
                templateData?.let { data ->
                    TeamWalkCameraTemplateLiveData.set(data)
                }
            }
        }
    }

    override fun resetTemplate() {
        super.resetTemplate()
        // After the base reset, any held template data is set again so observers receive it.
        templateData?.let {
            TeamWalkCameraTemplateLiveData.set(it)
        }
    }
}
