package tv.vallerio.sdk.ui.util

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

/**
 * Screen sizes and dp/px conversions.
 */
object ScreenUtil {
    /** Screens narrower than this many dp count as small. */
    private const val SMALL_SCREEN_WIDTH_DP = 360

    @JvmStatic
    fun dpToPixel(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** Pixels authored at densityDpi, in dp. */
    @JvmStatic
    fun pxToDpiByDensity(px: Int, densityDpi: Int): Float = px * DisplayMetrics.DENSITY_DEFAULT / densityDpi.toFloat()

    /** The whole display in pixels, system bars included. */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        return size
    }

    /** Height over width of the display. */
    @JvmStatic
    fun getDisplayRatio(context: Context): Float = getDisplaySize(context).let { it.y.toFloat() / it.x.toFloat() }

    /** The display height less the navigation bar. */
    @JvmStatic
    fun getFullScreenHeightWithoutNavigationBar(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return getDisplaySize(context).y - if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * Room kept above the chat for quiz results: the dimension for layouts with the episode's
     * buttons.
     */
    @JvmStatic
    fun getQuizSpaceHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(tv.vallerio.sdk.R.dimen.jamsdk_quiz_result_margin_bottom_with_buttons)

    @JvmStatic
    fun isSmallScreen(context: Context): Boolean =
        context.resources.displayMetrics.let { it.widthPixels / it.density } < SMALL_SCREEN_WIDTH_DP
}
