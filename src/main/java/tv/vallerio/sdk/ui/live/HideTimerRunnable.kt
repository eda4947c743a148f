/*
 * Runs the delayed hide that HideTimerConsumer posts: it animates the timer view out, then clears
 * its text and animates the count container back in.
 */
package tv.vallerio.sdk.ui.live

import android.view.animation.Animation

import tv.vallerio.sdk.ui.util.ViewUtil

internal class HideTimerRunnable(private val consumer: HideTimerConsumer) : Runnable {
    override fun run() {
        ViewUtil.goneAnimation(consumer.coordinator.timerView, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The text is cleared only after the animation ends, so the old value stays shown
            // while the view animates out.
            override fun onAnimationEnd(animation: Animation) {
                consumer.coordinator.timerView.text = null
                ViewUtil.visibleAnimation(consumer.coordinator.countContainer)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }
}
