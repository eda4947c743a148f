package com.dalritix.dalritix.view.teamwalk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.location.Location
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.MyFirebaseMessagingService
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.toGeofenceInfo
import com.dalritix.dalritix.lockscreen.LockScreenService
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.view.teamwalk.common.TeamWalkTermsActivity
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog.AroundWalkRewardReceivedDialog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.notifyRewardAvailableToast.NotifyRewardAvailableToastDelegate
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationResult
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDateTime

/** Team walk and town walk from the program's inner:// routes. */
@RunWith(RobolectricTestRunner::class)
class TeamAndTownWalkRouteTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            com.dalritix.dalritix.ScreenTestSupport.backend()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A signed-in member, as the splash screen keeps one (its id samples the ad traces). */
    @Before
    fun signIn() {
        com.dalritix.dalritix.ScreenTestSupport.signIn("team-walker")
    }

    private fun open(route: String, screen: Class<out Activity>): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl(route)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The intent that location services fill in for a geofence transition, as GeofencingEvent.fromIntent reads it. */
    private fun geofenceEntered(requestId: String): Intent {
        val geofence = Geofence.Builder().setRequestId(requestId).setCircularRegion(37.5665, 126.978, 100f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall().also { parcel.recycle() }
        return Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RECEIVED").setPackage(app.packageName)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
    }

    @Test
    fun aJoinedStampChallengeChecksInOnEnteringTheStampsGeofence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val end = DateTime.now(DateTimeZone.UTC).plusDays(3).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        send("POST", "/v1/teamwalk/challenge/stamp", """{"channelId":3,"challengeId":10,"stampId":7,"latitude":37.5665,
            "longitude":126.978,"radius":100,"checked":0,"startDate":"2026-01-01T00:00:00.000Z","endDate":"$end","title":"City hall"}""")
        val activity = open("inner://teamwalk", TeamWalkMainActivity::class.java)
        val web = activity.findViewById<WebView>(R.id.wvTeamWalk)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("__DALRITIX_APP__") as TeamWalkBridge

        // The page has joined the challenge: the member's stamps are fetched and kept for the geofences.
        bridge.sendParticipateChallengeData("""{"channelId":3,"challengeId":10,"status":"OPEN","type":"STAMP","participate":1}""")
        val dao = TeamWalkDatabase.getInstance()!!.teamWalkStampDao()
        val stamp = runUntil { runBlocking { dao.selectParticipateStamps() }.firstOrNull { it.stampId == 7 } }

        // The lock-screen service holds the geofence receiver; location services deliver the entry to it.
        runCatching { WorkManager.getInstance(app) }.onFailure {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        Robolectric.buildService(LockScreenService::class.java).create()
        app.sendBroadcast(geofenceEntered(stamp.toGeofenceInfo(null).key))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = runUntil { notifications.allNotifications.firstOrNull { it.channelId == "ch_team_walk" } }
        assertTrue(posted.extras.getString("android.text")!!.contains("City hall"))
        // The receiver stores the check-in after its notification, then tells the screen to refresh.
        runUntil { shadowOf(app).broadcastIntents.toList().firstOrNull { it.action == "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW" } }

        // The page asks for the challenge's achieved stamps and gets the checked-in one.
        bridge.getGeofencingData("""{"channelId":3,"challengeId":10}""")
        val js = runUntil { shadowOf(web).lastLoadedUrl.takeIf { it.contains("nativeCallGeofencingData(10,") } }
        assertTrue(js, js.contains("\"stampId\":7"))
    }

    @Test
    fun aChallengePushOpensItsChallengeOnce_thoughThePageTellsOfTheJoinAgain() {
        // The member taps a team walk push of a challenge that opened.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(
            bundleOf("type" to "teamwalk_channel_clgopen", "title" to "Team walk", "message" to "A challenge opened", "url" to "/clg/12")))
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last { it.channelId == "ch_team_walk" }.contentIntent.send()
        val pushed = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == TeamWalkMainActivity::class.java.name }
        val activity = Robolectric.buildActivity(TeamWalkMainActivity::class.java, pushed).setup().get()
        val web = activity.findViewById<WebView>(R.id.wvTeamWalk)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("__DALRITIX_APP__") as TeamWalkBridge

        // The page tells of the member's join when it loads, and again when it reloads.
        repeat(2) { bridge.sendIsTeamwalkJoin("true") }
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.component?.className == TeamWalkDetailActivity::class.java.name }.toList()
        assertEquals(1, opened.size)
        assertTrue(opened.single().getStringExtra("EXTRA_URL")!!.endsWith("/clg/12"))
    }

    @Test
    fun joiningAChallengeAsksForConsentWhoseMarketingTermsOpenFromTheirLink() {
        val activity = open("inner://teamwalk", TeamWalkMainActivity::class.java) as TeamWalkMainActivity
        val web = activity.findViewById<WebView>(R.id.wvTeamWalk)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("__DALRITIX_APP__") as TeamWalkBridge

        // The page asks to join a challenge whose partner asks for marketing consent.
        bridge.sendRequestParticipateChallenge("""{"challengeType":"STEP","marketingConsent":true,"marketingConsentContent":"Partner news"}""")
        val dialog = runUntil { activity.supportFragmentManager.findFragmentByTag("TeamWalkPolicyDialog")?.view }
        val title = dialog.findViewById<TextView>(R.id.tvMarketingTitle)
        assertTrue(title.isShown)
        // "(보기)" in the marketing title is the link to the terms.
        val text = title.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("(보기)", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        link.onClick(title)
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(TeamWalkTermsActivity::class.java.name, terms.component!!.className)
        assertEquals("Partner news", terms.getStringExtra("EXTRA_TERMS_CONTENTS"))

        // Agreeing has the page join the challenge.
        dialog.findViewById<View>(R.id.viewAgreeBtn).performClick()
        runUntil(10) { shadowOf(web).lastLoadedUrl.takeIf { it.contains("sendNativeChallengeParticipate") } }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theAroundWalkMapFindsThePlacesNearTheGivenLocationAndPaysANearbyPlacesReward() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        send("POST", "/v3/townwalk/places", """{"id":51,"title":"Near park","type":"PARK","reward":10,"rewardRadius":100,
            "latitude":37.5668,"longitude":126.978}""")
        send("POST", "/v3/townwalk/places", """{"id":52,"title":"Far park","type":"PARK","reward":10,"rewardRadius":100,
            "latitude":37.65,"longitude":127.1}""")
        val activity = open("inner://townwalk", TownWalkMainActivity::class.java) as TownWalkMainActivity
        activity.findViewById<View>(R.id.llAroundWalkNavButton).performClick()
        val fragment = runUntil { activity.supportFragmentManager.fragments.filterIsInstance<AroundWalkFragment>().firstOrNull { it.isResumed } }
        val viewModel = fragment.viewModel
        viewModel.placeInfoPopUpState.observeForever { }

        // Without location services the fragment's own two first fixes fall back to default spots, each set as the
        // location once it comes; the given fix comes after them.
        val sets = androidx.lifecycle.LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }
        runUntil { (sets.invoke(viewModel.currentLocation) as Int).takeIf { it >= 2 } }
        // The location tracker hands in the fix; the places are searched around it.
        fragment.locationResultListener(LocationResult.create(listOf(Location("gps").apply { latitude = 37.5665; longitude = 126.978 })),
            FakeGpsState.NORMAL)
        viewModel.initPlaceInfo()
        val places = runUntil { viewModel.uiAroundWalkPlaceInfoCollection.value }
        assertEquals(listOf(51), places.value.map { it.id })
        assertEquals(listOf(51), places.rewardAvailablePlaces.map { it.id })
        // The nearest claimable place's sheet offers its reward.
        runUntil { arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "10캐시를 받아보세요", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }

        // A finger on the sheet's "보상 받기", a finger's height, claims it.
        val receive = runUntil { arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "보상 받기", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown } }
        assertTrue("${receive.height}", receive.height >= 48 * app.resources.displayMetrics.density)
        tap(receive)
        val paid = runUntil { viewModel.viewEvent.value?.peekContent() as? AroundWalkEvent.RewardReceiveSuccessEvent }
        assertEquals(10, paid.reward)
        // The day's first reward, counted as one.
        assertEquals(1, paid.todayRewardCount)
    }

    @Test
    fun theRewardDialogColoursTheDaysCountOfRewards() {
        val activity = open("inner://townwalk", TownWalkMainActivity::class.java) as TownWalkMainActivity
        AroundWalkRewardReceivedDialog.newInstance(reward = 10, todayRewardCount = 1).show(activity.supportFragmentManager, null)
        val count = runUntil { activity.supportFragmentManager.fragments.filterIsInstance<AroundWalkRewardReceivedDialog>().firstOrNull()
            ?.view?.findViewById<TextView>(R.id.tvTodayRewardCount) }
        val text = count.text as Spanned
        val colour = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals("1회", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString())
    }

    @Test
    fun aNearbyRewardToastComesAtMostOnceInTwoMinutes() {
        val toast = NotifyRewardAvailableToastDelegate(lastToastNotifiedTime = LocalDateTime.now().minusMinutes(3))
        assertTrue(toast.isShowNotifyRewardAvailableToast(51))
        // A new place right after the toast waits for the next two minutes.
        assertFalse(toast.isShowNotifyRewardAvailableToast(52))
    }

    @Test
    fun theTownWalkHomePageFillsItsTab() {
        val activity = open("inner://townwalk", TownWalkMainActivity::class.java)
        val web = runUntil { activity.findViewById<WebView>(R.id.webView) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The page is as tall as the tab that shows it, less the banner below it (Robolectric lays out no web view,
        // so its measured height is read).
        assertTrue("${web.measuredHeight}", web.measuredHeight > activity.findViewById<View>(R.id.vpTownWalk).height / 2)
    }
}
