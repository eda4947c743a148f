/*
 * Ties a coin image's visibility to an animation's run: the view is shown when the animation
 * starts, hidden when it ends, and left as it is on each repeat.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import android.view.animation.Animation
import android.widget.ImageView
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible

class CoinAnimationListener(private val coinView: ImageView) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        coinView.gone()
    }

    override fun onAnimationStart(animation: Animation) {
        coinView.visible()
    }
}
