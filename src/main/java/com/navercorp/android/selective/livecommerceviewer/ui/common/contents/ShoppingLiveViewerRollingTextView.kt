/*
 * Shows a list of text entries one at a time, rolling between them with fade-out and fade-in
 * animations. setTextList resets everything, shows the first entry and starts the cycle when there
 * is more than one entry. A handler on the main looper waits rollingIntervalMillis, a fade-out
 * runs, its end advances index and starts a fade-in, and the fade-in's end schedules the next
 * wait. Each full turn takes about 3000 + 500 + 500 = 4000 ms. index, textList and the two
 * animation fields are shared across these callbacks, so setTextList must stop the running cycle
 * before replacing them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorFromString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener

class ShoppingLiveViewerRollingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Length of each fade in either direction. A full swap, out and then in, takes twice this,
     * 1000 ms.
     */
    private val fadeDurationMillis = 500L
    /**
     * Time an entry stays fully visible before its fade-out starts.
     */
    private val rollingIntervalMillis = 3000L

    /**
     * Created on first use. Its queue holds only the pending fade-out, so clearing it stops the
     * cycle between animations.
     */
    private val fadeOutHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var textList: List<ShoppingLiveViewerContentsTextResult>? = null
    /**
     * Position in textList of the entry being shown. It wraps back to 0 after the last entry.
     */
    private var index: Int = 0

    private var fadeOutAnimation: Animation? = null
    private var fadeInAnimation: Animation? = null

    private var TAG = ShoppingLiveViewerRollingTextView::class.java.simpleName

    /**
     * A null result is ignored and the current look is kept. Bold is applied only when bold is
     * exactly true, so null counts as regular. A null or blank rgb falls back to the purple-blue
     * colour resource.
     */
    private fun setTextInfo(textResult: ShoppingLiveViewerContentsTextResult?) {
        textResult?.let {
            this.text = it.text
            this.typeface =
                if (it.bold == true) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            if (it.rgb.isNullOrBlank()) {
                setTextColor(
                    ResourceUtils.getColor(
                        R.color.shopping_live_viewer_secondary_purple_blue_400
                    )
                )
            } else {
                setTextColorFromString(it.rgb)
            }
        }
    }

    /**
     * Listeners are detached before cancel because cancelling a started animation can report its
     * end to the listener. Without that, the old fade-out end could advance index and start a
     * fade-in for the replaced list. Removing all handler messages drops any pending fade-out.
     */
    fun setTextList(textList: List<ShoppingLiveViewerContentsTextResult>?) {
        fadeInAnimation?.setAnimationListener(null)
        fadeInAnimation?.cancel()
        fadeOutAnimation?.setAnimationListener(null)
        fadeOutAnimation?.cancel()
        fadeOutHandler.removeCallbacksAndMessages(null)

        if (textList.isNullOrEmpty()) {
            this.visibility = GONE
        } else {
            this.visibility = VISIBLE
            this.textList = textList
            this.index = 0
            setTextInfo(textList.first())

            // Rolling starts with two or more entries; with one, only that entry is shown.
            if (textList.size > 1) {
                scheduleFadeOut()
            }
        }
    }

    /**
     * The text is swapped in onAnimationStart, while alpha is still 0, so the change is not seen.
     * getOrNull skips the swap if index is out of range.
     */
    private fun startFadeInAnimation() {
        fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            duration = fadeDurationMillis
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    textList?.getOrNull(index)?.let { setTextInfo(it) }
                    Logger.log(TAG, "[FadeInStart] index:${index} > text:${this@ShoppingLiveViewerRollingTextView.text}")
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Closes the loop: each finished fade-in queues the next fade-out.
                    scheduleFadeOut()
                    Logger.log(TAG, "[FadeInEnd] index:${index} > text:${this@ShoppingLiveViewerRollingTextView.text}")
                }
            })
        }
        startAnimation(fadeInAnimation)
    }

    private fun scheduleFadeOut() {
        fadeOutHandler.postDelayed(
            { startFadeOutAnimation() }, rollingIntervalMillis
        )
    }

    /**
     * On end, the index advances modulo the list size. For 3 entries, index goes 0, 1, 2, 0. The
     * next entry is then faded in.
     */
    private fun startFadeOutAnimation() {
        fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            duration = fadeDurationMillis
            setAnimationListener(object : DefaultAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    if (textList?.size.isNotNullOrZero) {
                        index = (index + 1) % textList!!.size
                        startFadeInAnimation()
                        Logger.log(TAG, "[FadeOutEnd] index:${index} > text:${this@ShoppingLiveViewerRollingTextView.text}")
                    }
                }
            })
        }
        startAnimation(fadeOutAnimation)
    }
}
