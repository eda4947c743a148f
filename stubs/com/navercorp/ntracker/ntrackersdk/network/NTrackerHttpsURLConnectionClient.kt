// Stand-in for part of the NTracker analytics SDK (not served by any registry): the in-tree NTracker files call it.
package com.navercorp.ntracker.ntrackersdk.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Posts the request as JSON over HttpURLConnection; must run off the main thread. */
class NTrackerHttpsURLConnectionClient : NTrackerNetworkClient {
    override fun post(request: NTrackerNetworkRequest): NTrackerNetworkResponse? {
        val content = request.content ?: return null
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(request.url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                request.headerFields.forEach { (key, value) -> setRequestProperty(key, value) }
            }
            connection.outputStream.use { it.write(content.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }
            NTrackerNetworkResponse(code, body)
        } catch (e: IOException) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10_000
    }
}
