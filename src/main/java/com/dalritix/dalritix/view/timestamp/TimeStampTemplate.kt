/*
 * Shows a horizontal list of template thumbnails and, in a container above it, one inflated
 * template layout filled with a step count, a date and a time. initTemplate sets up the list and
 * its adapter, then observeTemplateLiveData subscribes to four shared LiveData objects for
 * template type, dark color, list visibility and values. Clicks and resetTemplate only post to
 * those LiveData, and the observers do the view work. The type observer swaps the inflated binding
 * and resyncs the color. The value observer copies the values into the three vars and calls
 * setTemplateData, which formats text per binding class. Because the type observer never fills the
 * new layout, every type change must be followed by a value post.
 */
package com.dalritix.dalritix.view.timestamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.timestamp.template.TimeStampTemplateAdapter
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.LayoutTemplateBottomOvalBinding
import com.dalritix.dalritix.databinding.LayoutTemplateBottomPieChartBinding
import com.dalritix.dalritix.databinding.LayoutTemplateDivisionLineBottomBinding
import com.dalritix.dalritix.databinding.LayoutTemplateDivisionLineCenterBinding
import com.dalritix.dalritix.databinding.LayoutTemplateEmphasisBinding
import com.dalritix.dalritix.databinding.LayoutTemplateLabelStickerBinding
import com.dalritix.dalritix.databinding.LayoutTemplateLeftCornerListBinding
import com.dalritix.dalritix.databinding.LayoutTemplatePieChartBinding
import com.dalritix.dalritix.databinding.LayoutTemplateSnackBarBinding
import com.dalritix.dalritix.databinding.LayoutTemplateSquareFrameBinding
import com.dalritix.dalritix.databinding.LayoutTemplateUnderlineListBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.cashhomt.feature.timestamp.template.CashHomtTimeStampTemplateItemDecoration
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType.*
import com.dalritix.dalritix.view.timestamp.data.TimeStampValueData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateValueLiveData
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import java.util.Locale

interface TimeStampTemplate {

    /**
     * templateDate, templateValue and templateTime hold the latest values delivered by
     * TemplateValueLiveData, and they are reposted whenever the template type changes.
     */
    var templateDate: DateTime
    var templateValue: Int
    var templateTime: DateTime
    /**
     * Adapter positions follow this order, and resetTemplate selects its first entry, so
     * reordering it changes the default template.
     */
    val templateOrder: List<TimeStampTemplateType>
        get() = listOf(
            TEMPLATE_PIE_CHART, TEMPLATE_DIVISION_LINE_CENTER, TEMPLATE_DIVISION_LINE_BOTTOM, TEMPLATE_BOTTOM_OVAL, TEMPLATE_BOTTOM_PIE_CHART,
            TEMPLATE_EMPHASIS, TEMPLATE_SQUARE_FRAME, TEMPLATE_SNACK_BAR, TEMPLATE_LABEL_STICKER, TEMPLATE_LEFT_CORNER_LIST, TEMPLATE_UNDERLINE_LIST
        )

    /**
     * templateParentView serves only as the inflation root for layout params, with attachToRoot
     * false; the binding root is actually added to and removed from templateView.
     */
    val templateParentView: ViewGroup
    val templateView: ViewGroup
    /**
     * Holds the binding currently attached to templateView, or null after removeAllTemplate or for
     * a type with no layout.
     */
    var templateViewBinding: ViewBinding?
    val templateRecyclerView: RecyclerView
    /**
     * Assigned in initTemplate; the type observer casts it back to TimeStampTemplateAdapter to
     * call selectItem.
     */
    var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>?
    val nightImageView: ImageView?
    val templateImageView: ImageView?
    var templateHeight: Float
    /**
     * Used for the 200 ms slide of the template list in both directions in setTemplateVisibility.
     */
    val accelerateInterpolator: Interpolator
    /**
     * Disabled in changeTemplateVisibility and re-enabled only when setTemplateVisibility
     * finishes, so the toggle cannot be triggered again mid-animation.
     */
    val templateButton: FrameLayout?
    var isTemplateTabVisible: Boolean
    /**
     * Builds a new list on every access, pairing each type in templateOrder with its thumbnail.
     */
    val templates: ArrayList<TimeStampTemplateData>
        get() {
            return templateOrder.map {
                TimeStampTemplateData(it, getTemplateThumbnail(it))
            }.toArrayList()
        }
    /**
     * Any type outside the eleven listed returns 0, which means no drawable.
     */
    @DrawableRes
    fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return when (templateType) {
            TEMPLATE_PIE_CHART -> R.drawable.ic_template_pie_chart
            TEMPLATE_DIVISION_LINE_CENTER -> R.drawable.ic_template_division_line_center
            TEMPLATE_DIVISION_LINE_BOTTOM -> R.drawable.ic_template_division_line_bottom
            TEMPLATE_BOTTOM_OVAL -> R.drawable.ic_template_bottom_oval
            TEMPLATE_BOTTOM_PIE_CHART -> R.drawable.ic_template_bottom_pie_chart
            TEMPLATE_EMPHASIS -> R.drawable.ic_template_emphasis
            TEMPLATE_SQUARE_FRAME -> R.drawable.ic_template_square_frame
            TEMPLATE_SNACK_BAR -> R.drawable.ic_template_snack_bar
            TEMPLATE_LABEL_STICKER -> R.drawable.ic_template_label_sticker
            TEMPLATE_LEFT_CORNER_LIST -> R.drawable.ic_template_left_corner_list
            TEMPLATE_UNDERLINE_LIST -> R.drawable.ic_template_underline_list
            else -> 0
        }
    }
    /**
     * Left to implementers; nothing in this interface calls it.
     */
    fun initTemplateData()
    /**
     * Wires the list, then registers the observers, then optionally posts default values; a null
     * context returns before any of this.
     */
    fun initTemplate(context: Context?, viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater, isResetTemplate: Boolean) {
        context ?: return

        templateRecyclerView.run {
            // Horizontal and not reversed, so position 0 is the leftmost thumbnail.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // With no item animator, selection changes redraw immediately instead of running the
            // default change animation.
            itemAnimator = null
            val timeStampTemplateAdapter = TimeStampTemplateAdapter(templates).apply {
                setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // A click that reports a null view is ignored.
                        onClickTemplate(view ?: return, position)
                    }
                })
            }
            // Stored so the type observer can later mark the selected item through the same
            // adapter instance.
            templateAdapter = timeStampTemplateAdapter
            adapter = timeStampTemplateAdapter
            addItemDecoration(CashHomtTimeStampTemplateItemDecoration())
            // Before layout the height is 0, so it is read in a posted runnable;
            // setTemplateVisibility uses it as the hidden translation offset.
            post { templateHeight = height.toFloat() }
        }

        // Registered before resetTemplate so the values it posts reach observers tied to this view
        // lifecycle.
        observeTemplateLiveData(viewLifecycleOwner, layoutInflater)

        if (isResetTemplate) {
            resetTemplate()
        }
    }
    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
        TemplateTypeLiveData.get().observe(viewLifecycleOwner, Observer { templateType ->
            removeAllTemplate()
            // Inflated against templateParentView for layout params only; the root is attached to
            // templateView on the next line.
            templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, templateType)
            templateViewBinding?.root?.let(templateView::addView)
            // If the adapter is not a TimeStampTemplateAdapter or selectItem yields null, the
            // position falls back to -1 and no scroll happens.
            val targetPosition = (templateAdapter as? TimeStampTemplateAdapter)?.selectItem(templateType) ?: -1
            // Scrolls to the selected thumbnail only when isTemplateTabVisible is false and a
            // valid position was found.
            if (!isTemplateTabVisible && targetPosition > -1) {
                templateRecyclerView.scrollToPosition(targetPosition)
            }
            // Runs after the new root is attached, so the color observer below can set isSelected
            // on this root rather than the one just removed.
            TemplateColorLiveData.syncTemplateColor()
        })
        TemplateColorLiveData.get().observe(viewLifecycleOwner, Observer { isDarkTheme ->
            setNightIcon(isDarkTheme)
            // The dark-theme flag is reflected as the root's selected state; if no binding exists,
            // the safe call skips it.
            templateViewBinding?.root.apply {
                this?.isSelected = isDarkTheme
            }
        })

        TemplateListVisibilityLiveData.get().observe(viewLifecycleOwner, Observer { isListVisible ->
            setTemplateVisibility(isListVisible)
        })

        // Stores the values first, so later clicks and resets can repost them, and then renders
        // them into the current binding.
        TemplateValueLiveData.get().observe(viewLifecycleOwner, Observer {
            templateValue = it.value
            templateDate = it.selectedDate
            templateTime = it.currentTime
            setTemplateData(templateViewBinding, templateValue, templateDate, templateTime)
        })
    }
    /**
     * Declared as an extension on the adapter so isTemplateSelected and getItem resolve against
     * it; tapping the already selected template does nothing.
     */
    fun TimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (isTemplateSelected(position)) return
        getItem(position)?.let {
            TemplateTypeLiveData.get().postValue(it.templateType)
            // The current values are reposted because the type observer inflates an empty layout;
            // without this the new template would show no data.
            TemplateValueLiveData.get().postValue(TimeStampValueData(templateValue, templateDate, templateTime))
        }
    }
    /**
     * removeViewInLayout skips the layout request, because a new root is added right afterward in
     * the type observer.
     */
    fun removeAllTemplate() {
        templateViewBinding?.root?.let(templateView::removeViewInLayout)
        templateViewBinding = null
    }
    /**
     * Restores defaults: light color, the first template in templateOrder, the current values, and
     * a visible list scrolled to the start. With an empty template list, nothing is posted.
     */
    fun resetTemplate() {
        templates.firstOrNull()?.let {
            TemplateColorLiveData.get().postValue(false)
            TemplateTypeLiveData.get().postValue(it.templateType)
            TemplateValueLiveData.get().postValue(TimeStampValueData(templateValue, templateDate, templateTime))
            TemplateListVisibilityLiveData.get().postValue(true)
            templateRecyclerView.scrollToPosition(0)
        }
    }
    /**
     * The image is cleared to 0 first, then set to the on or off icon, so each call replaces the
     * drawable.
     */
    fun setNightIcon(isNight: Boolean,
                             @DrawableRes onIcon: Int = R.drawable.ic_night_on_brown,
                             @DrawableRes offIcon: Int = R.drawable.ic_night_off_brown) {
        nightImageView?.run {
            setImageResource(0)
            when (isNight) {
                true -> setImageResource(onIcon)
                false -> setImageResource(offIcon)
            }
        }
    }
    /**
     * Updates the icon, then either animates or snaps the list; the animation runs only when
     * isTemplateTabVisible is true and the list is in the opposite state.
     */
    fun setTemplateVisibility(isShow: Boolean,
                                      @DrawableRes onIcon: Int = R.drawable.ic_template_on_brown,
                                      @DrawableRes offIcon: Int = R.drawable.ic_template_off_brown) {
        templateImageView?.run {
            setImageResource(0)
            when (isShow) {
                true -> {
                    setImageResource(onIcon)
                    if (isTemplateTabVisible && templateRecyclerView.isGone) {
                        // Slides the list in. The first lambda makes it visible and the second
                        // re-enables the button.
                        KotlinUtils.animateTranslationY(templateRecyclerView, 0f, 1f, 200L, accelerateInterpolator, {
                            templateRecyclerView.visible()
                        }, {
                            templateButton?.isClickable = true
                        })
                    } else {
                        // In the snap path the button is re-enabled at once, and the list is reset
                        // to its resting offset and full alpha.
                        templateButton?.isClickable = true
                        templateRecyclerView.run {
                            visible()
                            translationY = 0f
                            alpha = 1f
                        }
                    }
                }
                false -> {
                    setImageResource(offIcon)
                    if (isTemplateTabVisible && templateRecyclerView.isVisible) {
                        // Slides the list out starting from templateHeight; the end callback hides
                        // it and re-enables the button.
                        KotlinUtils.animateTranslationY(templateRecyclerView, templateHeight, 0f, 200L, accelerateInterpolator, animationEndFun = {
                            templateRecyclerView.gone()
                            templateButton?.isClickable = true
                        })
                    } else {
                        templateButton?.isClickable = true
                        templateRecyclerView.run {
                            // The hidden state is offset by the measured height and fully
                            // transparent; if the posted height has not been read yet, the offset
                            // is 0.
                            translationY = templateHeight
                            alpha = 0f
                            gone()
                        }
                    }
                }
            }
        }
    }
    /**
     * Disables the button before toggling; setTemplateVisibility re-enables it when the visibility
     * observer fires.
     */
    fun changeTemplateVisibility() {
        templateButton?.isClickable = false
        TemplateListVisibilityLiveData.changeTemplateVisibility()
    }
    /**
     * Delegates the dark or light toggle to TemplateColorLiveData, whose observer updates the icon
     * and the root's selected state.
     */
    fun changeTemplateColor() {
        TemplateColorLiveData.changeTemplateColor()
    }

    companion object {
        /**
         * Maps each type to its layout and binding with attachToRoot false, and root may be null.
         * Other types return null, which leaves the container empty.
         */
        fun getTemplateViewBinding(layoutInflater: LayoutInflater, root: ViewGroup?, templateType: TimeStampTemplateType): ViewBinding? {
            return when (templateType) {
                TEMPLATE_PIE_CHART -> LayoutTemplatePieChartBinding.bind(layoutInflater.inflate(R.layout.layout_template_pie_chart, root, false))
                TEMPLATE_DIVISION_LINE_CENTER -> LayoutTemplateDivisionLineCenterBinding.bind(layoutInflater.inflate(R.layout.layout_template_division_line_center, root, false))
                TEMPLATE_DIVISION_LINE_BOTTOM -> LayoutTemplateDivisionLineBottomBinding.bind(layoutInflater.inflate(R.layout.layout_template_division_line_bottom, root, false))
                TEMPLATE_BOTTOM_OVAL -> LayoutTemplateBottomOvalBinding.bind(layoutInflater.inflate(R.layout.layout_template_bottom_oval, root, false))
                TEMPLATE_BOTTOM_PIE_CHART -> LayoutTemplateBottomPieChartBinding.bind(layoutInflater.inflate(R.layout.layout_template_bottom_pie_chart, root, false))
                TEMPLATE_EMPHASIS -> LayoutTemplateEmphasisBinding.bind(layoutInflater.inflate(R.layout.layout_template_emphasis, root, false))
                TEMPLATE_SQUARE_FRAME -> LayoutTemplateSquareFrameBinding.bind(layoutInflater.inflate(R.layout.layout_template_square_frame, root, false))
                TEMPLATE_SNACK_BAR -> LayoutTemplateSnackBarBinding.bind(layoutInflater.inflate(R.layout.layout_template_snack_bar, root, false))
                TEMPLATE_LABEL_STICKER -> LayoutTemplateLabelStickerBinding.bind(layoutInflater.inflate(R.layout.layout_template_label_sticker, root, false))
                TEMPLATE_LEFT_CORNER_LIST -> LayoutTemplateLeftCornerListBinding.bind(layoutInflater.inflate(R.layout.layout_template_left_corner_list, root, false))
                TEMPLATE_UNDERLINE_LIST -> LayoutTemplateUnderlineListBinding.bind(layoutInflater.inflate(R.layout.layout_template_underline_list, root, false))
                else -> null
            }
        }
        /**
         * Derives distance, walking minutes and distance text once from the stored HEIGHT value,
         * which defaults to 0, and the step count, then writes only the fields each binding class
         * has. A null or unmatched binding falls through without any change.
         */
        fun setTemplateData(viewBinding: ViewBinding?, stepCount: Int, selectedDate: DateTime, currentTime: DateTime) {
            val height = SSP.getInt("HEIGHT", 0)
            val distance = KotlinUtils.getMeter(height, stepCount)
            val walkedTime = KotlinUtils.getMin(distance)
            val distanceText = KotlinUtils.getMeterTextWithUnitArray(distance)
            when (viewBinding) {
                is LayoutTemplatePieChartBinding -> {
                    viewBinding.run {
                        // Only the two pie-chart layouts receive the raw step count as progress.
                        cpvProgress.setValue(stepCount)
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvRightDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateDivisionLineCenterBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateDivisionLineBottomBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateLeftCornerListBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateLabelStickerBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateUnderlineListBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvStepKcal.text = getKcalText(stepCount)
                        tvStepMin.text = getWalkedTimeText(walkedTime)
                        tvStepMeter.text = getDistanceText(distanceText)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateSnackBarBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateSquareFrameBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateEmphasisBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
                is LayoutTemplateBottomOvalBinding -> {
                    viewBinding.run {
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        // startIdx is text.length - 3, so for a time such as "09:05 PM" the styled
                        // range is 5 to 8, covering " PM". Any exception is logged and the already
                        // set text remains.
                        try {
                            tvTime.run {
                                text = getCurrentTimeText(viewBinding, currentTime)
                                // Restyle the trailing AM/PM part of the time text
                                applyStyle(textDpSize = 28, startIdx = text.length - 3, endIdx = text.length)
                            }
                        } catch (e: Exception) {
                            CLog.e(e.message)
                        }
                    }
                }
                is LayoutTemplateBottomPieChartBinding -> {
                    viewBinding.run {
                        cpvProgress.setValue(stepCount)
                        tvStep.text = getStepText(viewBinding, stepCount)
                        tvDate.text = getDateText(viewBinding, selectedDate)
                        tvTime.text = getCurrentTimeText(viewBinding, currentTime)
                    }
                }
            }
        }
        /**
         * Five layouts append R.string.step and the snack bar appends R.string.steps with no space
         * between them; all other layouts show the bare number, for example "1200".
         */
        private fun getStepText(viewBinding: ViewBinding, stepCount: Int): String {
            return when (viewBinding) {
                is LayoutTemplateLeftCornerListBinding,
                is LayoutTemplateLabelStickerBinding,
                is LayoutTemplateUnderlineListBinding,
                is LayoutTemplateSquareFrameBinding,
                is LayoutTemplateBottomOvalBinding -> "$stepCount${DalriTixApp.string(R.string.step)}"
                is LayoutTemplateSnackBarBinding -> "$stepCount${DalriTixApp.string(R.string.steps)}"
                else -> stepCount.toString()
            }
        }
        /**
         * Appends a literal "kcal" with no space to the value from KotlinUtils.getKcal.
         */
        private fun getKcalText(stepCount: Int): String {
            val kcal = KotlinUtils.getKcal(stepCount)
            return "${kcal}kcal"
        }
        /**
         * Minutes become hours and minutes, for example 125 gives 125/60 = 2 and 125%60 = 5, shown
         * as "02:05"; zero or negative gives "00:00".
         */
        private fun getWalkedTimeText(walkedTime: Int): String {
            return if (walkedTime > 0) String.format("%02d:%02d", walkedTime / 60, walkedTime % 60) else "00:00"
        }
        /**
         * Expects at least two elements, the number and the unit, and joins them with no
         * separator.
         */
        private fun getDistanceText(distanceText: Array<String>): String {
            return distanceText[0] + distanceText[1]
        }
        /**
         * The square frame uses a Korean year, month and day pattern, while every other layout
         * uses dashed numeric dates.
         */
        private fun getDateText(viewBinding: ViewBinding, selectedDate: DateTime): String {
            return when (viewBinding) {
                is LayoutTemplateSquareFrameBinding -> selectedDate.toString("YYYY년 MM월 dd일")
                else -> selectedDate.toString("yyyy-MM-dd")
            }
        }
        /**
         * Locale.ENGLISH keeps the AM/PM marker in English. The label sticker lowercases it to
         * "am" or "pm", and the square frame uses a 24-hour Korean form such as "21시 05분".
         */
        private fun getCurrentTimeText(viewBinding: ViewBinding, currentTime: DateTime): String {
            return when (viewBinding) {
                is LayoutTemplateSquareFrameBinding -> currentTime.toString("HH시 mm분")
                is LayoutTemplateLabelStickerBinding -> currentTime.toString("hh:mm a", Locale.ENGLISH).lowercase(Locale.getDefault())
                else -> currentTime.toString("hh:mm a", Locale.ENGLISH)
            }
        }
    }
}
