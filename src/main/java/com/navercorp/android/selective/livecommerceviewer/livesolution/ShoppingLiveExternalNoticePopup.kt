/*
 * Builds a short-lived notice that slides down into a given parent ViewGroup, stays for about four
 * seconds and slides back out. When the object is created, the constructor prepares one
 * AnimationSet, and every show() reuses that set. show() inflates the notice layout and fills its
 * image and text from showExternalNoticeInfo. It then puts the notice in place of whatever the
 * parent held and plays the set on the parent itself. A tap turns the landing URL into a modal web
 * view request and passes it to onClick. The animation listener shows the parent when the set
 * starts and hides it when the set ends.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.core.view.isVisible
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShowExternalNoticeInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerTopLayerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.clearAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadDrawable
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType

internal class ShoppingLiveExternalNoticePopup(
    private val parentView: ViewGroup,
    private val showExternalNoticeInfo: ShowExternalNoticeInfo,
    private val onClick: (info: ShoppingLiveViewerModalWebViewRequestInfo) -> Unit
) {
    private val TAG = "ShoppingLiveExternalNoticePopup"

    /**
     * Created lazily on first use inside init, so it exists before show() can run. The true
     * argument makes the interpolator assigned in initLayerNotice apply to both child animations.
     */
    private val layerNoticeAnimationSet: AnimationSet by lazy {
        AnimationSet(true)
    }

    init {
        initLayerNotice()
        ShoppingLiveViewerLogger.i(
            TAG, "ShoppingLiveExternalNoticePopup > init{} > showExternalNotice, showExternalNoticeInfo=${showExternalNoticeInfo}"
        )
    }

    private fun initLayerNotice() {
        // Slides the content from 1000 px above its layout position down into place during the
        // first 200 ms of the set.
        val inAnim = TranslateAnimation(0f, 0f, -1000f, 0f).apply {
            duration = 200
        }
        // startOffset 4000 delays the slide back up, so the set comes in from 0 to 200 ms and
        // leaves from 4000 to 4200 ms, about 4.2 s in total.
        val outAnim = TranslateAnimation(0f, 0f, 0f, -1000f).apply {
            startOffset = 4000
            duration = 200
        }
        layerNoticeAnimationSet.addAnimation(inAnim)
        layerNoticeAnimationSet.addAnimation(outAnim)
        layerNoticeAnimationSet.interpolator = AnimUtils.defaultInterpolator
    }

    fun show() {
        parentView.show()
        // attachToRoot is false because the root is added by hand below, after the parent's old
        // children have been removed.
        val layoutBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(
            LayoutInflater.from(parentView.context),
            parentView,
            false
        )

        layoutBinding.ivNotice.apply {
            loadDrawable(showExternalNoticeInfo.imageURL)
        }
        layoutBinding.tvNotice.apply {
            text = showExternalNoticeInfo.message
            transformationMethod = WordBreakTransformationMethod
        }

        layoutBinding.root.let { view ->
            view.setOnClickListener {
                // A tap builds an expanded modal web view request whose header title and URL both
                // come from landingURL. A null landingURL gives a null title and an empty URL
                // string.
                ShoppingLiveViewerModalWebViewRequestInfo(
                    ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    ShoppingLiveViewerModalWebViewHeaderType.create(
                        title = showExternalNoticeInfo.landingURL
                    ),
                    url = showExternalNoticeInfo.landingURL ?: ""
                ).run { onClick(this) }
                // Stops the running slide on the parent once the request has been handed to
                // onClick.
                parentView.clearAnimation()
            }

            // Removing all children first means the parent holds at most one notice, even when
            // show() is called repeatedly.
            parentView.removeAllViews()
            parentView.addView(view)
            // Cancels any slide still running from an earlier show() before the shared set starts
            // again.
            parentView.clearAnimation()
            parentView.let {
                // The listener is set again on every show() and replaces the one from the previous
                // call, because the same AnimationSet instance is reused.
                layerNoticeAnimationSet.setAnimationListener(object : DefaultAnimationListener() {
                    override fun onAnimationStart(animation: Animation?) {
                        parentView.show()
                        ShoppingLiveViewerLogger.i(
                            TAG,
                            "ShoppingLiveExternalNoticePopup > onAnimationStart() > showExternalNotice, showExternalNoticeInfo=${showExternalNoticeInfo}, parentView.isVisible=${parentView.isVisible}, view.isVisible=${view.isVisible}"
                        )
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // At the end of the set the parent is hidden again, so it is visible only
                        // while the notice is animating.
                        parentView.clearAnimatorListener()
                        parentView.hide()
                        ShoppingLiveViewerLogger.i(
                            TAG,
                            "ShoppingLiveExternalNoticePopup > onAnimationEnd() > showExternalNotice, showExternalNoticeInfo=${showExternalNoticeInfo}, parentView.isVisible=${parentView.isVisible}, view.isVisible=${view.isVisible}"
                        )
                    }
                })
                // The animation runs on parentView rather than on the inflated root, so the whole
                // container slides.
                it.startAnimation(layerNoticeAnimationSet)
            }
        }
    }
}
