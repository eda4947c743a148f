/*
 * Lets the user change a photo's brightness by dragging vertically on it and change the template
 * colour by tapping it. initPhotoFilter must run first: it builds tap and scroll detectors from
 * the camera library, applies the neutral filter and installs a touch listener that feeds each
 * event to the tap detector and, if that one does not accept it, to the scroll detector. Scroll
 * gestures go to onGesture, which maps photoFilter (0 to 2, 1 neutral) onto filterMul and
 * filterAdd and mirrors it on a vertical seek bar. The seek bar appears while dragging and fades
 * out shortly after the finger lifts.
 */
package com.dalritix.dalritix.view.timestamp

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.ImageViewBrightnessFilter
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.timestamp.livedata.TemplateColorLiveData
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivityCallback
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

/**
 * One Handler per process, shared by every implementer, so clearing its callbacks from one view
 * also drops fades queued by another.
 */
private val timeStampPhotoFilterHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

interface TimeStampPhotoFilter {
    val timeStampActivity: TimeStampActivityCallback?
    val photoView: ImageView
    var filterMul: Int
    var filterAdd: Int
    var photoFilter: Float
    var isPhotoFilterUse: Boolean
    val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
    /**
     * Every access returns the same Handler on the main looper, so a pending fade can be cancelled.
     */
    val photoFilterHandler get() = timeStampPhotoFilterHandler

    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    fun initPhotoFilter() {
        photoView.let {
            // Gestures are wired only for a visible photo view; otherwise only the seek bar
            // progress below is reset.
            if (it.visibility == View.VISIBLE) {
                tapGestureFinder = TapGestureFinder(photoGestureController)
                scrollGestureFinder = ScrollGestureFinder(photoGestureController)

                if (tapGestureFinder == null || scrollGestureFinder == null) return@let
                tapGestureFinder!!.setActive(true)
                scrollGestureFinder!!.setActive(true)

                // spread(255) is the multiply value onGesture derives for progress 100 (100 +
                // 155), the same neutral setting resetImageFilter applies.
                filterMul = ImageViewBrightnessFilter.spread(255)
                ImageViewBrightnessFilter.setFilter(it, filterMul, filterAdd)

                it.setOnTouchListener { v, event ->
                    if (tapGestureFinder!!.onTouchEvent(event)) {
                        if (tapGestureFinder?.gesture == Gesture.TAP) {
                            TemplateColorLiveData.changeTemplateColor()
                        }
                    } else if (scrollGestureFinder!!.onTouchEvent(event)) {
                        onGesture(scrollGestureFinder!!)
                        // Lifting the finger ends the drag: view pager swiping is turned back on
                        // and, if a brightness change was shown, the seek bar is scheduled to
                        // fade.
                        if (event.action == MotionEvent.ACTION_UP) {
                            timeStampActivity?.viewPagerUserInputEnabled(true)
                            if (isPhotoFilterUse) {
                                isPhotoFilterUse = false
                                hideBrightnessSeekBar()
                            }
                        }
                    }
                    // Consuming every event keeps the gesture stream, including ACTION_UP, coming
                    // to this listener.
                    true
                }
            }
        }

        // Progress 100 corresponds to photoFilter 1, the neutral brightness.
        brightnessSeekBar.progress = 100
    }

    /**
     * Restores neutral brightness: the multiply and add values match those initPhotoFilter
     * applies, and photoFilter 1 matches seek bar progress 100.
     */
    fun resetImageFilter() {
        photoView.let {
            if (it.visibility == View.VISIBLE) {
                it.clearColorFilter()
                photoFilter = 1f
                filterMul = 0
                filterAdd = 0

                filterMul = ImageViewBrightnessFilter.spread(255)
                ImageViewBrightnessFilter.setFilter(it, filterMul, filterAdd)

                brightnessSeekBar.progress = 100
            }
        }
    }

    /**
     * Each access builds a new controller, so the tap and scroll detectors hold separate
     * instances; both report the photo view's size and context as read at call time.
     */
    val photoGestureController: GestureFinder.Controller
        get() = object : GestureFinder.Controller {
            override fun getWidth(): Int {
                return photoView.width
            }

            override fun getHeight(): Int {
                return photoView.height
            }


            override fun getContext(): Context {
                return photoView.context
            }
        }

    private fun onGesture(source: GestureFinder) {
        if (source.gesture == Gesture.SCROLL_VERTICAL) {
            // Paging is turned off while the drag lasts so the view pager does not take the
            // vertical swipe; ACTION_UP in the touch listener turns it back on.
            timeStampActivity?.viewPagerUserInputEnabled(false)
            val currentFilter = photoFilter
            // The drag moves the current value within the bounds 0 and 2 passed here.
            val computedFilter = source.computeValue(currentFilter, 0f, 2f)
            // An unchanged value, such as when already at a bound, still shows the seek bar but
            // leaves the filter as it is.
            if (computedFilter == currentFilter) {
                isPhotoFilterUse = true
                showBrightnessSeekBar()
            } else {
                photoFilter = computedFilter
                // transProgress runs from 0 to 200 with 100 as neutral, the same scale the seek
                // bar progress uses.
                val transProgress = (photoFilter * 100).toInt()

                if (transProgress > 100) {
                    // Above neutral only the add term changes, e.g. photoFilter 1.3 gives progress
                    // 130 and filterAdd spread(30).
                    filterAdd = ImageViewBrightnessFilter.spread(transProgress - 100)
                } else {
                    filterAdd = 0
                    // At or below neutral the progress is raised by a step offset before
                    // spreading, e.g. 75 falls in 71..80, so filterMul = spread(75 + 135) =
                    // spread(210); 100 gives spread(255) and 0 gives spread(65).
                    val transpose = when (transProgress) {
                        in 91..100 -> 155
                        in 81..90 -> 145
                        in 71..80 -> 135
                        in 61..70 -> 125
                        in 51..60 -> 115
                        in 41..50 -> 105
                        in 31..40 -> 95
                        in 21..30 -> 85
                        in 11..20 -> 75
                        in 0..10 -> 65
                        else -> 0
                    }
                    filterMul = ImageViewBrightnessFilter.spread(transProgress + transpose)
                }

                ImageViewBrightnessFilter.setFilter(photoView, filterMul, filterAdd)
                isPhotoFilterUse = true
                showBrightnessSeekBar()
                brightnessSeekBar.progress = (computedFilter * 100).toInt()
            }
        }
    }

    private fun showBrightnessSeekBar() {
        // Dropping queued callbacks first stops a fade scheduled by an earlier lift from hiding
        // the bar during this drag.
        photoFilterHandler.removeCallbacksAndMessages(null)
        brightnessSeekBar.let { icon ->
            if (icon.visibility == View.INVISIBLE) {
                // A finished fade leaves alpha at 0, so it is reset before the bar is shown again.
                icon.alpha = 1f
                icon.visible()
            }
        }
    }

    private fun hideBrightnessSeekBar() {
        brightnessSeekBar.let { icon ->
            if (icon.visibility == View.VISIBLE) {
                // Any earlier fade is cancelled so only one is pending; the bar waits 500 ms,
                // fades over 250 ms and is made invisible when the animation ends, which is the
                // state showBrightnessSeekBar checks for.
                photoFilterHandler.removeCallbacksAndMessages(null)
                photoFilterHandler.postDelayed({
                    try {
                        brightnessSeekBar.run {
                            animate().alpha(0f)
                                .setDuration(250)
                                .setListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator) {
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        invisible()
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationStart(animation: Animator) {
                                    }

                                })
                        }
                    } catch (e: Exception) {
                        CLog.e("$e")
                    }
                }, 500)
            }
        }
    }
}
