/*
 * Builds a player view that holds a MultiView and a ListMultiViewLayout, and plays a short file
 * with a two-camera multitrack layout. It then shows the camera list and taps camera b in it. The
 * MultiView's sprites are read afterwards: the first one shows b's half of the frame, while camera
 * a's own sprite keeps its half.
 */
package com.naver.prismplayer.ui.component.multiview

import android.app.Activity
import android.net.Uri
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.naver.prismplayer.Frame
import com.naver.prismplayer.Media
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.MultiTrackSet
import com.naver.prismplayer.player.installedPlayer
import com.naver.prismplayer.player.releaseNow
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.wavOf
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.utils.singleStreamSetsOf
import com.naver.prismplayer.utils.videoStreamOf
import com.naver.prismplayer.video.MultiView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The multiview's list of camera views under the main view.
 */
@RunWith(RobolectricTestRunner::class)
class ListMultiViewLayoutTest {

    @Test
    fun aTappedCameraGoesToTheMainViewWhileTheListKeepsEachCamerasOwnPart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PrismPlayerView(activity)
        val multiView = MultiView(activity)
        view.addView(multiView)
        view.addView(ListMultiViewLayout(activity))
        activity.setContentView(view)
        val player = installedPlayer()
        view.attachPlayer(player)
        // Two cameras side by side in one frame.
        val cameras = MultiTrackLayout(Frame(width = 200, height = 100), listOf(Frame("a", 0, 0, 100, 100), Frame("b", 100, 0, 100, 100)))
        // The tone is written to the activity's cache so that a file uri can point the player at
        // it.
        val file = File(activity.cacheDir, "tone.wav").apply { writeBytes(wavOf(millis = 400)) }
        player.load(Media(singleStreamSetsOf(videoStreamOf(Uri.fromFile(file).toString())), multiTrackSet = MultiTrackSet("", listOf(MultiTrack("t", layout = cameras)))))
        player.play()
        // The layout sets up the main view and the list once the player tells the video's dimension.
        runUntil { multiView.glVideoSprites.size == 3 }
        view.uiContext.isMultiViewListVisible.value = true
        // Half a second of idling lets the list finish showing before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // target is in fractions of the view, so its centre is scaled by the view's width and
        // height to get a touch point.
        val b = multiView.glVideoSprites.first { it.name == "b" }.target
        val time = SystemClock.uptimeMillis()
        // A down and then an up at the same spot and time make one tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, b.centerX() * multiView.width, b.centerY() * multiView.height, 0))
        }

        // The first sprite is checked as the main view's. After the tap it shows b's part, 0.5 to
        // 1 across.
        assertEquals(RectF(0.5f, 0f, 1f, 1f), multiView.glVideoSprites.first().source)
        assertEquals(RectF(0f, 0f, 0.5f, 1f), multiView.glVideoSprites.first { it.name == "a" }.source)
        player.releaseNow()
    }
}
