/*
 * Draws one attendance box from an inflated layout and switches its whole look by BoxState. The
 * XML attribute attendance_count is read once at construction and is the number shown on a
 * disabled box. initView then sets the image, label, label colour, click handler and bounce
 * animation for the given state, and hides the ad loading view. Every branch sets all of these, so
 * initView can be called again at any time to move the box to another state.
 */
package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutNewsAttendanceBoxBinding

/**
 * One attendance box of the lock screen news drawer's attendance row: disabled (steps still missing),
 * enabled (can be claimed, bounces) or finished.
 */
class AttendanceBox : ConstraintLayout {

    /**
     * Built from code, no attributes are read, so attendanceCount stays null and a disabled box
     * shows 1.
     */
    constructor(context: Context) : super(context)

    /**
     * Property initializers run before this body, so the layout is already inflated and
     * attendanceCount is already null when initAttrs runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttrs(attrs)
    }

    // 출석체크 횟수
    private var attendanceCount: Int? = null

    /**
     * inflate with this as the root attaches the layout to this box and returns this, and bind
     * looks up the child views in it.
     */
    private val binding = LayoutNewsAttendanceBoxBinding.bind(inflate(context, R.layout.layout_news_attendance_box, this))
    private val attendanceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.news_attendance_bounce)

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        context.theme.obtainStyledAttributes(attrs, R.styleable.AttendanceBox, 0, 0).apply {
            try {
                // A missing attribute falls back to 1; recycle in finally releases the TypedArray
                // even if reading fails.
                attendanceCount = getInt(R.styleable.AttendanceBox_attendance_count, 1)
            } finally {
                recycle()
            }
        }
    }

    fun initView(attendSteps: Int, boxState: BoxState, clickListener: (() -> Unit)? = null) {
        binding.apply {
            when (boxState) {
                BoxState.DISABLED -> {
                    ivAttend.setImageResource(R.drawable.img_attendance_dis)
                    tvCount.text = (attendanceCount ?: 1).toString()
                    tvCount.visibility = View.VISIBLE
                    // For example, attendSteps 12345 is shortened to 1만 before it goes into the
                    // disabled text.
                    tvAttend.text = String.format(context.getString(R.string.search_drawer_attendance_disabled), shortSteps(attendSteps))
                    tvAttend.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                    clAttend.setOnClickListener(null)
                    clAttend.clearAnimation()
                }
                BoxState.ENABLED -> {
                    ivAttend.setImageResource(R.drawable.img_attendance)
                    tvCount.text = ""
                    tvCount.visibility = View.GONE
                    // Zero steps gives the plain attendance text instead of a step count.
                    tvAttend.text = if (attendSteps == 0) context.getString(R.string.search_drawer_attendance)
                        else String.format(context.getString(R.string.search_drawer_attendance_enabled), shortSteps(attendSteps))
                    tvAttend.setTextColor(ContextCompat.getColor(context, R.color.c_5e5050))
                    // The handler wraps clickListener, so a null listener leaves a tap with no
                    // effect while the box still bounces.
                    clAttend.setOnClickListener { clickListener?.invoke() }
                    clAttend.startAnimation(attendanceAnimation)
                }
                BoxState.FINISHED -> {
                    ivAttend.setImageResource(R.drawable.img_attend)
                    tvCount.text = ""
                    tvCount.visibility = View.GONE
                    tvAttend.text = context.getString(R.string.search_drawer_attendance_complete)
                    tvAttend.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                    clAttend.setOnClickListener(null)
                    clAttend.clearAnimation()
                }
            }
            // Every state shows the label and hides the ad loading view, so a box that was loading
            // an ad returns to its normal look.
            tvAttend.visibility = View.VISIBLE
            clAdLoading.visibility = View.GONE
        }
        invalidate()
    }

    // 만, 천 단위로 줄인 걸음 수 (9999가 넘으면 1만)
    private fun shortSteps(value: Int) = when {
        // Integer division rounds down: 19999 gives 1만, 1500 gives 1천, and anything under 1000,
        // negatives included, is shown as is.
        value >= 10000 -> "${value / 10000}만"
        value >= 1000 -> "${value / 1000}천"
        else -> "$value"
    }

    enum class BoxState { DISABLED, ENABLED, FINISHED }
}
