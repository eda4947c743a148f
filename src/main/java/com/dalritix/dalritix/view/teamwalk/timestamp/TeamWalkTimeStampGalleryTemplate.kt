/*
 * Adds gallery behaviour on top of TeamWalkTimeStampTemplate, wiring template clicks and keeping
 * the shown template in step with TeamWalkGalleryTemplateLiveData. Each emission is cached in
 * templateData and bound to templateViewBinding. A click on an unselected template posts its type
 * to TemplateTypeLiveData and re-sets the cached data. A reset also re-sets the cached data. Each
 * override runs super first, so the base setup is done before the extra wiring.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.view.teamwalk.timestamp.livedata.TeamWalkGalleryTemplateLiveData
import com.dalritix.dalritix.view.teamwalk.timestamp.template.TeamWalkTimeStampTemplateAdapter
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData

interface TeamWalkTimeStampGalleryTemplate : TeamWalkTimeStampTemplate {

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
                    // this@apply is needed because a bare this inside the object expression would
                    // be the listener, not the adapter that owns onClickTemplate.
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

        TeamWalkGalleryTemplateLiveData.observe(viewLifecycleOwner) { viewData ->
            templateData = viewData
            TeamWalkTimeStampTemplate.setTemplateData(templateViewBinding, viewData)
        }
    }

    fun TeamWalkTimeStampTemplateAdapter.onClickTemplate(
        view: View?,
        position: Int
    ) {
        // A click on the already selected template does nothing, and a null item at the position
        // is ignored.
        if (!isTemplateSelected(position)) {
            getItem(position)?.let { item ->
                TemplateTypeLiveData.get().postValue(item.templateType)
                templateData?.let { TeamWalkGalleryTemplateLiveData.set(it) }
            }
        }
    }

    override fun resetTemplate() {
        super.resetTemplate()

        templateData?.let { TeamWalkGalleryTemplateLiveData.set(it) }
    }
}
