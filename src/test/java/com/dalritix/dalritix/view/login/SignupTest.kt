/*
 * Walks account flows end to end on Robolectric against a local backend: a Kakao sign-up through
 * the terms, profile, gender, birthday, body size and invite code up to the main screen, then
 * logout and login again; a profile photo picked, cropped and shown; the city picker; refused
 * invite codes; the guest login history; and a dormant account restored by SMS or shown the mail
 * notice. Screens are chained through next(), which builds each activity from the intent the
 * previous one started, so every step runs with the extras its caller really sent. Results beyond
 * the UI are read as JSON over HTTP from the URL in the LocalBackend.PROPERTY system property, or
 * through the app's repositories, with until waiting for their callbacks.
 */
package com.dalritix.dalritix.view.login

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.city.UserCityPickDialog
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.login.dormant.authSms.DormantAuthSMSActivity
import com.dalritix.dalritix.view.login.dormant.noticeResolveDormant.NoticeResolveDormantActivity
import com.dalritix.dalritix.view.login.dormant.successResolveDormant.SuccessResolveDormantActivity
import com.dalritix.dalritix.view.mypage.MyPageActivity
import com.dalritix.dalritix.view.profile.ProfileActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.until
import com.dalritix.dalritix.view.signup.SignupActivity
import com.dalritix.dalritix.view.signup.fragment.SignupGenderFragment
import com.dalritix.dalritix.view.signup.fragment.SignupInviteFragment
import com.dalritix.dalritix.view.signup.fragment.SignupWeightFragment
import com.dalritix.dalritix.view.signup.tos.TOSActivity
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts
import com.dalritix.util.network.LocalBackend
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.invite.InviteRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ReturnBoolean
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A new member signs up with a Kakao account through the terms, profile and body steps, logs out on my page and logs back in. */
@RunWith(RobolectricTestRunner::class)
class SignupTest {
    companion object {
        /**
         * Starts the local backend once per class, and only while the system property naming its
         * URL is unset, so a backend an earlier class started is reused.
         */
        @BeforeClass @JvmStatic
        fun backend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Waits until some CommonDialog fragment has a showing dialog, then presses the positive or
     * negative button of the last one in the fragment list. last() picks the newest when older
     * dialogs are still attached.
     */
    private fun FragmentActivity.clickDialog(positive: Boolean) {
        until { supportFragmentManager.fragments.any { it is CommonDialog && it.dialog?.isShowing == true } }
        val dialog = supportFragmentManager.fragments.last { it is CommonDialog } as CommonDialog
        dialog.requireDialog().findViewById<View>(if (positive) R.id.tv_positive_btn else R.id.tv_negative_btn)!!.performClick()
    }

    /**
     * Peeks first, so the wait does not consume the intent. The intent is then taken, checked
     * against type and used to build and set up the next activity.
     */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        until { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The sign-up pager's frames scroll it on until [page] stands at the screen's left edge, where a finger finds it. */
    private fun SignupActivity.scrolledTo(page: View) = ScreenTestSupport.runUntil(30) {
        // Each pass where the page's window x is not 0 yields null, after moving the main looper
        // on by one 16 ms frame and letting the pager compute its scroll. runUntil then tries
        // again, so a page that starts one screen width to the right slides in frame by frame
        // until x reads 0.
        page.takeIf { IntArray(2).also { at -> it.getLocationInWindow(at) }[0] == 0 }
            ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); findViewById<View>(R.id.pager)!!.computeScroll() }
    }

    /** The login screen's Kakao button, past the phone-number notice. */
    private fun kakaoLogin(): LoginActivity {
        // The Kakao button first shows a notice, and accepting it lets the login go on with the
        // account set on UserApiClient.instance.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.clKakaoLogin)!!.performClick()
        login.clickDialog(true)
        return login
    }

    @Before
    fun host() {
        SSP.init(app)
        // What the manifest's start-up provider does once per process (WorkManager), unless an earlier test did it.
        if (!androidx.work.WorkManager.isInitialized()) {
            // Passing the package name as the default process name lets initialize accept this
            // context as the app's main process.
            androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        // No watch is paired: the watch link's service binds with nothing to log out.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MessageClientService::class.java), Binder())
    }

    /** The server's point log of a token, which the point history page reads. */
    private fun pointLog(token: String) =
        org.json.JSONObject(java.net.URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/point/history?access_token=$token").readText()).getJSONObject("result")

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun signsUpLogsOutAndLogsBackIn() {
        // The Kakao account that the login reads: id 4242, with an email and a profile nickname.
        UserApiClient.instance.account = User(4242L, Account("walker@example.com", Profile("Walker", null)))
        // The friend whose invite code the new member enters.
        var friend: com.dalritix.util.network.model.User? = null
        // Creating this account gives the friend a code, and that code is typed into the invite
        // page later on.
        UserRepo.getInstance().postUserAPI("1.0", hashMapOf("uid" to "inviting-friend"), object : CallbackListener<com.dalritix.util.network.model.User>() {
            override fun onSuccess(data: com.dalritix.util.network.model.User) { friend = data }
        })
        // Blocks until the callback has set friend, so its code exists before sign-up starts.
        until { friend != null }

        val tos = next(kakaoLogin(), TOSActivity::class.java)
        // The all-terms box ticks every term, so confirm can go on to the profile.
        tos.findViewById<View>(R.id.cb_tos_all)!!.performClick()
        tos.findViewById<View>(R.id.tv_confirm)!!.performClick()

        val profile = next(tos, ProfileActivity::class.java)
        val nickname = profile.findViewById<EditText>(R.id.et_nickname)!!
        // The length limit's message waits for the 20th letter.
        assertFalse(profile.findViewById<View>(R.id.tv_name_count_limit_msg)!!.isShown)
        // A single space counts as no nickname: next shows a toast and starts no screen.
        nickname.setText(" ")
        profile.findViewById<View>(R.id.tv_next_btn)!!.performClick()
        assertEquals(app.getString(R.string.signup_profile_input_edit), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(profile).peekNextStartedActivity())
        nickname.setText("Walker")
        ScreenTestSupport.tap(profile.findViewById(R.id.tv_next_btn)!!)

        val signup = next(profile, SignupActivity::class.java)
        // Idling lets the pager attach its fragments before they are searched by type.
        shadowOf(Looper.getMainLooper()).idle()
        val gender = signup.supportFragmentManager.fragments.first { it is SignupGenderFragment }.requireView()
        gender.findViewById<View>(R.id.tv_male)!!.performClick()
        // A gender without a birthday is refused with signup_gender_input, and the page stays.
        gender.findViewById<View>(R.id.tv_next_btn)!!.performClick()
        assertEquals(app.getString(R.string.signup_gender_input), ShadowToast.getTextOfLatestToast())
        ScreenTestSupport.tap(gender.findViewById(R.id.tv_birthday_box)!!)
        shadowOf(Looper.getMainLooper()).idle()
        // The birthday picker's 완료, a finger's tap under the wheels, answers the day they show.
        val picker = (signup.supportFragmentManager.findFragmentByTag("fragment_dialog") as DialogFragment).requireDialog()
        // DatePicker months count from zero, so updateDate(1990, 2, 5) is 5 March, shown in the
        // box as 1990-03-05.
        picker.findViewById<DatePicker>(R.id.dialog_date_datePicker)!!.updateDate(1990, 2, 5)
        ScreenTestSupport.tap(picker.findViewById<TextView>(R.id.tv_done)!!.also { assertEquals("완료", it.text.toString()) })
        assertFalse(picker.isShowing)
        assertEquals("1990-03-05", gender.findViewById<TextView>(R.id.tv_birthday_box)!!.text.toString())
        ScreenTestSupport.tap(gender.findViewById(R.id.tv_next_btn)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val body = signup.scrolledTo(signup.supportFragmentManager.fragments.first { it is SignupWeightFragment }.requireView())
        body.findViewById<EditText>(R.id.et_height)!!.setText("175")
        // A weight of 7 is refused with the weight-range toast, while 70 passes on to the invite
        // page.
        body.findViewById<EditText>(R.id.et_weight)!!.setText("7")
        body.findViewById<View>(R.id.tv_next_btn)!!.performClick()
        assertEquals(app.getString(R.string.s_inbody_range_weight), ShadowToast.getTextOfLatestToast())
        body.findViewById<EditText>(R.id.et_weight)!!.setText("70")
        ScreenTestSupport.tap(body.findViewById(R.id.tv_next_btn)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val invite = signup.scrolledTo(signup.supportFragmentManager.fragments.first { it is SignupInviteFragment }.requireView())
        // The invite page's "next" is a finger's height and reads "skip" until a code is typed, then "confirm".
        val done = invite.findViewById<TextView>(R.id.tvNextBtn)!!
        assertEquals(app.getString(R.string.skip), done.text.toString())
        // The touch height is compared in pixels: 48 dp times the screen density.
        assertTrue("${done.height}", done.height >= 48 * app.resources.displayMetrics.density)
        // The code field spans the row, and a finger's tap puts the typing there.
        val code = invite.findViewById<EditText>(R.id.etInviteCode)!!
        assertEquals(invite.width, code.width)
        ScreenTestSupport.tap(code)
        assertTrue(code.hasFocus())
        code.setText(friend!!.result.code)
        assertEquals(app.getString(R.string.confirm), done.text.toString())
        ScreenTestSupport.tap(done)
        // Confirming the code ends sign-up by starting MainActivity2.
        until { shadowOf(signup).peekNextStartedActivity() != null }
        assertEquals(MainActivity2::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)
        // The code paid what the sign-up page promised, counted once in the point log.
        val log = pointLog(UserRepositoryImpl.getInstance().accessToken)
        // recommendPoint, totalPoint and currentPoint are all 1000, so the invite's 1000 points
        // were the only points paid, and paid once.
        assertEquals(listOf(1000, 1000, 1000), listOf("recommendPoint", "totalPoint", "currentPoint").map { log.getInt(it) })

        // A freshly built my page, so the birthday shown comes from the stored profile rather than
        // the sign-up screens.
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        // The birthday entered at sign-up.
        assertEquals("1990-03-05", myPage.findViewById<android.widget.TextView>(R.id.tv_birth)!!.text.toString())
        myPage.findViewById<View>(R.id.rl_logout)!!.performClick()
        // The alert is laid out first, so its right button has a real height. That button confirms
        // the logout.
        ScreenTestSupport.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_alert_button_right)!!.also {
            ScreenTestSupport.settle(); assertTrue(it.height >= 48 * it.resources.displayMetrics.density)
        })
        until { shadowOf(myPage).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(myPage).nextStartedActivity.component!!.className)
        // Logging out clears the stored TOKEN and returns to the splash screen.
        assertNull(SSP.getString("TOKEN", null))

        // The same Kakao account, now with a whole profile and the terms agreed, goes straight to the main screen.
        val again = kakaoLogin()
        // A finished profile with the terms agreed skips every sign-up step.
        until { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(MainActivity2::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals("Walker", SSP.getString("NICKNAME", null))
    }

    /**
     * Native graphics give bitmaps real pixels, so the colour check on the shown picture means
     * something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoSavedOnTheProfileShowsThereAndOnMyPage() {
        ScreenTestSupport.signIn("photo-member")
        SSP.edit().putString("NICKNAME", "Walker").apply()
        // The controller is kept so that my page can be paused and resumed later to reload the
        // photo.
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup()
        myPage.get().findViewById<View>(R.id.rl_update_profile)!!.performClick()
        val profile = next(myPage.get(), ProfileActivity::class.java)
        // Tapping the picture asks another activity for a photo and waits for its result.
        profile.findViewById<View>(R.id.iv_profile)!!.performClick()
        val photo = File(profile.cacheDir, "face.png")
        // A 48 by 48 PNG filled with rgb(40, 90, 200), the colour that showsPhoto looks for.
        photo.outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 90, 200)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the photo request with that file's Uri, after which the profile screen asks for
        // a crop.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropping = shadowOf(profile).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropping).setup().get()
        // The crop activity's own result is passed back, so the profile screen gets the cropped
        // file.
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // The middle of the picture shown is the photo's colour (decoding may move a channel a step), not the placeholder's.
        val showsPhoto = { view: ImageView -> view.drawable?.toBitmap()?.let { it.getPixel(it.width / 2, it.height / 2) }
            ?.takeIf { p -> listOf(Color.red(p) - 40, Color.green(p) - 90, Color.blue(p) - 200).all { it in -3..3 } } }
        // The uploaded photo comes back from the user bucket on the profile screen, and from the image host on my page.
        ScreenTestSupport.runUntil { showsPhoto(profile.findViewById(R.id.iv_profile)!!) }
        // Next saves the profile and finishes the screen.
        profile.findViewById<View>(R.id.tv_next_btn)!!.performClick()
        until { profile.isFinishing }
        // Pausing and resuming makes my page load the saved profile again.
        myPage.pause().resume()
        ScreenTestSupport.runUntil { showsPhoto(myPage.get().findViewById(R.id.iv_profile_image)!!) }
        // Opened again, the profile screen shows the saved photo at its 72dp.
        myPage.get().findViewById<View>(R.id.rl_update_profile)!!.performClick()
        val again = next(myPage.get(), ProfileActivity::class.java).findViewById<ImageView>(R.id.iv_profile)!!
        ScreenTestSupport.runUntil { showsPhoto(again) }
        ScreenTestSupport.settle()
        // The width matches 72 dp in pixels, to within half a pixel.
        assertEquals(72 * again.resources.displayMetrics.density, again.width.toFloat(), 0.5f)
    }

    @Test
    fun myPagesCityPickerListsTheGivenCitiesAndKeepsThePickedOne() {
        // Seeds the two cities the picker lists, in this order.
        ScreenTestSupport.send("PUT", "/v1/user/cities", """{"result":["서울","부산"]}""")
        val token = ScreenTestSupport.signIn("city-member").token
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        ScreenTestSupport.tap(myPage.findViewById(R.id.rl_city))
        val picker = (myPage.supportFragmentManager.findFragmentByTag("fragment_dialog") as UserCityPickDialog).requireDialog()
        val cities = picker.findViewById<RecyclerView>(R.id.rv_cities)
        // Waits until the second row is bound, with layout settled between tries.
        ScreenTestSupport.runUntil { ScreenTestSupport.settle(); cities.findViewHolderForAdapterPosition(1) }
        assertEquals(listOf("서울", "부산"), (0..1).map { cities.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_city_name).text.toString() })
        // Rows a finger can hit; Cancel and OK side by side under the list.
        assertTrue(cities.getChildAt(0).height >= 48 * cities.resources.displayMetrics.density)
        // Equal tops mean Cancel and OK sit on one row.
        assertEquals(picker.findViewById<View>(R.id.tv_cancel_btn).top, picker.findViewById<View>(R.id.tv_submit_btn).top)
        // Picks the second city, 부산, and submits it.
        ScreenTestSupport.tap(cities.findViewHolderForAdapterPosition(1)!!.itemView)
        ScreenTestSupport.tap(picker.findViewById(R.id.tv_submit_btn))
        // The account keeps the city, and my page shows it, now and when it opens again.
        ScreenTestSupport.runUntil { myPage.findViewById<TextView>(R.id.tv_city).text.toString().takeIf { it == "부산" } }
        assertEquals("부산", Robolectric.buildActivity(MyPageActivity::class.java).setup().get().findViewById<TextView>(R.id.tv_city).text.toString())
        // The backend's copy of the account holds the city too, read back with the member's token.
        assertEquals("부산", org.json.JSONObject(java.net.URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/user?access_token=$token").readText())
            .getJSONObject("result").getString("city"))
    }

    @Test
    fun anInviteCodeThatNoAccountHasOrASecondOneIsRefused() {
        val friend = ScreenTestSupport.signIn("inviting-friend-2")
        val token = ScreenTestSupport.signIn("invited-twice").token
        // Sends a code for the invited account and returns either the success flag as text or the
        // error's code.
        fun enter(code: String): String {
            var answer: String? = null
            InviteRepo.getInstance().putInviteEvent(token, code, "회원가입 시 등록", object : CallbackListener<ReturnBoolean>() {
                override fun onSuccess(data: ReturnBoolean) { answer = data.isResult.toString() }
                override fun onError(error: Error) { answer = error.code }
            })
            until { answer != null }
            return answer!!
        }
        // An unknown code is refused with 210, the friend's code is accepted once, and the same
        // code a second time is refused with 228.
        assertEquals(listOf("210", "true", "228"), listOf(enter("DT000000"), enter(friend.code), enter(friend.code)))
        var me: com.dalritix.util.network.model.User? = null
        UserRepo.getInstance().getUserAPI("1.0", token, object : CallbackListener<com.dalritix.util.network.model.User>() {
            override fun onSuccess(data: com.dalritix.util.network.model.User) { me = data }
        })
        until { me != null }
        // Only the one accepted code paid points, so the balance is 1000.
        assertEquals(1000, me!!.result.point)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun theGuestWaysLoginHistoryShowsEachAccountWholeWithItsPicture() {
        // This phone (its id and number) signed in two accounts before.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "phone-with-history")
        // The phone permissions let the login screen read the line number set next.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).setLine1Number("010-5555-0101")
        // Two accounts registered with this device's android id, one through Kakao and one through
        // another login.
        ScreenTestSupport.signIn("history-kakao", "kakao" to "k-history", "fb" to "", "nickname" to "Morning walker", "androidID" to "phone-with-history")
        ScreenTestSupport.signIn("history-fb", "kakao" to "", "fb" to "f-history", "nickname" to "Night runner", "androidID" to "phone-with-history")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.ifvGuestLogin)!!.performClick()
        // Accepting the guest notice makes the login look up the device's history and show it in a
        // dialog.
        login.clickDialog(true)
        val list = ScreenTestSupport.runUntil { (login.supportFragmentManager.findFragmentByTag("showHaveLoginHistoryDialog") as CommonDialog?)?.dialog?.findViewById<RecyclerView>(R.id.rv_history) }
        // Waits until both accounts have rows.
        until { list.childCount == 2 }
        ScreenTestSupport.settle()
        val rows = (0 until 2).map { list.getChildAt(it) }
        // Both rows end inside the list and the first ends above the second, so neither is cut or
        // overlapped.
        assertTrue(rows[1].bottom <= list.height && rows[0].bottom <= rows[1].top)
        for (row in rows) {
            val picture = row.findViewById<ImageView>(R.id.ivProfile)
            // The default picture stays under a photo that doesn't load.
            assertTrue(picture.width >= 40 * app.resources.displayMetrics.density && picture.background != null)
        }
        // The second row is the account signed in second.
        assertEquals("Night runner", rows[1].findViewById<TextView>(R.id.tvNickname).text.toString())
    }

    @Test
    fun aDormantGuestSignsInToTheNoticeAndIsRestoredThroughTheSmsCheck() {
        val phone = "01012345678"
        // The dormant account uses this device's own uid, so a guest login on this phone reaches
        // it.
        LocalAccounts.makeDormant(ScreenTestSupport.signIn(Utils.getUserUid(app), "phone" to phone).token)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.ifvGuestLogin)!!.performClick()
        // The first answer accepts the guest notice.
        login.clickDialog(true)
        // No login history on this device: "just go" signs the guest in, and the dormant account answers 260.
        login.clickDialog(false)

        val notice = next(login, NoticeResolveDormantActivity::class.java)
        notice.findViewById<View>(R.id.btnGoDormantAuthSMS)!!.performClick()
        val sms = next(notice, DormantAuthSMSActivity::class.java)
        // The code's step waits for the code to be sent; another phone than the account's is refused with its masked number.
        assertEquals(View.GONE, sms.findViewById<View>(R.id.llCheckAuthNumber)!!.visibility)
        assertFalse(sms.findViewById<View>(R.id.etInputAuthNumber)!!.isShown)
        // A number other than the account's own.
        sms.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("010-9876-5432")
        sms.findViewById<View>(R.id.btnSendSMS)!!.performClick()
        until { (sms.supportFragmentManager.findFragmentByTag("showInvalidPhoneNumberDialog") as CommonDialog?)?.dialog != null }
        val refused = (sms.supportFragmentManager.findFragmentByTag("showInvalidPhoneNumberDialog") as CommonDialog).requireDialog()
        // The account's number 01012345678 shows masked as 010-****-5678: the first three and last
        // four digits stay.
        val masked = ArrayList<View>().also { refused.window!!.decorView.findViewsWithText(it, "010-****-5678", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, masked.size)
        refused.dismiss()
        assertEquals(View.GONE, sms.findViewById<View>(R.id.llCheckAuthNumber)!!.visibility)
        sms.findViewById<EditText>(R.id.etPhoneNumber)!!.setText(phone)
        sms.findViewById<View>(R.id.btnSendSMS)!!.performClick()
        // Waits for the code step to appear and for the backend to record a code for the account's
        // phone.
        until { sms.findViewById<View>(R.id.llCheckAuthNumber)!!.visibility == View.VISIBLE && LocalAccounts.sentCode(phone) != null }
        // The code's step takes the phone's place.
        assertTrue(sms.findViewById<View>(R.id.etInputAuthNumber)!!.isShown)
        assertFalse(sms.findViewById<View>(R.id.etPhoneNumber)!!.isShown)
        // Types the exact code the backend sent to that phone.
        sms.findViewById<EditText>(R.id.etInputAuthNumber)!!.setText(LocalAccounts.sentCode(phone))
        sms.findViewById<View>(R.id.btnNext)!!.performClick()
        next(sms, SuccessResolveDormantActivity::class.java)
        // Signing in again with the device uid returns that same uid once the account is restored.
        assertEquals(Utils.getUserUid(app), ScreenTestSupport.signIn(Utils.getUserUid(app)).uid)
    }

    @Test
    fun aDormantKakaoAccountThatTheServerDoesNotRestoreShowsTheMailToWriteTo() {
        // The notice of an account that the server no longer holds as dormant (it was restored, or dropped, meanwhile).
        val user = DormantUserInfo.Result("kakao", "", "Sleeper", "2025-03-01 00:00:00", "", "no-such-owner", "DT000001")
        val notice = Robolectric.buildActivity(NoticeResolveDormantActivity::class.java,
            Intent(app, NoticeResolveDormantActivity::class.java).putExtra(NoticeResolveDormantActivity.EXTRA_USER_RESULT, user)).setup().get()
        // Release shows a dialog with the customer mail address.
        notice.findViewById<View>(R.id.btnReleaseDormant)!!.performClick()
        until { notice.supportFragmentManager.fragments.any { it is CommonDialog && it.dialog?.isShowing == true } }
        val mail = app.getString(R.string.cs_email)
        val texts = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, mail, View.FIND_VIEWS_WITH_TEXT) }
        val description = (texts.single() as android.widget.TextView).text as android.text.Spanned
        // The single colour span starts where the mail address starts, so the address is the part
        // that is highlighted.
        assertEquals(description.indexOf(mail), description.getSpanStart(description.getSpans(0, description.length, android.text.style.ForegroundColorSpan::class.java).single()))
    }
}
