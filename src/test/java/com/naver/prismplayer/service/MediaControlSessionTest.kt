/*
 * Sends a media button intent carrying a fast-forward key-down event to a MediaControlSession
 * built on a created PlaybackService. It records the action types the session passes to
 * onHandleAction, expecting exactly one for one key press.
 */
package com.naver.prismplayer.service

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.naver.prismplayer.service.session.MediaControlSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Media keys of a headset or remote, as the media control session turns them into actions.
 */
@RunWith(RobolectricTestRunner::class)
class MediaControlSessionTest {

    @Test
    fun theFastForwardKeyAsksForFastForward() {
        // The session takes a service, so Robolectric builds and creates a real one.
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val handled = mutableListOf<Int>()
        val session = object : MediaControlSession(service, 1) {
            // Recording into a list also shows how many times the handler ran.
            override fun onHandleAction(actionType: Int, extra: Bundle?) = handled.add(actionType)
            override fun onCreateControlInfo(): MediaControlInfo? = null
        }
        val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)

        session.onHandleMediaButton(null, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyDown))

        // 6 is the fast-forward action.
        assertEquals(listOf(6), handled)
    }
}
