/*
 * Adds each given animation to the set in argument order.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.view.animation.Animation
import android.view.animation.AnimationSet

internal fun AnimationSet.addAnimations(vararg animations: Animation) = animations.forEach(::addAnimation)
