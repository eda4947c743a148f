/*
 * Seeds a fake backend with three services and their logos, then opens the shortcut editor. It
 * waits until the services' grid and the chosen-shortcut row have loaded their pictures. It then
 * checks that the grid cell clears the save button, taps the third service, saves, and reads the
 * stored shortcuts back through the repository.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip

import android.content.Intent
import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The lock screen's shortcut editor, opened as the settings open it, with the services' logos as the server serves them. */
@RunWith(RobolectricTestRunner::class)
class TooltipEditActivityTest {
    /**
     * A fixed 360×640 dp screen makes the layout comparison against the save button repeatable.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aServiceTappedInTheGridIsAddedToTheShortcuts_andSaved() {
        // two services the server puts on the lock screen's upper right, and a third one, each with a 200 px logo
        for ((id, type) in listOf(701 to "UPPERRIGHT", 702 to "UPPERRIGHT", 703 to "UPPERLEFT")) {
            // The stored picture's URL is used as both the plain and the colour logo.
            val logo = ScreenTestSupport.putPicture("tooltip/logo-$id.jpg", 200)
            // Each POST appends one service to the list the editor fetches.
            ScreenTestSupport.send("POST", "/cached_v3/lockscreen/onestore/list",
                """{"serviceId":$id,"serviceName":"Service $id","type":"$type","imageUrl":"$logo","colorImageUrl":"$logo"}""")
        }
        val screen = Robolectric.buildActivity(TooltipEditActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), TooltipEditActivity::class.java)).setup().get()
        val services = screen.findViewById<RecyclerView>(R.id.rvService)
        // third is the grid row that runUntil's lambda yields once Service 703 is bound with its
        // logo drawn.
        val third = ScreenTestSupport.runUntil {
            (0 until services.childCount).map { services.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvServiceName)?.text == "Service 703" && it.findViewById<ImageView>(R.id.ivTooltipLogo).drawable != null }
        }
        val chosen = screen.findViewById<RecyclerView>(R.id.rvTooltip)
        // The two UPPERRIGHT services fill the chosen row; waiting for both logos lets that row
        // reach its final height before anything is measured.
        ScreenTestSupport.runUntil { (0 until chosen.childCount).count { chosen.getChildAt(it).findViewById<ImageView>(R.id.ivLogo).drawable != null }.takeIf { it == 2 } }
        // Settling lets layout finish, so the rectangles below are final.
        ScreenTestSupport.settle()
        // the chosen shortcuts' logos leave the services' grid its room above the save button
        val save = screen.findViewById<TextView>(R.id.tvSaveBtn)
        val cell = Rect().also { third.getGlobalVisibleRect(it) }
        // Global rectangles compare screen positions; the cell's bottom edge may touch the
        // button's top edge but not pass it.
        assertTrue(cell.bottom <= Rect().also { save.getGlobalVisibleRect(it) }.top)
        ScreenTestSupport.tap(third)
        ScreenTestSupport.tap(save)
        assertEquals(screen.getString(R.string.tooltip_edit_succeed), ShadowToast.getTextOfLatestToast())
        // A fresh repository reads what was saved, and the order shows the tapped service appended
        // after the two it started with.
        assertEquals(listOf("701", "702", "703"), TooltipRepositoryImpl().loadTooltipItems().map { it.serviceId })
    }
}
