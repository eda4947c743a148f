/*
 * Interface whose default methods drive the shared app bar through appBarBinding: background,
 * title text, size, colour and icon, plus a row of menu buttons on each side. setAppBar applies
 * several of these in one call. addMenuToLeft and addMenuToRight both go through setMenus, which
 * rebuilds a row from AppBarMenu values, making an ImageView or TextView for each with its ripple
 * background and click handler. The show and hide calls then find those buttons by their position
 * in the row.
 */
package com.dalritix.dalritix.v2.component.appbar

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.component.ripple.RippleEffect

// 공통 앱바(layout_common_appbar)를 쓰는 화면용 인터페이스
interface AppBarLayout {

    /**
     * Every method here reads this binding, so it must be available before any of them is called.
     */
    val appBarBinding: LayoutCommonAppbarBinding

    // 반드시 해당 함수 호출
    fun initAppBarLayout()

    /**
     * Sets the whole bar. titleSize 0 keeps the layout's size; backIcon 0 or no onBackClick leaves the
     * left menu empty.
     */
    fun setAppBar(
        @ColorRes backgroundColor: Int = R.color.white,
        @StringRes title: Int = 0,
        titleSize: Int = 0,
        @ColorRes titleColor: Int = R.color.c_111111,
        @DrawableRes backIcon: Int = R.drawable.ic_back_black,
        onBackClick: (() -> Unit)? = null,
    ) {
        // The background and title colour are set on every call. For example, setAppBar(title =
        // R.string.x) resets a background changed earlier back to white.
        setAppBarBackgroundColor(backgroundColor)
        if (title != 0) setAppBarTitleText(title)
        if (titleSize != 0) setAppBarTitleTextSize(titleSize)
        setAppBarTitleTextColor(titleColor)
        // A back icon together with a click handler replaces the whole left row. Without both, the
        // left row keeps whatever it had.
        if (backIcon != 0 && onBackClick != null) {
            addMenuToLeft(AppBarMenu.IconStyle(backIcon, onClick = onBackClick))
        }
    }

    fun setAppBarHeight(heightDp: Int) {
        // The layout params are assigned back so the new height is laid out. Changing the field
        // alone would not request a layout.
        appBarBinding.clAppBar.layoutParams = appBarBinding.clAppBar.layoutParams.apply {
            height = dpToPx(heightDp)
        }
    }

    fun setAppBarBackgroundColor(@ColorRes colorResId: Int) {
        // Takes a colour resource id, resolved with the bar's context, not a colour value.
        appBarBinding.clAppBar.setBackgroundColor(ContextCompat.getColor(appBarBinding.root.context, colorResId))
    }

    fun setAppBarTitleText(@StringRes titleResId: Int) {
        appBarBinding.tvTitle.setText(titleResId)
    }

    fun setAppBarTitleText(title: String?) {
        // A null title clears the text.
        appBarBinding.tvTitle.text = title
    }

    fun setAppBarTitleTextColor(@ColorRes colorResId: Int = R.color.c_111111) {
        appBarBinding.tvTitle.setTextColor(ContextCompat.getColor(appBarBinding.root.context, colorResId))
    }

    fun setAppBarTitleTextSize(sizeSp: Int = 16) {
        // The size is in sp, so it follows the user's font scale.
        appBarBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
    }

    // 0 hides the title icon
    fun setAppBarTitleIcon(@DrawableRes iconResId: Int) {
        appBarBinding.ivTitle.setImageResource(iconResId)
        appBarBinding.ivTitle.visibility = if (iconResId == 0) View.GONE else View.VISIBLE
    }

    // replaces the menus on that side
    fun addMenuToLeft(vararg menus: AppBarMenu) = setMenus(appBarBinding.llLeftMenu, menus)

    fun addMenuToRight(vararg menus: AppBarMenu) = setMenus(appBarBinding.llRightMenu, menus)

    /**
     * Leaves the left row alone. After the next addMenuToRight, right-row indices start again at
     * 0.
     */
    fun removeAllRightMenu() = appBarBinding.llRightMenu.removeAllViews()

    // Shows or hides one left menu by its position.
    fun showLeftMenu(index: Int) = appBarBinding.llLeftMenu.getChildAt(index)?.setVisibility(View.VISIBLE)

    /**
     * An index outside the row is ignored, because getChildAt returns null there. GONE takes the
     * button out of the layout, so the buttons after it move over.
     */
    fun hideLeftMenu(index: Int) = appBarBinding.llLeftMenu.getChildAt(index)?.setVisibility(View.GONE)

    // visibility of the right menus, all of them or the one at index (in the order they were added)
    fun hideAllRightMenu() = appBarBinding.llRightMenu.let { menu -> (0 until menu.childCount).forEach { hideRightMenu(it) } }

    /**
     * Makes every child of the right row VISIBLE, including icons added with isVisible false.
     */
    fun showAllRightMenu() = appBarBinding.llRightMenu.let { menu -> (0 until menu.childCount).forEach { showRightMenu(it) } }

    fun hideRightMenu(index: Int) {
        // GONE rather than INVISIBLE, so the remaining right buttons close the gap.
        appBarBinding.llRightMenu.getChildAt(index)?.visibility = View.GONE
    }

    fun showRightMenu(index: Int) {
        appBarBinding.llRightMenu.getChildAt(index)?.visibility = View.VISIBLE
    }

    fun addOnAppBarTitleClickEvent(onClick: () -> Unit) {
        // Replaces any earlier title click handler.
        appBarBinding.tvTitle.setOnClickListener { onClick() }
    }

    private fun setMenus(container: LinearLayout, menus: Array<out AppBarMenu>) {
        // Buttons are added in argument order, so index 0 in the show and hide calls is the first
        // menu passed.
        container.removeAllViews()
        menus.forEach { menu ->
            val view = when (menu) {
                is AppBarMenu.IconStyle -> ImageView(container.context).apply {
                    setImageResource(menu.iconResId)
                    // Uses the title colour at this moment. Set the title colour before adding
                    // menus, because a later change does not reach icons that are already tinted.
                    if (menu.isTint) imageTintList = ColorStateList.valueOf(appBarBinding.tvTitle.currentTextColor)
                    // INVISIBLE keeps the icon's 40 dp slot, so a hidden icon does not shift its
                    // neighbours.
                    visibility = if (menu.isVisible) View.VISIBLE else View.INVISIBLE
                    // Each icon button is 40 dp wide and as tall as the bar. itemStartMargin is
                    // given in dp.
                    layoutParams = LinearLayout.LayoutParams(dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        marginStart = dpToPx(menu.itemStartMargin)
                    }
                    scaleType = ImageView.ScaleType.CENTER
                }
                is AppBarMenu.TextStyle -> TextView(container.context).apply {
                    setText(menu.text)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, menu.textSize.toFloat())
                    setTextColor(ContextCompat.getColor(context, menu.textColor))
                    // Keeps the current font family and only adds bold.
                    if (menu.isBold) setTypeface(typeface, Typeface.BOLD)
                    gravity = menu.gravity
                    setPadding(dpToPx(menu.paddingHorizontalDp), 0, dpToPx(menu.paddingHorizontalDp), 0)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
            // CustomRipple uses its own drawable. CircleRipple resolves the theme's borderless
            // selectable background, and any other kind resolves the bounded one.
            when (val ripple = menu.ripple) {
                is RippleEffect.CustomRipple -> view.setBackgroundResource(ripple.rippleEffectResId)
                else -> {
                    val outValue = TypedValue()
                    container.context.theme.resolveAttribute(
                        if (ripple == RippleEffect.CircleRipple) android.R.attr.selectableItemBackgroundBorderless
                        else android.R.attr.selectableItemBackground, outValue, true
                    )
                    view.setBackgroundResource(outValue.resourceId)
                }
            }
            // Each button calls its own menu's onClick.
            view.setOnClickListener { menu.onClick() }
            container.addView(view)
        }
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 40 dp gives 110.0 + 0.5, which becomes 110. At
     * the same density, 5 dp gives 13.75 + 0.5 = 14.25, which becomes 14.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * appBarBinding.root.resources.displayMetrics.density + 0.5f).toInt()
}
