/*
 * Animated loading indicator: the constructor sets a white or gray loading drawable as the
 * background, chosen by the colorTheme XML attribute. Each visibility change starts or stops that
 * background when it is an AnimationDrawable, and show() and hide() also record the state in
 * isShowing.
 */
package tv.vallerio.sdk.ui.common

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import tv.vallerio.sdk.R

/**
 * Show Loading Drawable Resources.
 */
@Suppress("MemberVisibilityCanBePrivate")
class LoadingView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class ColorTheme(var value: Int) {
        WHITE(0), GRAY(1);

        companion object {
            /**
             * Any unmatched number, such as 5, falls back to WHITE.
             */
            fun find(value: Int): ColorTheme {
                for (colorTheme in ColorTheme.values()) {
                    if (colorTheme.value == value) {
                        return colorTheme
                    }
                }

                return WHITE
            }
        }
    }

    /**
     * Only show() and hide() update this, so a direct visibility change leaves it as it was.
     */
    var isShowing = false
        private set


    init {
        val drawable = if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0)
            val colorThemeValue = styledAttributes.getInt(R.styleable.LoadingView_colorTheme, ColorTheme.WHITE.value)
            styledAttributes.recycle()
            when (ColorTheme.find(colorThemeValue)) {
                ColorTheme.GRAY -> R.drawable.jamsdk_loading_gray
                else -> R.drawable.jamsdk_loading_white
            }
        } else {
            // Without XML attributes, as when the view is built in code, the drawable is white.
            R.drawable.jamsdk_loading_white
        }
        setBackgroundResource(drawable)
    }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        val background = background
        when (visibility) {
            // The isRunning checks keep repeated calls from restarting the animation; GONE and
            // INVISIBLE both stop it.
            VISIBLE -> if (background is AnimationDrawable && !background.isRunning) {
                background.start()
            }
            else -> if (background is AnimationDrawable && background.isRunning) {
                background.stop()
            }
        }
    }

    fun show() {
        visibility = VISIBLE
        isShowing = true
    }

    fun hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = INVISIBLE
        isShowing = false
    }

}
