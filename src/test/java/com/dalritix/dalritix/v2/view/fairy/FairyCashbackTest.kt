/*
 * Drives the app-usage cashback screens under Robolectric, with the SDK talking to a
 * DeviceApiServer opened for each test and the app's own backend started once for the class. setUp
 * clears the SDK singleton and its response cache, opens the server, points the SDK at it through
 * the moment.api.url property and seeds default responses. A test that needs other data seeds the
 * same path again before it opens a screen. Screens are reached as the app reaches them, through
 * LinkUtil links or clicks, and each started intent is handed to Robolectric to build the next
 * activity.
 */
package com.dalritix.dalritix.v2.view.fairy

import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.http.client.ApiClient
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.proto.CashbackCommission
import ai.telnonix.moment.proto.CashbackProduct
import ai.telnonix.moment.proto.CashbackProgram
import ai.telnonix.moment.proto.DeviceConfig
import ai.telnonix.moment.proto.GetCashbackPageUrlResponse
import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse
import ai.telnonix.moment.server.DeviceApiServer
import android.app.Activity
import ai.telnonix.moment.BusinessMatchRulesTest
import ai.telnonix.moment.proto.ActivityMatchType
import ai.telnonix.moment.proto.AppUsageEntryPoint
import ai.telnonix.moment.proto.MatchAction
import ai.telnonix.moment.proto.MatchActionType
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryActivity
import com.dalritix.dalritix.v2.view.fairy.cashback.fullhistory.FairyFullHistoryActivity
import com.dalritix.dalritix.v2.view.fairy.cashback.detail.FairyCashbackDetailActivity
import com.dalritix.dalritix.databinding.ActivityFairyCashbackDetailBinding
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import org.robolectric.annotation.Config
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.FairyAppUsageBottomSheet
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.firstaccess.FairyFirstAccessBottomSheet
import com.dalritix.dalritix.v2.view.fairy.mypage.FairyInquiryActivity
import com.dalritix.dalritix.v2.view.fairy.mypage.FairyMyPageActivity
import com.dalritix.dalritix.v2.view.fairy.tutorial.FairyTutorialActivity
import android.text.Spanned
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager
import java.net.HttpURLConnection
import java.net.URL
import android.app.Application
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.preference.SSP
import com.google.protobuf.MessageLite
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings

/** The app-usage cashback screens over ai.telnonix.moment, against its stand-in device API server. */
@RunWith(RobolectricTestRunner::class)
class FairyCashbackTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Called here only for its effect; the tests call backend() again to read the address
            // it answers on.
            com.dalritix.dalritix.ScreenTestSupport.backend()
        }
    }

    /**
     * The Robolectric application, from which the SDK instance, the app-op shadow and the usage
     * stats shadow are all read.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A new server is opened in each setUp and closed in tearDown, so each test seeds a server of
     * its own.
     */
    private lateinit var server: DeviceApiServer

    @Before
    fun setUp() {
        // The SDK is a singleton bound to the first Application, and keeps its responses; each test has its own.
        MomentSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Two fields are both named cache: the client's cache object, then the map inside it,
        // which is emptied so that a response kept from an earlier test is not answered again.
        val cache = ApiClient::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(ServiceBootstrap.apiClient())
        (cache.javaClass.getDeclaredField("cache").apply { isAccessible = true }.get(cache) as MutableMap<*, *>).clear()
        // The server is opened before the property is set, because the property takes its value
        // from server.url.
        server = DeviceApiServer(0)
        // The SDK's API address is read from this system property, and tearDown clears it again.
        System.setProperty("moment.api.url", server.url)
        // Default config periods: domain reload every hour (3,600,000 ms), matching every ten
        // minutes (600,000 ms) and a service status check every fifteen minutes (900,000 ms).
        seed("device_config", GetConfigResponse.newBuilder().setDeviceConfig(DeviceConfig.newBuilder()
            .setDomainReloadPeriodMillis(3_600_000L).setMatchPeriodMillis(600_000L)
            .setServiceStatusVerificationPeriodMillis(900_000L)).build())
        // Empty match actions and business matches, so no app use is matched unless a test seeds
        // its own.
        seed("match_action", ListMatchActionResponse.getDefaultInstance())
        seed("business_match", ListBusinessMatchResponse.getDefaultInstance())
        // One program whose product ends 86,400,000 ms (one day) after now, so its end date stays
        // in the future for the whole test.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder().addCashbackProgram(
            CashbackProgram.newBuilder().setBusinessId("gmarket").addProducts(CashbackProduct.newBuilder()
                .setEndDateTimestampMillis(System.currentTimeMillis() + 86_400_000L).build()).build()).build())
        // The cashback page URL for that business points back at the server's /page path, which
        // the page test expects the web view to load.
        seed("cashback_page_url?businessId=gmarket", GetCashbackPageUrlResponse.newBuilder()
            .setFairyWebUrlCashbackDetail(server.url + "/page/gmarket").build())
    }

    @After
    fun tearDown() {
        // Releases the app's fairy service, then closes the server and removes the property, so
        // the next setUp starts from a fresh address.
        FairySDKHelper.clearFairyService()
        server.close()
        System.clearProperty("moment.api.url")
    }

    private fun seed(path: String, message: MessageLite) {
        // Posts the message's protobuf bytes to the path through the same API client the SDK uses;
        // a later seed of the same path is what a test relies on to change the defaults.
        ServiceBootstrap.apiClient().send(app, path, HttpMethod.POST, message.toByteArray())
    }

    /**
     * Sets the usage-stats app-op for this process's uid and package on the AppOpsManager shadow;
     * the tests switch between MODE_ALLOWED and MODE_IGNORED.
     */
    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    /** inner://fairy, as a banner or the menu opens it. */
    private fun openFairy(): ActivityController<FairyMainActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://fairy")
        val intent = shadowOf(host).nextStartedActivity
        // Fails early if the link resolved to some other screen.
        assertEquals(FairyMainActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out for the checks.
        return Robolectric.buildActivity(FairyMainActivity::class.java, intent).setup()
    }

    @Test
    fun usageAccessRefusedKeepsCashbackOffAndGrantedStartsTheSdk() {
        // Access is refused before the screen opens: the off image shows, the expected cash stays
        // hidden and the SDK is not running.
        usageAccess(AppOpsManager.MODE_IGNORED)
        val controller = openFairy()
        val activity = controller.get()
        assertTrue(activity.findViewById<View>(R.id.ivCashbackOff)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.tvExpectedCash)!!.isShown)
        assertFalse(MomentSDK.getInstance(app).isRunning())

        // Back from the usage access settings screen with access granted.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // Pausing and resuming is how the screen sees the new mode; the SDK starts asynchronously,
        // so the test waits for it to run.
        controller.pause().resume()
        runUntil { MomentSDK.getInstance(app).takeIf { it.isRunning() } }
        assertTrue(activity.findViewById<View>(R.id.ivCashbackOn)!!.isShown)
        assertTrue(activity.findViewById<View>(R.id.tvExpectedCash)!!.isShown)
    }

    @Test
    fun theProgramsListAndAProgramOpensItsCashbackPage() {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // Overlay drawing is granted along with usage access before the screen opens.
        ShadowSettings.setCanDrawOverlays(true)
        // With the first-access flag already false, the program tap leads to the page; the
        // first-visitor test leaves the flag unset and gets the guide sheet instead.
        SSP.edit().putBoolean("PREF_FAIRY_IS_FIRST_ACCESS", false).apply()
        com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-shopper")
        // The signed-in member is in place before the screen opens, so the page request carries a
        // member.
        val activity = openFairy().get()
        tapTheOnlyProgram(activity)
        // The SDK's cashback page (its FullWebViewActivity, internal to the SDK).
        val pageClass = "ai.telnonix.moment.activity.FullWebViewActivity"
        // The SDK starts its page on the application, so the application's started intents are
        // read; any other intent is consumed and the wait goes on.
        val page = runUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == pageClass } }
        // The page class is loaded by name because it is internal to the SDK, then built from the
        // intent the SDK sent.
        @Suppress("UNCHECKED_CAST")
        val web = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, page).setup().get()
        val loaded = shadowOf(web.findViewById<android.webkit.WebView>(ai.telnonix.moment.R.id.webview)).lastLoadedUrl
        // startsWith lets the SDK add to the seeded URL, and the loaded URL is the failure message
        // if it does not match.
        assertTrue(loaded, loaded.startsWith(server.url + "/page/gmarket"))
    }

    @Test
    fun aMatchedAppUseIsGrantedAsACashbackThatTheHistoryShows() {
        // Same periods as setUp, plus APP_ICON as an app usage entry point, for the icon-launched
        // visit below.
        seed("device_config", GetConfigResponse.newBuilder().setDeviceConfig(DeviceConfig.newBuilder()
            .setDomainReloadPeriodMillis(3_600_000L).setMatchPeriodMillis(600_000L).setServiceStatusVerificationPeriodMillis(900_000L)
            .addAppUsageEntryPoints(AppUsageEntryPoint.APP_ICON)).build())
        // An ENTER match on the business raises a standard notification action.
        seed("match_action", ListMatchActionResponse.newBuilder().addMatchActionList(MatchAction.newBuilder()
            .setBusinessId("gmarket").setActivityMatchType(ActivityMatchType.ENTER).setActionType(MatchActionType.STANDARD_NOTIFICATION)).build())
        // A package no earlier test resumed: the SDK's usage monitor is process-wide and skips a package it has seen.
        seed("business_match", BusinessMatchRulesTest.matches("gmarket", ActivityMatchType.ENTER, "com.gmarket.cashback"))
        // The program now carries a 500 commission, the amount the new cashback should add to the
        // points still due.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder().addCashbackProgram(
            CashbackProgram.newBuilder().setBusinessId("gmarket").setBusinessName("G마켓").addProducts(CashbackProduct.newBuilder()
                .setCommission(CashbackCommission.newBuilder().setAmount("500"))
                .setEndDateTimestampMillis(System.currentTimeMillis() + 86_400_000L).build()).build()).build())
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // signIn returns the member whose code tags the logs posted below and whose token is used
        // to read them back.
        val member = com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-earner")
        // Three cashbacks credited before, as the platform reported them.
        for (n in 1..3) com.dalritix.dalritix.ScreenTestSupport.send("POST", "/v1/user/fairy/log", """{"transactionId":"earlier-$n","businessId":"shop$n",
            "businessName":"상점 $n","point":100,"transactionStatus":"CONFIRMED","userId":"${member.code}"}""")
        val activity = openFairy().get()
        // Once the SDK runs, a resumed event for the matched package is added to the usage stats
        // shadow. The main looper is then advanced five seconds at a time, and after each step the
        // member's log is fetched from the backend until it names the business, so the history has
        // the new entry before it opens.
        runUntil { MomentSDK.getInstance(app).takeIf { it.isRunning() } }

        // The member opens the shop's app from its icon; the platform grants the cashback for that visit.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage("com.gmarket.cashback").setClass("com.gmarket.cashback.Main").setTimeStamp(System.currentTimeMillis())
            .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build())
        // The SDK polls usage on its own looper every 5 s of the (paused) clock.
        runUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
            (URL(com.dalritix.dalritix.ScreenTestSupport.backend() + "/v1/user/fairy/log?access_token=${member.token}").openConnection() as HttpURLConnection)
            .takeIf { it.inputStream.bufferedReader().readText().contains("gmarket") } }

        // The total-cash area opens the history, and its started intent builds the history screen.
        activity.findViewById<View>(R.id.viewTotalCashTouchArea).performClick()
        val history = Robolectric.buildActivity(FairyHistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The new cashback tops the latest three; its points are to be credited.
        val rows = runUntil { history.findViewById<RecyclerView>(R.id.rvTransaction).takeIf { it.adapter?.itemCount == 3 } }
        // A measure of 0 is an unspecified spec, and the explicit layout gives the list real
        // bounds, so view holders exist for findViewHolderForAdapterPosition.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 3000)
        // Collects the views in the top row whose text is the new shop's name; exactly one means
        // that the newest cashback is first.
        val top = ArrayList<View>().also { rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewsWithText(it, "G마켓", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, top.size)
        // Three earlier CONFIRMED entries of 100 points give the 300, and the new grant's 500
        // commission is the second value.
        assertEquals(FairyCash(300, 500), runUntil { history.viewModel.userCashInfo.value })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aHistoryRowsDetailShowsItsShopAmountAndDatesAboveTheShopButton() {
        // Usage access is granted so the main screen opens with cashback on.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        val member = com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-reader")
        // One CREATED entry of 1200 points with an order id, a payment time and an accrual due
        // date, the values the detail screen should show.
        com.dalritix.dalritix.ScreenTestSupport.send("POST", "/v1/user/fairy/log", """{"transactionId":"read-1","businessId":"shop9",
            "businessName":"상점 9","point":1200,"orderId":"order-9","accrualDueDate":"2026.12.31","paymentDate":"2026-12-01T10:00:00Z",
            "transactionStatus":"CREATED","userId":"${member.code}"}""")
        val activity = openFairy().get()
        activity.findViewById<View>(R.id.viewTotalCashTouchArea).performClick()
        val history = Robolectric.buildActivity(FairyHistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Any row will do here, because the matching row is searched for by text below.
        val rows = runUntil { history.findViewById<RecyclerView>(R.id.rvTransaction).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 3000)
        // Every row is searched for the shop name instead of assuming position 0, and first()
        // fails if no row holds it.
        val row = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { ArrayList<View>().also { found -> it.findViewsWithText(found, "상점 9", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        row.findViewById<View>(R.id.tvViewDetail).performClick()
        val detail = Robolectric.buildActivity(FairyCashbackDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        // The first child of the content frame is the inflated layout root, which is what
        // findBinding needs.
        val screen = detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = DataBindingUtil.findBinding<ActivityFairyCashbackDetailBinding>(screen)!!
        // The detail is filled asynchronously, so the test waits for the shop name before reading
        // the other fields.
        runUntil { binding.tvBusinessName.text.toString().takeIf { it == "상점 9" } }
        // 1200 points are shown with a grouping comma as "1,200".
        assertEquals("1,200", binding.tvCash.text.toString())
        // The payment timestamp is shown in a dotted form with a two-digit year; contains lets
        // other words stand around it.
        assertTrue(binding.tvPurchaseDate.text.toString(), binding.tvPurchaseDate.text.contains("26.12.01"))
        assertTrue(binding.tvExpectedDate.text.toString(), binding.tvExpectedDate.text.contains("2026.12.31"))
        // The content scrolls between the app bar and the shop button, which stands whole on the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Positions below are window coordinates read after the main looper has idled, so layout
        // has run.
        val bar = binding.appBar.root
        assertTrue(binding.nsvContentContainer.isShown)
        val content = IntArray(2).also { binding.nsvContentContainer.getLocationInWindow(it) }[1]
        // The scrolling content starts at or below the app bar's bottom edge.
        assertTrue(content >= IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height)
        val button = IntArray(2).also { binding.clShoppingBtn.getLocationInWindow(it) }[1]
        // The shop button is shown, lies at or below the content's top and ends within the
        // screen's height, so it is not cut off.
        assertTrue(binding.clShoppingBtn.isShown && button >= content && button + binding.clShoppingBtn.height <= screen.height)
        // A failed request would surface as a toast, so none must have been shown.
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aNewMembersHistoryShowsNoCashAndNoError_norAnotherMembersCashback() {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        // The other member's cashback is posted under their code before the newcomer signs in.
        val other = com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-neighbour")
        com.dalritix.dalritix.ScreenTestSupport.send("POST", "/v1/user/fairy/log", """{"transactionId":"neighbour-1","businessId":"shop7",
            "businessName":"상점 7","point":700,"transactionStatus":"CONFIRMED","userId":"${other.code}"}""")
        // Signing in the newcomer replaces the session, so the screens below ask for the
        // newcomer's data.
        com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-newcomer")
        val activity = openFairy().get()
        com.dalritix.dalritix.ScreenTestSupport.tap(activity.findViewById(R.id.viewTotalCashTouchArea))
        val history = Robolectric.buildActivity(FairyHistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // No cashback at all gives zero for both values of FairyCash.
        assertEquals(FairyCash(0, 0), runUntil { history.viewModel.userCashInfo.value })
        // The logs arrive as an empty list, not null, so the wait ends on an empty answer and the
        // neighbour's entry is not among them.
        assertEquals(emptyList<Any>(), runUntil { history.viewModel.fairyLogs.value })
        // The list shows nothing, with no rows left over from another member.
        assertEquals(0, history.findViewById<RecyclerView>(R.id.rvTransaction).adapter!!.itemCount)
        assertEquals(null, ShadowToast.getLatestToast())
    }

    /** The popular page lists every program: a tap on the first of the [programs] that the SDK holds. */
    private fun tapTheOnlyProgram(activity: FragmentActivity, programs: Int = 1) {
        // Waits for any page fragment whose program list holds exactly the expected count, so a
        // list still loading or showing placeholders is passed over.
        val grid = runUntil {
            activity.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvCashbackProgram) }
                .firstOrNull { it.adapter?.itemCount == programs }
        }
        // Measure and layout give the grid holders, since a holder must exist before its view can
        // be clicked.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        // Clicks position 0, the first program the SDK holds.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** Every fragment the screen shows, the pages' own included. */
    private fun fragments(activity: FragmentActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    @Test
    fun theCashbackBannerAsksForUsageAccessOnASheetThatSaysWhatItAsks() {
        // Access refused, so the off image is the banner that asks for it.
        usageAccess(AppOpsManager.MODE_IGNORED)
        val controller = openFairy()
        val activity = controller.get()
        activity.findViewById<View>(R.id.ivCashbackOff).performClick()
        // The sheet is shown as a fragment, possibly a child of a page fragment, hence the search
        // over every fragment.
        val sheet = runUntil { fragments(activity).filterIsInstance<FairyAppUsageBottomSheet>().firstOrNull()?.view }
        val request = sheet.findViewById<TextView>(R.id.tvRequestPermission)
        // Its last words are coloured.
        val text = request.text as Spanned
        // single() demands exactly one colour span, and its end must equal the text length, so the
        // colour runs to the last character.
        assertEquals(text.length, text.getSpanEnd(text.getSpans(0, text.length, android.text.style.ForegroundColorSpan::class.java).single()))
        assertTrue(sheet.findViewById<TextView>(R.id.cbPrivacyPolicy).text.isNotEmpty())
        assertTrue(sheet.findViewById<TextView>(R.id.tvPrivacyPolicy).text.isNotEmpty())
        // Its confirm waits for the privacy box.
        val confirm = sheet.findViewById<View>(R.id.btnConfirm)
        // Confirm starts disabled and is enabled only by ticking the privacy checkbox.
        assertFalse(confirm.isEnabled)
        com.dalritix.dalritix.ScreenTestSupport.tap(sheet.findViewById(R.id.cbPrivacyPolicy))
        assertTrue(confirm.isEnabled)
        // Coming back with access still ignored leaves the off image in place.
        controller.pause().resume()
        assertTrue(activity.findViewById<View>(R.id.ivCashbackOff)!!.isShown)
    }

    /**
     * Native graphics mode is used so that the logo pictures are really decoded and drawn at a
     * measurable size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theUsageAccessSheetsProgramRowsHoldTheirLogosAtARowsHeight_andAFingerScrollsThem() {
        // A 640-pixel picture, much larger than a row, so a row's fixed logo size is a real
        // constraint.
        val logo = com.dalritix.dalritix.ScreenTestSupport.putPicture("fairy/program-logo.jpg", 640)
        // Four programs share that logo, more than the sheet shows at once, so the list has
        // something to scroll.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder().apply {
            for (id in listOf("gmarket", "auction", "coupang", "elevenst")) addCashbackProgram(CashbackProgram.newBuilder().setBusinessId(id)
                .setBusinessName(id).setBusinessImageUrl(logo).addProducts(CashbackProduct.newBuilder()
                    .setEndDateTimestampMillis(System.currentTimeMillis() + 86_400_000L).build()).build())
        }.build())
        // Access refused, so the off banner opens the usage-access sheet.
        usageAccess(AppOpsManager.MODE_IGNORED)
        val activity = openFairy().get()
        com.dalritix.dalritix.ScreenTestSupport.tap(activity.findViewById(R.id.ivCashbackOff))
        val sheet = runUntil { fragments(activity).filterIsInstance<FairyAppUsageBottomSheet>().firstOrNull()?.view }
        val list = sheet.findViewById<RecyclerView>(R.id.rvCashbackList)
        // Rows are re-read on each call, because the list recycles its children when it lays out
        // or scrolls.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        // Settles the layout each round, for up to 60 rounds, until some row's logo has a
        // drawable.
        runUntil(60) {
            com.dalritix.dalritix.ScreenTestSupport.settle()
            rows().firstOrNull { it.findViewById<android.widget.ImageView>(R.id.ivProductImg).drawable != null }
        }
        com.dalritix.dalritix.ScreenTestSupport.settle()
        // Each row stands a row's height with its logo a fixed size, the first row whole at the top of the list.
        val density = sheet.resources.displayMetrics.density
        // A row is at most 100 dp high and its logo exactly 32 dp; at density 2 that is at most
        // 200 px and 64 px.
        assertTrue(rows().all { it.height <= 100 * density && it.findViewById<View>(R.id.ivProductImg).height == (32 * density).toInt() })
        // The first row starts at the list's top and ends inside it, and at least two rows are
        // visible.
        assertTrue(rows().first().let { top(it) == top(list) && bottom(it) <= bottom(list) } && rows().size >= 2)
        // A finger's swipe up the list brings the last program into it.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // The swipe runs down the list's horizontal middle.
        val x = at[0] + list.width / 2f
        val time = android.os.SystemClock.uptimeMillis()
        // The swipe starts 4 px above the list's bottom edge.
        val from = at[1] + list.height - 4f
        list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, from, 0))
        // Ten moves 16 ms apart each raise the finger a tenth of the height less 8 px; for a 408
        // px list that is 40 px a step, 400 px in all.
        for (step in 1..10) list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 16, android.view.MotionEvent.ACTION_MOVE, x, from - step * (list.height - 8f) / 10, 0))
        // The finger lifts 4 px below the list's top after 200 ms, completing the fling.
        list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, x, at[1] + 4f, 0))
        com.dalritix.dalritix.ScreenTestSupport.settle()
        // Waits for a holder at the last adapter position, which exists only once the scroll has
        // brought that program into view.
        val last = runUntil { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView }
        // The last row lies inside the list, with one dp allowed at the bottom for rounding.
        assertTrue(top(last) >= top(list) && bottom(last) <= bottom(list) + density)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aFirstVisitorsProgramTapShowsTheGuideSheet_whichChoosesTheProgramTapped() {
        // Each program's name equals its id, so a name read from a row can be compared with the
        // business id sent on to the tutorial.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder().apply {
            for (id in listOf("gmarket", "auction")) addCashbackProgram(CashbackProgram.newBuilder().setBusinessId(id).setBusinessName(id)
                .addProducts(CashbackProduct.newBuilder().setEndDateTimestampMillis(System.currentTimeMillis() + 86_400_000L).build()).build())
        }.build())
        // Granted access and overlays with the first-access flag not set, so the program tap shows
        // the guide sheet.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-first-visitor")
        val activity = openFairy().get()
        // With two programs seeded, the grid helper waits for two items and taps the first.
        tapTheOnlyProgram(activity, programs = 2)
        val sheet = runUntil { fragments(activity).filterIsInstance<FairyFirstAccessBottomSheet>().firstOrNull()?.view }
        assertTrue(sheet.findViewById<TextView>(R.id.tvGuideTitle).text.isNotEmpty())
        assertTrue(sheet.findViewById<TextView>(R.id.tvSelectGuide).text.isNotEmpty())
        // Its programs stand above its confirm, on the screen, the one tapped on the page ticked.
        val list = sheet.findViewById<RecyclerView>(R.id.rvProgramList)
        // Waits for the second row to be laid out before either row is measured.
        runUntil { list.getChildAt(1) }
        com.dalritix.dalritix.ScreenTestSupport.settle()
        val confirm = sheet.findViewById<View>(R.id.btnConfirm)
        // The first two children are taken as the two programs' rows.
        val rows = (0..1).map { list.getChildAt(it) }
        // Both rows are visible above the confirm button, and the button ends within the root
        // view.
        assertTrue(rows.all { it.isShown && bottom(it) <= top(confirm) } && bottom(confirm) <= sheet.rootView.height)
        // Re-reads each row's checkbox, so the state is taken after each tap.
        val ticked = { rows.map { it.findViewById<android.widget.CheckBox>(R.id.cbSelect).isChecked } }
        // A finger on the other row's middle chooses that program alone.
        val other = rows[ticked().indexOf(false)]
        // The row left unticked is the one tapped; indexOf(false) would give -1 if both rows were
        // ticked.
        com.dalritix.dalritix.ScreenTestSupport.tap(other)
        // Exactly one checkbox stays ticked, so choosing one program clears the other.
        assertEquals(listOf(true), ticked().filter { it })
        assertTrue(other.findViewById<android.widget.CheckBox>(R.id.cbSelect).isChecked)
        // The tapped row holds exactly one of the two names, and single() fails otherwise.
        val chosen = ArrayList<View>().also { found -> listOf("gmarket", "auction").forEach { other.findViewsWithText(found, it, View.FIND_VIEWS_WITH_TEXT) } }
            .map { (it as TextView).text.toString() }.single()
        com.dalritix.dalritix.ScreenTestSupport.tap(confirm)
        val tutorial = runUntil { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == FairyTutorialActivity::class.java.name } }
        // The tutorial receives the chosen program's id, which equals the name read from its row.
        assertEquals(chosen, tutorial.getStringExtra(FairyTutorialActivity.EXTRA_BUSINESS_ID))
    }

    @Test
    fun theLockScreenDrawersCashbackRowHoldsEachProgramsPictureAndRate_andAFingerOnOneOpensIt() {
        // The commission amount "3" is expected to show as "3%" in the drawer.
        seed("device_cashback_program", ListCashbackProgramResponse.newBuilder().addCashbackProgram(
            CashbackProgram.newBuilder().setBusinessId("gmarket").setBusinessName("G마켓").addProducts(CashbackProduct.newBuilder()
                .setCommission(CashbackCommission.newBuilder().setAmount("3"))
                .setEndDateTimestampMillis(System.currentTimeMillis() + 86_400_000L).build()).build()).build())
        usageAccess(AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-drawer-reader")
        // Gives the lock screen's news list an economy tab and a story, so the drawer has a list
        // to hold the cashback row.
        com.dalritix.dalritix.ScreenTestSupport.send("PUT", "/settings/news/zum/news",
            """{"tab":{"name":["경제"],"value":["economy"],"image":[""]},"result":[{"newsId":"c1","title":"Cash news","url":"https://news.example/c1","category":"economy"}],"bestNews":[]}""")
        // Set only for this test and cleared in the finally block, so no other test runs with the
        // property.
        System.setProperty("robolectric.createActivityContexts", "true")
        // What the manifest's start-up provider does once per process (the minimal lock screen's banner schedules its ad on pause).
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().setDefaultProcessName(app.packageName).build())
        try {
            // Opens the lock screen with its drawer locked.
            val intent = android.content.Intent(app, com.dalritix.dalritix.lockscreen.LockScreenActivity::class.java)
                .putExtra(com.dalritix.dalritix.lockscreen.LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, true)
            val lock = Robolectric.buildActivity(com.dalritix.dalritix.lockscreen.LockScreenActivity::class.java, intent).setup().get()
            val list = lock.findViewById<RecyclerView>(R.id.rvNewsContents)
            // Each round finds the first position of that item view type, scrolls to it, lays the
            // list out exactly at 1080 by 2400 and returns the first cashback box once it is
            // shown.
            val box = runUntil {
                val adapter = list.adapter ?: return@runUntil null
                val position = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == 417 } ?: return@runUntil null
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2400)
                list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.clCashback1)?.takeIf { it.isShown }
            }
            // The program's picture and rate stand in its box, the rate beside the picture.
            val rate = box.findViewById<TextView>(R.id.tvCommision1)
            val picture = box.findViewById<View>(R.id.ivCashback1)
            assertEquals("3%", rate.text.toString())
            // The picture has width, and the rate starts at or right of the picture's right edge.
            assertTrue(picture.width > 0 && rate.left >= picture.right)
            // A finger on the rate reaches its box.
            val at = IntArray(2).also { rate.getLocationInWindow(it) }
            // Touch events sent to the list use its own coordinates, so the rate's window position
            // is made relative to the list's.
            val root = IntArray(2).also { list.getLocationInWindow(it) }
            val time = android.os.SystemClock.uptimeMillis()
            // A down and an up at the same time and place make a tap on the rate's middle.
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action,
                    at[0] - root[0] + rate.width / 2f, at[1] - root[1] + rate.height / 2f, 0))
            }
            val opened = runUntil { shadowOf(lock).nextStartedActivity?.takeIf { it.component?.className == FairyMainActivity::class.java.name } }
            // The business id reaches the main screen in this extra, under the key as it is
            // spelled.
            assertEquals("gmarket", opened.getStringExtra("EXTRA_BUSNIESS_ID"))
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /**
     * Top and bottom in window coordinates, so views in different parents can be compared.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
    private fun bottom(view: View) = top(view) + view.height

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun myPagesDirectInquiryShowsItsNotices() {
        // The screen is built directly, without a link or intent.
        val myPage = Robolectric.buildActivity(FairyMyPageActivity::class.java).setup().get()
        com.dalritix.dalritix.ScreenTestSupport.settle()
        // The app bar on top, the profile picture and the name under it.
        val picture = myPage.findViewById<View>(R.id.ivProfileImg)
        // The profile picture sits below the app bar and has a size.
        assertTrue(bottom(myPage.findViewById(R.id.appBar)) <= top(picture) && picture.width > 0 && picture.height > 0)
        assertTrue(bottom(picture) <= top(myPage.findViewById(R.id.tvUserName)))
        // The app bar is 56 dp high, about 112 px at density 2.
        assertEquals((56 * myPage.resources.displayMetrics.density).toInt(), myPage.findViewById<View>(R.id.appBar).height)
        // The row holds its label, and a finger on it opens the direct inquiry.
        val row = myPage.findViewById<View>(R.id.clInquiryDirect)
        val label = myPage.findViewById<TextView>(R.id.tvInquiryDirect)
        // The label is a direct child of the inquiry row.
        assertTrue(label.text.isNotEmpty() && label.parent == row)
        com.dalritix.dalritix.ScreenTestSupport.tap(label)
        val inquiry = Robolectric.buildActivity(FairyInquiryActivity::class.java, shadowOf(myPage).nextStartedActivity).setup().get()
        // The first and fifth notices each carry at least one colour span.
        for (id in listOf(R.id.tvInquiryNotice1, R.id.tvInquiryNotice5)) {
            val notice = inquiry.findViewById<TextView>(id).text as Spanned
            assertTrue(notice.getSpans(0, notice.length, android.text.style.ForegroundColorSpan::class.java).isNotEmpty())
        }
        com.dalritix.dalritix.ScreenTestSupport.settle()
        val bar = inquiry.findViewById<View>(R.id.appbar)
        // The inquiry's app bar starts at the top and ends above the how-to-use text.
        assertTrue(bar.top == 0 && bar.bottom <= inquiry.findViewById<View>(R.id.tvFairyHowToUse).top)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun moreThanThreeCashbacksOpenTheFullHistoryFromTheHistorysRow() {
        val member = com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-collector")
        // Four entries, one more than the history's list shows, so the row for earlier history
        // appears.
        for (n in 1..4) com.dalritix.dalritix.ScreenTestSupport.send("POST", "/v1/user/fairy/log", """{"transactionId":"many-$n",
            "businessId":"shop$n","businessName":"상점 $n","point":100,"transactionStatus":"CONFIRMED","userId":"${member.code}"}""")
        val myPage = Robolectric.buildActivity(FairyMyPageActivity::class.java).setup().get()
        myPage.findViewById<View>(R.id.clCashbackHistory).performClick()
        val history = Robolectric.buildActivity(FairyHistoryActivity::class.java, shadowOf(myPage).nextStartedActivity).setup().get()
        val row = runUntil { history.findViewById<View>(R.id.clShowPrevHistory).takeIf { it.isShown } }
        // The row holds the string resource's text.
        assertTrue(ArrayList<View>().also { row.findViewsWithText(it, history.getString(R.string.fairy_show_prev_history), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        // The member scrolls down to it.
        (history.findViewById<View>(R.id.clContainer).parent as View).scrollTo(0, 100_000)
        // The history's scroll parent is first moved by a large offset so that the row is on
        // screen for the tap.
        com.dalritix.dalritix.ScreenTestSupport.tap(row)
        // The tap opens the full history screen.
        assertEquals(FairyFullHistoryActivity::class.java.name, shadowOf(history).nextStartedActivity.component!!.className)
        // The app bar stands 56dp high with its back arrow as high, and a finger on the arrow closes the history.
        val bar = history.findViewById<View>(R.id.appBar)
        val back = history.findViewById<ViewGroup>(R.id.llLeftMenu).getChildAt(0)
        // Comparing pairs checks both that the bar is 56 dp high and that the back arrow is as
        // high as the bar.
        assertEquals((56 * history.resources.displayMetrics.density).toInt() to bar.height, bar.height to back.height)
        com.dalritix.dalritix.ScreenTestSupport.tap(back)
        assertTrue(history.isFinishing)
    }

    @Test
    fun anUnknownCashbacksDetailShowsItsErrorWithWordAndPicture() {
        com.dalritix.dalritix.ScreenTestSupport.signIn("cashback-lost")
        // The detail is opened with an id the backend does not have.
        val detail = Robolectric.buildActivity(FairyCashbackDetailActivity::class.java,
            FairyCashbackDetailActivity.getIntent(app, "no-such-cashback")).setup().get()
        val message = runUntil { detail.findViewById<TextView>(R.id.tvErrorMessage).takeIf { it.isShown } }
        assertTrue(message.text.isNotEmpty())
        // The error shows an image with a drawable as well as its message.
        assertTrue(detail.findViewById<android.widget.ImageView>(R.id.ivFairyEmpty).drawable != null)
    }

    @Test
    fun theCashbackListTradesItsSkeletonRowsForThePrograms_andTakesThemBackForAnEmptyList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The adapter is tested on its own, outside the sheet, in a plain RecyclerView.
        val adapter = com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.FairyCashbackListAdapter()
        // A list with the layout manager's default animations (the sheet turns its predictive ones off).
        val list = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Settles the layout, then names each visible holder's class, so placeholder rows can be
        // told from program rows.
        val rows = { com.dalritix.dalritix.ScreenTestSupport.settle(); (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)).javaClass.simpleName } }
        // An adapter with no list yet shows three skeleton rows.
        assertEquals(List(3) { "CashbackListSkeletonViewHolder" }, rows())
        val program = com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram("gmarket", "G마켓", "",
            ai.telnonix.moment.proto.BusinessCategory.values().first(), "", "", "", "")
        // One program replaces all three skeletons with a single program row.
        adapter.submitList(listOf(program))
        assertEquals(listOf("CashBackListViewHolder"), rows())
        adapter.submitList(emptyList())
        // A submitted list reaches currentList asynchronously, so the test waits for it to be
        // empty before checking the rows.
        runUntil { adapter.currentList.takeIf { it.isEmpty() } }
        // An empty list brings back the three skeleton rows.
        assertEquals(List(3) { "CashbackListSkeletonViewHolder" }, rows())
    }
}
