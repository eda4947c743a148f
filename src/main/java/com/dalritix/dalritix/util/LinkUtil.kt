package com.dalritix.dalritix.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.support.getQueryParameters
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.cashband.BandHowToUseActivity
import com.dalritix.dalritix.cashwear.inbody.view.InbodyHowToUseActivity
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.lockscreen.BackTempActivity
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.dalritix.v2.extension.moveToFlutterActivity
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.v2.view.community.main.CommunityMainActivity
import com.dalritix.dalritix.v2.view.domino.DominoMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fanmaum.main.FanmaumMainActivity
import com.dalritix.dalritix.v2.view.fivemingame.FiveMinGameActivity
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.gwaminboss.GwaminbossWebViewActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.honeytip.HoneyTipActivity
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaMainWebViewActivity
import com.dalritix.dalritix.v2.view.unpa.UnpaSource
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.fanplus.main.FanPlusVoteActivity
import com.dalritix.dalritix.view.main.shop.category.CategoryActivity
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.dalritix.view.roulette.RouletteActivity
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity
import com.dalritix.dalritix.view.webview.gamemain.GameMainWebViewActivity
import com.dalritix.dalritix.view.zum.ZumWebViewActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils

/**
 * Scheme 분기 UI Handling
 */
class LinkUtil(private val context: Context, private val tag: String = "") {
    private lateinit var url: String
    /**
     * Stays null when the primary constructor is used, so unmatched links are then dropped without
     * any screen starting.
     */
    private var onLinkNotMatched: OnLinkNotMatched? = null

    /**
     * Query key and accepted values read by goToChart, which maps day, week and month to chart
     * type indexes 0, 1 and 2.
     */
    companion object {
        const val CHART_TYPE = "type"
        const val CHART_TYPE_DAY = "day"
        const val CHART_TYPE_WEEK = "week"
        const val CHART_TYPE_MONTH = "month"
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to the secondary constructor.
     */
    fun interface OnLinkNotMatched {
        fun invoke()
    }

    /**
     * Same as the primary constructor but also installs the not-matched callback, so unknown
     * prefixes, non-applink cwapp links and unknown inner links reach the caller.
     */
    constructor(context: Context, tag: String = "", onLinkNotMatched: OnLinkNotMatched) : this(context, tag) {
        this.onLinkNotMatched = onLinkNotMatched
    }

    fun startActivityForUrl(banner: Banner, appBarTitle: String?) {
        // Stored before branching because goZumWebView and goOutLink read the field instead of
        // taking the link as a parameter.
        url = banner.url

        if (url == "inner://inbody") {
            goToInbodyHowToUseActivity()
        } else if (!url.startsWith("http")) {
            // useDynamicLink keeps its default of true, so a dynamic-link banner is still handed
            // to DeepLinkUtils first.
            startActivityForUrl(banner.url, webViewLink = banner.webViewLink)
        } else if (url.contains("movigame")) {
            goToMoviGame()
        } else {
            if (banner.linkType == 1) {
                goZumWebView(appBarTitle)
            } else if (banner.linkType == 2) {
                goOutLink()
            } else if (banner.order == 0) {
                goOutLink()
            } else {
                goZumWebView(appBarTitle)
            }
        }
    }

    /**
     * Form without a web view link; it forwards null, so goToTeamWalkMain, for example, falls back
     * to the default team walk URL.
     */
    fun startActivityForUrl(url: String, useDynamicLink: Boolean = true) {
        startActivityForUrl(url, useDynamicLink, null)
    }

    fun startActivityForUrl(url: String, useDynamicLink: Boolean = true, webViewLink: String? = null) {
        // Set before any branch, including the dynamic-link return, because the handlers read this
        // field.
        this.url = url

        // Passing false skips the dynamic-link check, so such a link is sorted by prefix like any
        // other.
        if (useDynamicLink) {
            val uri = url.toUri()
            if (DeepLinkUtils.isFirebaseDynamicLinks(url.toUri())) {
                DeepLinkUtils.handleUriFirebase(context, uri)
                return
            }
        }

        when {
            url.startsWith("http") -> {
                goOutLink()
            }

            url.startsWith("inner://") -> {
                if (isAppLink(url)) {
                    // The applink value is read as a query parameter, so other parameters in the
                    // link do not change it. An empty value matches no case and ends in
                    // onLinkNotMatched.
                    handleAppLinkScheme(decodeAppLink(url), webViewLink)
                } else {
                    handleInnerScheme(url.replace("inner://", ""), webViewLink)
                }
            }

            url.startsWith("market://") -> {
                handleMarketLinkScheme(url)
            }

            url.startsWith("cwapp://") -> {
                if (isAppLink(url)) {
                    handleAppLinkScheme(url.replace("cwapp://?applink=", ""), webViewLink)
                } else {
                    onLinkNotMatched?.invoke()
                }
            }

            else -> {
                onLinkNotMatched?.invoke()
            }
        }
    }

    /**
     * The when key is the scheme cut just after its first '=', so query values are ignored for
     * exact matches: shop?goodsid=123 becomes shop?goodsid= and opens the shop item. A scheme
     * without '=' is compared whole. Schemes with no exact match fall into the ordered fallback
     * checks below, which see the uncut scheme.
     */
    private fun handleInnerScheme(scheme: String, webViewLink: String?) {
        when (scheme.replaceAfter('=', "")) {
            "raffle" -> {
                goToRaffle()
            }
            "shop" -> {
                goToShop()
            }
            "shop?goodsid=" -> {
                goToShopItem()
            }
            "shop?category=" -> {
                goToShopCategory()
            }
            "coupon" -> {
                goToCoupon()
            }
            "inbody" -> {
                goToInbody()
            }
            "fanplus" -> {
                goToFanPlus()
            }
            "game" -> {
                goToMoviGame()
            }
            "game-n" -> {
                goToGameN()
            }
            "game-n-detail" -> {
                goToGameDetail(webViewLink)
            }
            "fivemin-game" -> {
                goToGame()
            }
            "roulette" -> {
                // roulette opens the same five-minute game screen as fivemin-game;
                // RouletteActivity is reached through luckyRoulette instead.
                goToGame()
            }
            "hospital-event" -> {
                goToCashdoc()
            }
            "background" -> {
                goToBackground()
            }
            "offerwall_tap1" -> {
                goToOfferWall(0)
            }
            "offerwall_tap2" -> {
                goToOfferWall(1)
            }
            "offerwall_tap3" -> {
                goToOfferWall(2)
            }
            "offerwall_tap4" -> {
                goToOfferWall(3)
            }
            "home" -> {
                goToHome()
            }
            "invite" -> {
                goToMessengerInvite()
            }
            "friend" -> {
                goToMessenger(0)
            }
            "friend_sns" -> {
                goToMessengerSnsConnect()
            }
            "friend_invite" -> {
                goToMessengerInvite()
            }
            "recordshot" -> {
                goToTimeStamp()
            }
            "mentalcare" -> {
                goToMindKey()
            }
            "mentalcare/lockscreen" -> {
                goToMindKey()
            }
            "home_lockscreen_on" -> {
                // Also writes the lock screen settings before showing it; see goToLockScreen.
                goToLockScreen()
            }
            "eventpush_on" -> {
                // Only changes the stored setting and the Braze subscription; no screen starts for
                // this link.
                setSettingEventPush()
            }
            "experience-event" -> {
                goToGenietTab()
            }
            "cashdoc" -> {
                goToCashdocHospitalEvent()
            }
            "geniet" -> {
                goToGeniet()
            }
            "shop_mall" -> {
                goToCashDeal()
            }
            "cashdeal" -> {
                goToCashDeal()
            }
            "cashReview" -> {
                goToGenietTab()
            }
            "cashdeal_detail" -> {
                goToCashDealDetail(webViewLink)
            }
            "teamwalk" -> {
                goToTeamWalkMain(webViewLink)
            }
            "teamwalk-challenge" -> {
                // Matches only the form without a query value. The form with channel and challenge
                // parameters is cut to teamwalk-challenge?channel= and is handled by the
                // startsWith check further down.
                goToTeamWalkDetail(webViewLink)
            }
            "cashwatch" -> {
                goToCashWatchHowToUse()
            }
            "cashwatch2" -> {
                goToCashWatch2HowToUse()
            }
            "running_crew" -> {
                goToRunningCrewActivity()
            }
            "honeytip" -> {
                goToHoneyTip(webViewLink)
            }
            "fairy" -> {
                goToFairy()
            }
            "community" -> {
                goToCommunity()
            }
            "luckyRoulette" -> {
                goToRoulette()
            }
            "townwalk" -> {
                goToTownWalk()
            }
            "unpa" -> {
                goToUnpa()
            }
            "unpaReview" -> {
                goToUnpaReview()
            }
            "domino" -> {
                goToDominoHome()
            }
            "gwaminboss" -> {
                goToGwaminboss()
            }
            "advantage" -> {
                goToAdvantage()
            }
            else -> {
                // These checks run top to bottom and the first hit wins, so specific prefixes must
                // stay above broader ones. For example, health_care_record and the other
                // health_care_ variants precede the bare health_care check. The stat check
                // excludes health_care_stats because that name contains stat, so
                // health_care_stats?x=1 opens the health care analysis tab rather than the chart.
                when {
                    scheme.contains("quiz") -> {
                        goToQuiz()
                    }
                    // Any scheme containing stat, such as stat?type=week, opens the chart, which
                    // reads type back from the stored url.
                    scheme.contains("stat") && !scheme.startsWith("health_care_stats") -> {
                        goToChart()
                    }
                    scheme.contains("broadcast") -> {
                        goToLiveBroadcast()
                    }
                    scheme.contains("messenger") -> {
                        goToMessenger(1)
                    }
                    scheme.contains("benefit") -> {
                        goToEventMission()
                    }
                    scheme.contains("communityPost") -> {
                        goToCommunityDetail(webViewLink)
                    }
                    // The whole scheme, query included, is passed on to preWarmEngineByUri.
                    scheme.startsWith("everymain") -> {
                        goToEveryMain(scheme)
                    }
                    scheme.startsWith("health_care_record") -> {
                        goToHealthCare(HealthCarePage.RECORD.ordinal)
                    }
                    scheme.startsWith("health_care_stats") -> {
                        goToHealthCare(HealthCarePage.ANALYSIS.ordinal)
                    }
                    scheme.startsWith("health_care_community") -> {
                        goToHealthCare(HealthCarePage.COMMUNITY.ordinal)
                    }
                    scheme.startsWith("health_care_runningcrew") -> {
                        goToHealthCare(HealthCarePage.RUNNING.ordinal)
                    }
                    scheme.startsWith("health_care_homt") -> {
                        goToHealthCare(HealthCarePage.HOMT.ordinal)
                    }
                    // health_care_cashhomt_main does not start with health_care_homt, so it
                    // reaches this check rather than the HOMT tab. It must stay above the bare
                    // health_care check.
                    scheme.startsWith("health_care_cashhomt_main") -> {
                        goToCashHomt()
                    }
                    scheme.startsWith("health_care") -> {
                        goToHealthCare()
                    }
                    scheme.startsWith("fanmaum") -> {
                        goToFanmaum()
                    }
                    // offerwall_tap1 to offerwall_tap4 are matched exactly above. Other offerwall
                    // schemes, such as offerwall?detailPath=abc, land here and forward detailPath.
                    scheme.startsWith("offerwall") -> {
                        goToOfferWallWithDetailPath(scheme)
                    }
                    scheme.startsWith("cashdochospitalevent") -> {
                        goToCashdocHospitalEventWithDetailPath(scheme)
                    }
                    scheme.startsWith("cashdochealth") -> {
                        goToCashdocHealthWithDetailPath(scheme)
                    }
                    // Reached by teamwalk-challenge links whose query was cut off for the exact
                    // match. goToTeamWalkDetailWithId reads channel and challenge from the stored
                    // url.
                    scheme.startsWith("teamwalk-challenge") -> {
                        goToTeamWalkDetailWithId()
                    }
                    else -> onLinkNotMatched?.invoke()
                }
            }
        }
    }

    /**
     * Compares the applink value whole, with no cutting at '='. Some names overlap the inner table
     * with different results: everymain passes no scheme here, and messenger is an exact match.
     */
    private fun handleAppLinkScheme(scheme: String, webViewLink: String?) {
        when (scheme) {
            "home_lockscreen_on" -> {
                goToLockScreen()
            }
            "attendance" -> {
                goToAttendance()
            }
            "teamwalk" -> {
                goToTeamWalkMain(webViewLink)
            }
            "everymain" -> {
                goToEveryMain()
            }
            "fivemin-game" -> {
                goToGame()
            }
            "moveQuiz" -> {
                goToQuiz()
            }
            "cashdeal" -> {
                goToCashDeal()
            }
            "cashdeal_detail" -> {
                goToCashDealDetail(webViewLink)
            }
            "cashdeal-shortpping" -> {
                // Ignores webViewLink and always opens UrlUtils.CASH_DEAL_SHORTPING_URL.
                goToCashDealDetail(UrlUtils.CASH_DEAL_SHORTPING_URL)
            }
            "roulette" -> {
                goToGame()
            }
            "invite" -> {
                goToMessengerInvite()
            }
            "messenger" -> {
                goToMessenger(1)
            }
            "friend" -> {
                goToMessenger(0)
            }
            "mission" -> {
                goToEventMission()
            }
            "mission-brazepush" -> {
                goToEventMissionWithPopup()
            }
            "recommendEvent" -> {
                goToMessengerRecommend()
            }
            else -> onLinkNotMatched?.invoke()
        }
    }

    /**
     * Logs only for the lockscreen tag; for any other tag it does nothing. Dots in the package
     * name become underscores, so a.b.c is logged as a_b_c. landing is app when the installed app
     * was launched and store otherwise.
     */
    private fun sendFirebaseEvent(id: String, isInstalledApp: Boolean) {
        if (tag == "lockscreen") {
            val id = id.replace(".", "_")
            val params = Bundle().apply {
                putString("id", id)
                putString("landing", if (isInstalledApp) "app" else "store")
            }
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams("dalritix_lockscreen_marketscheme_open", params)
            )
        }
    }

    /**
     * Uses the id query parameter as a package name. An installed package is launched directly;
     * otherwise the market URI opens with the intent limited to com.android.vending. A missing id
     * becomes an empty name and is checked like any other. Any exception, including no activity
     * for the store intent, is only logged, and the event is then skipped because it is sent after
     * startActivity.
     */
    private fun handleMarketLinkScheme(scheme: String) {
        try {
            val uri = scheme.toUri()
            val packageName = uri.getQueryParameter("id") ?: ""
            if (isInstalledApp(context, packageName)) {
                // getLaunchIntentForPackage can return null. Nothing starts then, but the event
                // below is still logged with landing app.
                context.packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                sendFirebaseEvent(packageName, true)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage("com.android.vending")
                }
                context.startActivity(intent)
                sendFirebaseEvent(packageName, false)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    /**
     * Calls getPackageInfo with the flag form each API level accepts: PackageInfoFlags from
     * Tiramisu, the int signing-certificates flag from P, and the signatures flag before that.
     * Returns true on a non-null result. NameNotFoundException gives false, and other exceptions
     * reach the caller.
     */
    fun isInstalledApp(context: Context, packageName: String): Boolean {
        try {
            val pm = context.packageManager
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }
            return pi != null
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return false
    }

    /**
     * True whenever an applink query parameter is present, even with an empty value.
     */
    private fun isAppLink(url: String): Boolean {
        val uri = url.toUri()
        return uri.queryParameterNames.contains("applink")
    }

    /**
     * An absent entry gives an empty string, which matches no applink case and so triggers
     * onLinkNotMatched.
     */
    private fun decodeAppLink(url: String): String {
        val uri = url.toUri()
        val queryParams = uri.getQueryParameters()
        return queryParams["applink"] ?: ""
    }

    /**
     * Opens the stored url, so the field must already hold the http link.
     */
    private fun goOutLink() {
        OutLink.start(context, url)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing web view instance in the task, closing screens
     * above it and delivering the new intent to it instead of stacking a copy.
     */
    private fun goZumWebView(appBarTitle: String?) {
        val intent = Intent(context, ZumWebViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra("INTENT_REQUEST_URL", url)

        intent.putExtra("EXTRA_APPBAR_TITLE", appBarTitle)
        context.startActivity(intent)
    }

    /**
     * First event tab; goToEventMission opens the same screen at index 1.
     */
    private fun goToRaffle() {
        val intent = Intent(context, EventActivity::class.java)
        intent.putExtra("EXTRA_FIRST_TAB_INDEX", 0)
        context.startActivity(intent)
    }

    /**
     * MAIN_START_POSITION is 3 here, while coupon uses 5, advantage 2 and home 0. CLEAR_TOP with
     * SINGLE_TOP returns to an existing main screen.
     */
    private fun goToShop() {
        val intent = Intent(context, MainActivity2::class.java)
        intent.putExtra("MAIN_START_POSITION", 3)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    private fun goToShopItem() {
        val uri = url.toUri()
        val shopItemId = uri.getQueryParameter("goodsid")
        val intent = Intent(context, ShopItemDetailActivity::class.java)
        intent.putExtra("EXTRA_SHOP_ITEM_ID", shopItemId)
        context.startActivity(intent)
    }

    private fun goToCoupon() {
        val intent = Intent(context, MainActivity2::class.java)
        intent.putExtra("MAIN_START_POSITION", 5)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    /**
     * Unlike goToShopItem, a missing category parameter ends the call without starting anything.
     */
    private fun goToShopCategory() {
        val uri = url.toUri()
        val categoryTitle = uri.getQueryParameter("category") ?: return

        val intent = Intent(context, CategoryActivity::class.java)
        intent.putExtra("EXTRA_CATEGORY_TITLE", categoryTitle)
        context.startActivity(intent)
    }

    private fun goToInbody() {
        val intent = Intent(context, CashInbodyActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToInbodyHowToUseActivity() {
        val intent = Intent(context, InbodyHowToUseActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToFanPlus() {
        val intent = Intent(context, FanPlusVoteActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToBackground() {
        val intent = Intent(context, BackTempActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToQuiz() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_quiz_innerscheme_click", "traffic_source" to tag)
        )
        // MOVE TO -> CpqAndCashDealActivity
        val uri = url.toUri()
        val quizId = uri.getQueryParameter("id")
        val quizCategory = uri.getQueryParameter("type")

        if (!quizId.isNullOrEmpty()) {
            val intent = Intent(context, CpqAndCashDealActivity::class.java)
            intent.putExtra("EXTRA_QUIZ_ID", quizId.toLong())
            intent.putExtra("EXTRA_QUIZ_CATEGORY", quizCategory)
            context.startActivity(intent)
        } else {
            // MOVE TO -> CpqAndCashDealActivity with CPQ Tab
            val intent = Intent(context, CpqAndCashDealActivity::class.java)
            intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
            context.startActivity(intent)
        }
    }

    /**
     * Reached by experience-event and cashReview.
     */
    private fun goToGenietTab() {
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        intent.putExtra("EXTRA_OPEN_CASH_REVIEW_TAB", true)
        context.startActivity(intent)
    }

    /**
     * Game type 0 is used for movigame links; goToGameN passes 1.
     */
    private fun goToMoviGame() {
        val intent = Intent(context, GameMainWebViewActivity::class.java)
        intent.putExtra("EXTRA_GAME_TYPE", 0)
        context.startActivity(intent)
    }

    private fun goToGameN() {
        val intent = Intent(context, GameMainWebViewActivity::class.java)
        intent.putExtra("EXTRA_GAME_TYPE", 1)
        context.startActivity(intent)
    }

    private fun goToGame() {
        val intent = Intent(context, FiveMinGameActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Shared by both paths of goToGameDetail, so the screen starts the same way whether or not the
     * keyguard was dismissed first.
     */
    private fun startGameDetail(gameLink: String?) {
        val intent = Intent(context, FiveMinGameActivity::class.java)
        intent.putExtra("EXTRA_GAME_DETAIL_URL", gameLink)
        context.startActivity(intent)
    }

    /**
     * When the keyguard is locked, a toast is shown and, if context is an Activity, dismissal is
     * requested. The game starts only in onDismissSucceeded, so a cancelled dismissal starts
     * nothing. With a non-Activity context only the toast appears. If no KeyguardManager is
     * returned, nothing happens.
     */
    private fun goToGameDetail(gameLink: String?) {
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        km?.apply {
            if (isKeyguardLocked) {
                DalriTixApp.string(R.string.search_drawer_attendance_keyguard).toToast(context)
                (context as? Activity)?.let {
                    requestDismissKeyguard(it, object : KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            startGameDetail(gameLink)
                        }
                    })
                }
            } else {
                startGameDetail(gameLink)
            }
        }
    }

    private fun goToRoulette() {
        val intent = Intent(context, RouletteActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToTownWalk() {
        context.startActivity(TownWalkMainActivity.getIntent(context))
    }

    /**
     * The tag becomes an UnpaSource passed with the main Unpa URL; goToUnpaReview does the same
     * with the review URL.
     */
    private fun goToUnpa() {
        val source = UnpaSource.fromString(tag)
        context.startActivity(UnpaMainWebViewActivity.getIntent(context, UrlUtils.UNPA_URL, source))
    }

    private fun goToUnpaReview() {
        val source = UnpaSource.fromString(tag)
        context.startActivity(UnpaMainWebViewActivity.getIntent(context, UrlUtils.UNPA_REVIEW_URL, source))
    }

    private fun goToGwaminboss() {
        context.startActivity(Intent(context, GwaminbossWebViewActivity::class.java))

    }

    private fun goToAdvantage() {
        val intent = Intent(context, MainActivity2::class.java)
        intent.putExtra("MAIN_START_POSITION", 2)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    /**
     * hospital-event opens this screen with no tab extra, while cashdoc opens it at tab position 1
     * through goToCashdocHospitalEvent.
     */
    private fun goToCashdoc() {
        val intent = Intent(context, CashdocMainActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToCashdocHospitalEvent() {
        val intent = Intent(context, CashdocMainActivity::class.java)
        intent.putExtra("EXTRA_TAB_POSITION", 1)
        context.startActivity(intent)
    }

    private fun goToCashdocHospitalEventWithDetailPath(uri: String) {
        val intent = Intent(context, CashdocMainActivity::class.java)
        intent.putExtra("EXTRA_TAB_POSITION", 1)
        addExtraDataIfHasDetailPathQueryParam(intent, uri)
        context.startActivity(intent)
    }

    /**
     * Like the hospital event form, but at tab position 2.
     */
    private fun goToCashdocHealthWithDetailPath(uri: String) {
        val intent = Intent(context, CashdocMainActivity::class.java)
        intent.putExtra("EXTRA_TAB_POSITION", 2)
        addExtraDataIfHasDetailPathQueryParam(intent, uri)
        context.startActivity(intent)
    }

    private fun goToOfferWall(tabIndex: Int = 0) {
        val intent = Intent(context, CashdocMainActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToOfferWallWithDetailPath(uri: String) {
        val intent = Intent(context, CashdocMainActivity::class.java).apply {
            addExtraDataIfHasDetailPathQueryParam(this, uri)
        }
        context.startActivity(intent)
    }

    /**
     * Copies detailPath into EXTRA_DETAIL_PATH only when present, so a link without it adds no
     * detail extra. The intent is changed in place and also returned.
     */
    private fun addExtraDataIfHasDetailPathQueryParam(intent: Intent, uri: String): Intent {
        val stringUri = uri.toUri()
        val detailPath = stringUri.getQueryParameter("detailPath")
        detailPath?.let {
            intent.putExtra("EXTRA_DETAIL_PATH", it)
        }
        return intent
    }

    private fun goToChart() {
        val uri = url.toUri()
        val type = uri.getQueryParameter(CHART_TYPE)
        val intent = Intent(context, ChartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        when (type) {
            CHART_TYPE_DAY -> {
                intent.putExtra("EXTRA_CART_TYPE", 0)
            }
            CHART_TYPE_WEEK -> {
                intent.putExtra("EXTRA_CART_TYPE", 1)
            }
            CHART_TYPE_MONTH -> {
                intent.putExtra("EXTRA_CART_TYPE", 2)
            }
        }
        context.startActivity(intent)
    }

    private fun goToHome() {
        val intent = Intent(context, MainActivity2::class.java)
        intent.putExtra("MAIN_START_POSITION", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    private fun goToTimeStamp() {
        val intent = Intent(context, TimeStampActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * mentalcare and mentalcare/lockscreen both arrive here and open the fixed mind key URL.
     */
    private fun goToMindKey() {
        val intent = Intent(context, MindKeyMainActivity::class.java)
        intent.putExtra("EXTRA_URL", UrlUtils.MIND_KEY_URL)
        CLog.d("URL-메인", UrlUtils.MIND_KEY_URL.toString())
        context.startActivity(intent)
    }

    /**
     * The event fires only when the stored setting was off, so it must be read before the write
     * below stores true. The same edit resets the off timestamp to 0. The screen opens with an
     * unlocked drawer and NEW_TASK, and the Braze lockscreen attribute is then set to true.
     */
    private fun goToLockScreen() {
        if (SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).not()) {
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams("dalritix_lockscreen_setting_on", "type" to "etc")
            )
        }
        SSP.openEdit()
            .putLong("LOCKSCREEN_OFF_DATETIME", 0L)
            .putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)
            .apply()

        val intent =
            Intent(context, LockScreenActivity::class.java).apply {
                putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, false)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        context.startActivity(intent)
        BrazeEventUtil.setCustomUserAttr("lockscreen", true)
    }

    /**
     * Returns early unless the flag is stored as false; its default of true covers an unset key.
     * On a change, the preference is saved before the current Braze user, if any, is opted in to
     * push.
     */
    private fun setSettingEventPush() {
        if (SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true)) {
            return
        }

        SSP.openEdit().put("SETTINGS_EVENT_NOTIFICATION", true)
            .apply()

        Braze.getInstance(context).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
    }

    private fun goToLiveBroadcast() {
        val uri = url.toUri()
        val url = uri.getQueryParameter("url")
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        intent.putExtra("EXTRA_NOTICE_BROADCAST_URL", url)
        intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    private fun goToGeniet() {
        val intent = Intent(context, GenietActivity::class.java)
            .putExtra("EXTRA_TAB_POSITION", 0)
        context.startActivity(intent)
    }

    private fun goToCashDeal() {
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * With the tag banner_SHOP_CASHDEAL, the cash deal detail screen opens the link itself. Any
     * other tag sends it to the combined screen as a detail URL. A null link passes as a null
     * extra.
     */
    private fun goToCashDealDetail(webViewLink: String?) {
        val intent: Intent
        if (tag == "banner_SHOP_CASHDEAL") {
            intent = Intent(context, CashDealDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", webViewLink)
        } else {
            intent = Intent(context, CpqAndCashDealActivity::class.java)
            intent.putExtra("EXTRA_CASH_DEAL_DETAIL_URL", webViewLink)
        }
        context.startActivity(intent)
    }

    /**
     * A null link falls back to the default team walk URL; an empty string is passed as is.
     */
    private fun goToTeamWalkMain(webViewLink: String?) {
        val intent = Intent(context, TeamWalkMainActivity::class.java)
        intent.putExtra("EXTRA_URL", webViewLink ?: UrlUtils.TEAM_WALK_URL)
        context.startActivity(intent)
    }

    /**
     * Always loads the default team walk URL, and adds the landing URL only when the link is
     * neither null nor empty.
     */
    private fun goToTeamWalkDetail(webViewLink: String?) {
        val intent = Intent(context, TeamWalkMainActivity::class.java)
        intent.putExtra("EXTRA_URL", UrlUtils.TEAM_WALK_URL)
        if (webViewLink.isNullOrEmpty().not()) {
            intent.putExtra("EXTRA_LANDING_URL", webViewLink)
        }
        context.startActivity(intent)
    }

    private fun goToTeamWalkDetailWithId() {
        val uri = url.toUri()
        val channelId = uri.getQueryParameter("channel") ?: return
        val challengeCode = uri.getQueryParameter("challenge") ?: return
        val detailUrl = StringUtils.formatStringSafely(UrlUtils.TEAM_WALK_CHALLENGE_URL, channelId, challengeCode)
        if (detailUrl.isNotEmpty()) {
            val intent = Intent(context, TeamWalkDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", detailUrl)
            context.startActivity(intent)
        }
    }

    private fun goToCashWatchHowToUse() {
        val intent = Intent(context, BandHowToUseActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Same screen as goToCashWatchHowToUse, with EXTRA_BLE_TYPE set to BLE_WATCH2.
     */
    private fun goToCashWatch2HowToUse() {
        val intent = Intent(context, BandHowToUseActivity::class.java)
            .putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2")
        context.startActivity(intent)
    }

    /**
     * Same extras as goToHealthCare with the RUNNING ordinal, including the lockscreen flag when
     * the tag is lockscreen.
     */
    private fun goToRunningCrewActivity() {
        val intent = Intent(context, HealthCareActivity::class.java)
        if (tag == "lockscreen") {
            intent.putExtra("EXTRA_FROM_LOCKSCREEN", true)
        }
        intent.putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal)
        context.startActivity(intent)
    }

    /**
     * type becomes the tab index: friend links pass 0 and messenger links 1. A null intent starts
     * nothing.
     */
    private fun goToMessenger(type: Int) {
        MessengerFlutterActivity.getMessengerIntent(context)?.let {
            it.putExtra("EXTRA_MOVE_TAB_IDX", type)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(it)
        }
    }

    /**
     * Adds the SNS-connect flag; like goToMessenger, it starts nothing when no intent is returned.
     */
    private fun goToMessengerSnsConnect() {
        MessengerFlutterActivity.getMessengerIntent(context)?.let {
            it.putExtra("EXTRA_MOVE_TAB_IDX", it.type)
            it.putExtra("EXTRA_MOVE_SNS_CONNECT", true)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(it)
        }
    }

    /**
     * Starts only when an intent is returned; goToMessengerRecommend follows the same rule.
     */
    private fun goToMessengerInvite() {
        MessengerBlankWebActivity.getInviteIntentOrNull(context)?.let {
            context.startActivity(it)
        }
    }

    private fun goToMessengerRecommend() {
        MessengerBlankWebActivity.getFriendRefererCodeIntentOrNull(context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * The detail URL is added only when non-null; an empty string is still passed.
     */
    private fun goToHoneyTip(webViewLink: String?) {
        val intent = Intent(context, HoneyTipActivity::class.java)
        if (webViewLink != null) {
            intent.putExtra("EXTRA_DETAIL_URL", webViewLink)
        }
        context.startActivity(intent)
    }

    private fun goToEventMission() {
        if (SSP.getBoolean("REMOTE_XARVIS_OFFERWALL", false)) {
            val query = url.toUri().query
            val intent = Intent(context, EventActivity::class.java)
            intent.putExtra("EXTRA_FIRST_TAB_INDEX", 1)
            if (!query.isNullOrEmpty()) {
                intent.putExtra("EXTRA_SQUARE_BANNER_QUERY_PARAMS", query)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Applink-only variant: opens tab 1 with the mission popup flag, without checking the remote
     * flag.
     */
    private fun goToEventMissionWithPopup() {
        val intent = Intent(context, EventActivity::class.java)
        intent.putExtra("EXTRA_FIRST_TAB_INDEX", 1)
        intent.putExtra("EXTRA_IS_SHOW_MISSION_POPUP", true)
        context.startActivity(intent)
    }

    /**
     * preWarmEngineByUri runs before getEngineId is read; the applink route passes null. Only an
     * AppCompatActivity context moves, so with any other context only the pre-warm runs.
     */
    private fun goToEveryMain(scheme: String? = null) {
        EveryMainViewModel.preWarmEngineByUri(scheme)
        (context as? AppCompatActivity)?.moveToFlutterActivity(EveryMainActivity::class.java, EveryMainViewModel.getEngineId())
    }

    /**
     * Like goToLockScreen, it logs only when the setting was off, then resets the off time and
     * turns the setting on, but writes through SSP.edit(). The lock screen then starts with the
     * honey tip start type, a locked drawer and no NEW_TASK flag.
     */
    private fun goToAttendance() {
        if (SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true).not()) {
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams("dalritix_lockscreen_setting_on", "type" to "etc")
            )
        }
        SSP.edit()
            .putLong("LOCKSCREEN_OFF_DATETIME", 0L)
            .putBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)
            .apply()

        val intent =
            Intent(context, LockScreenActivity::class.java).apply {
                putExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE, LockScreenActivity.LOCK_SCREEN_STARTED_HONEY_TIP)
                putExtra(LockScreenActivity.EXTRA_IS_DRAWER_LOCKED, true)
            }
        context.startActivity(intent)
        BrazeEventUtil.setCustomUserAttr("lockscreen", true)
    }

    /**
     * Passes the tag as the screen the fairy page was opened from.
     */
    private fun goToFairy() {
        val intent = Intent(context, FairyMainActivity::class.java)
        intent.putExtra("EXTRA_FROM_SCREEN", tag)
        context.startActivity(intent)
    }

    private fun goToCommunity() {
        val intent = Intent(context, CommunityMainActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * communityPost links pass webViewLink here, possibly null; plain community opens without it.
     */
    private fun goToCommunityDetail(detailLink: String?) {
        val intent = Intent(context, CommunityMainActivity::class.java)
        intent.putExtra("EXTRA_COMMUNITY_DETAIL_URL", detailLink)
        context.startActivity(intent)
    }


    /**
     * @param tabPosition 탭 포지션, -1이면 설정하지 않음
     * @param subTabPosition 서브 탭 포지션, -1이면 설정하지 않음
     */
    private fun goToHealthCare(tabPosition: Int = -1, subTabPosition: Int = -1) {
        // The bare health_care link leaves both defaults, so no tab extra is set. The health_care_
        // variants pass HealthCarePage ordinals, such as ANALYSIS for health_care_stats. The
        // lockscreen tag also adds the from-lockscreen flag.
        val intent = Intent(context, HealthCareActivity::class.java)
        if (tag == "lockscreen") {
            intent.putExtra("EXTRA_FROM_LOCKSCREEN", true)
        }

        if (tabPosition >= 0) {
            intent.putExtra("EXTRA_TAB_POSITION", tabPosition)
        }
        if (subTabPosition >= 0) {
            intent.putExtra("EXTRA_SUB_TAB_POSITION", subTabPosition)
        }
        context.startActivity(intent)
    }

    private fun goToCashHomt() {
        // The intent comes from getCashHomtIntent, so the lockscreen tag adds no flag on this
        // path.
        val intent = HealthCareActivity.getCashHomtIntent(context)
        context.startActivity(intent)
    }

    private fun goToFanmaum() {
        val intent = Intent(context, FanmaumMainActivity::class.java)
        context.startActivity(intent)
    }

    private fun goToDominoHome() {
        val intent = Intent(context, DominoMainActivity::class.java)
        context.startActivity(intent)
    }

}
