/*
 * A custom ConstraintLayout that shows an attendance check-in box in one of three states, swapping
 * its image, label, counter, click handling and bounce animation to match. Callers drive it
 * through initView. DISABLED and FINISHED draw a fixed look and cancel any pending job. ENABLED
 * checks whether a LUCKYBOX full-screen ad is ready; if not, it shows a loading look and schedules
 * the enabled look on the caller's scope after a delay. curBoxState, curNeedSteps and
 * boundAnimState are shared by initView, the coroutine exception handler and onAttachedToWindow.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutNewsAttendanceBoxBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.isNullOrZero
import com.dalritix.dalritix.extensions.setOnSafeClickListener
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdvantageAttendanceBox : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Secondary constructor bodies run after property initializers, so the value read here is
        // not overwritten by attendanceCount's null initializer.
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initAttrs(attrs)
    }

    // 출석체크 횟수
    private var attendanceCount: Int? = null

    /**
     * inflate attaches the layout to this view before binding it, so binding and the loaded
     * animation exist once per instance.
     */
    private val binding = LayoutNewsAttendanceBoxBinding.bind(inflate(context, R.layout.layout_news_attendance_box,
        this))
    private val attendanceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.news_attendance_bounce)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A box that was bouncing when detached restarts its animation on every attach, because
        // boundAnimState survives detach.
        if (boundAnimState) {
            startBounceAnimation()
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Without attributes attendanceCount stays null, and the DISABLED branch then shows 1.
        attrs ?: return

        context.theme.obtainStyledAttributes(attrs, R.styleable.AttendanceBox, 0, 0).apply {
            try {
                attendanceCount = getInt(R.styleable.AttendanceBox_attendance_count, 1)
            } finally {
                // recycle sits in finally so the TypedArray is returned even if reading the
                // attribute throws.
                recycle()
            }
        }
    }

    /**
     * Call again whenever state or step target changes; scope must outlive the pending ad-wait
     * job, which it owns.
     */
    fun initView(
        scope: CoroutineScope,
        needSteps: Int,
        boxState: BoxState,
        onClickListener: OnClickListener? = null,
        skipLoadingIfSameState: Boolean = true,
    ) {

        binding.apply {

            when (boxState) {
                BoxState.DISABLED -> {
                    ivAttend.setImageResource(R.drawable.img_attendance_dis)

                    // For example, a box built in code has no attendanceCount, so this shows "1".
                    tvCount.text = (attendanceCount ?: 1).toString()
                    tvCount.visible()
                    job?.cancel()

                    tvAttend.text = String.format(DalriTixApp.string(R.string.search_drawer_attendance_disabled),
                        KotlinUtils.numberShortStringFormat(needSteps))
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_ffffff))

                    clAttend.setOnClickListener(null)

                    tvAttend.visible()
                    clAdLoading.gone()

                    stopBounceAnimation()
                }
                BoxState.ENABLED -> {
                    // A zero step target uses the plain label; otherwise the target is formatted
                    // with the short number format into the enabled template.
                    val attendString = if (needSteps.isNullOrZero()) DalriTixApp.string(R.string.search_drawer_attendance) else String.format(DalriTixApp.string(R.string.search_drawer_attendance_enabled),
                        KotlinUtils.numberShortStringFormat(needSteps))

                    ivAttend.setImageResource(R.drawable.img_attendance)

                    tvCount.text = ""
                    tvCount.gone()

                    tvAttend.text = attendString
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_5e5050))

                    // 동일 상태가 아닌 경우에만 사용가능 여부를 체크한다.
                    if (skipLoadingIfSameState && curBoxState == boxState && curNeedSteps == needSteps) return@apply

                    safetyRewardedVideoAvailable(scope, {
                        clAdLoading.gone()
                        tvAttend.visible()
                        // A null listener leaves whatever listener clAttend already had.
                        onClickListener?.let { clAttend.setOnSafeClickListener(onClickListener) }

                        startBounceAnimation()
                    }, {
                        clAdLoading.visible()
                        tvAttend.gone()
                        clAttend.setOnClickListener(null)

                        stopBounceAnimation()
                    })
                }
                BoxState.FINISHED -> {
                    ivAttend.setImageResource(R.drawable.img_attend)

                    tvCount.text = ""
                    tvCount.gone()

                    tvAttend.text = DalriTixApp.string(R.string.search_drawer_attendance_complete)
                    job?.cancel()
                    tvAttend.setTextColor(DalriTixApp.color(R.color.c_ffffff))

                    clAttend.setOnClickListener(null)

                    tvAttend.visible()
                    clAdLoading.gone()

                    stopBounceAnimation()
                }
            }

        }

        // These drive the same-state check on the next call.
        curBoxState = boxState
        curNeedSteps = needSteps
        invalidate()
    }

    private fun startBounceAnimation() {
        boundAnimState = true

        binding.clAttend.run {
            // post defers the animation change to the view's UI-thread queue, so both helpers can
            // be called from the coroutine.
            post { startAnimation(attendanceAnimation) }
        }
    }

    private fun stopBounceAnimation() {
        boundAnimState = false

        binding.clAttend.run {
            post { clearAnimation() }
        }
    }

    /**
     * Clearing the tracked state makes the next initView with the same values run the ad check
     * again instead of skipping it.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.toString())

        job = null
        curBoxState = null
        curNeedSteps = null
        boundAnimState = false
    }

    private var job: Job? = null
    private fun safetyRewardedVideoAvailable(
        scope: CoroutineScope,
        availableBox: () -> Unit,
        unavailableBox: () -> Unit
    ) {
        // Cancelling first keeps at most one pending timer, so an older timer cannot flip a newer
        // state.
        job?.cancel()

        // 광고준비 여부 확인
        if (FullScreenAdController.isReadyAd(FullScreenAdController.ScreenType.LUCKYBOX)) {
            availableBox.invoke()
        } else {
            unavailableBox.invoke()
            // 광고가 준비되지 않아도 일정 시간 후 사용 가능 상태로 전환한다.
            job = scope.launch(exceptionHandler) {
                delay(SAFETY_REWARDED_VIDEO_DELAY)
                availableBox.invoke()
            }
        }
    }

    private var curBoxState: BoxState? = null
    private var curNeedSteps: Int? = null

    // 애니메이션 재생 유지 ( Attach 될 때 마다 애니메이션 갱신 )
    private var boundAnimState: Boolean = false

    enum class BoxState { DISABLED, ENABLED, FINISHED }

    companion object {
        /**
         * 20000 ms, so the loading look turns available after 20 seconds.
         */
        private const val SAFETY_REWARDED_VIDEO_DELAY = 20000L
    }
}
