package tv.vallerio.sdk.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

object GlideUtils {
    /** A spinning grey circle of the given radius (dp) shown while an image loads. */
    @JvmStatic
    fun getLoadingDrawableWithStart(context: Context, radiusDp: Float): Drawable =
        CircularProgressDrawable(context).apply {
            centerRadius = ScreenUtil.dpToPixel(context, radiusDp)
            strokeWidth = ScreenUtil.dpToPixel(context, 3f)
            setColorSchemeColors(Color.LTGRAY)
            start()
        }
}
