/*
 * Drives PlaybackService.start and stop under Robolectric, where a started service is only
 * recorded. Each test therefore takes the recorded intent and builds the service from it by hand.
 * SessionService's sessions answer initialize from a flag in the extras, so a test can choose
 * whether a session comes up. The start callback's error, held in a one-slot array, together with
 * isRunning shows the outcome. Picture-in-picture is also checked to go through the service start,
 * as is a pip session's notification once the app goes to the background.
 */
package com.naver.prismplayer.service

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.os.Bundle
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.pip.PipCompat
import com.naver.prismplayer.ui.pip.PipSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * Starting a playback session in the service that the caller names, and stopping it again.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    class SessionService : PlaybackService() {
        override fun onCreateSession(sessionId: Int, extra: Bundle?): Session =
            object : Session(this, sessionId) {
                // A missing extra or flag counts as starting, so only an explicit false makes
                // initialize fail.
                override fun initialize() = extra?.getBoolean("starts", true) ?: true
            }
    }

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun start(sessionId: Int, starts: Boolean): Pair<SessionService, Array<Exception?>> {
        // A one-slot array lets the callback lambda hand its error back to the test.
        val result = arrayOfNulls<Exception>(1)
        val extra = Bundle().apply {
            // The start is given SessionService's class name in the extras; the assertion below
            // checks that the started intent names that class.
            putString("MSG_EXTRA_CLASS_NAME", SessionService::class.java.name)
            putBoolean("starts", starts)
        }
        PlaybackService.start(application, sessionId, extra) { id, error ->
            assertEquals(sessionId, id)
            result[0] = error
        }
        // The app's start binds other services too (the advertising id's); the session's is the one with a component.
        val intent = generateSequence { shadowOf(application).nextStartedService }.first { it.component != null }
        assertEquals(SessionService::class.java.name, intent.component?.className)
        // Building the service with the recorded intent and calling startCommand delivers the
        // start. The result checks that follow depend on it.
        val service = Robolectric.buildService(SessionService::class.java, intent).create().startCommand(0, 1).get()
        return service to result
    }

    @Test
    fun aStartedSessionRunsUntilItIsStopped() {
        val (service, result) = start(sessionId = 7, starts = true)
        assertNull(result[0])
        assertTrue(PlaybackService.isRunning(7))

        PlaybackService.stop(application, 7)
        assertFalse(PlaybackService.isRunning(7))
        // Stopping the only session also stops the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aSessionThatCannotStartIsReportedAndDropped() {
        val (service, result) = start(sessionId = 8, starts = false)
        assertNotNull(result[0])
        assertFalse(PlaybackService.isRunning(8))
        // A failed initialize both reports an error through the callback and stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun pictureInPictureMadeForASessionStartsItInThePlaybackService() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Overlay permission is granted so that the pip start gets as far as starting the service.
        ShadowSettings.setCanDrawOverlays(true)
        val pip = PipCompat.create(activity, 9, object : PipCompat.ActionDelegate {
            override fun onAction(type: Int) {}
        })
        val result = arrayOfNulls<Throwable>(1)

        // The callback receives the error that ends the start, if there is one.
        pip.enterPictureInPictureMode(View(activity)) { result[0] = it }

        val intent = generateSequence { shadowOf(application).nextStartedService }.firstOrNull { it.component != null }
        assertEquals(PlaybackService::class.java.name, intent?.component?.className)
        // This app's own service makes no overlay session, so it answers the start with an error.
        Robolectric.buildService(PlaybackService::class.java, intent).create().startCommand(0, 1)
        assertNotNull(result[0])
        assertFalse(PlaybackService.isRunning(9))
        activity.finish()
    }

    @Test
    fun aPictureInPictureSessionSentToTheBackgroundShowsItsNotificationWithAnIconAndItsTitle() {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val session = object : PipSession(service, 10, 0, null) {
            override fun onCreatePrismPlayerView() = PrismPlayerView(service)
            override fun onCreateNotification() = android.util.Pair(1, createSimpleNotification("pip", title = "Playing"))
        }

        // Moving the app to STOPPED is what puts the session's notification in the foreground.
        session.onAppLifecycleChanged(Lifecycle.STOPPED)

        val notification = shadowOf(service).lastForegroundNotification
        // createSimpleNotification is given no icon here, so the test checks that one is still
        // set.
        assertNotNull(notification.smallIcon)
        assertEquals("Playing", "${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}")
    }
}
