package com.naver.prismplayer.ui.option

import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(dialog), activity.supportFragmentManager.fragments)
        dialog.hide()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
