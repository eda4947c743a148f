/*
 * Wraps the device API over HttpURLConnection. The typed getters go through request, which sends a
 * GET with an empty body via send and parses the returned bytes with the message's parser.
 * addEventLog builds an AddEventLogRequest and POSTs its bytes through the same send. send turns
 * outgoing bytes into Base64 text and incoming Base64 text back into bytes through EnvelopeCipher,
 * and it throws RequestException for any status outside 2xx. fetchJson shares only the host and
 * the timeouts, and reads plain JSON from outside the project path.
 */
package ai.telnonix.moment.http.client

import ai.telnonix.moment.Credentials
import ai.telnonix.moment.crypto.EnvelopeCipher
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.cache.ResponseCache
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.http.raw.StatusCode
import ai.telnonix.moment.model.Envelope
import ai.telnonix.moment.j.PrefsHelper
import ai.telnonix.moment.proto.AddEventLogRequest
import ai.telnonix.moment.proto.AddEventLogResponse
import ai.telnonix.moment.proto.EventLog
import ai.telnonix.moment.proto.EventType
import ai.telnonix.moment.proto.GetCashbackPageUrlResponse
import ai.telnonix.moment.proto.GetNotificationForMatchResponse
import ai.telnonix.moment.proto.Platform
import ai.telnonix.moment.util.DeviceInfo
import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse

import android.content.Context
import android.os.Build

import com.google.protobuf.Parser

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL

/**
 * Client of the device API. Every path embeds the project id; responses are protobuf messages in
 * the EnvelopeCipher text form. The lists and the config are answered from the cache while it
 * holds them, and saved there when fetched. The host is the system property moment.api.url.
 */
class ApiClient internal constructor(
    private val credentials: Credentials,
    private val cache: ResponseCache
) {
    /**
     * A cache hit returns at once. The .also binds to request only, so the response is saved just
     * after a network fetch and never saved again on a hit.
     */
    fun getConfig(context: Context): GetConfigResponse =
        cache.getConfig(context) ?: request(context, "device_config", GetConfigResponse.parser())
            .also { cache.saveConfig(context, it) }

    fun getMatchActions(context: Context): ListMatchActionResponse =
        cache.getMatchActions(context) ?: request(context, "match_action", ListMatchActionResponse.parser())
            .also { cache.saveMatchActions(context, it) }

    fun getBusinessMatches(context: Context): ListBusinessMatchResponse =
        cache.getBusinessMatches(context) ?: request(context, "business_match", ListBusinessMatchResponse.parser())
            .also { cache.saveBusinessMatches(context, it) }

    /**
     * The same cache-then-fetch rule as getConfig applies here; the line break doesn't change that
     * .also applies only to the fetched value.
     */
    fun getCashbackPrograms(context: Context): ListCashbackProgramResponse =
        cache.getCashbackPrograms(context)
            ?: request(context, "device_cashback_program", ListCashbackProgramResponse.parser())
                .also { cache.saveCashbackPrograms(context, it) }

    /**
     * Never cached: each call fetches the page URL for businessId, which goes into the query
     * string as given.
     */
    fun getCashbackDetail(context: Context, businessId: String): GetCashbackPageUrlResponse =
        request(context, "cashback_page_url?businessId=$businessId", GetCashbackPageUrlResponse.parser())

    fun addEventLog(context: Context, type: EventType, params: Map<String, String>): AddEventLogResponse {
        // Device, user and app details are gathered at call time, so each log reflects the state
        // when it was sent.
        val body = AddEventLogRequest.newBuilder()
            .setDeviceId(DeviceInfo.uniqueId(context))
            .setUserId(PrefsHelper.get(context, "user_id", ""))
            .setEventLog(
                EventLog.newBuilder()
                    .setType(type)
                    .setPlatform(Platform.ANDROID)
                    .setTimestamp(System.currentTimeMillis())
                    .setDeviceModel(Build.MODEL)
                    .setSdkVersion("1.0.12")
                    .setPackageName(context.packageName)
                    .setAppVersion(DeviceInfo.versionName(context))
                    .setOsVersion(Build.VERSION.SDK_INT.toString())
                    .putAllParams(params)
            )
            .build()
        // The serialized request is the POST body and the reply bytes parse as
        // AddEventLogResponse. A RequestException or I/O failure reaches the caller.
        return AddEventLogResponse.parseFrom(send(context, "event_log", HttpMethod.POST, body.toByteArray()))
    }

    /** addEventLog, as PushNotifier calls it. */
    fun logEvent(context: Context, type: EventType, params: Map<String, String>) {
        // The response is discarded, but any exception from addEventLog still reaches the caller.
        addEventLog(context, type, params)
    }

    /** addEventLog, as RouteActivity calls it. */
    fun send(context: Context, type: EventType, params: Map<String, String>): AddEventLogResponse =
        addEventLog(context, type, params)

    /**
     * Not cached: all three values go into the query string, so each business, user and type
     * triple is its own request.
     */
    fun getNotificationForMatch(
        context: Context,
        businessId: String,
        userId: String,
        activityMatchType: String
    ): GetNotificationForMatchResponse = request(
        context,
        "device_notification_for_match?businessId=$businessId&userId=$userId&activityMatchType=$activityMatchType",
        GetNotificationForMatchResponse.parser()
    )

    /**
     * GET with an empty body, since send writes nothing for GET. The whole reply is parsed at
     * once, so malformed bytes surface as the parser's exception.
     */
    private fun <T> request(context: Context, path: String, parser: Parser<T>): T =
        parser.parseFrom(send(context, path, HttpMethod.GET, ByteArray(0)))

    /**
     * One device API call: the request message's bytes go out and the response message's bytes
     * come back, each in the envelope form. A GET sends no body.
     */
    fun send(context: Context, path: String, method: HttpMethod, body: ByteArray): ByteArray {
        // Leading slashes of path are trimmed so that it joins with a single slash; for example,
        // "/event_log" becomes .../project/{id}/event_log. The project id is read from credentials
        // on every call.
        val url = URL("${baseUrl()}/project/${credentials.projectId(context)}/${path.trimStart('/')}")
        val connection = url.openConnection() as HttpURLConnection
        try {
            // Connect and read are each bounded at 10 seconds. A timeout throws
            // SocketTimeoutException from the stream or responseCode call.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = method.name
            if (method == HttpMethod.POST) {
                connection.doOutput = true
                // The POST body is the Base64 text of body, made by EnvelopeCipher.decode and
                // written as UTF-8 bytes. The stream is closed before the response is read.
                connection.outputStream.use { it.write(EnvelopeCipher.decode(body).toString().toByteArray()) }
            }
            // Reading responseCode sends the request. It is -1 when the reply isn't valid HTTP,
            // and fromCode maps that to Unknown.
            val status = connection.responseCode
            if (status !in 200..299) {
                // The error body becomes the exception's text. When the server sends none,
                // errorStream is null and the text is empty.
                val body = connection.errorStream?.bufferedReader()?.readText() ?: ""
                throw RequestException(StatusCode.fromCode(status), body)
            }
            val text = connection.inputStream.bufferedReader().readText()
            // The reply is Base64 text. EnvelopeCipher.encode trims it and decodes it back to the
            // message bytes, so a trailing newline doesn't break decoding.
            return EnvelopeCipher.encode(Envelope(text))
        } finally {
            // Runs both on success and on every throw, releasing the connection.
            connection.disconnect()
        }
    }

    companion object {
        /**
         * Read on each call, so setting moment.api.url later redirects the requests that follow.
         * Without the property, the built-in host is used.
         */
        private fun baseUrl(): String = System.getProperty("moment.api.url") ?: "https://api.app.example"

        /**
         * A JSON file that the SDK's host serves beside the device API, such as
         * sdk-config/settings.json.
         */
        @JvmStatic
        fun fetchJson(path: String): JSONObject {
            val connection = URL("${baseUrl()}/${path.trimStart('/')}").openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val status = connection.responseCode
                // Any non-2xx status throws with an empty body text; nothing is read from
                // errorStream here.
                if (status !in 200..299) throw RequestException(StatusCode.fromCode(status), "")
                // The whole reply must be a single JSON object; otherwise JSONObject throws
                // JSONException.
                return JSONObject(connection.inputStream.bufferedReader().readText())
            } finally {
                connection.disconnect()
            }
        }
    }
}
