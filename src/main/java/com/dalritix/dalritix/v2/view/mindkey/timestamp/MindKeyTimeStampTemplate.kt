/*
 * Provides the MindKey look for the time-stamp template picker and overlay. initTemplate sets up a
 * horizontal list of template thumbnails, then observes four shared LiveData singletons that carry
 * the chosen template type, dark-mode flag, list visibility and played-time values. A thumbnail
 * tap posts a new type and re-posts the current values. The type observer inflates the matching
 * layout into templateView, and the value observer fills it through setTemplateData. The overlay
 * view is rebuilt on every type change, but the stored value fields persist, so the new layout can
 * be refilled.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeBottomProgressBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeCenterBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeLeftBottomBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimePieChartCenterBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeRightVerticalBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePlayTimeSquareFrameBinding
import com.dalritix.dalritix.v2.view.mindkey.timestamp.template.MindKeyTimeStampTemplateAdapter
import com.dalritix.dalritix.v2.view.mindkey.timestamp.template.MindKeyTimeStampTemplateItemDecoration
import com.dalritix.dalritix.view.timestamp.TimeStampTemplate
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.dalritix.view.timestamp.data.TimeStampValueData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData
import java.util.Locale
import org.joda.time.DateTime

/**
 * The members used here but not declared, such as templateRecyclerView, templateView and the
 * template fields, are state of TimeStampTemplate that this interface reads and writes.
 */
interface MindKeyTimeStampTemplate: TimeStampTemplate {
    /**
     * Returns a drawable selector for each of the six play-time types. Any other type gives 0, so
     * a thumbnail for a new type needs a branch here.
     */
    override fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return when(templateType) {
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_CENTER -> R.drawable.selector_mind_key_time_stamp_time_center
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_LEFT_BOTTOM -> R.drawable.selector_mind_key_time_stamp_left_bottom
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_PIE_CHART_CENTER -> R.drawable.selector_mind_key_time_stamp_pie_chart_center
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_BOTTOM_PROGRESS -> R.drawable.selector_mind_key_time_stamp_bottom_progress
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_SQUARE_FRAME -> R.drawable.selector_mind_key_time_stamp_square_frame
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_RIGHT_VERTICAL -> R.drawable.selector_mind_key_time_stamp_right_vertical

            //TODO: 추후 추가된다면 아이콘 여기서부터 추가
            else -> 0
        }
    }

    /**
     * A new list is built on each read. It holds the same six types, in the order in which the
     * picker is meant to list them.
     */
    override val templateOrder: List<TimeStampTemplateType>
        get() = listOf(
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_CENTER,
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_LEFT_BOTTOM,
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_PIE_CHART_CENTER,
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_BOTTOM_PROGRESS,
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_SQUARE_FRAME,
            TimeStampTemplateType.TEMPLATE_PLAY_TIME_RIGHT_VERTICAL
        )


    /**
     * With a null context the method returns before anything is set up, so no observers are
     * registered and no reset happens.
     */
    override fun initTemplate(context: Context?, viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater, isResetTemplate: Boolean) {
        context?: return
        templateRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Without an item animator, selection and dark-mode rebinds redraw at once instead of
        // running the default change animation.
        templateRecyclerView.itemAnimator = null
        MindKeyTimeStampTemplateAdapter(templates).also { adapter ->
            adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int) {
                    adapter.onClickTemplate(v!!, position)
                }
            })
            // templateAdapter must be assigned before observeTemplateLiveData runs below. That
            // method reads it once, and a null there would stop selection and dark-mode updates
            // from reaching the list.
            templateAdapter = adapter
            templateRecyclerView.adapter = adapter

            templateRecyclerView.addItemDecoration(MindKeyTimeStampTemplateItemDecoration())
        }
        // Height is read in a posted runnable because the view has no measured size until after
        // its layout pass.
        templateRecyclerView.post {
            templateHeight = templateRecyclerView.height.toFloat()
        }

        observeTemplateLiveData(viewLifecycleOwner, layoutInflater)

        // The reset runs after the observers are registered, so any values it posts are seen by
        // this view.
        if (isResetTemplate) {
            resetTemplate()
        }
    }

    /**
     * Handles a thumbnail tap. Tapping the template that is already selected does nothing, so the
     * same layout is not rebuilt.
     */
    fun MindKeyTimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (isTemplateSelected(position)) {
            return
        }

        val item = getItem(position)

        item?.let {
            // Posting the type makes the type observer replace the overlay layout with a freshly
            // inflated, empty one.
            TemplateTypeLiveData.get().postValue(it.templateType)
            // Re-posts the current play time, date and time so the value observer fills the new
            // layout with the same data.
            TemplateValueLiveData.get().postValue(TimeStampValueData(templateValue, templateDate, templateTime))
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop when that lifecycle is
     * destroyed.
     */
    override fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        // Captured once. If templateAdapter is not a MindKeyTimeStampTemplateAdapter, the list
        // selection and dark-mode calls below are skipped.
        val mindKeyAdapter = templateAdapter as? MindKeyTimeStampTemplateAdapter
        TemplateTypeLiveData.get().observe(viewLifecycleOwner) {
            removeAllTemplate()
            // The binding is inflated without attaching to templateParentView, and its root is
            // added to templateView on the next line. An unknown type gives null, which leaves the
            // overlay empty.
            templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, it)
            templateViewBinding?.root?.let { views ->
                templateView.addView(views)
            }
            // A null adapter maps to -1. The list scrolls to the selected thumbnail only when it
            // was found and the template tab is not visible.
            val selectItem = mindKeyAdapter?.selectItem(it) ?: -1
            if (!isTemplateTabVisible && selectItem > -1) {
                templateRecyclerView.scrollToPosition(selectItem)
            }

            // Called after the new binding is stored, so any color update it triggers goes through
            // the color observer below and reaches the new root.
            TemplateColorLiveData.syncTemplateColor()
        }

        // The dark-mode flag drives three things: the toggle icon, the overlay root's selected
        // state (used by its selector resources) and the thumbnail styling.
        TemplateColorLiveData.get().observe(viewLifecycleOwner) {
            setNightIcon(it)
            templateViewBinding?.root?.isSelected = it
            mindKeyAdapter?.changedDarkMode(it)
        }

        TemplateListVisibilityLiveData.get().observe(viewLifecycleOwner) {
            setTemplateVisibility(it)
        }

        // The values are stored in the shared fields before binding. onClickTemplate re-posts
        // these same fields when the layout changes.
        TemplateValueLiveData.get().observe(viewLifecycleOwner) {
            templateValue = it.value
            templateDate = it.selectedDate
            templateTime = it.currentTime

            setTemplateData(templateViewBinding, templateValue, templateDate, templateTime)
        }
    }

    /**
     * Ignores the icons passed in and always uses the MindKey filter on/off drawables.
     */
    override fun setTemplateVisibility(isShow: Boolean, onIcon: Int, offIcon: Int) {
        super.setTemplateVisibility(isShow, R.drawable.ic_mk_camera_filter_on, R.drawable.ic_mk_camera_filter_off)
    }

    /**
     * Ignores the icons passed in and always uses the MindKey dark-mode on/off drawables.
     */
    override fun setNightIcon(isNight: Boolean, onIcon: Int, offIcon: Int) {
        super.setNightIcon(isNight, R.drawable.ic_mk_camera_darkmode_on, R.drawable.ic_mk_camera_darkmode_off)
    }

    companion object {
        /**
         * Play time is in seconds, so the progress bars fill at one hour. For example, 1800
         * seconds shows half full.
         */
        private const val TEMPLATE_MAX_PROGRESS = 3600

        /**
         * Each type has exactly one layout, and only these six return a binding. setTemplateData
         * picks its branch from the binding class, so the two must stay in step.
         */
        fun getTemplateViewBinding(layoutInflater: LayoutInflater, root: ViewGroup?, templateType: TimeStampTemplateType): ViewDataBinding? {
            return when (templateType) {
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_CENTER -> LayoutTemplatePlayTimeCenterBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_center, root, false))
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_LEFT_BOTTOM -> LayoutTemplatePlayTimeLeftBottomBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_left_bottom, root, false))
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_PIE_CHART_CENTER -> LayoutTemplatePlayTimePieChartCenterBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_pie_chart_center, root, false))
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_BOTTOM_PROGRESS -> LayoutTemplatePlayTimeBottomProgressBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_bottom_progress, root, false))
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_SQUARE_FRAME -> LayoutTemplatePlayTimeSquareFrameBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_square_frame, root, false))
                TimeStampTemplateType.TEMPLATE_PLAY_TIME_RIGHT_VERTICAL -> LayoutTemplatePlayTimeRightVerticalBinding.bind(layoutInflater.inflate(R.layout.layout_template_play_time_right_vertical, root, false))
                else -> null
            }
        }

        /**
         * Splits playTime, in seconds, into parts. For example, 3725 gives 1 h, 2 min and 5 s,
         * which the center layout shows as "01h 02min 05sec". Bindings outside the six layouts are
         * left untouched.
         */
        fun setTemplateData(viewBinding: ViewBinding?, playTime: Int, selectedDate: DateTime, currentTime: DateTime) {
            val concentrationHours = playTime / 3600
            val concentrationMinutes = playTime % 3600 / 60
            val concentrationSecond = playTime % 60

            when (viewBinding) {
                is LayoutTemplatePlayTimeCenterBinding -> {
                    viewBinding.tvDateTime.text = String.format("%s %s", viewBinding.getTemplateDate(selectedDate), getTemplateCurrentTime(currentTime))
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02dh %02dmin %02dsec", "%02dmin %02dsec")
                }
                is LayoutTemplatePlayTimeLeftBottomBinding -> {
                    viewBinding.tvDate.text = viewBinding.getTemplateDate(selectedDate)
                    viewBinding.tvTime.text = getTemplateCurrentTime(currentTime)
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02dh %02dmin %02dsec 명상", "%02dmin %02dsec 명상")
                }
                is LayoutTemplatePlayTimePieChartCenterBinding -> {
                    viewBinding.tvDate.text = viewBinding.getTemplateDate(selectedDate)
                    viewBinding.tvTime.text = getTemplateCurrentTime(currentTime)
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02d : %02d : %02d", "%02d : %02d")
                    // This view takes a Float max, while the bottom SeekBar takes an Int. Both
                    // take the raw seconds as progress.
                    viewBinding.csbPlayTime.max = TEMPLATE_MAX_PROGRESS.toFloat()
                    viewBinding.csbPlayTime.progress = playTime
                    // Disabled so the bar only displays the time and cannot be dragged.
                    viewBinding.csbPlayTime.isEnabled = false
                }
                is LayoutTemplatePlayTimeBottomProgressBinding -> {
                    viewBinding.tvDate.text = viewBinding.getTemplateDate(selectedDate)
                    viewBinding.tvTime.text = getTemplateCurrentTime(currentTime)
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02dh %02dmin %02dsec", "%02dmin %02dsec")
                    viewBinding.sbPlayTime.max = TEMPLATE_MAX_PROGRESS
                    viewBinding.sbPlayTime.progress = playTime
                    viewBinding.sbPlayTime.isEnabled = false
                }
                is LayoutTemplatePlayTimeSquareFrameBinding -> {
                    viewBinding.tvDate.text = viewBinding.getTemplateDate(selectedDate)
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02dh %02dmin %02dsec", "%02dmin %02dsec")
                }
                is LayoutTemplatePlayTimeRightVerticalBinding -> {
                    viewBinding.tvDateTime.text = String.format("%s  %s", viewBinding.getTemplateDate(selectedDate), getTemplateCurrentTime(currentTime))
                    viewBinding.tvPlayTime.text = getTemplateCurrentPlayTime(concentrationHours, concentrationMinutes, concentrationSecond, "%02dh %02dmin %02dsec", "%02dmin %02dsec")
                }
                else -> {}
            }
        }

        /**
         * Date style depends on the layout. For the same day, the pie and bottom layouts give
         * "2020.01.02", right-vertical gives "2020. 01. 02", and the rest give "2020-01-02".
         */
        private fun ViewBinding.getTemplateDate(time: DateTime): String {
            return when {
                this is LayoutTemplatePlayTimePieChartCenterBinding || this is LayoutTemplatePlayTimeBottomProgressBinding -> {
                    time.toString("yyyy.MM.dd")
                }
                this is LayoutTemplatePlayTimeRightVerticalBinding -> {
                    time.toString("yyyy. MM. dd")
                }
                else -> {
                    time.toString("yyyy-MM-dd")
                }
            }
        }

        private fun getTemplateCurrentTime(time: DateTime): String {
            // Uses a 12-hour clock with an English AM/PM marker whatever the device locale. For
            // example, 14:05 becomes "02:05 PM".
            return time.toString("hh:mm a", Locale.ENGLISH)
        }

        // Hours are only shown when at least one full hour has passed
        private fun getTemplateCurrentPlayTime(concentrationHours: Int, concentrationMinutes: Int, concentrationSecond: Int, formatLong: String, formatShort: String): String {
            // Hours are not capped, so 90000 seconds gives 25 hours. Under an hour, minutes stay
            // zero-padded: 59 seconds gives "00min 59sec".
            return if (concentrationHours > 0) {
                String.format(formatLong, concentrationHours, concentrationMinutes, concentrationSecond)
            } else {
                String.format(formatShort, concentrationMinutes, concentrationSecond)
            }
        }
    }
}
