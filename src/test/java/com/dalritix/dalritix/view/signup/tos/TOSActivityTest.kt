package com.dalritix.dalritix.view.signup.tos

import android.view.View
import com.dalritix.dalritix.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The terms step: confirm takes a tap only while the terms, the required privacy and the age boxes are all ticked. */
@RunWith(RobolectricTestRunner::class)
class TOSActivityTest {

    @Test
    fun confirmTakesATapOnlyWhileTheRequiredBoxesAreTicked() {
        val tos = Robolectric.buildActivity(TOSActivity::class.java).setup().get()
        val confirm = tos.findViewById<View>(R.id.tv_confirm)
        fun tick(id: Int) = tos.findViewById<View>(id).performClick()
        assertFalse(confirm.isClickable)
        tick(R.id.cb_tos_terms)
        tick(R.id.cb_tos_privacy_require)
        tick(R.id.cb_tos_marketing)
        assertFalse(confirm.isClickable)
        tick(R.id.cb_tos_age)
        assertTrue(confirm.isClickable)
        tick(R.id.cb_tos_privacy_require)
        assertFalse(confirm.isClickable)
    }
}
