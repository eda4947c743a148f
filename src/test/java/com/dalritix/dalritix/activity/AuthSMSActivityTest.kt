/*
 * Drives AuthSMSActivity in shop mode for a signed-in member. The test enters a phone number and
 * taps the first step's button, then waits until the code field shows and the phone field is
 * hidden. It then enters the code the local accounts recorded as sent to that number and taps the
 * second step's button. It passes when the screen finishes with RESULT_OK.
 */
package com.dalritix.dalritix.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.util.network.LocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member checks a phone by SMS before a purchase: the phone's step, then the code's step in its place. */
@RunWith(RobolectricTestRunner::class)
class AuthSMSActivityTest {
    companion object {
        /**
         * backend() starts the server only while its property is unset, so running it once per
         * class is enough; the call inside signIn then returns the same address.
         */
        @BeforeClass @JvmStatic
        fun backend() {
            ScreenTestSupport.backend()
        }
    }

    @Test
    fun theSentCodeOpensTheCodeStepAndChecksThePhone() {
        ScreenTestSupport.signIn("sms-checked")
        val phone = "01055556666"
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthSMSActivity::class.java)
            .putExtra(AuthSMSActivity.EXTRA_TYPE, AuthSMSActivity.AuthSMSType.SHOP)
        val sms = Robolectric.buildActivity(AuthSMSActivity::class.java, intent).setup().get()
        assertFalse(sms.findViewById<View>(R.id.et_input_auth_number).isShown)
        sms.findViewById<EditText>(R.id.et_input_phone_number).setText(phone)
        sms.findViewById<View>(R.id.rl_step1_next_btn).performClick()
        // The request is answered off the main thread, so the looper is run until the code field
        // is shown; runUntil fails after 300 seconds otherwise.
        runUntil { sms.findViewById<View>(R.id.et_input_auth_number).takeIf { it.isShown } }
        assertFalse(sms.findViewById<View>(R.id.et_input_phone_number).isShown)

        sms.findViewById<EditText>(R.id.et_input_auth_number).setText(LocalAccounts.sentCode(phone))
        sms.findViewById<View>(R.id.rl_step2_next_btn).performClick()
        runUntil { sms.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
    }
}
