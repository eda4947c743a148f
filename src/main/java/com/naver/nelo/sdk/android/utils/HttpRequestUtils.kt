/*
 * Makes one blocking POST through HttpURLConnection with 10-second connect and read timeouts. Any
 * I/O failure, whether opening, writing the body or reading the status, becomes
 * ConnectErrorException, and a status outside 2xx becomes ResponseErrorException.
 */
package com.naver.nelo.sdk.android.utils

import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object HttpRequestUtils {
    /**
     * POSTs the JSON [body] to [url]; throws [ConnectErrorException] when the server can't be
     * reached and [ResponseErrorException] when it answers other than 2xx.
     */
    @JvmStatic
    @Throws(ConnectErrorException::class, ResponseErrorException::class)
    fun postRequest(url: String, body: String) {
        // A malformed URL throws MalformedURLException, an IOException, so it is reported as
        // ConnectErrorException too.
        val connection = try {
            (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 10_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
            }
        } catch (e: IOException) {
            throw ConnectErrorException(e.message, e)
        }
        try {
            try {
                // use closes the output stream after writing the UTF-8 body; the response is read
                // only when responseCode is asked for below.
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            } catch (e: IOException) {
                throw ConnectErrorException(e.message, e)
            }
            val code = try {
                connection.responseCode
            } catch (e: IOException) {
                throw ConnectErrorException(e.message, e)
            }
            // 204, for example, returns normally; 302 or 500 throws with that code in httpCode.
            if (code !in 200..299) {
                throw ResponseErrorException("HTTP $code ${connection.responseMessage}", code)
            }
        } finally {
            // The finally block runs after success and after either exception, so the connection
            // is released in every case.
            connection.disconnect()
        }
    }
}
