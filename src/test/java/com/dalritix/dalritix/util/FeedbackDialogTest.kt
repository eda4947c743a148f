/*
 * Opens FeedbackDialog as an activity against the test backend and goes through its two dialogs in
 * order. The first is the terms dialog, taken as the latest dialog after setup. The second is the
 * AlertDialog that appears only after the terms are agreed to. Layout is checked by on-screen
 * window positions, and readability by non-empty text and a non-white text colour on each button.
 */
package com.dalritix.dalritix.util

import android.content.DialogInterface
import android.graphics.Color
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.tos.TOSDialog
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The lock notification's "불편 신고" asks for the terms first, then asks its question with readable buttons. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {

    @Test
    fun theTermsComeFirstThenTheFeedbackQuestion() {
        // The test backend is set up before the activity is built.
        ScreenTestSupport.backend()
        Robolectric.buildActivity(FeedbackDialog::class.java).setup()
        val terms = ShadowDialog.getLatestDialog() as TOSDialog
        // Settled before measuring so the views have their laid-out heights and window positions.
        ScreenTestSupport.settle()
        val title = terms.findViewById<TextView>(R.id.tvTosTitle)
        val agree = terms.findViewById<TextView>(R.id.tvTosAgree)
        val confirm = terms.findViewById<TextView>(R.id.tvConfirmBtn)
        assertTrue(agree.text.isNotEmpty())
        assertTrue(confirm.text.isNotEmpty())
        // The title heads the dialog, the confirm button closes it.
        val (titleTop, agreeTop, confirmTop) = listOf(title, agree, confirm).map { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] }
        assertTrue(titleTop + title.height <= agreeTop && agreeTop + agree.height <= confirmTop)

        ScreenTestSupport.tap(terms.findViewById<CheckBox>(R.id.cbTosAgree))
        ScreenTestSupport.tap(confirm)
        // Ticking the box and confirming stores TOS_AGREEMENT_FAQ as true.
        assertTrue(SSP.getBoolean("TOS_AGREEMENT_FAQ", false))

        // The question is the newest dialog now, and it only appears once the terms were
        // confirmed.
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        ScreenTestSupport.settle()
        for (which in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            val button = question.getButton(which)
            assertTrue(button.text.isNotEmpty())
            // Checks both the positive and negative buttons, so a white label on either one fails
            // the test.
            assertNotEquals(Color.WHITE, button.currentTextColor)
        }
    }
}
