/*
 * Exposes the device's display name and SDK level as Lazy strings, so callers read them through
 * .value and each is computed from Build only on first access.
 */
package kr.evtano.xarvis

import android.os.Build

import java.util.Locale

object DeviceInfo {
    val deviceName = lazy { getDeviceName() }
    val sdkVersion = lazy { getSdkVersion() }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // A model already starting with the maker, ignoring case, is used alone: maker "foo" with
        // model "Foo 5" gives "Foo 5", while model "X1" gives "Foo X1".
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            model.replaceFirstChar { if (it.isUpperCase()) it else it.uppercaseChar() }
        } else {
            "${manufacturer.replaceFirstChar { if (it.isUpperCase()) it else it.uppercaseChar() }} $model"
        }
    }

    private fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }
}
