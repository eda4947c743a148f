/*
 * Exercises home training and its neighbouring screens under Robolectric. HostActivity wraps
 * CashHomtStartManager the way a hosting screen would. Helpers PUT JSON and zip files to a local
 * backend with OkHttp, wait by advancing the main looper, pick out a started activity from a
 * shadow, and run a download activity to its result. The longest test follows one path: common
 * download, main screen, program download, training, saved log and reward. Other tests check stamp
 * and share layouts, the main page's post data and links, a cancelled file pick, a failed reward
 * and a start that answers false. Most of these call CashHomtAppContext.init with the Delegate
 * object, which supplies fixed user and app data.
 */
package com.dalritix.cashhomt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.graphics.Bitmap
import android.view.View
import android.widget.CompoundButton
import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData
import com.dalritix.cashhomt.feature.timestamp.share.CashHomtTimeStampShareActivity
import com.dalritix.cashhomt.feature.timestamp.share.community.CashHomtCommunityShareActivity
import org.joda.time.DateTime
import java.io.File
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.app.navigation.AppMetaProvider
import com.dalritix.cashhomt.app.navigation.CashHomtAppDelegate
import com.dalritix.cashhomt.app.navigation.CashHomtDialogUtil
import com.dalritix.cashhomt.app.navigation.CashHomtEventLogger
import com.dalritix.cashhomt.app.navigation.CashHomtFirebaseEvent
import com.dalritix.cashhomt.app.navigation.UserInfoProvider
import com.dalritix.cashhomt.app.start.CashHomtStartManager
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonVoicesResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtMovementResource
import com.dalritix.cashhomt.feature.download.activity.CashHomtCommonDownloadActivity
import com.dalritix.cashhomt.feature.download.activity.CashHomtProgramDownloadActivity
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.cashhomt.feature.main.CashHomtMainActivity
import com.dalritix.cashhomt.feature.main.CashHomtMainEffect
import com.dalritix.cashhomt.feature.main.CashHomtMainViewModel
import com.dalritix.cashhomt.app.navigation.CashHomtRepositoryProvider
import com.dalritix.cashhomt.domain.point.model.CashHomtPoint
import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.IOException
import com.dalritix.cashhomt.feature.training.CashHomtTrainingActivity
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.CashHomtTrainingScreen
import com.dalritix.util.network.LocalBackend
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.Manifest
import com.dalritix.cashhomt.feature.timestamp.CashHomtTimeStampActivity
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtTimeStampCameraFragment
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.healthCare.cashHomt.DefaultCashHomtRepositoryProvider
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Home training as the health-care screen starts it: CashHomtStartManager from a plain activity downloads the
 * common resources, the main screen downloads the program's movements from the backend stand-in and opens
 * the training, which runs through begin, process and complete and posts its log.
 */
@RunWith(RobolectricTestRunner::class)
class CashHomtTrainingTest {

    /**
     * contentsAvailable stays null until a start's callback answers, which is what tests wait on.
     */
    class HostActivity : AppCompatActivity() {
        lateinit var startManager: CashHomtStartManager
        var contentsAvailable: Boolean? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            startManager = CashHomtStartManager(this)
            // Effects are collected from onCreate, so the manager's effects are handled for this
            // activity's whole life.
            startManager.collectCashHomtEffect()
        }
    }

    /**
     * One client serves both seeding the backend and reading its logs and images back.
     */
    private val http = OkHttpClient()

    /**
     * The request runs synchronously and the response is closed unread. Only the stored body
     * matters.
     */
    private fun put(url: String, path: String, json: String) = http.newCall(
        Request.Builder().url(url + path).put(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    /**
     * Each entry holds its own name's bytes, so every extracted file is non-empty.
     */
    private fun putZip(url: String, path: String, vararg names: String) {
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> names.forEach { zip.putNextEntry(ZipEntry(it)); zip.write(it.toByteArray()); zip.closeEntry() } }
        }.toByteArray()
        http.newCall(
            Request.Builder().url(url + path).put(bytes.toRequestBody("application/zip".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Each pass advances the main looper clock by 100 ms and sleeps 20 ms of real time for other
     * threads. It fails with the named wait after 300_000 ms.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Each pass drains the whole started-activity queue until it returns null and keeps the first
     * Intent for target. Intents for other classes drained along the way are lost.
     */
    private fun startedFor(activity: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil("${target.simpleName} to start") {
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == target.name }
            intent != null
        }
        return intent!!
    }

    /**
     * The download must finish with RESULT_OK. Its result Intent is returned so the caller can
     * hand it to the activity that started it.
     */
    private fun runDownload(activityClass: Class<out Activity>, intent: Intent): Intent {
        val download = Robolectric.buildActivity(activityClass, intent).setup().get()
        waitUntil("the download to finish") { download.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(download).resultCode)
        return shadowOf(download).resultIntent
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheStampCamerasShutterAndTogglesStandOnScreen() {
        // Camera permission is granted up front so the camera tab can show its controls.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        // The training share screen's stamp button opens the stamp, on its camera tab.
        val controller = Robolectric.buildActivity(CashHomtTimeStampActivity::class.java).setup()
        val stamp = controller.get()
        val camera = ScreenTestSupport.runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<CashHomtTimeStampCameraFragment>().firstOrNull()?.view }
        ScreenTestSupport.settle()
        val window = stamp.window.decorView
        // Every control must be shown, at least 48 px high, and lie wholly inside the window
        // vertically.
        for (id in listOf(R.id.flCameraShutter, R.id.flCameraChange, R.id.flFlash, R.id.flNight, R.id.flTemplate)) {
            val control = camera.findViewById<View>(id)
            val at = IntArray(2).also { control.getLocationInWindow(it) }
            assertTrue("${control.resources.getResourceEntryName(id)} at ${at[1]}, ${control.height} high", control.isShown &&
                control.height >= 48 && at[1] >= 0 && at[1] + control.height <= window.height)
        }
        controller.pause().stop().destroy()
    }

    /** A finger's swipe up over [view]'s middle, through its window. */
    private fun swipeUp(view: View) {
        // x is the view's horizontal middle in window coordinates.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        // From near the foot of what the window shows of it, up over half of that.
        val from = minOf(at[1] + view.height, view.rootView.height) - 20f
        val time = SystemClock.uptimeMillis()
        // Eleven events 20 ms apart (down, nine moves, up). Each step rises (from - top)/20, so
        // the finger ends halfway up. With the top at 100 and from at 600, it ends at 350.
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20L, action, x, from - step * (from - at[1]) / 20, 0))
        }
        ScreenTestSupport.settle()
    }

    /** Taps the button of the end dialog under [tag] that reads [word]; it is a finger's size, on screen. */
    private fun tapDialogButton(training: AppCompatActivity, tag: String, word: Int) {
        // Waits for the dialog fragment under tag to be shown. single fails unless exactly one of
        // the two buttons reads word, and the button must be at least 96 by 48 px and end inside
        // the window.
        var dialog: View? = null
        waitUntil("the $tag dialog") { dialog = (training.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view; dialog?.isShown == true }
        ScreenTestSupport.settle()
        val button = listOf(R.id.tvPositive, R.id.tvNegative).map { dialog!!.findViewById<android.widget.TextView>(it) }
            .single { it.text == training.getString(word) }
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        assertTrue("${button.text}: ${button.width}x${button.height} at ${at[1]}", button.height >= 48 && button.width >= 96 &&
            at[1] + button.height <= button.rootView.height)
        ScreenTestSupport.tap(button)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun downloadsAProgramAndRunsItsTrainingToTheSavedLog_andPaysItsReward() {
        // The backend is started once per JVM. Its URL is then read from the property it sets.
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        val url = System.getProperty(LocalBackend.PROPERTY)!!
        // The common-files answer names an effects zip and a voices zip, each with an updatedAt
        // the later restart compares against.
        put(url, "/exercises/common-files", """{"effects":{"zipUrl":"$url/exercises/files/common_effects.zip","updatedAt":"2026-01-01T00:00:00Z"},"voices":{"zipUrl":"$url/exercises/files/common_voices.zip","updatedAt":"2026-01-01T00:00:00Z"}}""")
        putZip(url, "/exercises/files/common_effects.zip", "clock.mp3", "countdown.mp3", "rest.mp3", "complete.mp3")
        putZip(url, "/exercises/files/common_voices.zip", "program_start.mp3", "countdown.mp3", "action_start.mp3", "rest.mp3", "good.mp3", "complete.mp3")
        // A long program: twelve movements, more than the list sheet shows at once, each longer than the test.
        val movements = (1..12).joinToString(",") { """{"order":$it,"movementId":${it + 6},"duration":600,"title":"Move $it","updatedAt":"2026-01-01T00:00:00Z","zipUrl":"$url/exercises/files/${it + 6}.zip"}""" }
        put(url, "/exercises/dalritix/programs/1", """{"programId":1,"title":"Morning","imageUrl":"","calories":40,"movements":[$movements]}""")
        for (movement in 7..18) putZip(url, "/exercises/files/$movement.zip", "action_img.gif", "name.mp3", "description.mp3")

        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric runs no manifest provider, so WorkManager is set up here as androidx.startup would; its
        // application info names no process, so the default process is named for the greedy scheduler.
        runCatching { WorkManager.getInstance(app) }.onFailure {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        // The app's own delegate (DalriTixApp sets it), for a member of this test's own.
        val member = ScreenTestSupport.signIn("homt-trainer")

        // The health-care screen: start with a program that opens at once.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The true argument asks for the program to open at once. The callback records whether the
        // contents are available.
        host.startManager.startCashHomtWithProgramId(1L, true) { host.contentsAvailable = it }

        val common = startedFor(host, CashHomtCommonDownloadActivity::class.java)
        val commonResult = runDownload(CashHomtCommonDownloadActivity::class.java, common)
        assertNotNull(CashHomtCommonVoicesResource.PROGRAM_START.fileOrNull)
        // Handing the download's result back to the host is what moves the start on to the main
        // screen.
        shadowOf(host).receiveResult(common, Activity.RESULT_OK, commonResult)

        val mainIntent = startedFor(host, CashHomtMainActivity::class.java)
        val main = Robolectric.buildActivity(CashHomtMainActivity::class.java, mainIntent).setup().get()
        val programDownload = startedFor(main, CashHomtProgramDownloadActivity::class.java)
        val programResult = runDownload(CashHomtProgramDownloadActivity::class.java, programDownload)
        // The last movement, id 18, has its description file once the program download is done.
        assertNotNull(CashHomtMovementResource.DESCRIPTION.getFileOrNull(18L))
        // With the program's result delivered, the main screen goes on to start the training
        // activity.
        shadowOf(main).receiveResult(programDownload, Activity.RESULT_OK, programResult)

        val training = Robolectric.buildActivity(
            CashHomtTrainingActivity::class.java, startedFor(main, CashHomtTrainingActivity::class.java)
        ).setup().get()
        // The view model is scoped to the training activity, so its state can be polled and its
        // actions driven directly.
        val viewModel = ViewModelProvider(training)[CashHomtTrainingViewModel::class.java]
        waitUntil("the program to load") { viewModel.viewState.trainingList.isNotEmpty() }

        // Begin: the 3-2-1 countdown leads to the process screen.
        viewModel.startProgram()
        waitUntil("the process screen") { viewModel.viewState.currentScreen == CashHomtTrainingScreen.PROCESS }
        viewModel.playTraining()
        // The movement's way (the title's question mark) opens in a sheet headed by its word.
        put(url, "/exercises/movements/7", """[{"order":1,"description":"Bend the knees"},{"order":2,"description":"Stand up"}]""")
        viewModel.getTrainingWay()
        var header: android.widget.TextView? = null
        waitUntil("the way sheet") { header = (training.supportFragmentManager.findFragmentByTag("CASH_HOMT_TRAINING_WAY_TAG") as DialogFragment?)
            ?.view?.findViewById(R.id.tvTrainingOrder); header != null }
        assertEquals(training.getString(com.dalritix.dalritix.R.string.layout_text_cash_homt_training_order), header!!.text.toString())
        (training.supportFragmentManager.findFragmentByTag("CASH_HOMT_TRAINING_WAY_TAG") as DialogFragment).dismiss()
        // The list button opens the movements' sheet, where a finger's swipes bring the last movement on screen.
        ScreenTestSupport.tap(training.findViewById(R.id.ivTrainingList))
        var list: androidx.recyclerview.widget.RecyclerView? = null
        waitUntil("the list sheet") { list = (training.supportFragmentManager.findFragmentByTag("CASH_HOMT_TRAINING_LIST_TAG") as DialogFragment?)
            ?.view?.findViewById(R.id.rvTrainingList); list?.isShown == true }
        ScreenTestSupport.settle()
        // Each swipe moves at most half the visible list, so twelve of them carry the twelfth item
        // onto the screen.
        repeat(12) { swipeUp(list!!) }
        // The holder is null unless position 11 is laid out, so the !! fails the test if the
        // swipes fell short.
        val last = list!!.findViewHolderForAdapterPosition(11)!!.itemView
        val at = IntArray(2).also { last.getLocationInWindow(it) }
        assertEquals("Move 12", last.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        assertTrue("the last movement at ${at[1]}, ${last.height} high", at[1] >= 0 && at[1] + last.height <= last.rootView.height)
        ScreenTestSupport.tap(list!!.rootView.findViewById(R.id.ivClose))
        waitUntil("the sheet to close") { training.supportFragmentManager.findFragmentByTag("CASH_HOMT_TRAINING_LIST_TAG") == null }
        // Process: the first movement is skipped and the others done; at the last, the end dialog's "Resume"
        // goes back to the skipped one, and once it is done the dialog's "Complete" leads to the complete screen.
        viewModel.nextTraining()
        repeat(11) { viewModel.completeTraining() }
        tapDialogButton(training, "NON_COMPLETE_DIALOG", R.string.cash_homt_program_resume)
        waitUntil("the skipped movement") { viewModel.viewState.trainingPosition == 0 }
        viewModel.completeTraining()
        // With every movement done, the complete dialog appears, and its Complete leads to the
        // complete screen.
        tapDialogButton(training, "COMPLETE_DIALOG", R.string.cash_homt_program_complete)
        waitUntil("the complete screen") { viewModel.viewState.currentScreen == CashHomtTrainingScreen.COMPLETE }

        val logs = "exercises/dalritix/logs"
        // The logs path answers 200 only once the training's log has been posted, and its last
        // entry is then read.
        waitUntil("the training log") {
            http.newCall(Request.Builder().url("$url/$logs").build()).execute().use { it.code == 200 }
        }
        val log = http.newCall(Request.Builder().url("$url/$logs").build()).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject["result"].asJsonArray.last().asJsonObject
        }
        // The log carries the program id, the signed-in member as owner, all twelve movements and
        // the completed flag.
        assertEquals(1L, log["id"].asLong)
        assertEquals(member.id, log["owner"].asString)
        assertEquals(12, log["movementCount"].asInt)
        assertTrue(log["completed"].asBoolean)
        // The completed program's random reward: its popup stays open and turns to the point's reveal, and the
        // member is paid a point.
        var reveal: View? = null
        // The reward popup stays open until the coin view under lavCoinFinish turns visible.
        waitUntil("the reward's reveal") { reveal = (training.supportFragmentManager.findFragmentByTag("CashHomtRandomRewardDialogFragment") as DialogFragment?)
            ?.view?.findViewById(R.id.lavCoinFinish); reveal?.visibility == View.VISIBLE }
        var me: com.dalritix.util.network.model.User? = null
        // The member is read back with its own token, and its points must have grown by between 1
        // and 100.
        com.dalritix.util.network.data.source.user.UserRepo.getInstance().getUserAPI("1.0", member.token,
            object : com.dalritix.util.network.callback.CallbackListener<com.dalritix.util.network.model.User>() {
                override fun onSuccess(data: com.dalritix.util.network.model.User) { me = data }
            })
        waitUntil("the member") { me != null }
        assertTrue(me!!.result.point - member.point in 1..100)

        // Started again, the common resources are current (downloaded after their updatedAt), so the main
        // screen opens without another download.
        host.startManager.startCashHomt { }
        val started = mutableListOf<String>()
        waitUntil("the main screen again") {
            generateSequence { shadowOf(host).nextStartedActivity }.forEach { started += it.component!!.className }
            CashHomtMainActivity::class.java.name in started
        }
        assertFalse(CashHomtCommonDownloadActivity::class.java.name in started)
    }

    @Test
    fun theCompletedTrainingsStampIsSharedToTheCommunity() {
        // An 8x8 JPEG in the cache directory serves as the stamp's photo, passed by path in the
        // share intent.
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<Context>()
        CashHomtAppContext.init(app, Delegate)
        val photo = File(app.cacheDir, "stamp.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The complete page's stamp, as the navigation opens its share page.
        val share = Robolectric.buildActivity(CashHomtTimeStampShareActivity::class.java, CashHomtTimeStampShareActivity.getIntent(
            app, CashHomtTimeStampUserData(photo.path, "Morning", DateTime(), 60_000L, 1, 40))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Its save button keeps the stamp in the phone's pictures.
        share.findViewById<View>(R.id.ivPhotoSave).performClick()
        // The save button's success is shown by the latest toast reading the save-image message.
        assertEquals(share.getString(R.string.cash_homt_time_stamp_message_save_image), ShadowToast.getTextOfLatestToast())
        share.findViewById<View>(R.id.tvMenuCommnuity).performClick()

        // The community screen gets the URL of the uploaded picture, which must lie under the
        // backend's /images/ path.
        val community = startedFor(share, CashHomtCommunityShareActivity::class.java)
        val imageUrl = community.getStringExtra("EXTRA_IMAGE_URL")!!
        assertTrue(imageUrl.startsWith(System.getProperty(LocalBackend.PROPERTY)!! + "/images/"))
        // The stamp's picture was uploaded there.
        http.newCall(Request.Builder().url(imageUrl).build()).execute().use { assertTrue(it.code == 200 && it.body!!.bytes().isNotEmpty()) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theStampsTabsShowWhatTheyName_andItsShareHoldsThePhotoInTheSavedPicture() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CashHomtAppContext.init(app, Delegate)
        val controller = Robolectric.buildActivity(CashHomtTimeStampActivity::class.java).setup()
        val stamp = controller.get()
        val tabs = stamp.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tlTab)
        for (word in listOf("Camera", "Gallery")) {
            ScreenTestSupport.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == word }.view)
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so this finds
            // the fragment of the selected tab.
            val page = stamp.supportFragmentManager.findFragmentByTag("f" + stamp.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTimeStamp).currentItem)
            assertEquals(word, if (page is CashHomtTimeStampCameraFragment) "Camera" else "Gallery")
        }
        // On the gallery tab the photo fills the stamp, under its marks.
        val gallery = ScreenTestSupport.runUntil { stamp.findViewById<android.widget.ImageView>(R.id.ivGallery)?.takeIf { it.isShown && it.width > 0 } }
        ScreenTestSupport.settle()
        val onTab = gallery.parent as android.view.ViewGroup
        // The gallery image is the first child of clTemplate and matches its size, so the stamp's
        // other marks draw over it.
        assertTrue(onTab.id == R.id.clTemplate && onTab.indexOfChild(gallery) == 0 && gallery.width == onTab.width && gallery.height == onTab.height)
        controller.pause().stop().destroy()
        val photo = File(app.cacheDir, "stamp.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val share = Robolectric.buildActivity(CashHomtTimeStampShareActivity::class.java, CashHomtTimeStampShareActivity.getIntent(
            app, CashHomtTimeStampUserData(photo.path, "Morning", DateTime(), 60_000L, 1, 40))).setup().get()
        val image = ScreenTestSupport.runUntil { share.findViewById<android.widget.ImageView>(R.id.ivPhoto).takeIf { it.drawable != null } }
        ScreenTestSupport.settle()
        val template = share.findViewById<View>(R.id.clTemplate)
        // The shared photo fills the template and is more than 300 px wide, while the More menu is
        // at least 48 px high.
        assertTrue(image.parent === template && image.width == template.width && image.height == template.height && image.width > 300)
        assertTrue(share.findViewById<View>(R.id.tvMenuMore).height >= 48)
    }

    @Test
    fun theMainPageIsPostedTheMembersOs() {
        CashHomtAppContext.init(ApplicationProvider.getApplicationContext(), Delegate)
        val controller = Robolectric.buildActivity(CashHomtMainActivity::class.java).setup()
        // The post data is a form string split on &, and os=android comes from Delegate's appMeta.
        assertTrue("os=android" in String(controller.get().getPostDataParams()).split("&"))
        controller.pause().stop().destroy()
    }

    @Test
    fun theMainPagesBrowserLinkOpensAsABrowsersLink() {
        CashHomtAppContext.init(ApplicationProvider.getApplicationContext(), Delegate)
        val controller = Robolectric.buildActivity(CashHomtMainActivity::class.java).setup()
        val main = controller.get()
        // A link carrying openbrowser is consumed by the WebView client, which returns true, and
        // the decoded target URL is opened outside.
        assertTrue(shadowOf(main.webView).webViewClient.shouldOverrideUrlLoading(main.webView,
            "dalritix://cashhomt?openbrowser=" + android.net.Uri.encode("https://shop.example/sale")))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals("https://shop.example/sale", opened.dataString)
        // The browser Intent carries the BROWSABLE category and has neither a component nor a
        // selector.
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE) && opened.component == null && opened.selector == null)
        controller.pause().stop().destroy()
    }

    @Test
    fun aFilePickCancelledOnTheCommunityPageAnswersThePage() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        CashHomtAppContext.init(app, Delegate)
        val controller = Robolectric.buildActivity(CashHomtCommunityShareActivity::class.java,
            CashHomtCommunityShareActivity.getIntent(app, "https://img.example/a.jpg")).setup()
        val community = controller.get()
        // answer starts as an empty array, so reading null afterwards proves the callback ran with
        // null.
        var answer: Array<android.net.Uri>? = arrayOf()
        community.webChromeClient.onShowFileChooser(community.webView, { answer = it }, null)
        // The chooser that was started is answered with RESULT_CANCELED and no data.
        shadowOf(community).receiveResult(shadowOf(community).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals(null, answer)
        controller.pause().stop().destroy()
    }

    @Test
    fun aRewardRequestThatFailsClosesItsPopup() {
        // The point server cannot be reached.
        CashHomtAppContext.init(ApplicationProvider.getApplicationContext(), object : CashHomtAppDelegate by Delegate {
            override val repositoryProvider = object : CashHomtRepositoryProvider {
                override val pointRepository = object : CashHomtPointRepository {
                    override suspend fun postCashHomtPoint(bearerToken: String, programId: Long): CashHomtPoint = throw IOException("offline")
                }
            }
        })
        val viewModel = CashHomtMainViewModel()
        val effects = mutableListOf<CashHomtMainEffect>()
        // Effects are collected on MainScope, and the looper is idled so collection is running
        // before the reward is posted.
        val collecting = viewModel.cashHomtMainEffect.onEach { effects += it }.launchIn(MainScope())
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.postCashHomtReward(1L)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10_000 ms until the close effect arrives.
        while (CashHomtMainEffect.CloseRandomRewardPopup !in effects && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collecting.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly two effects: the popup is shown, and the failure closes it.
        assertEquals(listOf(CashHomtMainEffect.ShowRandomRewardPopup, CashHomtMainEffect.CloseRandomRewardPopup), effects)
    }

    /**
     * Fixed user and app data, the default repositories, a logger that does nothing, and a record
     * modal that is an empty DialogFragment.
     */
    private object Delegate : CashHomtAppDelegate {
        override val userInfo = object : UserInfoProvider {
            override val appScheme = "dalritix"
            override val accessToken = "token-1"
            override val bearerToken = "Bearer token-1"
            override val owner = "owner-1"
            override val nickName = "tester"
            override val profileUrl = ""
            override val weight = "70"
        }
        override val appMeta = object : AppMetaProvider {
            override val applicationId = "com.dalritix.dalritix"
            override val DEBUG = false
            override val os = "android"
            override val osVersion = 35
            override val model = "robolectric"
            override val versionName = "1.0"
            override val serviceCode = "dalritix"
            override val apiMode = 2
        }
        override val repositoryProvider = DefaultCashHomtRepositoryProvider()
        override val eventLogger = object : CashHomtEventLogger {
            override val firebaseEvent = object : CashHomtFirebaseEvent {
                override fun invoke(name: String, jsonParams: String) = Unit
            }
            override val cashHomtEvent = object : CashHomtEvent {}
        }
        override val dialogUtil = object : CashHomtDialogUtil {
            override fun openRecordModal(fragmentManager: FragmentManager, date: String?, dialogSource: String, tag: String) =
                DialogFragment()
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inLandscapeTheSoundSettingsHelpIconOpensItsInfoBesideTheSwitch() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The landscape sound settings dialog is shown under the tag sound on the host's fragment
        // manager.
        CashHomtNavigation.cashHomtNavigation.navigationToCashHomtLandSoundSetting(host.supportFragmentManager, "sound")
        ScreenTestSupport.settle()
        val settings = (host.supportFragmentManager.findFragmentByTag("sound") as DialogFragment).requireView()
        val switch = settings.findViewById<CompoundButton>(R.id.switchMenuTrainingDescription)
        val checked = switch.isChecked
        ScreenTestSupport.tap(settings.findViewById(R.id.ivHelpMenuTrainingDescription))
        // Tapping help must leave the switch as it was, and the info it opens shows as a popup
        // window.
        assertEquals(checked, switch.isChecked)
        assertTrue(shadowOf(host.application).latestPopupWindow.isShowing)
    }

    @Test
    fun aStartWhoseCommonFilesCannotBeHadOrWhoseDownloadIsCancelledAnswersFalse() {
        val url = ScreenTestSupport.backend()
        ScreenTestSupport.signIn("homt-quitter")
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The backend names no common files: there is nothing to download them from.
        put(url, "/exercises/common-files", "{}")
        host.startManager.startCashHomt { host.contentsAvailable = it }
        waitUntil("the start's answer") { host.contentsAvailable != null }
        assertEquals(false, host.contentsAvailable)
        // Published, they are to be downloaded; the member backs out of the download screen.
        host.contentsAvailable = null
        // The voices zip is named but never uploaded, since the download screen is cancelled
        // before anything is fetched.
        put(url, "/exercises/common-files", """{"voices":{"zipUrl":"$url/exercises/files/common_voices.zip","updatedAt":"2026-01-01T00:00:00Z"}}""")
        host.startManager.startCashHomt { host.contentsAvailable = it }
        // The false answer is read right after the cancel is delivered, so the start must answer
        // during receiveResult.
        shadowOf(host).receiveResult(startedFor(host, CashHomtCommonDownloadActivity::class.java), Activity.RESULT_CANCELED, null)
        assertEquals(false, host.contentsAvailable)
    }
}
