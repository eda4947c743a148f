/*
 * Builds and shows a custom bottom bar by taking a Material Snackbar and replacing its content
 * with an inflated layout filled from a Builder. The constructor creates the Snackbar, swaps its
 * children for the custom root, fills the views and copies the anchor and display time. show()
 * resizes the bar on landscape or tablet screens and displays it with a slide-up and fade-in. It
 * also stores a no-animation dismiss in the shared companion slot and starts a timer that calls
 * dismiss() when the time runs out. dismiss() cancels that timer, then hides the bar with or
 * without a slide-down and fade-out.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.snackbar

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutSnackbarCommonShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimationListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ShoppingLiveCommonSnackBar constructor(builder: Builder) {
    /**
     * Common snack bar
     */

    companion object {

        private const val TAG: String = "CommonSnackBar"
        /**
         * Default display time in milliseconds, used when the Builder's duration is left
         * unchanged; the Snackbar itself is made indefinite, so only the timer in show() ends the
         * display.
         */
        private const val shortDuration = 2000L
        private const val longDuration = 3000L

        /**
         * Each part of the show and hide animations runs this long; one part of each starts after
         * the offset below, so a whole show or hide takes 400 ms.
         */
        private const val animationDuration = 300L
        private const val animationStartOffset = 100L

        /**
         * Marker for no icon: initViews hides the start icon when the Builder's icon stays at this
         * value.
         */
        const val noResource = -1

        /**
         * In landscape or on tablets, show() sets the bar width to the screen height (status bar
         * included) times this ratio, e.g. a 2000 px height gives a 936 px wide bar.
         */
        private const val heightRatio: Float = 0.468f // 원하는 너비 비율

        /**
         * Shared by every instance: show() stores a call that dismisses that bar without
         * animation, and a dismiss() on any instance sets it back to null, so it refers to the
         * most recently shown bar until some bar is dismissed.
         */
        var pendingDismissAction: (() -> Unit)? = null
            private set
    }

    private val parentView: View = builder.getParentView()
    private val snackBar: Snackbar
    private val snackBarLayout: Snackbar.SnackbarLayout
    /**
     * Inflated on first use, which is the addView of the root in init, with the parent view's
     * context and no parent ViewGroup.
     */
    private val bindingLazy = lazy {
        LayoutSnackbarCommonShoppingLiveViewerBinding.inflate(LayoutInflater.from(parentView.context))
    }

    private val binding get() = bindingLazy.value

    private val rootLazy = lazy {
        binding.root
    }
    private val rootLayout: ConstraintLayout get() = rootLazy.value


    /**
     * Cubic curve with control points (0.42, 0) and (1, 1), which starts slowly and speeds up;
     * both animation sets share it across all their parts.
     */
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.42f, 0.0f, 1f, 1f)

    /**
     * Replaced in init by the Builder's duration; show() reads it for the dismiss timer.
     */
    private var duration = shortDuration

    /**
     * Holds the dismiss timer so that dismiss() can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Collects the bar's content; each setter except setParentView returns the Builder so calls
     * can be chained, and build() hands the whole Builder to the constructor, which reads it
     * through the getters.
     */
    class Builder(parentView: View) {
        private var parentView: View = parentView
        private var iconRes: Int = noResource
        private var title: String = ""
        private var desc: String = ""
        private var duration: Long = shortDuration
        private var cornerRadius = 0
        private var actionText = ""
        private var actionClick: (() -> Unit)? = null
        private var anchorView: View? = null

        fun build(): ShoppingLiveCommonSnackBar {
            return ShoppingLiveCommonSnackBar(this)
        }

        /**
         * 부모 뷰 설정
         */
        fun setParentView(parentView: View) {
            this.parentView = parentView
        }

        /**
         * 아이콘 설정
         */
        fun setIconRes(resId: Int) = this.apply {
            this.iconRes = resId
        }

        /**
         * 타이틀 설정
         */
        fun setTitleRes(resId: Int) = this.apply {
            this.setTitle(ResourceUtils.getStringOrEmpty(resId))
        }

        /**
         * 타이틀 설정
         */
        fun setTitle(title: String) = this.apply {
            this.title = title
        }

        /**
         * 내용 설정
         */
        fun setDescRes(resId: Int) = this.apply {
            this.setDesc(ResourceUtils.getStringOrEmpty(resId))
        }

        /**
         * 내용 설정
         */
        fun setDesc(desc: String) = this.apply {
            this.desc = desc
        }

        /**
         * 노출 시간 설정
         */
        fun setDuration(duration: Long) = this.apply {
            this.duration = duration
        }

        /**
         * 하단 여백 설정 (dp)
         */
        fun setCornerRadius(dp: Int) = this.apply {
            // The value is not applied as a radius: initViews uses it as the card view's bottom
            // margin, converting dp to px, and skips it when it is zero.
            this.cornerRadius = dp
        }

        /**
         * 우측 액션 텍스트 설정
         */
        fun setActionText(actionText: String) = this.apply {
            this.actionText = actionText
        }

        /**
         * 우측 액션 클릭리스너 설정
         */
        fun setActionClick(actionTextClick: (() -> Unit)? = null) = this.apply {
            this.actionClick = actionTextClick
        }

        /**
         * 위치 설정
         */
        fun setAnchorView(anchorView: View?) = this.apply {
            this.anchorView = anchorView
        }

        fun getParentView() = parentView

        fun getIconRes() = iconRes

        fun getTitle() = title

        fun getDesc() = desc

        fun getDuration() = duration

        fun getCornerRadius() = cornerRadius

        fun getActionText() = actionText

        fun getActionClick() = actionClick

        fun getAnchorView() = anchorView
    }

    init {
        // Empty text and indefinite length leave both content and timing to this class; the custom
        // behavior turns off swipe-to-dismiss, and fade mode sets the Snackbar's own transition.
        this.snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE).setBehavior(object : BaseTransientBottomBar.Behavior() {
            override fun canSwipeDismissView(child: View): Boolean {
                return false
            }
        }).apply {
            animationMode = Snackbar.ANIMATION_MODE_FADE
        }

        @SuppressLint("RestrictedApi")
        this.snackBarLayout = snackBar.view as Snackbar.SnackbarLayout

        (this.snackBarLayout.layoutParams as ViewGroup.LayoutParams).also {
            // Zero padding lets the custom root fill the whole Snackbar layout; the params are
            // read and assigned back unchanged.
            this.snackBarLayout.setPadding(0, 0, 0, 0)
            this.snackBarLayout.layoutParams = it
        }

        /**
         * transfer default snack bar layout to custom layout
         */
        this.snackBarLayout.removeAllViews()
        // The default Snackbar content is removed just above; a transparent background leaves only
        // the custom card visible.
        this.snackBarLayout.setBackgroundColor(ContextCompat.getColor(snackBarLayout.context, R.color.color_transparency))
        this.snackBarLayout.addView(rootLayout, 0)

        /**
         * view setting with builder
         */
        initViews(builder)

        /**
         * anchor view setting
         */
        builder.getAnchorView()?.let { snackBar.setAnchorView(it) }

        /**
         * duration setting
         */
        this.duration = builder.getDuration()
    }

    fun show() {
        val snackView = snackBar.view

        // Phones in portrait keep the Snackbar's default width and gravity; landscape or tablet
        // screens get a width derived from heightRatio and are pinned to the bottom start corner.
        if (rootLayout.context.isLandscape() || LayoutUtils.isTablet(rootLayout.context)) {
            val newWidth = (LayoutUtils.screenHeightWithStatusBar * heightRatio).toInt() // 원하는 너비
            snackView.setWidth(newWidth)
            val layoutParams = snackView.layoutParams
            when (layoutParams) {
                is CoordinatorLayout.LayoutParams -> {
                    layoutParams.gravity = Gravity.START or Gravity.BOTTOM
                }

                is FrameLayout.LayoutParams -> {
                    layoutParams.gravity = Gravity.START or Gravity.BOTTOM
                }
            }
            // Gravity is changed only for CoordinatorLayout and FrameLayout params; other param
            // types keep theirs, and the params are assigned back so the gravity change takes
            // effect.
            snackView.layoutParams = layoutParams
        }
        // snackbar show
        snackBar.show()
        // show animation
        showFromBottom(snackView) {
            // Passed as the start action, this runs when the fade-in part begins, 100 ms into the
            // animation.
            snackView.show()
        }
        /**
         * 애니메이션 없이 닫는 액션을 보관함.
         */
        pendingDismissAction = {
            this@ShoppingLiveCommonSnackBar.dismiss(isAnimate = false)
        }
        // hide animation
        Single.timer(duration, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Fires on the main thread after duration ms, 2000 ms by default, and dismisses
                // with animation.
                dismiss()
            }, {
                // A timer error also dismisses, so the bar does not stay up when the timer fails;
                // the error is only logged.
                dismiss()
                ShoppingLiveViewerLogger.debug(TAG, "ShoppingLiveCommonSnackBar > show() > dismiss ", it)
            }).addTo(disposables)
    }

    /**
     * Fills the inflated views from the Builder; init calls it once, after the root is attached to
     * the Snackbar layout.
     */
    private fun initViews(builder: Builder) {
        // image
        if (builder.getIconRes() != noResource) {
            binding.ivDrawableStart.setImageDrawable(
                ContextCompat.getDrawable(
                    parentView.context,
                    builder.getIconRes()
                )
            )
            binding.ivDrawableStart.show()
        } else {
            binding.ivDrawableStart.hide()
        }
        // title is not blank use, default blank
        if (builder.getTitle().isNotBlank()) {
            // A blank title leaves the title view's visibility as the layout sets it; the
            // word-break transformation below is applied either way.
            binding.tvTitle.show()
            binding.tvTitle.text = builder.getTitle()
        }
        binding.tvTitle.transformationMethod = WordBreakTransformationMethod

        // desc
        binding.tvDesc.text = builder.getDesc()
        binding.tvDesc.transformationMethod = WordBreakTransformationMethod
        // action
        binding.tvActionText.text = builder.getActionText()
        // The action text is shown only when it is not blank; the click is debounced, and the
        // handler reads getActionClick() at click time, so a null action does nothing.
        binding.tvActionText.setVisibleOrGone(builder.getActionText().isNotBlank())
        binding.tvActionText.setOnClickDebounced {
            builder.getActionClick()?.invoke()
        }
        // bottom margin
        if (builder.getCornerRadius() != 0) {
            binding.cvSnackBar.setMargins(marginBottom = builder.getCornerRadius().toPx())
        }
    }

    /**
     * Starts the view one own-height below its place and slides it up to zero offset over
     * transitionDuration, while a fade from transparent to opaque starts 100 ms later; with the
     * 300 ms default the slide ends at 300 ms and the fade at 400 ms.
     */
    private fun showFromBottom(view: View, transitionDuration: Long = animationDuration, startAction: (() -> Unit)? = null) {
        val moveDown = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        moveDown.duration = transitionDuration

        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = transitionDuration
        fadeIn.startOffset = animationStartOffset
        // startAction runs when the fade part starts, after its offset, not when the slide starts.
        fadeIn.setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationStart(animation: Animation?) {
                startAction?.invoke()
            }
        })

        // true makes every part use the interpolator set here.
        val animationSet = AnimationSet(true).apply {
            interpolator = this@ShoppingLiveCommonSnackBar.interpolator
            addAnimation(fadeIn)
            addAnimation(moveDown)
        }

        view.startAnimation(animationSet)
    }

    /**
     * With isAnimate the Snackbar is dismissed only after the slide-down ends, about 400 ms later;
     * without it the view is hidden and the Snackbar dismissed at once, which is the form stored
     * in pendingDismissAction.
     */
    fun dismiss(isAnimate: Boolean = true) {
        // Clearing cancels the pending timer, so a manual dismiss is not followed by a second one
        // from the timer. A cleared CompositeDisposable still accepts new disposables, so a
        // second show() on the same instance gets its automatic dismiss.
        disposables.clear()
        if (isAnimate) {
            val snackView = snackBar.view
            snackView.hideToBottom {
                snackBar.dismiss()
            }
        } else {
            snackBar.view.hide()
            snackBar.dismiss()
        }
        // Cleared on every dismiss, animated or not, right away even while the hide animation is
        // still running.
        pendingDismissAction = null
    }

    /**
     * Mirror of showFromBottom: a fade from opaque to transparent runs over transitionDuration,
     * while the slide down by one own height starts 100 ms later, so with the 300 ms default the
     * fade ends at 300 ms and the slide at 400 ms.
     */
    private fun View.hideToBottom(transitionDuration: Long = animationDuration, endAction: (() -> Unit)? = null) {
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = transitionDuration

        val moveDown = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f
        )
        moveDown.duration = transitionDuration
        moveDown.startOffset = animationStartOffset
        // The slide ends last, so its end sets the view to GONE before endAction, keeping the view
        // hidden once the animation stops applying its transform.
        moveDown.setAnimationListener(object : DefaultAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                this@hideToBottom.visibility = View.GONE
                endAction?.invoke()
            }
        })

        val animationSet = AnimationSet(true).apply {
            interpolator = this@ShoppingLiveCommonSnackBar.interpolator
            addAnimation(fadeOut)
            addAnimation(moveDown)
        }

        this.startAnimation(animationSet)
    }

}
