package com.dalritix.cashhomt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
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
import com.dalritix.cashhomt.app.navigation.CashHomtRepositoryProvider
import com.dalritix.cashhomt.app.navigation.UserInfoProvider
import com.dalritix.cashhomt.app.start.CashHomtStartManager
import com.dalritix.cashhomt.domain.download.model.path.CashHomtCommonVoicesResource
import com.dalritix.cashhomt.domain.download.model.path.CashHomtMovementResource
import com.dalritix.cashhomt.domain.point.model.CashHomtPoint
import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import com.dalritix.cashhomt.feature.download.activity.CashHomtCommonDownloadActivity
import com.dalritix.cashhomt.feature.download.activity.CashHomtProgramDownloadActivity
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.cashhomt.feature.main.CashHomtMainActivity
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

    class HostActivity : AppCompatActivity() {
        lateinit var startManager: CashHomtStartManager
        var contentsAvailable: Boolean? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            startManager = CashHomtStartManager(this)
            startManager.collectCashHomtEffect()
        }
    }

    private val http = OkHttpClient()

    private fun put(url: String, path: String, json: String) = http.newCall(
        Request.Builder().url(url + path).put(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    private fun putZip(url: String, path: String, vararg names: String) {
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> names.forEach { zip.putNextEntry(ZipEntry(it)); zip.write(it.toByteArray()); zip.closeEntry() } }
        }.toByteArray()
        http.newCall(
            Request.Builder().url(url + path).put(bytes.toRequestBody("application/zip".toMediaType())).build()
        ).execute().close()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun startedFor(activity: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil("${target.simpleName} to start") {
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == target.name }
            intent != null
        }
        return intent!!
    }

    private fun runDownload(activityClass: Class<out Activity>, intent: Intent): Intent {
        val download = Robolectric.buildActivity(activityClass, intent).setup().get()
        waitUntil("the download to finish") { download.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(download).resultCode)
        return shadowOf(download).resultIntent
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheStampCamerasShutterAndTogglesStandOnScreen() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        // The training share screen's stamp button opens the stamp, on its camera tab.
        val controller = Robolectric.buildActivity(CashHomtTimeStampActivity::class.java).setup()
        val stamp = controller.get()
        val camera = ScreenTestSupport.runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<CashHomtTimeStampCameraFragment>().firstOrNull()?.view }
        ScreenTestSupport.settle()
        val window = stamp.window.decorView
        for (id in listOf(R.id.flCameraShutter, R.id.flCameraChange, R.id.flFlash, R.id.flNight, R.id.flTemplate)) {
            val control = camera.findViewById<View>(id)
            val at = IntArray(2).also { control.getLocationInWindow(it) }
            assertTrue("${control.resources.getResourceEntryName(id)} at ${at[1]}, ${control.height} high", control.isShown &&
                control.height >= 48 && at[1] >= 0 && at[1] + control.height <= window.height)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun downloadsAProgramAndRunsItsTrainingToTheSavedLog() {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        val url = System.getProperty(LocalBackend.PROPERTY)!!
        put(url, "/exercises/common-files", """{"effects":{"zipUrl":"$url/exercises/files/common_effects.zip","updatedAt":"2026-01-01T00:00:00Z"},"voices":{"zipUrl":"$url/exercises/files/common_voices.zip","updatedAt":"2026-01-01T00:00:00Z"}}""")
        putZip(url, "/exercises/files/common_effects.zip", "clock.mp3", "countdown.mp3", "rest.mp3", "complete.mp3")
        putZip(url, "/exercises/files/common_voices.zip", "program_start.mp3", "countdown.mp3", "action_start.mp3", "rest.mp3", "good.mp3", "complete.mp3")
        put(url, "/exercises/dalritix/programs/1", """{"programId":1,"title":"Morning","imageUrl":"","calories":40,"movements":[{"order":1,"movementId":7,"duration":1,"title":"Squat","updatedAt":"2026-01-01T00:00:00Z","zipUrl":"$url/exercises/files/7.zip"}]}""")
        putZip(url, "/exercises/files/7.zip", "action_img.gif", "name.mp3", "description.mp3")

        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric runs no manifest provider, so WorkManager is set up here as androidx.startup would; its
        // application info names no process, so the default process is named for the greedy scheduler.
        runCatching { WorkManager.getInstance(app) }.onFailure {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        CashHomtAppContext.init(app, Delegate)

        // The health-care screen: start with a program that opens at once.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.startManager.startCashHomtWithProgramId(1L, true) { host.contentsAvailable = it }

        val common = startedFor(host, CashHomtCommonDownloadActivity::class.java)
        val commonResult = runDownload(CashHomtCommonDownloadActivity::class.java, common)
        assertNotNull(CashHomtCommonVoicesResource.PROGRAM_START.fileOrNull)
        shadowOf(host).receiveResult(common, Activity.RESULT_OK, commonResult)

        val mainIntent = startedFor(host, CashHomtMainActivity::class.java)
        val main = Robolectric.buildActivity(CashHomtMainActivity::class.java, mainIntent).setup().get()
        val programDownload = startedFor(main, CashHomtProgramDownloadActivity::class.java)
        val programResult = runDownload(CashHomtProgramDownloadActivity::class.java, programDownload)
        assertNotNull(CashHomtMovementResource.DESCRIPTION.getFileOrNull(7L))
        shadowOf(main).receiveResult(programDownload, Activity.RESULT_OK, programResult)

        val training = Robolectric.buildActivity(
            CashHomtTrainingActivity::class.java, startedFor(main, CashHomtTrainingActivity::class.java)
        ).setup().get()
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
        // Process: the movement's timer ends it, and the last movement leads to the complete screen.
        viewModel.completeTraining()
        waitUntil("the complete screen") { viewModel.viewState.currentScreen == CashHomtTrainingScreen.COMPLETE }

        val logs = "exercises/dalritix/logs"
        waitUntil("the training log") {
            http.newCall(Request.Builder().url("$url/$logs").build()).execute().use { it.code == 200 }
        }
        val log = http.newCall(Request.Builder().url("$url/$logs").build()).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject["result"].asJsonArray.last().asJsonObject
        }
        assertEquals(1L, log["id"].asLong)
        assertEquals("owner-1", log["owner"].asString)
        assertEquals(1, log["movementCount"].asInt)
        assertTrue(log["completed"].asBoolean)
        waitUntil("the completed flag") { viewModel.viewState.isCompleted }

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
        assertEquals(share.getString(R.string.cash_homt_time_stamp_message_save_image), ShadowToast.getTextOfLatestToast())
        share.findViewById<View>(R.id.tvMenuCommnuity).performClick()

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
            val page = stamp.supportFragmentManager.findFragmentByTag("f" + stamp.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTimeStamp).currentItem)
            assertEquals(word, if (page is CashHomtTimeStampCameraFragment) "Camera" else "Gallery")
        }
        // On the gallery tab the photo fills the stamp, under its marks.
        val gallery = ScreenTestSupport.runUntil { stamp.findViewById<android.widget.ImageView>(R.id.ivGallery)?.takeIf { it.isShown && it.width > 0 } }
        ScreenTestSupport.settle()
        val onTab = gallery.parent as android.view.ViewGroup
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
        assertTrue(image.parent === template && image.width == template.width && image.height == template.height && image.width > 300)
        assertTrue(share.findViewById<View>(R.id.tvMenuMore).height >= 48)
    }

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
        override val repositoryProvider = object : CashHomtRepositoryProvider {
            override val pointRepository = object : CashHomtPointRepository {
                override suspend fun postCashHomtPoint(bearerToken: String, programId: Long) = CashHomtPoint(10)
            }
        }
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
        CashHomtNavigation.cashHomtNavigation.navigationToCashHomtLandSoundSetting(host.supportFragmentManager, "sound")
        ScreenTestSupport.settle()
        val settings = (host.supportFragmentManager.findFragmentByTag("sound") as DialogFragment).requireView()
        val switch = settings.findViewById<CompoundButton>(R.id.switchMenuTrainingDescription)
        val checked = switch.isChecked
        ScreenTestSupport.tap(settings.findViewById(R.id.ivHelpMenuTrainingDescription))
        assertEquals(checked, switch.isChecked)
        assertTrue(shadowOf(host.application).latestPopupWindow.isShowing)
    }
}
