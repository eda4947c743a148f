/*
 * Shows a message in a TextView as a temporary banner. The view plays the up animation, and when
 * that ends the down animation plays after a pause and then hides the view. The two animations are
 * chained through listeners that are all set up on the UI thread.
 */
package com.dalritix.dalritix.v2.view.geniet

import android.app.Activity
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.widget.TextView
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible

object SnackBarCustomUtil {
    fun showSnackBarCustom(
        activity: Activity,
        snackBarView: TextView,
        msg: String,
        upAnimation: Animation?,
        downAnimation: Animation?,
    ) {
        // Nothing is shown unless both animations are given.
        if (downAnimation != null && upAnimation != null) {
            activity.runOnUiThread(
                Runnable {
                    // Stops anything still running on the view, so the new text always starts with
                    // the up animation.
                    snackBarView.clearAnimation()
                    snackBarView.text = msg
                    // The down animation waits 1000 ms after it is started, so the message stays
                    // visible for about one second once the up animation ends. The offset stays on
                    // the shared Animation object for later calls.
                    downAnimation.startOffset = 1000

                    snackBarView.visible()
                    snackBarView.startAnimation(upAnimation)

                    // Setting the listener right after startAnimation is enough, because the
                    // animation's end is reported on a later frame.
                    upAnimation.setAnimationListener(
                        object : AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}

                            override fun onAnimationEnd(animation: Animation) {
                                // Chains the down animation onto the end of the up animation.
                                snackBarView.startAnimation(downAnimation)
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        },
                    )

                    downAnimation.setAnimationListener(
                        object : AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}

                            override fun onAnimationEnd(animation: Animation) {
                                // Hides the banner only after the down animation has finished.
                                snackBarView.gone()
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        },
                    )
                },
            )
        }
    }
}
