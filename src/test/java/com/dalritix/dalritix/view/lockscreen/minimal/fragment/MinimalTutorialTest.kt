package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.Start
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A fresh install: the launcher opens the lock screen's tutorial, the user's touch ends it, the sign-up prompt leads to the login screen, and once signed up the app opens on its main screen. */
@RunWith(RobolectricTestRunner::class)
class MinimalTutorialTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun plainHost() {
        System.clearProperty("robolectric.createActivityContexts")
        System.clearProperty("robolectric.bindRealServices")
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun splashNext(intent: Intent = Intent(app, SplashActivity::class.java)): Intent {
        val splash = open(intent, SplashActivity::class.java)
        // The splash screen's permission chain runs on delayed steps.
        return ScreenTestSupport.runUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(splash).nextStartedActivity
        }
    }

    @Test
    fun aNewUserGoesThroughTheTutorialToLoginAndAfterSigningUpToTheMainScreen() {
        ScreenTestSupport.backend()
        // What the system does for a device's first start (the lock screen reads its display; the login screen binds the watch's service).
        System.setProperty("robolectric.createActivityContexts", "true")
        System.setProperty("robolectric.bindRealServices", "true")
        SSP.edit().clear()
        UserRepositoryImpl.getInstance().clearAccessTokenCache()
        if (!androidx.work.WorkManager.isInitialized()) Start.installProviders(app)
        Start.grantAll(app)

        val lock = open(splashNext(), LockScreenActivity::class.java)
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.rlTutorial).visibility)
        lock.findViewById<View>(R.id.liTutorialTouchMe).performClick()
        assertEquals("LOCKSCREEN_TUTORIAL_STAGE_FINISHED", SSP.getString("LOCKSCREEN_TUTORIAL_STAGE", null))
        assertEquals(View.GONE, lock.findViewById<View>(R.id.rlTutorial).visibility)

        lock.findViewById<View>(R.id.tvNeedSignUp).performClick()
        open(splashNext(shadowOf(lock).nextStartedActivity), LoginActivity::class.java)

        // Signing up: the account, then its profile, through the app's user client.
        val token = ScreenTestSupport.signIn("first-run-walker").token
        var profile: User? = null
        UserRepo.getInstance().putUser(mapOf("access_token" to token, "birth" to "1990-05-17", "gender" to "F"), object : CallbackListener<User>() {
            override fun onSuccess(data: User) { profile = data }
        })
        ScreenTestSupport.runUntil { profile }
        assertEquals(MainActivity2::class.java.name, splashNext().component!!.className)
    }
}
