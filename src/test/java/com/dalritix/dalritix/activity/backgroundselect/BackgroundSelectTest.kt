package com.dalritix.dalritix.activity.backgroundselect

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The lock screen's wallpaper picker: the presets that the operator keeps in the settings bucket. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSelectTest {
    private fun publish(vararg paths: String) {
        val presets = paths.joinToString(",") { """{"imageUrl":"${ScreenTestSupport.backend()}/uploads/$it","path":"$it"}""" }
        ScreenTestSupport.send("PUT", "/settings/dalritix/background/order.json", """{"result":[$presets]}""")
    }

    /** The picker's grid once its list came in: the gallery tile first, then the presets. */
    private fun picker(): Pair<LockScreenBackgroundSelectActivity, RecyclerView> {
        val picker = Robolectric.buildActivity(LockScreenBackgroundSelectActivity::class.java).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rvWallpaper)
        ScreenTestSupport.runUntil { grid.adapter!!.itemCount.takeIf { it > 1 } }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2400)
        return picker to grid
    }

    @Test
    fun aPresetIsShownAndAppliedAndTheListIsReadBackFromTheDeviceForADay() {
        ScreenTestSupport.signIn("wallpaper-walker")
        SSP.edit().put("PREF_WALLPAPER_REQUEST_TIME", 0L).apply()
        publish("wallpaper/sea.jpg", "wallpaper/hill.jpg")
        val (picker, grid) = picker()
        assertEquals(3, grid.adapter!!.itemCount)

        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ScreenTestSupport.runUntil { picker.isFinishing.takeIf { it } }
        assertEquals("wallpaper/hill.jpg", SSP.getString("LOCKSCREEN_BACKGROUND_PATH", null))

        // Within the day the picker shows the list it stored, not what the bucket holds now.
        ScreenTestSupport.runUntil { SSP.getLong("PREF_WALLPAPER_REQUEST_TIME", 0L).takeIf { it > 0 } }
        publish("wallpaper/forest.jpg")
        val (_, again) = picker()
        val shown = (again.adapter as ListAdapter<*, *>).currentList.filterIsInstance<Wallpaper.Path>().map { it.path }
        assertEquals(listOf("wallpaper/sea.jpg", "wallpaper/hill.jpg"), shown)
    }
}
