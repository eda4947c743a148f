/*
 * Adds touch handling to an implementer's photo view: a tap flips the shared template colour flag,
 * and a vertical drag sets a brightness from 0 to 2 that becomes multiply and add levels applied
 * to the view. initPhotoFilter must run first to create the gesture finders and the touch
 * listener. The brightness seek bar shows during a drag and fades out after the drag ends. The
 * fade runs through a per-instance main-thread Handler whose pending work both show and hide
 * clear.
 */
package com.dalritix.cashhomt.feature.timestamp.gallery

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import java.util.WeakHashMap
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivityCallback
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampPhoto
import com.dalritix.cashhomt.feature.timestamp.customview.CashHomtTimeStampVerticalSeekBar
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateColorLiveData
import com.brilalio.core.extentions.invisible
import com.brilalio.core.extentions.visible
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureFinder
import com.otaliastudios.cameraview.gesture.ScrollGestureFinder
import com.otaliastudios.cameraview.gesture.TapGestureFinder

interface CashHomtTimeStampPhotoFilter : CashHomtTimeStampPhoto {
    companion object {
        /**
         * Interfaces hold no state, so each implementer's Handler lives here, under a weak key
         * that lets the entry go along with the implementer.
         */
        private val photoFilterHandlers = WeakHashMap<CashHomtTimeStampPhotoFilter, Handler>()
    }

    val timeStampActivity: CashHomtTimeStampActivityCallback?
    var tapGestureFinder: TapGestureFinder?
    var scrollGestureFinder: ScrollGestureFinder?

    var filterAdd: Int
    var filterMul: Int
    var photoFilter: Float
    var isPhotoFilterUse: Boolean
    val brightnessSeekBar: CashHomtTimeStampVerticalSeekBar
    /**
     * getOrPut returns the same Handler on every read for an instance, so a later
     * removeCallbacksAndMessages clears what earlier calls posted.
     */
    val photoFilterHandler: Handler
        get() = photoFilterHandlers.getOrPut(this) { Handler(Looper.getMainLooper()) }
    /**
     * A new controller is built on each read, and it answers with the photo view's current context
     * and size.
     */
    val photoGestureController: GestureFinder.Controller
        get() = object : GestureFinder.Controller {
            override fun getContext(): Context = photoView.context
            override fun getWidth(): Int = photoView.width
            override fun getHeight(): Int = photoView.height
        }

    fun hideBrightnessSeekBar() {
        brightnessSeekBar.run {
            if (visibility == View.VISIBLE) {
                photoFilterHandler.removeCallbacksAndMessages(null)
                // Waits 500 ms, fades over 250 ms, and only then turns the bar invisible, which is
                // the state showBrightnessSeekBar checks before it resets alpha.
                photoFilterHandler.postDelayed({
                    try {
                        brightnessSeekBar.run {
                            animate().alpha(0f).setDuration(250).setListener(object : Animator.AnimatorListener {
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
                        CLog.e(e.toString())
                    }
                }, 500)
            }
        }
    }

    fun initPhotoFilter() {
        photoView.run {
            // When the photo view is not visible, no listener is installed, so taps and drags do
            // nothing.
            if (visibility == View.VISIBLE) {
                val tapGestureFinder = TapGestureFinder(photoGestureController).apply {
                    setActive(true)
                }
                this@CashHomtTimeStampPhotoFilter.tapGestureFinder = tapGestureFinder
                val scrollGestureFinder = ScrollGestureFinder(photoGestureController).apply {
                    setActive(true)
                }
                this@CashHomtTimeStampPhotoFilter.scrollGestureFinder = scrollGestureFinder
                this.setOnTouchListener(getPhotoViewTouchListener(tapGestureFinder, scrollGestureFinder))
                CashHomtImageViewBrightnessFilter.spread(255).let {
                    filterMul = it
                    CashHomtImageViewBrightnessFilter.setFilter(this, filterMul, filterAdd)
                }
            }
        }

        brightnessSeekBar.apply {
            // Set even when the photo view is hidden; 100 is a brightness of 1.0 under onGesture's
            // 100-times mapping.
            progress = 100
        }
    }

    private fun getPhotoViewTouchListener(tapGestureFinder: TapGestureFinder, scrollGestureFinder: ScrollGestureFinder): View.OnTouchListener {
        return View.OnTouchListener { v, event ->
            event?.let {
                // The tap finder sees each event first, and a reported tap is never passed to the
                // scroll finder.
                if (tapGestureFinder.onTouchEvent(it)) {
                    if (tapGestureFinder.gesture == Gesture.TAP) {
                        CashHomtTemplateColorLiveData.changeTemplateColor()
                    }
                } else if (scrollGestureFinder.onTouchEvent(it)) {
                    onGesture(scrollGestureFinder)
                    // Reached only when the scroll finder also reports the up event; the flag
                    // limits the fade to once per drag.
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (isPhotoFilterUse) {
                            isPhotoFilterUse = false
                            hideBrightnessSeekBar()
                        }
                    }
                }
            }
            // Consuming every event keeps the whole touch stream coming to this listener.
            true
        }
    }

    private fun onGesture(source: GestureFinder) {
        // We scroll 0-2 in brightness.
        if (source.gesture == Gesture.SCROLL_VERTICAL) {
            val old = photoFilter
            val value = source.computeValue(photoFilter, 0f, 2f)
            // An unchanged value, as at a bound, still shows the bar but leaves the filter alone.
            if (value == old) {
                isPhotoFilterUse = true
                showBrightnessSeekBar()
                return
            }
            photoFilter = value
            val progress = (photoFilter * 100).toInt()
            // Above 100 only filterAdd changes and filterMul keeps its last value: for example,
            // 1.3 gives progress 130 and filterAdd = spread(30).
            if (progress > 100) {
                val brightnessPrecentage = progress - 100
                filterAdd = CashHomtImageViewBrightnessFilter.spread(brightnessPrecentage)
            } else {
                // At or below 100, a band offset is added first: 0.75 gives 75, which falls in
                // band 71..80, so filterMul = spread(210). The Int conversion truncates, so 0.999
                // lands in 91..100 as 99.
                val rangeLevelPercent = when (progress) {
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

                filterAdd = 0
                filterMul = CashHomtImageViewBrightnessFilter.spread(progress + rangeLevelPercent)
            }
            CashHomtImageViewBrightnessFilter.setFilter(photoView, filterMul, filterAdd)
            isPhotoFilterUse = true
            showBrightnessSeekBar()
            brightnessSeekBar.progress = (100 * value).toInt()
        }
    }

    private fun showBrightnessSeekBar() {
        brightnessSeekBar.run {
            // Cancels a pending fade, which a new drag within half a second still finds VISIBLE.
            photoFilterHandler.removeCallbacksAndMessages(null)
            // Alpha is reset because a finished fade left it at 0.
            if (visibility == View.INVISIBLE) {
                alpha = 1f
                visible()
            }
        }
    }
}
