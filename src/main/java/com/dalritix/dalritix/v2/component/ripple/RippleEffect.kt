/*
 * A closed set of ripple styles: two fixed singletons and a custom style that carries its own
 * drawable resource id.
 */
package com.dalritix.dalritix.v2.component.ripple

import androidx.annotation.DrawableRes

sealed class RippleEffect {
    object CircleRipple : RippleEffect()
    object Ripple : RippleEffect()
    data class CustomRipple(
        @DrawableRes val rippleEffectResId: Int = 0
    ) : RippleEffect()
}
