package com.dalritix.dalritix.cashwear.cashwatch2.firmware

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The second watch's firmware update: while the update runs, its progress ring and figure stand on the screen in place of the guide, which comes back when it is done. */
@RunWith(RobolectricTestRunner::class)
class CashWatch2FirmwareTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun anUpdateShowsItsProgressInPlaceOfTheGuide() {
        ScreenTestSupport.backend()
        val screen = Robolectric.buildActivity(CashWatch2FirmwareActivity::class.java).setup().get()
        // The update service reports as the DFU library broadcasts it.
        fun report(progress: Int) {
            screen.sendBroadcast(Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS").setPackage(screen.packageName)
                .putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", progress))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val update = screen.findViewById<View>(R.id.tv_update_btn)
        val percent = screen.findViewById<TextView>(R.id.tv_percent)
        assertTrue(update.isShown)
        assertFalse(percent.isShown)
        // The update button has a finger's height, its word centred; a finger's tap starts the update at 0.
        shadowOf((screen.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        assertTrue(update.height >= 48 * update.resources.displayMetrics.density && (update as TextView).gravity == Gravity.CENTER)
        ScreenTestSupport.tap(update)
        assertFalse(update.isShown)
        assertEquals("0", percent.text.toString())

        report(40)
        assertFalse(update.isShown)
        assertTrue(percent.isShown)
        assertEquals("40", percent.text.toString())
        // The ring keeps its size: its figure stands on the screen under it.
        ScreenTestSupport.settle()
        val ring = screen.findViewById<View>(R.id.progress)
        val (ringAt, percentAt) = listOf(ring, percent).map { IntArray(2).also { xy -> it.getLocationInWindow(xy) } }
        assertTrue(ring.isShown && ringAt[1] + ring.height <= percentAt[1] && percentAt[1] + percent.height <= percent.rootView.height)

        report(-6)
        assertTrue(update.isShown)
        assertFalse(percent.isShown)
    }
}
