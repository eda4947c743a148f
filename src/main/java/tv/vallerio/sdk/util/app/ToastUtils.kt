package tv.vallerio.sdk.util.app

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    /** A short toast in the middle of the screen. */
    @JvmStatic
    fun showCenter(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}
