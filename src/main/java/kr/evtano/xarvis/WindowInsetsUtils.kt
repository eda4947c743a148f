package kr.evtano.xarvis

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The listener runs on every insets dispatch, so each bar is found by its tag and reused rather
 * than added again.
 */
object WindowInsetsUtils {

    /**
     * Sets up window insets handling for edge-to-edge layouts.
     * This method configures an OnApplyWindowInsetsListener that adjusts the view's padding
     * and draws custom views for status and navigation bar areas so that these areas are
     * colored as given.
     *
     * @param view The View for which to apply insets and padding.
     * @param window The Window whose decorView will host the custom status and navigation bar views.
     * @param statusBarColor The color to set for the status bar.
     * @param navigationBarColor The color to set for the navigation bar.
     */
    fun setupInsetsListener(
        view: View,
        window: Window,
        statusBarColor: Int,
        navigationBarColor: Int
    ) {
        // Listen for changes in window insets (status bar, navigation bar, etc.)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            // Get the combined insets for system bars, IME (keyboard), and display cutouts.
            val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime() or // Include IME insets for keyboard handling
                        WindowInsetsCompat.Type.displayCutout()
            )

            // Apply the insets as padding to the view,
            // keeping its content away from the system bar areas.
            v.setPadding(
                systemBarInsets.left,
                systemBarInsets.top,
                systemBarInsets.right,
                systemBarInsets.bottom
            )

            // --- Status bar color handling ---
            applyInsetBar(window, statusBarColor, Gravity.TOP, systemBarInsets.top, "TAG_STATUS_BAR")

            // --- Navigation bar color handling ---
            // A colored view is drawn at the bottom for the navigation bar region.
            if (systemBarInsets.bottom > 0) {
                // The bottom inset includes the IME, so this strip grows to the keyboard's height
                // while the keyboard is shown.
                applyInsetBar(window, navigationBarColor, Gravity.BOTTOM, systemBarInsets.bottom, "TAG_NAVIGATION_BAR_80")
            } else {
                window.decorView.findViewWithTag<View>("TAG_NAVIGATION_BAR_80")?.visibility = View.GONE
            }

            // A colored view is also drawn on the right side for the navigation bar region.
            if (systemBarInsets.right > 0) {
                // Each side has its own tag; two sides sharing one would overwrite each other's
                // size and gravity.
                applyInsetBar(window, navigationBarColor, Gravity.RIGHT, systemBarInsets.right, "TAG_NAVIGATION_BAR_5")
            } else {
                window.decorView.findViewWithTag<View>("TAG_NAVIGATION_BAR_5")?.visibility = View.GONE
            }

            // A colored view is also drawn on the left side for the navigation bar region.
            if (systemBarInsets.left > 0) {
                applyInsetBar(window, navigationBarColor, Gravity.LEFT, systemBarInsets.left, "TAG_NAVIGATION_BAR_3")
            } else {
                window.decorView.findViewWithTag<View>("TAG_NAVIGATION_BAR_3")?.visibility = View.GONE
            }

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /**
     * Applies a colored bar to the specified gravity position in the window's root view.
     * This is used to draw custom colored areas for status bar and navigation bar regions.
     *
     * @param window The Window whose root view will host the colored bar.
     * @param color The color to apply to the bar.
     * @param gravity The gravity position for the bar (TOP, BOTTOM, LEFT, RIGHT).
     * @param barSize The size/height of the bar in pixels.
     * @param tag The tag to identify the bar view for reuse and updates.
     */
    fun applyInsetBar(
        window: Window,
        color: Int,
        gravity: Int,
        barSize: Int,
        tag: String
    ) {
        // The status bar call relies on this guard. A bar that already exists keeps its last size
        // here when its inset later becomes 0; the navigation bar callers hide theirs instead.
        if (barSize == 0) return

        val rootView = window.decorView
        // decorView is normally a FrameLayout, which the FrameLayout.LayoutParams and gravity
        // below depend on.
        val parentContainer: ViewGroup = if (rootView is ViewGroup) {
            rootView
        } else {
            window.findViewById(android.R.id.content) ?: return
        }

        // Searches the whole subtree and matches the tag with equals, so tags must be unique
        // within the window.
        var bar = parentContainer.findViewWithTag<View>(tag)

        if (bar != null) {
            // Only GONE is undone; a bar set to INVISIBLE elsewhere stays invisible.
            if (bar.visibility == View.GONE) {
                bar.visibility = View.VISIBLE
            }

            (bar.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                when (gravity) {
                    // Resizing only happens when the params are FrameLayout.LayoutParams; any
                    // other kind leaves the size unchanged.
                    Gravity.TOP, Gravity.BOTTOM -> {
                        if (lp.height != barSize) {
                            lp.height = barSize
                            bar.layoutParams = lp
                            bar.requestLayout()
                        }
                    }
                    Gravity.LEFT, Gravity.RIGHT -> {
                        if (lp.width != barSize) {
                            lp.width = barSize
                            bar.layoutParams = lp
                            bar.requestLayout()
                        }
                    }
                }
            }

            val currentBgColor = (bar.background as? ColorDrawable)?.color
            // Skips redundant invalidation. Any background that is not a ColorDrawable is
            // replaced.
            if (currentBgColor == null || currentBgColor != color) {
                bar.setBackgroundColor(color)
            }

        } else {
            // Any other gravity, such as START or END, becomes a full-width strip barSize pixels
            // high.
            val barLayoutParams = when (gravity) {
                Gravity.TOP, Gravity.BOTTOM ->
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barSize)
                Gravity.LEFT, Gravity.RIGHT ->
                    FrameLayout.LayoutParams(barSize, FrameLayout.LayoutParams.MATCH_PARENT)
                else ->
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barSize)
            }.apply {
                this.gravity = gravity
            }

            val newBar = View(window.context).apply {
                layoutParams = barLayoutParams
                setBackgroundColor(color)
                this.tag = tag
            }

            // Added last, so it is drawn above earlier children and covers the padded edge.
            parentContainer.addView(newBar)
        }
    }
}
