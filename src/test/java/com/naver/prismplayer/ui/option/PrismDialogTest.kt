/*
 * Shows PrismDialog in a FragmentActivity and checks what reaches the fragment manager. One test
 * calls show twice before the main looper runs and expects the dialog to be added once. The other
 * test opens the default option menu through DefaultDialogDelegate, taps the scale row, and counts
 * the rows in the list that replaces the menu.
 */
package com.naver.prismplayer.ui.option

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.installedPlayer
import com.naver.prismplayer.player.releaseNow
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The player's bottom sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PrismDialogTest {

    @Test
    fun aSecondShowBeforeTheSheetIsUpAddsItOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PrismDialog()

        dialog.show(activity.supportFragmentManager)
        dialog.show(activity.supportFragmentManager)
        // Both shows are queued before this idle, so the second runs before the first has been
        // added.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(dialog), activity.supportFragmentManager.fragments)
        dialog.hide()
        // Hiding and idling again leave no dialog behind.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOptionMenusSelectionListShowsARowForEachChoice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val player = installedPlayer()
        DefaultDialogDelegate.show(activity.supportFragmentManager, PrismUiContext().apply { this.player = player })
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that the delegate added exactly one fragment.
        val dialog = activity.supportFragmentManager.fragments.single() as PrismDialog

        // The scale menu row opens a list of its two modes in place of the menu.
        dialog.requireView().findViewById<View>(R.id.scaleOption).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // childCount counts the laid-out rows: two, one for each scale mode.
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.optionItemListView).childCount)
        dialog.hide()
        shadowOf(Looper.getMainLooper()).idle()
        player.releaseNow()
    }
}
