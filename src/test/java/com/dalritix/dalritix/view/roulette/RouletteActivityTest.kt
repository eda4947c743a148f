package com.dalritix.dalritix.view.roulette

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The roulette screen spins from its play button: the stand-in draws a reward, pays it into the account, the screen adds it to the points and shows the result dialog with its animation, which its confirm button closes. */
@RunWith(RobolectricTestRunner::class)
class RouletteActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }

        /** Signs a guest in through the app's user client and keeps the member and its token as the app does. */
        fun signIn(uid: String): String = ScreenTestSupport.signIn(uid).token

        fun until(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 300_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }

    @Test
    fun aSpinIsPaidIntoThePoints() {
        SSP.init(ApplicationProvider.getApplicationContext())
        val token = signIn("roulette-player")
        val before = UserStorage.getPointInt()
        val activity = Robolectric.buildActivity(RouletteActivity::class.java).setup().get()
        // Before the first spin the play button shows its picture, a size a finger can hit.
        val play = activity.findViewById<android.widget.ImageView>(com.dalritix.dalritix.R.id.iv_roulette_play_button)!!
        assertTrue(play.drawable != null && play.width > 0)
        play.performClick()
        until { UserStorage.getPointInt() > before }
        var server: User? = null
        UserRepo.getInstance().getUserAPI(token, object : CallbackListener<User>() {
            override fun onSuccess(data: User) { server = data }
        })
        until { server != null }
        assertEquals(server!!.result.point, UserStorage.getPointInt() - before)
        assertTrue(server!!.result.point in listOf(1, 100, 1000, 5000, 10000))
        // The reels run on the main looper's clock until they stop on the result.
        until { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)).let { ShadowDialog.getLatestDialog()?.findViewById<LottieAnimationView>(com.dalritix.dalritix.R.id.lavFirecracker)?.composition != null } }
        assertTrue(activity.findViewById<android.view.View>(com.dalritix.dalritix.R.id.iv_roulette_play_button)!!.isClickable)
        // The prize dialog's confirm button has its word and closes the dialog.
        val prize = ShadowDialog.getLatestDialog()
        val confirm = prize.findViewById<android.widget.TextView>(com.dalritix.dalritix.R.id.tvConfirmBtn)
        assertTrue(confirm.text.isNotEmpty())
        ScreenTestSupport.tap(confirm)
        assertTrue(!prize.isShowing)
    }
}
