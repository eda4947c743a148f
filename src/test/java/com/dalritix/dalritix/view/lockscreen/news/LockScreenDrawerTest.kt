package com.dalritix.dalritix.view.lockscreen.news

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.activity.ZumWebViewActivity
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder
import com.dalritix.dalritix.v2.dialog.lockscreen.news.AttendanceRewardDialog
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.view.captureShare.CaptureShareActivity
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteActivity
import com.dalritix.dalritix.view.lockscreen.news.search.SearchZumActivity
import com.dalritix.preference.SSP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The lock screen's news drawer, opened as the screens that hand it on open it, with the news the operator put in its bucket. */
@RunWith(RobolectricTestRunner::class)
class LockScreenDrawerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun noActivityContexts() {
        System.clearProperty("robolectric.createActivityContexts")
        SSP.edit().remove("LOCKSCREEN_WEATHER_DATETIME", "LOCKSCREEN_WEATHER_JSON_TEMP", "RC_DRAWER_ATTENDANCE_VIEW", "steps", "NEWS_ATTENDANCE_TODAY", "NEWS_BROWSER_TYPE", "NEWS_SEARCH_SITE", "KEY_MY_TEAM_NAME")
    }

    private fun drawer(count: Int = 5, imageUrl: String = ""): Pair<LockScreenActivity, RecyclerView> {
        ScreenTestSupport.signIn("drawer-reader")
        val news = (1..count).joinToString(",") { """{"newsId":"n$it","title":"Walking news $it","url":"https://news.example/$it","imageUrl":"$imageUrl","category":"economy"}""" }
        ScreenTestSupport.send("PUT", "/settings/news/zum/news", """{"tab":{"name":["경제"],"value":["economy"],"image":[""]},"result":[$news],"bestNews":[]}""")
        // What the manifest's start-up provider does once per process (the minimal lock screen's banner schedules its ad on pause).
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val intent = Intent(app, LockScreenActivity::class.java).putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, true)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, intent).setup().get()
        val list = lock.findViewById<RecyclerView>(R.id.rvNewsContents)
        ScreenTestSupport.runUntil { list.adapter!!.itemCount.takeIf { it > 0 } }
        return lock to list
    }

    /** The row's holder, laid out in a screen-high list. */
    private fun RecyclerView.holder(viewType: Int): RecyclerView.ViewHolder {
        val position = (0 until adapter!!.itemCount).first { adapter!!.getItemViewType(it) == viewType }
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        return findViewHolderForAdapterPosition(position)!!
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theDrawerListsTheNewsWithTheAttendanceAndShortcutRows() {
        // The day's steps past the first box's target, with the attendance on as the remote config turns it on.
        ScreenTestSupport.send("PUT", "/v2/attendance", """{"attendanceCount":0,"attendanceSteps":[100,5000,10000],"winnerPoint":300}""")
        SSP.edit().putBoolean("RC_DRAWER_ATTENDANCE_VIEW", true).putInt("steps", 200).apply()
        val (lock, list) = drawer()
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        // The text news row, the attendance row and the shortcut apps row.
        assertTrue(types.toString(), types.containsAll(listOf(410, 409, 413)))
        val titles = ArrayList<View>().also { list.holder(410).itemView.findViewsWithText(it, "Walking news 1", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, titles.size)
        // Online, a finger on the first box's picture, which can be claimed, opens its reward.
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val attendance = types.indexOf(409)
        list.scrollToPosition(attendance)
        val box = ScreenTestSupport.runUntil { list.findViewHolderForAdapterPosition(attendance)?.itemView?.findViewById<View>(R.id.ab1)?.findViewById<View>(R.id.ivAttend)?.takeIf { it.isShown } }
        // The drawer's list stands in a scrolling view: the finger scrolls the box onto the screen first.
        box.requestRectangleOnScreen(android.graphics.Rect(0, 0, box.width, box.height), true)
        ScreenTestSupport.tap(box)
        val reward = ScreenTestSupport.runUntil { lock.supportFragmentManager.findFragmentByTag("attendanceReward") as? AttendanceRewardDialog }
        // Once the box's ad has had its turn, the day's attendance is claimed and kept; then the dialog is closed.
        ScreenTestSupport.runUntil { ScreenTestSupport.settle(); SSP.getInt("NEWS_ATTENDANCE_TODAY", 0).takeIf { it == 1 } }
        reward.dismissAllowingStateLoss()
        ScreenTestSupport.runUntil { reward.takeIf { it.isRemoving || !it.isAdded } }
        lock.finish()
    }

    @Test
    fun theDrawersProfileNamesTheMembersTeamBesideTheirName() {
        SSP.edit().putString("KEY_MY_TEAM_NAME", "Pace").apply()
        val (lock, _) = drawer()
        val profile = lock.findViewById<View>(R.id.clProfileLayout)
        ScreenTestSupport.runUntil { profile.findViewById<TextView>(R.id.tvUserName).text.takeIf { it.isNotEmpty() } }
        assertEquals("#Pace", profile.findViewById<TextView>(R.id.tvTeamName).text.toString())
        lock.finish()
    }

    @Test
    fun aLockScreenRecreatedWithItsSavedStateKeepsOneNewsDrawer() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java).setup().recreate().get()
        assertEquals(1, lock.supportFragmentManager.fragments.count { it is NewsFragment })
        lock.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun beforeTheFirstTargetTheThreeLockedBoxesRead1_2And3() {
        ScreenTestSupport.send("PUT", "/v2/attendance", """{"attendanceCount":0,"attendanceSteps":[100,5000,10000],"winnerPoint":300}""")
        SSP.edit().putBoolean("RC_DRAWER_ATTENDANCE_VIEW", true).putInt("steps", 0).apply()
        val (lock, list) = drawer()
        val row = list.holder(409).itemView
        assertEquals(listOf("1", "2", "3"), listOf(R.id.ab1, R.id.ab2, R.id.ab3).map { box ->
            row.findViewById<View>(box).findViewById<TextView>(R.id.tvCount).takeIf { it.isShown }?.text.toString() })
        lock.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewsRowsPhotosKeepTheirBoxes_andAFingerOnOneOpensItsNews() {
        SSP.edit().putString("NEWS_BROWSER_TYPE", "inApp").apply()
        val (lock, list) = drawer(count = 12, imageUrl = ScreenTestSupport.putPicture("news/drawer-photo.jpg", 600))
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 400 }
        list.scrollToPosition(position)
        val row = ScreenTestSupport.runUntil(60) {
            ScreenTestSupport.settle()
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<android.widget.ImageView>(R.id.ivNewsImgLeft).drawable != null }
        }
        ScreenTestSupport.settle()
        // The 600px photos fill their 160x100dp boxes, and the row stays within the screen's height.
        val density = lock.resources.displayMetrics.density
        val picture = row.findViewById<View>(R.id.ivNewsImgLeft)
        assertEquals((160 * density).toInt() to (100 * density).toInt(), picture.width to picture.height)
        assertTrue(row.height in 1..lock.window.decorView.height)
        // The drawer's list stands in a scrolling view: the finger scrolls the photo onto the screen, then taps it.
        val scroll = lock.findViewById<androidx.core.widget.NestedScrollView>(R.id.nsvContents)
        val onPage = android.graphics.Rect(0, 0, picture.width, picture.height).also { scroll.offsetDescendantRectToMyCoords(picture, it) }
        scroll.scrollTo(0, onPage.top - scroll.height / 3)
        ScreenTestSupport.settle()
        val at = IntArray(2).also { picture.getLocationInWindow(it) }
        assertTrue(at.toList().toString(), at[1] >= 0 && at[1] + picture.height <= lock.window.decorView.height)
        // What the lock screen started on its own before the tap (a permission request, kept settings of earlier runs) is not the tap's.
        while (shadowOf(lock).nextStartedActivity != null) Unit
        ScreenTestSupport.tap(picture)
        val opened = shadowOf(lock).nextStartedActivity
        assertEquals(com.dalritix.dalritix.view.zum.ZumWebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("https://news.example/11", opened.getStringExtra("INTENT_REQUEST_URL"))
        lock.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFingerOnTheSearchBarOpensTheSearch_whoseTypedWordsAndActionKeyOpenTheirResults() {
        val (lock, _) = drawer()
        while (shadowOf(lock).nextStartedActivity != null) Unit
        ScreenTestSupport.tap(lock.findViewById(R.id.llSearchDrawer))
        val opened = shadowOf(lock).nextStartedActivity
        assertEquals(SearchSiteActivity::class.java.name, opened.component!!.className)
        val search = Robolectric.buildActivity(SearchSiteActivity::class.java, opened).setup().get()
        // The field takes the bar's width, and a finger on it reaches it, not the site picker.
        val field = search.findViewById<EditText>(R.id.etSearch)
        ScreenTestSupport.tap(field)
        assertTrue("field ${field.width} px wide", field.hasFocus() && field.width >= field.rootView.width / 2 && !search.findViewById<View>(R.id.clSearchSite).isShown)
        // Typed words, then the keyboard's action key: the action the field asks for, or a new line where it asks none.
        val keyboard = EditorInfo()
        field.onCreateInputConnection(keyboard).run {
            commitText("brown rice", 1)
            if (keyboard.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) commitText("\n", 1) else performEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
        val searched = shadowOf(search).nextStartedActivity
        assertEquals(DalriTixCommonWebviewActivity::class.java.name, searched?.component?.className)
        assertEquals("https://www.google.com/search?q=brown+rice", searched.getStringExtra("url"))
        // The word is listed in the history, and a finger on it searches it again.
        val word = ScreenTestSupport.runUntil { ArrayList<View>().also { search.findViewById<View>(R.id.rvHistoryList).findViewsWithText(it, "brown rice", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        ScreenTestSupport.tap(word)
        assertEquals(searched.getStringExtra("url"), shadowOf(search).nextStartedActivity?.getStringExtra("url"))
        search.finish()
        lock.finish()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWeatherCardsShareOpensTheCaptureShare() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Weather fetched within the refresh time: the lock screen shows it without going for a fix (which would drop it here).
        SSP.edit().put("LOCKSCREEN_WEATHER_DATETIME", org.joda.time.DateTime().toString())
            .put("LOCKSCREEN_WEATHER_JSON_TEMP", """{"grid":{"county":"강남구"},"sky":{"code":"SKY_A01"},"temperature":{"tempNow":21.5},
                "dust":{"fineDust":{"value":42,"grade":"보통"},"ultrafineDust":{"value":12,"grade":"좋음"}}}""").apply()
        val (lock, list) = drawer()
        val weather = list.holder(401) as NewsTypeWeatherViewHolder
        assertEquals("21.5", weather.itemView.findViewById<TextView>(R.id.tv_weather_now_temp).text.toString())
        // Each dust reading has its bar, its label on the range it falls in.
        val fineDust = weather.itemView.findViewById<View>(R.id.fl_fine_dust).findViewById<TextView>(R.id.tv_fine_dust_indicator)
        assertTrue(fineDust.text.toString(), fineDust.text.endsWith(" 42"))

        weather.itemView.findViewById<View>(R.id.cl_share_weather_btn).performClick()
        val share = shadowOf(lock).nextStartedActivity
        assertEquals(CaptureShareActivity::class.java.name, share.component!!.className)
        // The picture is the card's (its place, sky and temperatures), not an empty one.
        val picture = java.io.File(share.getStringExtra(CaptureShareActivity.EXTRA_IMAGE_PATH)!!).inputStream().use { BitmapFactory.decodeStream(it) }
        val card = weather.itemView.findViewById<View>(R.id.ll_capture_layout)
        assertTrue(card.height > 100)
        assertEquals(card.width to card.height, picture.width to picture.height)
        // The capture share shows the card's picture.
        val capture = Robolectric.buildActivity(CaptureShareActivity::class.java, share).setup().get()
        assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.iv_share_image).visibility)
    }

    @Test
    fun aSearchedWordIsListedWhenTheSearchOpensAgainAndATapSearchesItAgain() {
        // The search as the drawer's search bar opens it.
        val opened = Intent(app, SearchZumActivity::class.java).putExtra("IS_OPENED_DRAWER", true)
        val search = Robolectric.buildActivity(SearchZumActivity::class.java, opened).setup().get()
        val field = search.findViewById<EditText>(R.id.et_zum_search)
        field.setText("brown rice calories")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val searched = shadowOf(search).nextStartedActivity
        assertEquals(ZumWebViewActivity::class.java.name, searched.component!!.className)
        field.setText("oat milk")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        search.finish()

        // The latest word is listed first.
        val again = Robolectric.buildActivity(SearchZumActivity::class.java, opened).setup().get()
        ScreenTestSupport.settle()
        val words = again.findViewById<RecyclerView>(R.id.rv_search_list)
        val word = { at: Int -> words.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<TextView>(R.id.tv_history_word) }
        assertEquals("oat milk" to "brown rice calories", word(0).text.toString() to word(1).text.toString())
        ScreenTestSupport.tap(word(1))
        assertEquals(searched.getStringExtra("INTENT_REQUEST_URL"), shadowOf(again).nextStartedActivity.getStringExtra("INTENT_REQUEST_URL"))
    }
}
