package com.dalritix.wear_core

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.DalriTixWearApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ui.CoinFragment
import com.dalritix.dalritix.ui.MainActivity
import com.dalritix.dalritix.ui.UserInfoFragment
import com.dalritix.wear_core.WearTestSupport.get
import com.dalritix.wear_core.WearTestSupport.waitUntil
import com.dalritix.wear_core.domain.model.Step
import com.dalritix.wear_core.domain.usecase.account.UpdateDeviceConnectStatusUseCase
import com.dalritix.wear_core.domain.usecase.account.UpdateLockScreenStatusUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateCoinUseCase
import com.dalritix.wear_core.domain.usecase.step.InsertStepEntityUseCase
import com.dalritix.wear_core.domain.usecase.token.UpdateAccessTokenUseCase
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DalriTixWearApp::class, qualifiers = "watch")
class WatchMainScreenTest {

    @After
    fun tearDown() {
        // The main screen stops its step watch with Koin's model as it closes.
        ScreenTestSupport.closeScreens()
        stopKoin()
    }

    /** A signed-in, connected phone with its lock screen on has synced 1,234 steps and 5 coins; the main screen shows them. */
    private fun mainScreenWithSyncedCoins(): MainActivity {
        val context = WearTestSupport.start()
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // What the phone has synced: a signed-in, connected phone with its lock screen on, and coins.
        get<UpdateAccessTokenUseCase>()("token").subscribeOn(Schedulers.io()).blockingGet()
        get<UpdateDeviceConnectStatusUseCase>()(true).subscribeOn(Schedulers.io()).blockingGet()
        get<UpdateLockScreenStatusUseCase>()(1).subscribeOn(Schedulers.io()).blockingGet()
        get<InsertStepEntityUseCase>()(Step.createDefaultStepEntity(1234)).subscribeOn(Schedulers.io()).blockingGet()
        get<UpdateCoinUseCase>()(5).subscribeOn(Schedulers.io()).blockingGet()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { text(activity, UserInfoFragment::class.java, R.id.tv_step_count) == "1,234" }
        waitUntil { text(activity, CoinFragment::class.java, R.id.tv_coin_count) == "5" }
        return activity
    }

    private fun text(activity: MainActivity, fragmentClass: Class<*>, id: Int): String? = activity.supportFragmentManager.fragments
        .firstOrNull { fragmentClass.isInstance(it) }?.view?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun mainScreenShowsTodaysStepsThenTheCoinsSyncedFromThePhone() {
        val activity = mainScreenWithSyncedCoins()
        // The phone link is normal, so no warning covers the coin box.
        val warning = activity.supportFragmentManager.fragments.first { it is CoinFragment }.requireView()
            .findViewById<TextView>(R.id.tv_warring)
        assertEquals(View.GONE, warning.visibility)
        // The pager is told that it still holds the coin page that it shows, so it keeps that page.
        val pages = activity.findViewById<ViewPager2>(R.id.vp_main).adapter as FragmentStateAdapter
        assertTrue(pages.containsItem(pages.getItemId(0)))
    }

    @Test
    fun theCoinBoxHarvestsAfterTheStepsPageWasShown() {
        val activity = mainScreenWithSyncedCoins()
        val pager = activity.findViewById<ViewPager2>(R.id.vp_main)
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val coinPage = activity.supportFragmentManager.fragments.first { it is CoinFragment }.requireView()
        // A tap within the phone's harvest block is refused with a toast: the user taps again.
        waitUntil {
            coinPage.findViewById<View>(R.id.iv_coin_box).performClick()
            coinPage.findViewById<View>(R.id.tv_harvesting).visibility == View.VISIBLE
        }
    }
}
