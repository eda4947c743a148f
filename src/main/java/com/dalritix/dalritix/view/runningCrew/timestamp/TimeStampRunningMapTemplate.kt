/*
 * Supplies three map-style running time stamp templates and links template choice to the on-screen
 * overlay through two LiveData holders. A click or reset posts a template type and republishes the
 * held record. The type observer swaps in the matching inflated layout and syncs the adapter
 * selection. The record observer stores the record and fills the current binding. templateRecord
 * and templateViewBinding are shared between these callbacks, so observeTemplateLiveData must be
 * registered before any selection has a visible effect.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.timestamp.template.TimeStampTemplateAdapter
import com.dalritix.dalritix.databinding.LayoutTemplateRunningMap01Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunningMap02Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunningMap03Binding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateRunningRecordLiveData
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateTypeRunningPathLiveData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType.TEMPLATE_RUNNING_02_01
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType.TEMPLATE_RUNNING_02_02
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType.TEMPLATE_RUNNING_02_03
import com.dalritix.util.network.model.RunningRecord
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Time Stamp Map Template
 */
interface TimeStampRunningMapTemplate : TimeStampRunningBaseTemplate {

    /**
     * The getter builds a new list on each access; this order decides which template resetTemplate
     * picks first.
     */
    override val templateOrder: List<TimeStampTemplateType> get() = arrayListOf(
        TEMPLATE_RUNNING_02_01,
        TEMPLATE_RUNNING_02_02,
        TEMPLATE_RUNNING_02_03
    )

    /**
     * Types 01 and 02 have their own thumbnails; any other type, not only 02_03, gets the 02_03
     * thumbnail.
     */
    override fun getTemplateThumbnail(templateType: TimeStampTemplateType) =
        when (templateType) {
            TEMPLATE_RUNNING_02_01 -> R.drawable.ic_map_filter_thumbnail_02_01
            TEMPLATE_RUNNING_02_02 -> R.drawable.ic_map_filter_thumbnail_02_02
            else -> R.drawable.ic_map_filter_thumbnail_02_03
        }

    /**
     * The night icon, color and visibility hooks are empty for map templates, so calls to them
     * change nothing.
     */
    override fun setNightIcon(isNight: Boolean, onIcon: Int, offIcon: Int) {}

    override fun changeTemplateColor() {}

    override fun changeTemplateVisibility() {}

    override fun setTemplateVisibility(isShow: Boolean, onIcon: Int, offIcon: Int) {}

    /**
     * Inflates without attaching to root, because the type observer adds the view to templateView
     * itself; any type other than 01 or 02 yields the map 03 layout.
     */
    fun getTemplateViewBinding(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        templateType: TimeStampTemplateType
    ): ViewBinding =
        when (templateType) {
            TEMPLATE_RUNNING_02_01 -> LayoutTemplateRunningMap01Binding.bind(layoutInflater.inflate(R.layout.layout_template_running_map_01, root, false))
            TEMPLATE_RUNNING_02_02 -> LayoutTemplateRunningMap02Binding.bind(layoutInflater.inflate(R.layout.layout_template_running_map_02, root, false))
            else -> LayoutTemplateRunningMap03Binding.bind(layoutInflater.inflate(R.layout.layout_template_running_map_03, root, false))
        }

    fun setTemplateRecordData(viewBinding: ViewBinding?, record: RunningRecord.Result) {
        viewBinding?.run {
            val startTime = DateTime(record.startDateTime)
            val endTime = DateTime(record.endDateTime)
            // Elapsed time excludes the delay, e.g. a 40-minute span (2,400,000 ms) with
            // delayDateTime 300,000 gives 2,100,000 ms, or 35 minutes.
            val milis = Duration(startTime, endTime).millis - record.delayDateTime
            val timeStr = RunningUtils.getTimeFormat(milis, true)
            // A null distance is passed as 0.0.
            val paceMilis = RunningUtils.calcPaceTimeMillis(milis, record.distance?.toDouble() ?: 0.0)
            val paceStr = RunningUtils.getTimeShortFormat(paceMilis)

            // Only the map 01 layout gets text; map 02 and 03 bindings are left unchanged.
            when (this) {
                is LayoutTemplateRunningMap01Binding -> {
                    tvPace.text = paceStr
                    tvTimer.text = timeStr
                    // Rounds to one decimal, e.g. 5.26 shows as "5.3km".
                    tvDistance.text = String.format("%.1fkm", record.distance?.toDouble() ?: 0.0)
                }
            }
        }
    }

    /**
     * Clicking the already selected position does nothing; otherwise the held record is
     * republished so the new layout is filled too.
     */
    override fun TimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (!isTemplateSelected(position)) {
            getItem(position)?.let {
                TemplateTypeRunningPathLiveData.get().postValue(it.templateType)
                templateRecord?.run {
                    TemplateRunningRecordLiveData.set(this)
                }

            }
        }
    }

    /**
     * Selects the first template in templates; an empty list makes this a no-op.
     */
    override fun resetTemplate() {
        templates.getOrNull(0)?.let {
            TemplateTypeRunningPathLiveData.get().postValue(it.templateType)
            templateRecord?.run {
                TemplateRunningRecordLiveData.set(this)
            }
            templateRecyclerView.scrollToPosition(0)
        }
    }

    override fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        // Each new type clears the previous overlay before inflating its own, so only one template
        // view is in templateView at a time.
        TemplateTypeRunningPathLiveData.get().observe(viewLifecycleOwner) { type ->
            removeAllTemplate()

            templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, type!!)
            templateViewBinding?.root?.run {
                templateView.addView(this)
            }
            // Falls back to -1 when the adapter is not a TimeStampTemplateAdapter, which skips the
            // scroll below.
            val selectItem = (templateAdapter as? TimeStampTemplateAdapter)?.selectItem(type) ?: -1

            // Scrolls only while the template tab is hidden and a matching item index was found.
            if (!isTemplateTabVisible && selectItem > -1) {
                templateRecyclerView.scrollToPosition(selectItem)
            }

        }

        // Storing the record lets later clicks and resets republish it for whichever layout is
        // shown next.
        TemplateRunningRecordLiveData.observe(viewLifecycleOwner) { record ->
            templateRecord = record
            setTemplateRecordData(templateViewBinding, record)
        }
    }

    /**
     * 지도 이미지 설정
     */
    fun setTempImage(bitmap: Bitmap?) {
        // Looks up ivTempMap inside the currently added layout; a null bitmap hides the image, and
        // any other bitmap shows it.
        templateView.findViewById<ImageView>(R.id.ivTempMap).run {
            visible(bitmap != null)
            this.setImageBitmap(bitmap)
        }
    }

}
