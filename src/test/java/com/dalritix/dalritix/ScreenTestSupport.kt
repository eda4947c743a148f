package com.dalritix.dalritix

import android.os.Looper
import com.dalritix.util.network.LocalBackend
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The backend stand-in as the screens' tests seed it, and the wait for what the app does on its threads. */
object ScreenTestSupport {
    fun backend(): String {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        return System.getProperty(LocalBackend.PROPERTY)!!
    }

    /** Sends JSON to the stand-in as another client of the server would (POST adds to a list, PUT keeps an object). */
    fun send(method: String, path: String, json: String) {
        val connection = URL(backend() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        check(connection.responseCode == 200) { "$method $path: ${connection.responseCode}" }
    }

    /** Runs the main looper until [value] gives non-null (network answers arrive on other threads). */
    fun <T> runUntil(seconds: Int = 10, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came within $seconds s")
    }
}
