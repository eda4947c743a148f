/*
 * Builds the timestamp overlays that show a running record on top of a photo. It lists the
 * template types and maps each one to a thumbnail and to an inflated layout binding. It also
 * writes figures derived from a `RunningRecord.Result` into whichever binding is current. Clicks
 * and `resetTemplate` never touch views directly; they post to shared LiveData holders. The
 * observers registered in `observeTemplateLiveData` then do the work: they swap the inflated
 * template inside `templateView`, select it in the adapter, apply the colour state and fill in the
 * record. `templateViewBinding` and `templateRecord` are shared state, written by those observers
 * and read by clicks, resets and later record updates.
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
import com.dalritix.dalritix.databinding.LayoutTemplateRunning01Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning02Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning03Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning04Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning05Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning08Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning09Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning10Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning11Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning12Binding
import com.dalritix.dalritix.databinding.LayoutTemplateRunning13Binding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.timestamp.livedata.TemplateRunningRecordLiveData
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateListVisibilityLiveData
import com.dalritix.dalritix.view.timestamp.livedata.TemplateTypeLiveData
import com.dalritix.util.network.model.RunningRecord
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Locale

/**
 * Default implementations that use members inherited from `TimeStampRunningBaseTemplate`, such as
 * `templateView`, `templateRecord` and `templateRecyclerView`.
 */
interface TimeStampRunningTemplate : TimeStampRunningBaseTemplate {
    /**
     * The getter builds a new list on each access. Types 06 and 07 are absent, and these eleven
     * types match the branches of the two `when` expressions below.
     */
    override val templateOrder: List<TimeStampTemplateType>
        get() {
            return arrayListOf(
                TimeStampTemplateType.TEMPLATE_RUNNING_01_01,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_02,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_03,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_04,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_05,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_08,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_09,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_10,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_11,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_12,
                TimeStampTemplateType.TEMPLATE_RUNNING_01_13,
            )
        }

    /**
     * Every listed type except 13 has its own branch. Type 13 and any unlisted type fall to `else`
     * and get the dark13 thumbnail instead of failing.
     */
    override fun getTemplateThumbnail(templateType: TimeStampTemplateType): Int {
        return when (templateType) {
            TimeStampTemplateType.TEMPLATE_RUNNING_01_01 -> R.drawable.ic_camera_filter_thumbnail_dark01
            TimeStampTemplateType.TEMPLATE_RUNNING_01_02 -> R.drawable.ic_camera_filter_thumbnail_dark02
            TimeStampTemplateType.TEMPLATE_RUNNING_01_03 -> R.drawable.ic_camera_filter_thumbnail_dark03
            TimeStampTemplateType.TEMPLATE_RUNNING_01_04 -> R.drawable.ic_camera_filter_thumbnail_dark04
            TimeStampTemplateType.TEMPLATE_RUNNING_01_05 -> R.drawable.ic_camera_filter_thumbnail_dark05
            TimeStampTemplateType.TEMPLATE_RUNNING_01_08 -> R.drawable.ic_camera_filter_thumbnail_dark08
            TimeStampTemplateType.TEMPLATE_RUNNING_01_09 -> R.drawable.ic_camera_filter_thumbnail_dark09
            TimeStampTemplateType.TEMPLATE_RUNNING_01_10 -> R.drawable.ic_camera_filter_thumbnail_dark10
            TimeStampTemplateType.TEMPLATE_RUNNING_01_11 -> R.drawable.ic_camera_filter_thumbnail_dark11
            TimeStampTemplateType.TEMPLATE_RUNNING_01_12 -> R.drawable.ic_camera_filter_thumbnail_dark12
            else -> R.drawable.ic_camera_filter_thumbnail_dark13
        }
    }

    /**
     * Each layout is inflated with attachToRoot false, so `root` only supplies layout params. The
     * observer for the template type adds the returned root to `templateView` itself. An unlisted
     * type falls back to the 13 layout.
     */
    fun getTemplateViewBinding(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        templateType: TimeStampTemplateType,
    ): ViewBinding {
        return when (templateType) {
            TimeStampTemplateType.TEMPLATE_RUNNING_01_01 -> LayoutTemplateRunning01Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_01, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_02 -> LayoutTemplateRunning02Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_02, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_03 -> LayoutTemplateRunning03Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_03, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_04 -> LayoutTemplateRunning04Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_04, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_05 -> LayoutTemplateRunning05Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_05, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_08 -> LayoutTemplateRunning08Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_08, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_09 -> LayoutTemplateRunning09Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_09, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_10 -> LayoutTemplateRunning10Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_10, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_11 -> LayoutTemplateRunning11Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_11, root, false)
            )
            TimeStampTemplateType.TEMPLATE_RUNNING_01_12 -> LayoutTemplateRunning12Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_12, root, false)
            )
            else -> LayoutTemplateRunning13Binding.bind(
                layoutInflater.inflate(R.layout.layout_template_running_13, root, false)
            )
        }
    }

    /**
     * Computes every display string once, then writes only the ones the given binding's layout has
     * fields for.
     */
    fun setTemplateRecordData(viewBinding: ViewBinding?, record: RunningRecord.Result) {
        val start = DateTime(record.startDateTime)
        val end = DateTime(record.endDateTime)
        // Elapsed time is the span from start to end minus `delayDateTime` in milliseconds. For
        // example, a 10:00:00 to 10:30:00 run with a delay of 120000 gives 1800000 − 120000 =
        // 1680000 ms, which is 28 minutes. Nothing clamps the result, so a delay longer than the
        // span yields a negative duration.
        val duration = Duration.millis(Duration(start, end).millis - record.delayDateTime)
        val timeInfo = RunningUtils.getTimeFormat(duration.millis, true)
        // A null distance becomes 0.0 and shows as "0.0km". The format uses the default locale, so
        // the decimal separator follows the device setting.
        val distanceKm = "%.1fkm".format(record.distance ?: 0.0)
        val time = RunningUtils.calcPaceTimeMillis(duration.millis, (record.distance ?: 0.0))
        val timeInfoShort = RunningUtils.getTimeShortFormat(time)

        // No branch matches a null binding or a binding of another type, and in that case nothing
        // is written.
        when (viewBinding) {
            is LayoutTemplateRunning01Binding -> {
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                // All date and time fields come from the end time. `Locale.ENGLISH` fixes month
                // names and AM/PM text regardless of the device language.
                viewBinding.tvDate.text = end.toString("yyyy/MM/dd", Locale.ENGLISH)
            }
            is LayoutTemplateRunning02Binding -> {
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                // Renders a two-digit day, a comma, the full English month name, a line break, and
                // then the year.
                viewBinding.tvDate.text = end.toString("dd, MMMM\nyyyy", Locale.ENGLISH)
            }
            is LayoutTemplateRunning03Binding -> {
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                viewBinding.tvDate.text = end.toString("yyyy.MM.dd", Locale.ENGLISH)
            }
            is LayoutTemplateRunning04Binding -> {
                // The first element of the triple is discarded. The pace is recomputed exactly as
                // `time` above, and only its last two parts are shown, each padded to two digits.
                val (_, t1, t2) = RunningUtils.getTotalShortTimeInfo(
                    RunningUtils.calcPaceTimeMillis(duration.millis, (record.distance ?: 0.0))
                )
                val paceShortKm = "%02d'%02d\"".format(t1.toInt(), t2.toInt())
                // Packs pace, elapsed time and distance into one view as three lines.
                viewBinding.tvTimeAndDistance.text =
                    String.format("%s\n%s\n%s", paceShortKm, timeInfo, distanceKm)
                // Formats a 12-hour clock with English AM/PM, then lowercases the whole string
                // with the default locale, e.g. "pm" rather than "PM".
                viewBinding.tvDate.text =
                    end.toString("yyyy.MM.dd hh:mm a", Locale.ENGLISH).lowercase(Locale.getDefault())
            }
            is LayoutTemplateRunning05Binding -> {
                // Chooses among three shapes: all-zero parts give the fixed "00' 00\"", a positive
                // `t0` adds a third leading field, and otherwise only `t1` and `t2` appear. For
                // example, `t0` = 0, `t1` = 28, `t2` = 0 gives "28' 00\"".
                val (t0, t1, t2) = RunningUtils.getTotalTimeInfo(duration.millis)
                viewBinding.tvTime.text = when {
                    (t0.toInt() + t1.toInt() + t2.toInt()) == 0 -> {
                        "00' 00\""
                    }
                    t0.toInt() > 0 -> {
                        "%02d %02d' %02d\"".format(t0.toInt(), t1.toInt(), t2.toInt())
                    }
                    else -> {
                        "%02d' %02d\"".format(t1.toInt(), t2.toInt())
                    }
                }
                viewBinding.tvDate.text =
                    end.toString("dd, MMMM, yyyy", Locale.ENGLISH)
            }
            is LayoutTemplateRunning08Binding -> {
                viewBinding.tvDistance.text = distanceKm
                // `Locale.KOREA` makes the `a` marker render in Korean, under a date line and a
                // 12-hour time line.
                viewBinding.tvDate.text = end.toString("yyyy.MM.dd\nhh:mm a", Locale.KOREA)
            }
            is LayoutTemplateRunning09Binding -> {
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                viewBinding.tvDate.text = end.toString("yyyy/MM/dd", Locale.ENGLISH)
            }
            is LayoutTemplateRunning10Binding -> {
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                // Integer division passes whole minutes only, truncating any remainder. For
                // example, 1680000 ms gives 28, and 119999 ms gives 1.
                viewBinding.tvCalorie.text =
                    RunningUtils.calcCaloriesStr(duration.millis / (60 * 1000), format = "%sKcal")
                viewBinding.tvDate.text = end.toString("yyyy/MM/dd", Locale.ENGLISH)
            }
            is LayoutTemplateRunning11Binding -> {
                // Uses the English AM/PM marker, and `uppercase()` is locale-invariant, so the
                // output reads like "09:15 PM, …".
                viewBinding.tvTime.text =
                    end.toString("hh:mm a, yyyy.MM.dd", Locale.ENGLISH).uppercase()
            }
            is LayoutTemplateRunning12Binding -> {
                // The Korean AM/PM marker comes first, followed by an unpadded hour.
                viewBinding.tvTime.text = end.toString("a h:mm", Locale.KOREA)
                // No locale is passed, so the formatter's default applies. The pattern holds only
                // numeric fields.
                viewBinding.tvDate.text = end.toString("yyyy/MM/dd")
                viewBinding.tvDistance.text = distanceKm
            }
            is LayoutTemplateRunning13Binding -> {
                // Puts the padded 12-hour hour and the minutes on two stacked lines. The AM/PM
                // marker is shown separately in English.
                viewBinding.tvHour.text = end.toString("hh\nmm")
                viewBinding.tvAmPm.text = end.toString("a", Locale.ENGLISH)
                viewBinding.tvPace.text = timeInfoShort
                viewBinding.tvTimer.text = timeInfo
                viewBinding.tvDistance.text = distanceKm
                viewBinding.tvDate.text = end.toString("yyyy/MM/dd", Locale.ENGLISH)
            }
        }
    }

    /**
     * A click on the already selected position does nothing. Otherwise the new type is posted to
     * the type LiveData, and the stored record is republished so the template inflated for that
     * type gets its figures filled in.
     */
    override fun TimeStampTemplateAdapter.onClickTemplate(view: View, position: Int) {
        if (!isTemplateSelected(position)) {
            getItem(position)?.apply {
                TemplateTypeLiveData.get().postValue(this.templateType)
                templateRecord?.let {
                    TemplateRunningRecordLiveData.set(it)
                }
            }
        }
    }

    /**
     * Does nothing when `templates` is empty. Otherwise it clears the colour flag, selects the
     * first template, shows the list, republishes the stored record and scrolls back to the top.
     */
    override fun resetTemplate() {
        templates.getOrNull(0)?.let {
            TemplateColorLiveData.get().postValue(false)
            TemplateTypeLiveData.get().postValue(it.templateType)
            TemplateListVisibilityLiveData.get().postValue(true)
            templateRecord?.let { record ->
                TemplateRunningRecordLiveData.set(record)
            }
            templateRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * Registers one observer per shared holder, each tied to `viewLifecycleOwner`, so the updates
     * stop when that lifecycle ends.
     */
    override fun observeTemplateLiveData(
        viewLifecycleOwner: LifecycleOwner,
        layoutInflater: LayoutInflater,
    ) {
        TemplateTypeLiveData.get().apply {
            observe(viewLifecycleOwner) {
                // Clears the previous template first so that `templateView` holds only the newly
                // inflated one.
                removeAllTemplate()
                // `it!!` throws if a null type is ever posted.
                templateViewBinding = getTemplateViewBinding(layoutInflater, templateParentView, it!!)
                templateViewBinding?.root?.let { root ->
                    templateView.addView(root)
                }
                // If the adapter is not a `TimeStampTemplateAdapter`, or the type is not selected,
                // the position is -1 and no scroll happens.
                val position = (templateAdapter as? TimeStampTemplateAdapter)?.selectItem(it) ?: -1
                // The list is scrolled only when the template tab is not visible and a position
                // was found.
                if (!isTemplateTabVisible && position > -1) {
                    templateRecyclerView.scrollToPosition(position)
                }
                // Runs after the new root has been attached, so a colour value delivered now sets
                // `isSelected` on the new root rather than on the removed one.
                TemplateColorLiveData.syncTemplateColor()
            }
        }
        TemplateColorLiveData.get().apply {
            observe(viewLifecycleOwner) {
                // The colour flag drives both the night icon and the root's selected state. A null
                // value throws here.
                setNightIcon(it!!)
                templateViewBinding?.root?.isSelected = it
            }
        }
        TemplateListVisibilityLiveData.get().apply {
            observe(viewLifecycleOwner) {
                setTemplateVisibility(it!!)
            }
        }
        // Keeps the latest record so that clicks and resets can republish it, and renders it into
        // the current binding right away.
        TemplateRunningRecordLiveData.observe(viewLifecycleOwner) {
            templateRecord = it
            setTemplateRecordData(templateViewBinding, it)
        }
    }

    /**
     * A null bitmap hides the `ivTempMap` view and clears its image; a non-null bitmap shows it.
     * The lookup is made in whichever template is inflated at the time of the call.
     */
    fun setTempImage(bitmap: Bitmap?) {
        templateView.findViewById<ImageView>(R.id.ivTempMap).apply {
            visible(bitmap != null)
            setImageBitmap(bitmap)
        }
    }
}
