/*
 * Shows and hides Android views with view animations loaded from resources, and animates a view's
 * height with a value animator. The hide helpers set the final visibility before the fade starts,
 * so the view's state changes at once. The show helper starts the fade first and sets the view
 * VISIBLE and enabled only after a timer matching the animation's duration fires on the main
 * thread. Each fade helper returns early when the view already has the target visibility, so
 * repeated calls don't restart the animation.
 */
package tv.vallerio.sdk.ui.util

import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber
import tv.vallerio.sdk.R
import java.util.concurrent.TimeUnit

object ViewUtil {

    @JvmOverloads
    fun goneAnimation(view: View, startDelay: Long = 0L, animationListener: AnimationListener? = null) {
        Timber.d("goneAnimation")
        // An already GONE view is left alone: no animation is loaded and the listener is never
        // attached, so its callbacks won't fire.
        if (view.visibility == View.GONE)
            return
        val animation = AnimationUtils
                .loadAnimation(view.context, R.anim.fade_out)
        if (startDelay > 0) {
            animation.startOffset = startDelay
        }
        if (animationListener != null) {
            animation.setAnimationListener(animationListener)
        }
        // Visibility becomes GONE before the animation starts, so layout and visibility checks see
        // the final state immediately rather than after the fade.
        view.visibility = View.GONE
        view.startAnimation(animation)
    }

    fun goneAnimation(view: View, animationListener: AnimationListener?) =
            goneAnimation(view, 0, animationListener)

    fun invisibleAnimation(view: View, is500ms: Boolean) = invisibleAnimation(view, 0, null, is500ms)

    fun invisibleAnimation(view: View, animationListener: AnimationListener?) =
            invisibleAnimation(view, 0, animationListener, false)

    @JvmOverloads
    fun invisibleAnimation(view: View, startDelay: Long = 0L, animationListener: AnimationListener? = null, is500ms: Boolean = false) {
        if (view.visibility == View.INVISIBLE) {
            return
        }
        // is500ms picks the 500 resource; otherwise it uses the same fade_out that goneAnimation
        // uses.
        val animation = if (is500ms)
            AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_fade_out_500)
        else
            AnimationUtils.loadAnimation(view.context, R.anim.fade_out)

        if (startDelay > 0) {
            animation.startOffset = startDelay
        }
        if (animationListener != null) {
            animation.setAnimationListener(animationListener)
        }
        // The view is disabled as it hides. Only visibleAnimation turns isEnabled back on, and
        // only once its delay has elapsed.
        view.isEnabled = false
        view.visibility = View.INVISIBLE
        view.startAnimation(animation)
    }

    fun pressLongScale(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_press_long_scale))
    }

    /**
     * The default action is a no-op Runnable, so a listener is attached unless the caller passes
     * null explicitly.
     */
    @JvmOverloads
    fun pressScale(view: View, action: Runnable? = Runnable {
        // no-op by default
    }) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_press_scale)
        if (action != null) {
            animation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // not necessary
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The action runs only when the scale animation ends, so callers can defer
                    // work such as navigation until the press feedback has played.
                    action.run()
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // not necessary
                }
            })
        }
        view.startAnimation(animation)
    }

    @JvmOverloads
    fun visibleAnimation(view: View, startDelay: Long = 0, animationListener: AnimationListener? = null, is500ms: Boolean = false, endAction: Action? = null) {
        if (view.visibility == View.VISIBLE) {
            return
        }

        val animation = if (is500ms)
            AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_fade_in_500)
        else
            AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_fade_in)

        if (startDelay > 0) {
            animation.startOffset = startDelay
        }
        if (animationListener != null) {
            animation.setAnimationListener(animationListener)
        }
        view.startAnimation(animation)
        // delay waits on RxJava's computation scheduler by default. observeOn moves the result
        // back to the main thread because views must be changed on the UI thread. The wait equals
        // animation.duration. For example, a 300 ms fade makes the view VISIBLE and enabled about
        // 300 ms after this call.
        Single.just(view).delay(animation.duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            view.visibility = View.VISIBLE
            view.isEnabled = true
            // Exceptions from endAction are caught and logged here, so they don't escape the
            // success consumer.
            endAction?.run {
                try {
                    run()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }, Consumer {
            Timber.e(it)
        })
    }

    fun visibleAnimation(view: View, animationListener: AnimationListener?) = visibleAnimation(view, 0, animationListener, false)

    fun visibleAnimation(view: View, is500ms: Boolean) = visibleAnimation(view, 0, null, is500ms)

    fun visibleTopToBottom(view: View) {
        // If loading or starting the animation throws, the error is logged and the finally block
        // still makes the view VISIBLE.
        try {
            view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_translate_top_in))
            view.visibility = View.VISIBLE
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            view.visibility = View.VISIBLE
        }
    }

    fun goneBottomToTop(view: View) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.jamsdk_translate_top_out)
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // not necessary
            }

            // Unlike goneAnimation, this view stays visible while it slides out and becomes GONE
            // only when the animation ends.
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
                // do nothing
            }
        })
        view.startAnimation(animation)
    }

    private fun changeHeight(startHeight: Int, endHeight: Int, duration: Long, view: View, endAction: Action?) {
        // Below Lollipop there is no animation: the height jumps straight to endHeight and
        // endAction is not run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val viewHeightAnim = ValueAnimator.ofInt(startHeight, endHeight)
            viewHeightAnim.addUpdateListener { valueAnimator ->
                try {
                    val value = valueAnimator.animatedValue as Int
                    val layoutParams = view.layoutParams
                    layoutParams.height = value
                    view.layoutParams = layoutParams
                    // endAction fires on the frame whose animated value equals endHeight. For
                    // 0→400, that is the final frame, which delivers 400.
                    if (value == endHeight) {
                        endAction?.run {
                            try {
                                run()
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    Timber.e(e)
                }
            }

            // A negative duration leaves the animator's default duration in place; zero is applied
            // as given.
            if (duration >= 0) {
                viewHeightAnim.duration = duration
            }

            viewHeightAnim.start()
        } else {
            val layoutParams = view.layoutParams
            layoutParams.height = endHeight
            view.layoutParams = layoutParams
        }
    }

    fun changeHeight(startHeight: Int, endHeight: Int, duration: Long, view: View) = changeHeight(startHeight, endHeight, duration, view, null)

    /**
     * The public overloads without a duration use 250 ms, and only the last one passes an
     * endAction.
     */
    fun changeHeight(startHeight: Int, endHeight: Int, view: View) = changeHeight(startHeight, endHeight, 250L, view, null)

    fun changeHeight(startHeight: Int, endHeight: Int, view: View, endAction: Action?) = changeHeight(startHeight, endHeight, 250, view, endAction)

}
