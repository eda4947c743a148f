/*
 * Each check compares the running API level with one platform release.
 */
package tv.vallerio.sdk.util

import android.os.Build

/** Checks of the running Android version. */
object Version {
    @JvmStatic
    fun isGreaterOrEqual_J1(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    @JvmStatic
    fun isGreaterOrEqual_L(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
