package com.dalritix.dalritix.view.runningCrew.main.record.my

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapter
import com.dalritix.preference.SSP
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** The running tab's records page, refreshed twice as finished runs refresh it: it lists each of the runner's runs once, and no one else's. */
@RunWith(RobolectricTestRunner::class)
class RunningRecordMyTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private val posted = mutableListOf<String>()

    /** A run as the runner's app posts it; the server answers its id. */
    private fun post(token: String, km: Double) = record("POST", "",
        """{"access_token":"$token","startDateTime":"${LocalDate.now()}T07:00:00.000Z","endDateTime":"${LocalDate.now()}T08:00:00.000Z","distance":$km}""")
        .let { posted += JsonParser.parseString(it).asJsonObject.get("result").asString }

    private fun record(method: String, id: String, json: String) =
        (URL("${ScreenTestSupport.backend()}/v1/runningcrew/record?id=$id").openConnection() as HttpURLConnection).run {
            requestMethod = method
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(json.toByteArray()) }
            inputStream.reader().readText()
        }

    /** The runs go again: the crew's ranking, which other tests read, counts this month's runs. */
    @After
    fun removeRuns() = posted.forEach { record("DELETE", it, "{}") }

    @Test
    fun refreshedWhileAFetchLoads_listsEachOfTheRunnersRunsOnce() {
        post("token-records", 1.5)
        post("token-records", 2.5)
        post("token-records-other", 9.5)
        SSP.init(app)
        UserRepositoryImpl.getInstance().putAccessToken("token-records")
        val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = runUntil { fragments(hub.supportFragmentManager).filterIsInstance<RunningRecordMyFragment>().firstOrNull()?.view }
        fun adapter(id: Int) = page.findViewById<RecyclerView>(id)!!.adapter as RunningRecordAdapter
        fun list(id: Int) = adapter(id).getList().map { it.distance }
        runUntil { list(R.id.rvRecentRecord).takeIf { it.isNotEmpty() } }
        // Two runs finish one after the other: the second refresh starts before the first one's answer is shown.
        var answers = 0
        adapter(R.id.rvRecentRecord).registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { answers++ }
        })
        repeat(2) { app.sendBroadcast(Intent("RUNNING_RECORD_CREATE_EVENT").setPackage(app.packageName)) }
        runUntil { answers.takeIf { it >= 2 } }
        assertEquals(listOf(2.5, 1.5), list(R.id.rvRecentRecord))
        assertEquals(listOf(2.5), list(R.id.rvBestRecord))
    }
}
