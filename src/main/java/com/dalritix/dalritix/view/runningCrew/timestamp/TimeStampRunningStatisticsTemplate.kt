/*
 * Drives the running-statistics variant of the timestamp template picker: three template types,
 * their thumbnails, their inflated layouts, and filling those layouts from a running record.
 * Selection goes through two LiveData holders. A click or a reset posts the chosen type and sends
 * the stored record again. The observers registered in observeTemplateLiveData then swap in the
 * new template view, select and scroll the adapter item, and write the record into the current
 * binding. templateViewBinding and templateRecord link the two observers, so
 * observeTemplateLiveData must run before clicks or resets have any visible effect. The colour and
 * visibility hooks do nothing for this variant.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.timestamp.template.TimeStampTemplateAdapter
import com.dalritix.dalritix.databinding.LayoutTemplateRunningStatistics01Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunningStatistics02Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunningStatistics03Binding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateRunningRecordLiveData
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateTypeStatisticsLiveData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.util.network.model.RunningRecord
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Locale

interface TimeStampRunningStatisticsTemplate : TimeStampRunningBaseTemplate {
    /**
     * The getter builds a new list on every access; its order is the order of the template tabs.
     */
    override val templateOrder: List<TimeStampTemplateType>
        get() = arrayListOf(
            TimeStampTemplateType.TEMPLATE_RUNNING_03_01,
            TimeStampTemplateType.TEMPLATE_RUNNING_03_02,
            TimeStampTemplateType.TEMPLATE_RUNNING_03_03
        )

    /**
     * Any type other than 03_01 or 03_02 falls back to the 03_03 thumbnail.
     */
    override fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return when (templateType) {
            TimeStampTemplateType.TEMPLATE_RUNNING_03_01 -> R.drawable.ic_statistics_filter_thumbnail_03_01
            TimeStampTemplateType.TEMPLATE_RUNNING_03_02 -> R.drawable.ic_statistics_filter_thumbnail_03_02
            else -> R.drawable.ic_statistics_filter_thumbnail_03_03
        }
    }

    override fun changeTemplateColor() {}

    override fun changeTemplateVisibility() {}

    /**
     * Tapping the template that is already selected does nothing, so the layout is not rebuilt.
     * The stored record is sent again so that its observer writes the data into whichever binding
     * is current.
     */
    override fun TimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (!isTemplateSelected(position)) {
            getItem(position)?.let { item ->
                TemplateTypeStatisticsLiveData.get().postValue(item.templateType)
                this@TimeStampRunningStatisticsTemplate.templateRecord?.let { record ->
                    TemplateRunningRecordLiveData.set(record)
                }
            }
        }
    }

    /**
     * Views are inflated with attachToRoot false, so root only supplies layout parameters and the
     * caller adds the view itself. Unknown types get layout 03, matching the thumbnail fallback.
     */
    fun getTemplateViewBinding(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        templateType: TimeStampTemplateType
    ): ViewBinding {
        return when (templateType) {
            TimeStampTemplateType.TEMPLATE_RUNNING_03_01 -> {
                LayoutTemplateRunningStatistics01Binding.bind(
                    layoutInflater.inflate(
                        R.layout.layout_template_running_statistics_01,
                        root,
                        false
                    )
                )
            }
            TimeStampTemplateType.TEMPLATE_RUNNING_03_02 -> {
                LayoutTemplateRunningStatistics02Binding.bind(
                    layoutInflater.inflate(
                        R.layout.layout_template_running_statistics_02,
                        root,
                        false
                    )
                )
            }
            else -> {
                LayoutTemplateRunningStatistics03Binding.bind(
                    layoutInflater.inflate(
                        R.layout.layout_template_running_statistics_03,
                        root,
                        false
                    )
                )
            }
        }
    }

    override fun setTemplateVisibility(isShow: Boolean, onIcon: Int, offIcon: Int) {}

    override fun setNightIcon(isNight: Boolean, onIcon: Int, offIcon: Int) {}

    override fun observeTemplateLiveData(
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater
    ) {
        // For each posted type, the previous templates are removed, the matching layout is
        // inflated, and its binding is stored so the record observer can fill it.
        TemplateTypeStatisticsLiveData.get()
            .observe(viewLifecycleOwner) { type ->
                removeAllTemplate()
                templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, type!!)
                templateViewBinding?.root?.let { view ->
                    templateView.addView(view)
                }

                // The result is -1 when the adapter is not a TimeStampTemplateAdapter, and the
                // scroll below is then skipped.
                val position =
                    (templateAdapter as? TimeStampTemplateAdapter)?.selectItem(type) ?: -1
                // Scrolling happens only while the template tab is hidden.
                if (!isTemplateTabVisible) {
                    if (position > -1) {
                        templateRecyclerView.scrollToPosition(position)
                    }
                }
            }

        // The record is kept in templateRecord so that later clicks and resets can send it again.
        TemplateRunningRecordLiveData.observe(viewLifecycleOwner) { record: RunningRecord.Result ->
            templateRecord = record
            setTemplateRecordData(templateViewBinding, record)
        }
    }

    /**
     * Derives every display string once and then writes only the fields that the given binding
     * type has. A null binding, or a binding of another type, is left untouched.
     */
    fun setTemplateRecordData(viewBinding: ViewBinding?, record: RunningRecord.Result) {
        val startTime = DateTime(record.startDateTime)
        val endTime = DateTime(record.endDateTime)

        // The Korean locale gives the weekday label in the date. The times use English AM/PM
        // markers, lowercased, for example "07:05 pm".
        val date = startTime.toString("yyyy.MM.dd (E)", Locale.KOREA)
        val startHour =
            startTime.toString("hh:mm a", Locale.ENGLISH).lowercase()
        val endHour =
            endTime.toString("hh:mm a", Locale.ENGLISH).lowercase()

        // The elapsed time excludes the delay. For example, 3,600,000 ms between start and end
        // minus a 600,000 ms delay leaves 3,000,000 ms, which is 50 minutes.
        val millis = Duration(startTime, endTime).millis - record.delayDateTime
        val totalTime = RunningUtils.getTimeFormat(millis, true)
        val pace =
            RunningUtils.getTimeFormat(RunningUtils.calcPaceTimeMillis(
                millis,
                record.distance ?: 0.0
            ), true)
        // Integer division passes whole minutes, so 3,059,000 ms still becomes 50 and the partial
        // minute is dropped.
        val calories = RunningUtils.calcCaloriesStr(millis / (1000 * 60))

        // typeDetail, when present, takes precedence over type for the goal label.
        val goal = RunningType.toRunningType(record.goal.typeDetail ?: record.goal.type).typeName
        val note = record.memo
        // A missing rating counts as 0.
        val difficulty = record.rating ?: 0
        // Index 0 is the "none" label and 1 to 7 are the rating labels. Any index outside 0..7,
        // for example 9 or -1, falls back to the "none" label through getOrNull.
        val difficultyStr = arrayOf(
            DalriTixApp.string(R.string.running_crew_rating_none),
            DalriTixApp.string(R.string.running_crew_rating1),
            DalriTixApp.string(R.string.running_crew_rating2),
            DalriTixApp.string(R.string.running_crew_rating3),
            DalriTixApp.string(R.string.running_crew_rating4),
            DalriTixApp.string(R.string.running_crew_rating5),
            DalriTixApp.string(R.string.running_crew_rating6),
            DalriTixApp.string(R.string.running_crew_rating7)
        ).getOrNull(difficulty) ?: DalriTixApp.string(R.string.running_crew_rating_none)

        // Layouts 01 and 02 receive identical fields. Layout 03 has no memo or rating text and
        // shows the rating as a row of circles instead.
        when (viewBinding) {
            is LayoutTemplateRunningStatistics01Binding -> {
                viewBinding.tvRunningGoal.text = goal
                viewBinding.tvRunningDate.text = date
                viewBinding.tvRunningHour.text = "$startHour - $endHour"
                // The memo group is hidden when the memo is null or empty.
                viewBinding.gComment.visible(!note.isNullOrEmpty())
                viewBinding.tvComment.text = record.memo
                viewBinding.tvTotalTime.text = totalTime
                // This uses one decimal in the default locale, so 5.26 becomes "5.3km".
                viewBinding.tvTotalDistance.text = "%.1fkm".format(record.distance ?: 0.0)
                viewBinding.tvCalorie.text = calories
                viewBinding.tvAvgPace.text = "$pace/km"
                viewBinding.tvRatingStr.text = difficultyStr
                viewBinding.tvRatingStr.visible(difficultyStr.isNotEmpty())
            }
            is LayoutTemplateRunningStatistics02Binding -> {
                viewBinding.tvRunningGoal.text = goal
                viewBinding.tvRunningDate.text = date
                viewBinding.tvRunningHour.text = "$startHour - $endHour"
                viewBinding.gComment.visible(!note.isNullOrEmpty())
                viewBinding.tvComment.text = record.memo
                viewBinding.tvTotalTime.text = totalTime
                viewBinding.tvTotalDistance.text = "%.1fkm".format(record.distance ?: 0.0)
                viewBinding.tvCalorie.text = calories
                viewBinding.tvAvgPace.text = "$pace/km"
                viewBinding.tvRatingStr.text = difficultyStr
                viewBinding.tvRatingStr.visible(difficultyStr.isNotEmpty())
            }
            is LayoutTemplateRunningStatistics03Binding -> {
                viewBinding.tvRunningGoal.text = goal
                viewBinding.tvRunningDate.text = date
                viewBinding.tvRunningHour.text = "$startHour - $endHour"
                viewBinding.tvTotalTime.text = totalTime
                viewBinding.tvTotalDistance.text = "%.1fkm".format(record.distance ?: 0.0)
                viewBinding.tvCalorie.text = calories
                viewBinding.tvAvgPace.text = "$pace/km"

                // At rating 0 the circle images are not reset, so they keep whatever the layout or
                // an earlier record set.
                if (difficulty > 0) {
                    // Only the circle matching the rating is filled
                    var endLine = 0
                    arrayOf(
                        viewBinding.ivDifficulty1,
                        viewBinding.ivDifficulty2,
                        viewBinding.ivDifficulty3,
                        viewBinding.ivDifficulty4,
                        viewBinding.ivDifficulty5,
                        viewBinding.ivDifficulty6,
                        viewBinding.ivDifficulty7
                    ).forEach {
                        // endLine runs from 1 to 7 alongside the icons. With difficulty 3, the
                        // third icon gets the filled drawable and the other six get the bordered
                        // one.
                        endLine++
                        it.setImageResource(
                            if (endLine == difficulty) {
                                R.drawable.bg_circle_ff5b37
                            } else {
                                R.drawable.bg_circle_border_w2_e7e7e7
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns to the first template by posting its type and sending the stored record again. It
     * does nothing when templates is empty. Unlike the type observer, it scrolls to 0 whether or
     * not the tab is visible.
     */
    override fun resetTemplate() {
        templates.getOrNull(0)?.let {
            TemplateTypeStatisticsLiveData.get().postValue(it.templateType)
            templateRecord?.let { record ->
                TemplateRunningRecordLiveData.set(record)
            }
            templateRecyclerView.scrollToPosition(0)
        }
    }
}
