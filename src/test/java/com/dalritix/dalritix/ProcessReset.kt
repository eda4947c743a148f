package com.dalritix.dalritix

import androidx.core.content.FileProvider
import butterknife.internal.DebouncingOnClickListener
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.preference.SSP
import com.google.android.gms.wearable.Wearable
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric runs every test class in one process, where the app's static state outlives a test: SSP would keep
 * the preferences of the first test that set it up, and the second watch's manager the link of an earlier test's
 * service, the Wearable stand-in the listeners of earlier tests' phone and watch (a dead phone service would answer
 * the watch), and ButterKnife's taps would stay ignored when a test ended before the tap's queued re-enable ran (the
 * next test's looper starts empty), and FileProvider the folders of the first test that shared a file (each test has its
 * own), and the uncaught exception handlers that the ad and crash SDKs set for the whole process (the ad SDK's would take the
 * next test's coroutine failures and throw on a display it no longer has). Between tests these are reset, as a new process
 * of the app starts without them. The screens that a test left open
 * are closed first, as the system ends them with their process: else their view models' answers (the town walk's ad
 * order) would come in the next test, to screens that still observe them.
 * (Registered in META-INF/services.)
 */
class ProcessReset : ShadowProvider {
    override fun reset(classTracker: ClassTracker) {
        Thread.setDefaultUncaughtExceptionHandler(null)
        ScreenTestSupport.closeScreens()
        if (classTracker.isClassLoaded(SSP::class.java.name)) ReflectionHelpers.setStaticField(SSP::class.java, "pref", null)
        if (classTracker.isClassLoaded(CashWatch2BluetoothManager::class.java.name)) {
            CashWatch2BluetoothManager.iBle = null
            CashWatch2BluetoothManager.bleService = null
        }
        if (classTracker.isClassLoaded(Wearable::class.java.name)) {
            ReflectionHelpers.getField<MutableList<*>>(ReflectionHelpers.getStaticField(Wearable::class.java, "MESSAGE_CLIENT"), "listeners").clear()
            ReflectionHelpers.getField<MutableList<*>>(ReflectionHelpers.getStaticField(Wearable::class.java, "CHANNEL_CLIENT"), "callbacks").clear()
        }
        if (classTracker.isClassLoaded(FileProvider::class.java.name)) {
            ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        }
        if (classTracker.isClassLoaded(DebouncingOnClickListener::class.java.name)) {
            ReflectionHelpers.setStaticField(DebouncingOnClickListener::class.java, "enabled", true)
        }
    }

    override fun getProvidedPackageNames() = emptyArray<String>()

    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
