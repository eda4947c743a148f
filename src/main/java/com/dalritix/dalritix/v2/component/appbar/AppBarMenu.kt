/*
 * Describes app bar buttons for AppBarLayout's setMenus, which turns IconStyle into a 40 dp
 * ImageView and TextStyle into a wrap-content TextView. Both kinds carry the click action and the
 * ripple kind used as the button's background.
 */
package com.dalritix.dalritix.v2.component.appbar

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.component.ripple.RippleEffect

/**
 * One button of the app bar's left or right menu: an icon or a text.
 */
sealed class AppBarMenu {
    abstract val onClick: () -> Unit
    abstract val ripple: RippleEffect

    /**
     * The default ripple is the borderless circle. With isVisible false the icon is invisible but
     * still takes its space.
     */
    data class IconStyle(
        @DrawableRes val iconResId: Int,
        val itemStartMargin: Int = 0,
        override val onClick: () -> Unit,
        val isVisible: Boolean = true,
        override val ripple: RippleEffect = RippleEffect.CircleRipple,
        // tints the icon with the title's colour
        val isTint: Boolean = false,
    ) : AppBarMenu()

    /**
     * text is a string resource id. textSize is in sp, and paddingHorizontalDp is in dp and
     * applied to both sides. The default ripple is the bounded one.
     */
    data class TextStyle(
        @StringRes val text: Int,
        val paddingHorizontalDp: Int = 0,
        val isBold: Boolean = false,
        override val ripple: RippleEffect = RippleEffect.Ripple,
        override val onClick: () -> Unit,
        val textSize: Int = 14,
        @ColorRes val textColor: Int = R.color.c_111111,
        val gravity: Int = Gravity.CENTER,
    ) : AppBarMenu()
}
