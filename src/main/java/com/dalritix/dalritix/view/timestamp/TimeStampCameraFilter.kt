/*
 * Adds vertical-scroll brightness control and tap handling to a CameraView through default
 * interface methods. initCameraFilter installs a one-parameter brightness filter and a touch
 * listener that offers each event first to a tap finder, which changes the template colour, and
 * then to a scroll finder, whose gestures go to onGesture. onGesture moves the filter parameter
 * within 0 to 2, shows the seek bar and mirrors the value as progress. On finger lift the view
 * pager is re-enabled and the seek bar fades out after a delay, coordinated through
 * isCameraFilterUse and a shared handler.
 */
package com.dalritix.dalritix.view.timestamp

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtCameraBrightnessFilter
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.filter.OneParameterFilter
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

/**
 * Created lazily once at file level; every implementer keeping the default cameraFilterHandler
 * shares it, so clearing its queue cancels pending hides for all of them.
 */
private val timeStampCameraFilterHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

interface TimeStampCameraFilter {
    //////////////////////////////////////////////
    //   TimeStampCameraFilter variables         //
    //////////////////////////////////////////////
    val cameraView: CameraView
    val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar

    // Camera Filter variable

    val cameraFilterHandler: Handler
        get() = timeStampCameraFilterHandler

    /**
     * Each access builds a new controller that reads context and size from cameraView when asked.
     */
    val cameraGestureController: GestureFinder.Controller
        get() = object : GestureFinder.Controller {
            override fun getContext(): Context {
                return cameraView.context
            }

            override fun getWidth(): Int {
                return cameraView.width
            }

            override fun getHeight(): Int {
                return cameraView.height
            }
        }

    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    val timeStampActivity: TimeStampActivityCallback?

    var isCameraFilterUse: Boolean

    //////////////////////////////////////////////
    //     TimeStampCameraFilter Functions      //
    //////////////////////////////////////////////
    fun initCameraFilter() {
        val cameraView = cameraView
        // Gesture and filter setup only happens while the view is visible; the seek bar progress
        // is reset either way.
        if (cameraView.visibility == View.VISIBLE) {
            // This scroll mapping to FILTER_CONTROL_1 is what onGesture checks for before changing
            // the filter.
            cameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.FILTER_CONTROL_1)
            cameraView.mapGesture(Gesture.TAP, GestureAction.NONE)

            // Set Brightness Filter
            cameraView.filter = CashHomtCameraBrightnessFilter()

            tapGestureFinder = TapGestureFinder(cameraGestureController)
            scrollGestureFinder = ScrollGestureFinder(cameraGestureController)

            if (tapGestureFinder != null && scrollGestureFinder != null) {
                tapGestureFinder!!.setActive(true)
                scrollGestureFinder!!.setActive(true)

                // Returning true consumes every event, so the view's own onTouchEvent does not
                // run; the scroll finder sees an event only when the tap finder does not claim it.
                cameraView.setOnTouchListener { _: View?, event: MotionEvent ->
                    if (tapGestureFinder!!.onTouchEvent(event)) {
                        if (tapGestureFinder?.gesture == Gesture.TAP) {
                            TemplateColorLiveData.changeTemplateColor()
                        }
                    } else if (scrollGestureFinder!!.onTouchEvent(event)) {
                        onGesture(cameraView, scrollGestureFinder!!)

                        // Only an ACTION_UP that the scroll finder handles re-enables the view
                        // pager and starts hiding the seek bar.
                        if (event.action == MotionEvent.ACTION_UP) {
                            timeStampActivity?.viewPagerUserInputEnabled(true)

                            if (this.isCameraFilterUse) {
                                this.isCameraFilterUse = false

                                hideBrightnessSeekBar()
                            }
                        }
                    }
                    true
                }
            }
        }

        // Progress 100 matches a filter parameter of 1, since onGesture sets progress to the
        // parameter times 100.
        brightnessSeekBar.progress = 100
    }

    fun resetCameraFilter() {
        if (cameraView.visibility == View.VISIBLE) {
            // Custom Camera Filter Set
            val brightness = cameraView.filter as? OneParameterFilter

            // Only a one-parameter filter is reset; any other filter is left untouched while the
            // progress still returns to 100.
            brightness?.let {
                it.parameter1 = 1f
            }

            brightnessSeekBar.progress = 100
        }
    }

    private fun onGesture(cameraView: CameraView, source: GestureFinder) {
        val gesture = source.gesture
        val action = cameraView.getGestureAction(gesture)

        if (action == GestureAction.FILTER_CONTROL_1) {
            if (cameraView.filter is OneParameterFilter) {
                // The view pager stays disabled until the touch listener sees an ACTION_UP handled
                // by the scroll finder.
                timeStampActivity?.viewPagerUserInputEnabled(false)

                val filter = cameraView.filter as? OneParameterFilter

                filter?.let {
                    val old = it.parameter1
                    // computeValue takes the old value with bounds 0 and 2; for example 1.357 is
                    // stored as is but shown as progress 135, because toInt truncates.
                    val value = source.computeValue(old, 0f, 2f)

                    // An unchanged value still marks the filter as in use and shows the seek bar,
                    // without touching the filter or the progress.
                    if (value == old) {
                        isCameraFilterUse = true

                        showBrightnessSeekBar()
                    } else {
                        it.parameter1 = value
                        isCameraFilterUse = true

                        showBrightnessSeekBar()

                        // Progress Bar Value Change
                        brightnessSeekBar.progress = (value * 100).toInt()
                    }
                }
            }
        }
    }

    private fun showBrightnessSeekBar() {
        // Cancels any pending delayed hide so a new scroll keeps the bar on screen; alpha is
        // restored only when the bar was invisible.
        cameraFilterHandler.removeCallbacksAndMessages(null)
        if (brightnessSeekBar.visibility == View.INVISIBLE) {
            brightnessSeekBar.alpha = 1F
            brightnessSeekBar.visible()
        }
    }

    private fun hideBrightnessSeekBar() {
        if (brightnessSeekBar.visibility == View.VISIBLE) {
            cameraFilterHandler.removeCallbacksAndMessages(null)

            // After 500 ms the bar fades to alpha 0 over 250 ms and becomes invisible when the
            // fade ends; a show within those 500 ms cancels it, and failures starting the fade are
            // logged.
            cameraFilterHandler.postDelayed({
                try {
                    brightnessSeekBar.animate().alpha(0F)
                        .setDuration(250L).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                brightnessSeekBar.invisible()
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {}
                        })
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }, 500L)
        }
    }
}
