/*
 * Drives NoonBodyManager against the backend with one repository method overridden, so that saving
 * eye-body photos can be checked from what the backend then holds. Each test builds an activity
 * only for its lifecycleScope, swaps the manager's private repository by reflection before any
 * save, then adds files and saves, waiting after each save until the backend shows the result. The
 * first test checks that a second save does not resend an earlier picture. The second checks that
 * a file added between saves is the one uploaded next.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData
import com.dalritix.dalritix.v2.data.model.geniet.record.UserNoonBodyImage
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

/** The eye-body photos of the record tab's popup, saved through its manager to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NoonBodyManagerTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            ScreenTestSupport.backend()
        }
    }

    @Test
    fun aPhotoSavedAgainWithTheSameManagerSendsOnlyItsOwnPicture() {
        // The activity exists only to lend its lifecycleScope, which the manager runs its work in.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = NoonBodyManager(screen.lifecycleScope)
        // The stand-in hands out no eye-body upload address; this answers one on its image host, numbered per photo.
        var photos = 0
        // Class delegation forwards every other repository method to a real
        // GenietRecordRepositoryImpl. The counter is incremented before use, so the first call
        // answers noon-1.jpg at /images/noon/1.jpg and the second answers noon-2.jpg at
        // /images/noon/2.jpg.
        val repository = object : GenietRecordRepository by GenietRecordRepositoryImpl() {
            override suspend fun postImage(accessToken: String, type: String, requestUpLoadImageData: RequestUpLoadImageData) =
                UserNoonBodyImage(200, "noon-${++photos}.jpg", ScreenTestSupport.backend() + "/images/noon/$photos.jpg") to null
        }
        // The field is looked up by name, so renaming it makes this throw NoSuchFieldException; it
        // has to be set before the first save.
        NoonBodyManager::class.java.getDeclaredField("genietRecordRepository").apply { isAccessible = true }.set(manager, repository)
        manager.addFile(File.createTempFile("noon", ".jpg").apply { writeBytes(ByteArray(16)); deleteOnExit() })
        // Keeps only records dated 2026-11-0x, so eye-body records saved on other dates do not
        // change the counts waited on below.
        val saved = { JsonParser.parseString(URL(ScreenTestSupport.backend() + "/v1/eyesBody").readText()).asJsonObject["result"].asJsonArray
            .map { it.asJsonObject }.filter { it["date"].asString.startsWith("2026-11-0") } }
        for ((n, date) in listOf("2026-11-01", "2026-11-02").withIndex()) {
            manager.postNoonBodyImage("eyes-body", 1, date)
            // With n = 0 it waits for one matching record, and with n = 1 for two; runCatching
            // keeps polling while the request or the parse fails.
            ScreenTestSupport.runUntil { runCatching { saved() }.getOrNull()?.takeIf { it.size == n + 1 } }
        }
        // A record's contents field is a JSON array encoded as a string, so it is parsed a second
        // time.
        val second = JsonParser.parseString(saved().last()["contents"].asString).asJsonArray
        // Only one file was added, so the second save must list just the name from the second
        // postImage call and must not carry noon-1.jpg along with it.
        assertEquals(listOf("noon-2.jpg"), second.map { it.asJsonObject["imgUrl"].asString })
        screen.finish()
    }

    @Test
    fun aPhotoAddedAfterASaveIsTheOneTheNextSaveUploads() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = NoonBodyManager(screen.lifecycleScope)
        var photos = 0
        val repository = object : GenietRecordRepository by GenietRecordRepositoryImpl() {
            override suspend fun postImage(accessToken: String, type: String, requestUpLoadImageData: RequestUpLoadImageData) =
                UserNoonBodyImage(200, "noon-${++photos}.jpg", ScreenTestSupport.backend() + "/images/noon/$photos.jpg") to null
        }
        NoonBodyManager::class.java.getDeclaredField("genietRecordRepository").apply { isAccessible = true }.set(manager, repository)
        // Each round adds a file of a different size, 16 then 32 bytes, and saves it under its own
        // date. It waits until the picture is served at /images/noon/1.jpg, then
        // /images/noon/2.jpg, so that each upload ends before the next file is added.
        for ((n, size) in listOf(16, 32).withIndex()) {
            manager.addFile(File.createTempFile("noon", ".jpg").apply { writeBytes(ByteArray(size) { 7 }); deleteOnExit() })
            manager.postNoonBodyImage("eyes-body", 1, "2026-12-0${n + 1}")
            ScreenTestSupport.runUntil { runCatching { URL(ScreenTestSupport.backend() + "/images/noon/${n + 1}.jpg").readBytes() }.getOrNull() }
        }
        // A 32-byte picture at the second address shows that the second save sent the newer file,
        // not the 16-byte one again.
        assertEquals(32, URL(ScreenTestSupport.backend() + "/images/noon/2.jpg").readBytes().size)
        screen.finish()
    }
}
