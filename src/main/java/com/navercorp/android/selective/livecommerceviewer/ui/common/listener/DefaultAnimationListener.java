package com.navercorp.android.selective.livecommerceviewer.ui.common.listener;

import android.view.animation.Animation;

/**
 * No-op implementations of the three view-animation callbacks, so subclasses override only the
 * ones they need.
 */
public class DefaultAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
