package com.dalritix.dalritix.view.quit

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.preference.SSP
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The quit screen shows the member's points, which leaving gives up. */
@RunWith(RobolectricTestRunner::class)
class QuitActivityTest {
    @Test
    fun theQuitScreenShowsTheMembersPoints() {
        SSP.init(ApplicationProvider.getApplicationContext())
        UserStorage.updatePoint(12345)
        val quit = Robolectric.buildActivity(QuitActivity::class.java).setup().get()
        val points = quit.findViewById<TextView>(R.id.tv_quit_user_point).text.toString()
        assertTrue(points, points.contains("12,345"))
    }
}
