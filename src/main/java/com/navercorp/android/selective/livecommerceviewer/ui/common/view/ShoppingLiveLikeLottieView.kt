/*
 * Plays viewer like animations on a set of LottieAnimationViews, with one child view per regular
 * Lottie task, anchored to the bottom end of this layout. Callers supply regular tasks, which
 * rebuild the child views, then optional special tasks, and then subscribe. Each throttled like
 * event from the event bus runs playNextLike on the main thread. likeCounter selects both the view
 * and whether an event is special, while specialLikeCounter steps through the special tasks;
 * stopping or detaching cancels the animations and disposes the subscription.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getItemOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * A FrameLayout that handles viewer like animations in live chatting.
 *
 * Once subscribed, it plays the next like animation whenever a
 * ShoppingLiveLikeLottieEvent is received.
 *
 * Usage:
 *  ```
 *  likeLottieView.setLikeLottieTasks(lottieTasks)
 *  likeLottieView.setSpecialLikeLottieTasks(specialLottieTasks)
 *  likeLottieView.subscribeToLikeEvents()
 *  ```
 */
class ShoppingLiveLikeLottieView : FrameLayout {

    companion object {
        private val TAG = "ShoppingLiveLikeLottieView"

        /**
         * Lets at most one like event per 100 ms reach playNextLike; the latest event in a window
         * is still emitted when the window ends.
         */
        private const val likeThrottleMillis = 100L
    }

    // Counts every like event, including special Lottie.
    private var likeCounter = 0

    // Counts only special Lottie.
    private var specialLikeCounter = 0

    // Referred to the corresponding Lottie view to be rendered.
    private var likeViews = listOf<LottieAnimationView>()

    // Like events are grouped by (likeLottieTasks.size + 1); the last event of each group plays a special Lottie.
    private val specialLikeLottiePeriod: Int
        get() = likeCounter / (likeLottieTasks.size + 1)

    /**
     * Steps through the special tasks in order; it is read only after the list is found non-empty,
     * so the modulo never divides by zero.
     */
    private val specialLikeLottiePlayIndex: Int
        get() = specialLikeCounter % specialLikeLottieTasks.size

    /**
     * With no special tasks, a random regular task fills the special slot.
     */
    private val specialLikeLottieTask: LottieTask<LottieComposition>?
        get() = if (specialLikeLottieTasks.isNotEmpty()) specialLikeLottieTasks.getItemOrNull(
                specialLikeLottiePlayIndex) else likeLottieTasks.random()

    /**
     * Counter value of the special event in the current group: with 3 regular tasks the groups are
     * counters 0-3, 4-7 and so on, and this yields 3, then 7, then 11.
     */
    private val specialLikeLottieTaskIndex: Int
        get() = likeLottieTasks.size + (
                specialLikeLottiePeriod * (likeLottieTasks.size + 1))

    /**
     * Index of the view and of the regular task; coerceAtLeast prevents a modulo by zero. With 3
     * tasks, counter 4 selects index 1.
     */
    private val totalLikeLottieTaskIndex: Int
        get() = likeCounter % likeLottieTasks.size.coerceAtLeast(1)

    private fun playNextLike() {
        // A special event also plays on this view and replaces its composition; with 3 tasks,
        // counter 3 uses view 0.
        val nextLikeView = likeViews.getItemOrNull(totalLikeLottieTaskIndex)

        val nextLikeLottieTask = when (likeCounter) {
            specialLikeLottieTaskIndex -> {
                val task = specialLikeLottieTask
                specialLikeCounter += 1
                task
            }
            else -> {
                likeLottieTasks.getItemOrNull(totalLikeLottieTaskIndex)
            }
        }

        likeCounter += 1
        nextLikeLottieTask?.let { task ->
            var played = false
            val listener = object : LottieListener<LottieComposition> {
                override fun onResult(result: LottieComposition) {
                    played = true
                    task.removeListener(this)
                    nextLikeView?.setComposition(result)
                    nextLikeView?.playAnimation()
                }
            }
            task.addListener(listener)
            if (played) {
                task.removeListener(listener)
            }
        }
    }

    private var eventDisposable: Disposable? = null
    fun stopLikeAnimations() {
        likeViews.forEach {
            it.cancelAnimation()
            it.progress = 0F
        }

        eventDisposable?.dispose()
    }

    fun subscribeToLikeEvents() {
        // Disposes any earlier subscription so events are not handled twice.
        stopLikeAnimations()
        // playNextLike touches views, hence observeOn the main thread.
        eventDisposable = EventBus.observe()
                .filter { it is Events.ShoppingLiveLikeLottieEvent }
                .throttleLatest(likeThrottleMillis, TimeUnit.MILLISECONDS, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    playNextLike()
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLikeAnimations()
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)



    private fun createLikeViews() {
        // Drops the views built for earlier task lists before creating one view per task.
        removeAllViews()
        likeViews = likeLottieTasks.map {
            val lottieAnimationView = LottieAnimationView(context)
            addView(lottieAnimationView)
            val layoutParam = (lottieAnimationView.layoutParams as LayoutParams).apply {
                width = 105.toPx()
                height = 200.toPx()
                gravity = Gravity.END or Gravity.BOTTOM
            }
            lottieAnimationView.layoutParams = layoutParam
            lottieAnimationView
        }
        // Restarts the grouping, so the first special event comes after a full round of regular
        // ones.
        likeCounter = 0
    }

    /**
     * Creates necessary LottieAnimationViews and
     * assigns an animation view to LottieTask.
     */
    fun attachLikeTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        setLikeLottieTasks(lottieTasks)

        // setLikeLottieTasks ignored the empty list, so the old tasks and views stay and no
        // listeners are added.
        if (lottieTasks.isEmpty()) {
            return
        }

        // Each view loops its own regular composition at 0.65 speed once it loads; these listeners
        // stay registered on the tasks.
        likeViews.forEachIndexed { index, likeAnimationView ->
            likeLottieTasks.getItemOrNull(index)?.addListener {
                likeAnimationView.setComposition(it)
                likeAnimationView.setRepeatCount(LottieDrawable.INFINITE)
                likeAnimationView.setSpeed(0.65F)
                likeAnimationView.playAnimation()
            }
        }
    }

    private var likeLottieTasks = listOf<LottieTask<LottieComposition>>()
    fun setLikeLottieTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        // An empty list is ignored, which keeps the previous tasks and views.
        if (lottieTasks.isEmpty()) {
            return
        }

        likeLottieTasks = lottieTasks
        createLikeViews()
    }
    private var specialLikeLottieTasks = listOf<LottieTask<LottieComposition>>()
    fun setSpecialLikeLottieTasks(lottieTasks: List<LottieTask<LottieComposition>>) {
        // An empty list leaves the current special tasks, or the random regular fallback, in
        // place.
        if (lottieTasks.isEmpty()) {
            return
        }

        specialLikeLottieTasks = lottieTasks
    }
}
