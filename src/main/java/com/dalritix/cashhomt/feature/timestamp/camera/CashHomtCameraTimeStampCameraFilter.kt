/*
 * Vertical scrolling on the camera preview drives the first parameter of a brightness filter, and
 * a vertical seek bar mirrors that value and fades out after the finger lifts. initCameraFilter
 * maps the gestures, installs the filter and attaches a touch listener. The listener sends taps to
 * a template colour change and scrolls to onGesture, which updates the filter and the bar.
 * isCameraFilterUse is set while scrolling and cleared on lift, which schedules the fade. Showing
 * and hiding share one main-thread handler and each clears its pending posts, so a new scroll
 * cancels a fade that is queued.
 */
package com.dalritix.cashhomt.feature.timestamp.camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivityCallback
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateColorLiveData
import com.brilalio.core.extentions.visible
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.filter.OneParameterFilter
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

/**
 * A top-level lazy value, so it is created on first use and one handler is shared by every
 * implementer.
 */
private val cameraFilterMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

interface CashHomtCameraTimeStampCameraFilter {

    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    var isCameraFilterUse: Boolean
    /**
     * Every read returns the same Handler on the main looper, so the posted fade runs on the UI thread.
     */
    val cameraFilterHandler: Handler
        get() = cameraFilterMainHandler

    val cameraView: CameraView

    val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar

    val timeStampActivity: CashHomtTimeStampActivityCallback?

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

    /**
     * Only acts while the bar is visible. Clearing pending posts first leaves at most one fade
     * queued, so the bar starts fading 500 ms after the last lift and is gone about 750 ms after
     * it.
     */
    fun hideBrightnessSeekBar() {
        if (brightnessSeekBar.visibility == View.VISIBLE) {
            this.cameraFilterHandler.removeCallbacksAndMessages(null)
            this.cameraFilterHandler.postDelayed({
                // Exceptions from starting the animation are logged rather than thrown on the main
                // thread.
                try {
                    brightnessSeekBar.animate()
                        .alpha(0F)
                        .setDuration(250L)
                        .setListener(CashHomtSeekBarFadeOutListener(brightnessSeekBar))
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }, 500L)
        }
    }

    fun initCameraFilter() {
        cameraView.let { camera ->
            if (camera.visibility == View.VISIBLE) {
                // onGesture reads these mappings back through getGestureAction, so only vertical
                // scrolls reach the brightness filter.
                camera.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.FILTER_CONTROL_1)
                camera.mapGesture(Gesture.TAP, GestureAction.NONE)
                // onGesture changes the filter only when it is a OneParameterFilter.
                camera.filter = CashHomtCameraBrightnessFilter()
                this.tapGestureFinder = TapGestureFinder(this.cameraGestureController)
                this.scrollGestureFinder = ScrollGestureFinder(this.cameraGestureController)
                if (tapGestureFinder != null && scrollGestureFinder != null) {
                    tapGestureFinder!!.isActive = true
                    scrollGestureFinder!!.isActive = true
                    // Each event goes to the tap finder first, and the scroll finder sees only
                    // events the tap finder did not consume. Returning true means the view
                    // consumes every touch.
                    camera.setOnTouchListener { _, ev ->
                        if (this.tapGestureFinder!!.onTouchEvent(ev)) {
                            if (this.tapGestureFinder?.gesture == Gesture.TAP) {
                                CashHomtTemplateColorLiveData.changeTemplateColor()
                            }
                        } else if (this.scrollGestureFinder!!.onTouchEvent(ev)) {
                            onGesture(camera, this.scrollGestureFinder!!)
                            when (ev.action) {
                                MotionEvent.ACTION_UP -> {
                                    // The fade is scheduled only when the scroll finder consumed
                                    // the ACTION_UP event and a scroll had set the flag.
                                    if (isCameraFilterUse) {
                                        isCameraFilterUse = false
                                        hideBrightnessSeekBar()
                                    }
                                }

                                else -> {
                                    //Nothing
                                }
                            }
                        }
                        true
                    }
                }
            }
        }
        // This runs even when the camera is hidden. Under onGesture's mapping, 100 corresponds to
        // a parameter1 of 1.0 (1.0 * 100).
        brightnessSeekBar.setProgress(100)
    }

    /**
     * Example: with parameter1 at 1.0, a scroll that computes 1.25 stores 1.25 and sets progress
     * to 125. Truncation means 0.999 gives 99.
     */
    private fun onGesture(cameraView: CameraView, source: GestureFinder) {
        val gesture = source.gesture
        val action = cameraView.getGestureAction(gesture)
        if (action == GestureAction.FILTER_CONTROL_1 && cameraView.filter is OneParameterFilter) {
            (cameraView.filter as? OneParameterFilter)?.let {
                val oldValue = it.parameter1
                // The new value is computed from the old one with 0 and 2 passed as the bounds.
                val newValue = source.computeValue(oldValue, 0f, 2f)
                // An unchanged value, such as a scroll at the limit, still shows the bar but
                // leaves the filter and progress alone.
                if (newValue == oldValue) {
                    isCameraFilterUse = true
                    showBrightnessSeekBar()
                } else {
                    it.parameter1 = newValue
                    isCameraFilterUse = true
                    showBrightnessSeekBar()
                    brightnessSeekBar.setProgress((newValue * 100).toInt())
                }
            }
        }
    }

    /**
     * Cancels any pending fade, then only shows from INVISIBLE, the state the fade leaves. Alpha is
     * reset because the fade left it at 0.
     */
    private fun showBrightnessSeekBar() {
        this.cameraFilterHandler.removeCallbacksAndMessages(null)
        if (brightnessSeekBar.visibility == View.INVISIBLE) {
            brightnessSeekBar.let {
                it.alpha = 1F
                it.visible()
                this.cameraFilterHandler.removeCallbacksAndMessages(null)
            }
        }
    }
}
