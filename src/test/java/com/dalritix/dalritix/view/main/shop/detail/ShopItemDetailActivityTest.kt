/*
 * Buys shop goods through the item detail and purchase screens under Robolectric against a local
 * backend. It then follows the results into coupons, point history, the SMS check, login and share
 * intents. The member helper creates a Kakao member and stores its token and preference flags. It
 * can also complete the SMS check, and it credits 2000 points against goods G1, priced 1500, so
 * one purchase leaves 500. openPurchaseDialog and buy build the detail screen and drive its
 * dialogs. Tests call member first, since the goods and token must exist.
 */
package com.dalritix.dalritix.view.main.shop.detail

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalritix.dalritix.activity.AuthSMSActivity
import com.dalritix.dalritix.view.shopItemPurchase.ShopItemPurchaseActivity
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import android.webkit.WebView
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Share
import com.bumptech.glide.Glide
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.view.main.coupon.CouponActivity
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.util.common.UrlUtils
import com.dalritix.dalritix.view.main.coupon.detail.CouponDetailActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.until
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.LocalBackend
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.auth.AuthRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnString
import com.dalritix.util.network.model.User
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import com.dalritix.dalritix.dialog.PurchaseDoneDialog
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.dalritix.view.main.MainActivity
import com.kakao.sdk.user.UserApiClient
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User as KakaoUser

/** A coupon bought with points on the shop item screen: the price is taken off and the coupon shows in my coupons. */
@RunWith(RobolectricTestRunner::class)
class ShopItemDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // The local backend's address is read from this system property, so the backend is
            // started only when the property is still unset, and the tests build their URLs from
            // it.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }

        /**
         * Collects every TextView's text depth-first in child order; TextView subclasses such as
         * EditText count too, and other leaf views add nothing.
         */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /** A kakao member who agreed to the shopping terms and passed PASS, with 2,000 points; the phone checked by SMS when asked. */
    private fun member(kakao: String, smsChecked: Boolean): String {
        // Initialises SSP with the application context before any preference below is written.
        SSP.init(ApplicationProvider.getApplicationContext())
        // Stores goods G1 at price 1500 with an uploaded picture; the response is closed at once
        // to release its connection.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty(LocalBackend.PROPERTY) + "/v1/shop/detail")
            .post("""{"goodsId":"G1","title":"Iced coffee","affiliate":"Cafe","imageUrl":"${ScreenTestSupport.putPicture("shop/coffee.jpg", 600)}","price":1500,"delay":0,"validity":"7"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        var user: User? = null
        // Posts the kakao id to the user API; the callback hands the user to the local variable
        // that until polls.
        UserRepo.getInstance().postUserAPI("1.0", hashMapOf("kakao" to kakao), object : CallbackListener<User>() {
            override fun onSuccess(data: User) { user = data }
        })
        until { user != null }
        // The member's token comes from the response and is stored for later API calls.
        val token = user!!.result.token
        UserRepositoryImpl.getInstance().putAccessToken(token)
        // Marks the phone as logged in, with shopping terms agreed and captcha off, before any
        // screen opens.
        SSP.edit().put("IS_LOGIN", true).put("TOS_AGREEMENT_SHOPPING", true).put("PREF_SETTINGS_USE_CAPTCHA", false).apply()
        if (smsChecked) {
            var sent: Any? = null
            // The code must be requested first, since LocalAccounts.sentCode reads the code this
            // request records for the number.
            AuthRepo.getInstance().getSMSAuthCodeAPI("01055550000", token, object : CallbackListener<ReturnBoolean>() {
                override fun onSuccess(data: ReturnBoolean) { sent = data }
            })
            until { sent != null }
            var checked: Any? = null
            // Submits that code with country code 82 and platform android; until waits for the
            // callback before going on.
            AuthRepo.getInstance().putAuthCodeAPI(LocalAccounts.sentCode("01055550000"), "01055550000", "82", token, "android", object : CallbackListener<ReturnString>() {
                override fun onSuccess(data: ReturnString) { checked = data }
            })
            until { checked != null }
        }
        // With or without the SMS step, the token is marked authenticated and given 2000 points;
        // one purchase of G1 at 1500 then leaves 500.
        LocalAccounts.passAuthenticated(token)
        LocalAccounts.addPoints(token, 2000)
        return token
    }

    /** Opens the item as the shop's search and banners do, and, once its picture shows, its purchase dialog by a finger's tap. */
    private fun openPurchaseDialog(): ShopItemDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShopItemDetailActivity::class.java)
            .putExtra(ShopItemDetailActivity.EXTRA_SHOP_ITEM_ID, "G1")
        val activity = Robolectric.buildActivity(ShopItemDetailActivity::class.java, intent).setup().get()
        // The buy button is tapped only once the goods' title and picture show, so the dialog
        // opens for loaded goods.
        until { "Iced coffee" in texts(activity.window.decorView) && activity.findViewById<ImageView>(R.id.iv_product_image).drawable != null }
        ScreenTestSupport.tap(activity.findViewById(R.id.tv_buy_btn)!!)
        // The dialog opens asynchronously, so the latest dialog is polled until it is showing.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        return activity
    }

    /** Confirms the purchase dialog. */
    private fun buy(): ShopItemDetailActivity = openPurchaseDialog().also {
        // Acts on the dialog openPurchaseDialog waited for, the latest one; its tv_buy_btn
        // confirms the purchase.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_buy_btn)!!.performClick()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun thePurchaseDialogLabelsItsFiguresAboveItsButtonsSideBySide() {
        member("kakao-dialog", smsChecked = true)
        val activity = openPurchaseDialog()
        // The buy button stands whole on the screen under the goods' picture, a finger's size.
        fun onScreen(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val picture = activity.findViewById<View>(R.id.iv_product_image)
        val buyButton = activity.findViewById<View>(R.id.tv_buy_btn)
        // The buy button must start at or below the picture's bottom and end within the window.
        assertTrue(onScreen(buyButton) >= onScreen(picture) + picture.height && onScreen(buyButton) + buyButton.height <= activity.window.decorView.height)
        // 40 dp converted to pixels with the screen density.
        assertTrue(buyButton.height >= 40 * activity.resources.displayMetrics.density)
        val dialog = ShadowDialog.getLatestDialog()
        // Settled so the dialog's children are laid out before their positions are read.
        ScreenTestSupport.settle()
        val labels = listOf(R.string.purchase_dialog_item_price, R.string.purchase_dialog_cash_now, R.string.purchase_dialog_cash_remain)
        // containsAll passes whatever other texts appear, as long as each of the three label
        // strings is present.
        assertTrue(texts(dialog.window!!.decorView).containsAll(labels.map { activity.getString(it) }))
        fun top(id: Int) = IntArray(2).also { dialog.findViewById<View>(id).getLocationInWindow(it) }[1]
        val cancel = dialog.findViewById<View>(R.id.tv_cancel_btn)
        val confirm = dialog.findViewById<View>(R.id.tv_buy_btn)
        // The remaining-cash row sits above the buttons, and the two buttons share one top, side
        // by side.
        assertTrue(top(R.id.tv_cash_remain) < top(R.id.tv_buy_btn) && top(R.id.tv_cancel_btn) == top(R.id.tv_buy_btn))
        assertTrue(cancel.right <= confirm.left && confirm.height >= 40 * activity.resources.displayMetrics.density)
        ScreenTestSupport.tap(cancel)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aCouponBoughtWithPointsShowsInMyCoupons() {
        val token = member("kakao-shopper", smsChecked = true)
        buy()
        // 2000 points minus the 1500 price; until waits for the app's stored balance to reach 500.
        until { UserStorage.getPointInt() == 500 }
        // The server's point log counts the points earned once and the purchase. The point history is a page of the partner
        // host that reads it, opened from the event hub's points; the page's coupon box link opens my coupons.
        val log = OkHttpClient().newCall(Request.Builder().url(System.getProperty(LocalBackend.PROPERTY) + "/v1/point/history?access_token=$token").build()).execute()
        val counts = org.json.JSONObject(log.body!!.string()).getJSONObject("result")
        // The keys are read in order as total 2000, shop spend 1500 and current 500.
        assertEquals(listOf(2000, 1500, 500), listOf("totalPoint", "shopUsed", "currentPoint").map { counts.getInt(it) })
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://raffle")
        val event = Robolectric.buildActivity(EventActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The points area starts the history screen, with the page's URL in EXTRA_URL.
        event.findViewById<View>(R.id.llUserPoint)!!.performClick()
        val opened = shadowOf(event).nextStartedActivity
        assertEquals(UrlUtils.POINT_HISTORY_DETAIL_URL, opened.getStringExtra("EXTRA_URL"))
        val history = Robolectric.buildActivity(PointHistoryActivity::class.java, opened).setup().get()
        val page = history.findViewById<WebView>(R.id.wvPointHistory)!!
        // The page's client must claim the couponBox app link; returning true keeps the WebView
        // from loading it, and the client starts the coupons screen read next.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "cwapp://?applink=couponBox"))

        val coupons = Robolectric.buildActivity(CouponActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        until { "Iced coffee" in texts(coupons.window.decorView) }
        // The coupon's row and page show the end of the goods' 7 days ("…까지"), the page its PIN (barcode number) from the purchase.
        val ends = DateTime.now().plusDays(7).toString("yyyy-MM-dd") + "까지"
        val list = coupons.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMyCouponList)!!
        // Adapter position 1 holds the bought coupon's row, and its date text must equal ends.
        assertEquals(ends, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_item_date).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rv_root)!!.performClick()
        // The row click starts the detail asynchronously; peek waits for the intent without
        // removing it from the queue.
        until { shadowOf(coupons).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, shadowOf(coupons).nextStartedActivity).setup().get()
        // Some text on the detail must be exactly twelve digits long.
        assertTrue(texts(detail.window.decorView).any { it.matches(Regex("\\d{12}")) })
        assertTrue(ends in texts(detail.window.decorView))
    }

    @Test
    fun theShopsPurchaseScreenOpensAndItsPhoneCheckComesBackToIt() {
        // The app reads a signed-in member's token as it starts.
        DalriTixApp.token = member("kakao-purchase", smsChecked = false)
        // The shop's list and banners open the item on this screen.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShopItemPurchaseActivity::class.java)
            .putExtra(ShopItemPurchaseActivity.EXTRA_SHOP_ITEM_ID, "G1")
        // The member was created without the SMS check, so the buy on this screen leads to it.
        val purchase = Robolectric.buildActivity(ShopItemPurchaseActivity::class.java, intent).setup().get()
        until { "Iced coffee" in texts(purchase.window.decorView) }
        purchase.findViewById<View>(R.id.tv_buy_btn)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog makes the purchase screen start the SMS activity.
        until { shadowOf(purchase).peekNextStartedActivity() != null }
        val sms = Robolectric.buildActivity(AuthSMSActivity::class.java, shadowOf(purchase).nextStartedActivity).setup().get()
        sms.findViewById<EditText>(R.id.et_input_phone_number).setText("01055551111")
        // Step one sends a code to the typed number; the code field shows once it is sent, and
        // sentCode then returns that code.
        sms.findViewById<View>(R.id.rl_step1_next_btn).performClick()
        until { sms.findViewById<View>(R.id.et_input_auth_number).isShown }
        sms.findViewById<EditText>(R.id.et_input_auth_number).setText(LocalAccounts.sentCode("01055551111"))
        sms.findViewById<View>(R.id.rl_step2_next_btn).performClick()
        // The SMS screen finishes after a correct code and must start nothing, which leaves the
        // purchase screen open to return to.
        until { sms.isFinishing }
        assertNull(shadowOf(sms).nextStartedActivity)
        assertFalse(purchase.isFinishing)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMemberSignedInOnTheLoginScreenBuysOnThePurchaseScreenAndAFingerReachesTheDoneDialogsActions() {
        // A returning Kakao member (whole profile, terms agreed, phone checked), signed out on this phone.
        val token = member("5151", smsChecked = true)
        // Completes the member's profile and agreements on the backend before the login runs.
        ScreenTestSupport.send("PUT", "/v1/user", """{"access_token":"$token","height":"175","weight":"70","gender":"m","birth":"19900305"}""")
        ScreenTestSupport.send("PUT", "/v1/agreement", """{"access_token":"$token","terms":true,"privacyRequire":true,"age":true}""")
        // Removing the stored token and clearing the app's copy leaves the phone signed out.
        SSP.edit().remove("TOKEN").apply()
        DalriTixApp.token = null
        // Sets the Kakao user the login reads, with id 5151 to match the member.
        UserApiClient.instance.account = KakaoUser(5151L, Account("buyer@example.com", Profile("Buyer", null)))
        // No watch is paired: the login screen's watch link binds with nothing to log out.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Binding to MessageClientService returns this empty Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, MessageClientService::class.java), android.os.Binder())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ScreenTestSupport.tap(login.findViewById(R.id.clKakaoLogin)!!)
        // The Kakao tap shows a dialog; runUntil waits for its positive button, which the tap then
        // presses.
        ScreenTestSupport.tap(ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_positive_btn) })
        until { shadowOf(login).peekNextStartedActivity() != null }
        // The signed-in member lands on MainActivity2.
        assertEquals(MainActivity2::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The shop's banners open the goods on the purchase screen; its buy button checks the member and buys.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShopItemPurchaseActivity::class.java)
            .putExtra(ShopItemPurchaseActivity.EXTRA_SHOP_ITEM_ID, "G1")
        val purchase = Robolectric.buildActivity(ShopItemPurchaseActivity::class.java, intent).setup().get()
        until { "Iced coffee" in texts(purchase.window.decorView) }
        ScreenTestSupport.tap(purchase.findViewById(R.id.tv_buy_btn)!!)
        // The first tap opens the confirm dialog; the poll waits for a showing dialog with its own
        // buy button and taps that.
        ScreenTestSupport.tap(ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_buy_btn) })
        // The done dialog is found by its type and waited on until its goods image has a drawable.
        val done = ScreenTestSupport.runUntil { (ShadowDialog.getLatestDialog() as? PurchaseDoneDialog)?.takeIf { it.findViewById<ImageView>(R.id.iv_item_image).drawable != null } }
        ScreenTestSupport.settle()
        val window = done.window!!.decorView
        // A view counts as shown whole when it is visible, its top is not above the window, and
        // its bottom and right edges fit inside the window.
        fun shownWhole(id: Int) = done.findViewById<View>(id).let { view ->
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            view.isShown && at[1] >= 0 && at[1] + view.height <= window.height && at[0] + view.width <= window.width
        }
        assertTrue(listOf(R.id.iv_item_image, R.id.tv_item_brand, R.id.tv_item_title, R.id.tv_coupon_go, R.id.tv_share_go).all { shownWhole(it) })
        // Both action buttons must be at least 48 dp tall.
        assertTrue(listOf(R.id.tv_coupon_go, R.id.tv_share_go).all { done.findViewById<View>(it).height >= 48 * purchase.resources.displayMetrics.density })
        ScreenTestSupport.tap(done.findViewById(R.id.tv_share_go))
        // After share_go, the four share rows and the coupon button must all fit inside the
        // window.
        assertTrue(listOf(R.id.rl_kakao_share, R.id.rl_band_share, R.id.rl_facebook_share, R.id.rl_etc_share, R.id.tv_coupon_go).all { shownWhole(it) })
        ScreenTestSupport.tap(done.findViewById(R.id.tv_coupon_go))
        // coupon_go starts MainActivity from the purchase screen.
        assertEquals(MainActivity::class.java.name, shadowOf(purchase).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theBannersPurchaseDoneDialogSharesItsPictureAsADownloadedFileByEtcAndBand() {
        // Glide, kept from an earlier test's app, starts again with this app's cache folder, as in a new process.
        Glide.tearDown()
        // The share pictures are stored before either share is tapped.
        for (name in listOf("img_share06.png", "img_share07.png")) ScreenTestSupport.putPicture(name, 600, "/images/0_admin/viral/")
        val token = member("kakao-share", smsChecked = true)
        DalriTixApp.token = token
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // With the band package installed, its share intent is addressed to that package.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Share.PACKAGE_NAME_BAND })
        val intent = Intent(app, ShopItemPurchaseActivity::class.java).putExtra(ShopItemPurchaseActivity.EXTRA_SHOP_ITEM_ID, "G1")
        val purchase = Robolectric.buildActivity(ShopItemPurchaseActivity::class.java, intent).setup().get()
        until { "Iced coffee" in texts(purchase.window.decorView) }
        // Etc first, then band; each pass buys again before sharing.
        for (share in listOf(R.id.rl_etc_share, R.id.rl_band_share)) {
            // Each pass adds the 1500 price, so the balance goes from 2000 to 3500 and back to
            // 2000 after each purchase.
            LocalAccounts.addPoints(token, 1500)
            ScreenTestSupport.tap(purchase.findViewById(R.id.tv_buy_btn)!!)
            ScreenTestSupport.tap(ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_buy_btn) })
            val done = ScreenTestSupport.runUntil { (ShadowDialog.getLatestDialog() as? PurchaseDoneDialog)?.takeIf { it.isShowing } }
            ScreenTestSupport.tap(done.findViewById(R.id.tv_share_go))
            ScreenTestSupport.tap(done.findViewById(share))
            // The share starts once the picture is downloaded: its file goes out as a content:// address that reads back as the picture.
            val sent = ScreenTestSupport.runUntil { shadowOf(purchase).nextStartedActivity }
            assertEquals(Intent.ACTION_SEND, sent.action)
            // The band intent names its package; the etc intent leaves the package null, so any
            // app may take it.
            assertEquals(if (share == R.id.rl_band_share) Share.PACKAGE_NAME_BAND else null, sent.`package`)
            val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            // Decoding the shared content must give width 600, the size the picture was stored at.
            assertEquals(600, purchase.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.width)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theDoneDialogsFacebookShareOpensFacebooksShareWhereTheAppIsInstalled() {
        member("kakao-facebook", smsChecked = true)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The Facebook package is installed so the share goes through the SDK's share dialog.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Share.PACKAGE_NAME_FACEBOOK })
        // the manifest's internet permission, which a phone grants as it installs the app
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        // buy() confirms the purchase, and the done dialog then shows over the detail screen.
        val activity = buy()
        val facebook = ScreenTestSupport.runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.ivFacebookShare) }
        ScreenTestSupport.tap(facebook)
        // the library's share dialog starts its own activity, declared in the app's manifest
        val started = ScreenTestSupport.runUntil { shadowOf(activity).nextStartedActivity }
        // The started component must be the SDK's FacebookActivity.
        assertEquals(com.facebook.FacebookActivity::class.java.name, started.component!!.className)
        // which opens and shows its share dialog
        val facebookScreen = Robolectric.buildActivity(com.facebook.FacebookActivity::class.java, started).setup()
        ScreenTestSupport.settle()
        // The activity must stay open with its dialog showing.
        assertTrue(!facebookScreen.get().isFinishing && ShadowDialog.getLatestDialog().isShowing)
        // close() runs the controller through to destroyed.
        facebookScreen.close()
    }

    @Test
    fun aMemberWhoPassedPassWithoutThePhoneCheckedBuys() {
        // Created without the SMS step, yet still authenticated and given 2000 points.
        val token = member("kakao-unchecked", smsChecked = false)
        buy()
        // 2000 minus 1500; the app's balance is awaited first, then the backend's own copy is
        // read.
        until { UserStorage.getPointInt() == 500 }
        var me: User? = null
        UserRepo.getInstance().getUserAPI("1.0", token, object : CallbackListener<User>() {
            override fun onSuccess(data: User) { me = data }
        })
        until { me != null }
        // The backend's balance must agree with the app's 500.
        assertEquals(500, me!!.result.point)
    }

    @Test
    fun bothShopItemScreensShowTheirTitleAndGoBack() {
        DalriTixApp.token = member("kakao-app-bar", smsChecked = false)
        // The item screen and the shop's purchase screen share their layout's app bar, each with its own title and back.
        fun showsItsTitleAndGoesBack(item: android.app.Activity, title: Int, back: Int) {
            until { "Iced coffee" in texts(item.window.decorView) }
            val shown = item.findViewById<TextView>(title)!!
            assertTrue(shown.isShown && shown.text.isNotEmpty())
            ScreenTestSupport.tap(item.findViewById(back)!!)
            assertTrue(item.isFinishing)
        }
        fun intent(screen: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), screen).putExtra(ShopItemDetailActivity.EXTRA_SHOP_ITEM_ID, "G1")
        // The detail screen uses toolbar_title and toolbar_back; the purchase screen uses
        // tv_toolbar_title and iv_toolbar_back.
        showsItsTitleAndGoesBack(Robolectric.buildActivity(ShopItemDetailActivity::class.java, intent(ShopItemDetailActivity::class.java)).setup().get(),
            R.id.toolbar_title, R.id.toolbar_back)
        showsItsTitleAndGoesBack(Robolectric.buildActivity(ShopItemPurchaseActivity::class.java, intent(ShopItemPurchaseActivity::class.java)).setup().get(),
            R.id.tv_toolbar_title, R.id.iv_toolbar_back)
    }
}
