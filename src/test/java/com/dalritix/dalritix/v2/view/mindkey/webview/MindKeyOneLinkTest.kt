package com.dalritix.dalritix.v2.view.mindkey.webview

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalritix.preference.SSP
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A shared sound link's payload, opened in the app, starts the player with what the link names;
 * absent fields fall back to the first track of the recommended list, and a broken payload starts
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MindKeyOneLinkTest {

    @Before
    fun init() {
        SSP.init(ApplicationProvider.getApplicationContext())
    }

    private fun effectOf(payload: String): MindKeyWebViewModel.Effect? {
        val viewModel = MindKeyWebViewModel()
        viewModel.action(MindKeyWebViewModel.Action.HandleOneLinkSoundPlayer(payload))
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { withTimeoutOrNull(1000) { viewModel.effect.first() } }
    }

    @Test
    fun sharedSoundLinkOpensThePlayerOnThatSound() {
        assertEquals(
            MindKeyWebViewModel.Effect.StartAudioPlayer("single", 7, 0, true, "", false, "recommend"),
            effectOf("""{"type":"single","id":7,"index":0,"isOpen":true,"extraSoundsType":"recommend"}""")
        )
        assertEquals(
            MindKeyWebViewModel.Effect.StartAudioPlayer("", -1, 0, false, "", false, "recommend"),
            effectOf("{}")
        )
        assertNull(effectOf("not json"))
    }
}
