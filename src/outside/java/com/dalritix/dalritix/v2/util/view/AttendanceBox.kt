package com.dalritix.dalritix.v2.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutNewsAttendanceBoxBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.setOnSafeClickListener
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils

/**
 * One attendance box of the news drawer: closed until the day's steps reach attendSteps, then
 * open (bouncing, clickable), then finished once its reward is taken. The attribute
 * attendance_count is the number drawn on a closed box.
 */
class AttendanceBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    enum class BoxState { DISABLED, ENABLED, FINISHED }

    private var attendanceCount: Int = 1

    private val binding = LayoutNewsAttendanceBoxBinding.bind(inflate(context, R.layout.layout_news_attendance_box, this))
    private val attendanceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.news_attendance_bounce)

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.AttendanceBox, 0, 0).apply {
                try {
                    attendanceCount = getInt(R.styleable.AttendanceBox_attendance_count, 1)
                } finally {
                    recycle()
                }
            }
        }
    }

    fun initView(attendSteps: Int, boxState: BoxState, clickListener: (() -> Unit)? = null) {
        binding.apply {
            when (boxState) {
                BoxState.DISABLED -> {
                    ivAttend.setImageResource(R.drawable.img_attendance_dis)
                    tvCount.text = attendanceCount.toString()
                    tvCount.visible()
                    tvAttend.text = String.format(DalriTixApp.string(R.string.search_drawer_attendance_disabled),
                        KotlinUtils.numberShortStringFormat(attendSteps))
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                    clAttend.setOnClickListener(null)
                    clAttend.clearAnimation()
                }
                BoxState.ENABLED -> {
                    ivAttend.setImageResource(R.drawable.img_attendance)
                    tvCount.text = ""
                    tvCount.gone()
                    tvAttend.text = String.format(DalriTixApp.string(R.string.search_drawer_attendance_enabled),
                        KotlinUtils.numberShortStringFormat(attendSteps))
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_5e5050))
                    clAttend.setOnSafeClickListener { clickListener?.invoke() }
                    clAttend.post { clAttend.startAnimation(attendanceAnimation) }
                }
                BoxState.FINISHED -> {
                    ivAttend.setImageResource(R.drawable.img_attend)
                    tvCount.text = ""
                    tvCount.gone()
                    tvAttend.text = DalriTixApp.string(R.string.search_drawer_attendance_complete)
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                    clAttend.setOnClickListener(null)
                    clAttend.clearAnimation()
                }
            }
            tvAttend.visible()
            clAdLoading.gone()
        }
    }
}
