package com.dalritix.dalritix.view.main

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.PurchaseDoneDialog
import com.dalritix.dalritix.util.view.FixViewPager
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.model.ShopItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 89: the purchase-done dialog's "쿠폰 이동" opens the old main screen on the page it names, which hands on to the new one. */
@RunWith(RobolectricTestRunner::class)
class OldMainActivityTest {

    @Test
    fun theCouponLinkOpensTheOldMainScreenOnThePageItNames() {
        // Signed out: a member's push id update asks Firebase's instance id, which refuses the options of no project here.
        ScreenTestSupport.backend()
        UserRepositoryImpl.getInstance().putAccessToken("")
        // The manifest's start-up provider (which Robolectric doesn't run) starts WorkManager, which the shop page's watch sync uses.
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PurchaseDoneDialog(host, ShopItemInfo.Result())
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_coupon_go).performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ScreenTestSupport.settle()
        assertEquals(2, main.findViewById<FixViewPager>(R.id.vp_main).currentItem)
        assertTrue(main.findViewById<TextView>(R.id.tv_main_title).text.isNotEmpty())
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MainActivity2::class.java.name in started)
    }
}
