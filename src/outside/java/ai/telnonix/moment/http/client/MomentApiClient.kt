/*
 * Sends authenticated calls to a project-scoped REST API and returns protobuf response objects.
 * Each endpoint method builds its URL from a fixed API host plus the project id that
 * `projectProvider` returns for the given context. It then hands the URL, HTTP method, request
 * message and expected response class to the inherited `request`. `prepareRequest` adds a bearer
 * token from `tokenProvider` to each outgoing request, and `onTokenExpired` forwards to that same
 * provider, so both methods rely on one shared token source. The companion's `fetchCdnJson` reads
 * a JSON document from a separate CDN host without going through these hooks.
 */
package ai.telnonix.moment.http.client

import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.HttpCall
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.UnmarshallException
import ai.telnonix.moment.proto.AddEventLogRequest
import ai.telnonix.moment.proto.AddEventLogResponse
import ai.telnonix.moment.proto.EventLog
import ai.telnonix.moment.proto.EventType
import ai.telnonix.moment.proto.GetCashbackPageUrlRequest
import ai.telnonix.moment.proto.GetCashbackPageUrlResponse
import ai.telnonix.moment.proto.GetConfigRequest
import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.GetNotificationForMatchRequest
import ai.telnonix.moment.proto.GetNotificationForMatchResponse
import ai.telnonix.moment.proto.ListBusinessMatchRequest
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionRequest
import ai.telnonix.moment.proto.ListMatchActionResponse
import ai.telnonix.moment.proto.Platform
import ai.telnonix.moment.util.DeviceInfo
import ai.telnonix.moment.util.Preferences

import android.content.Context
import android.net.Uri
import android.os.Build

import com.google.protobuf.MessageLite

import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

/**
 * `projectProvider` is kept here for URL building and is also passed to the base class. Although
 * the class is open, its two token hooks are final, so subclasses cannot change how the token is
 * attached or invalidated.
 */
open class MomentApiClient(
    private val projectProvider: ai.telnonix.moment.ProjectProvider,
    private val tokenProvider: ai.telnonix.moment.TokenProvider,
    clientConfig: ai.telnonix.moment.config.ClientConfig
) : BaseHttpClient(projectProvider, clientConfig), MomentApi {


    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class)
    final override fun prepareRequest(
        context: Context,
        method: ai.telnonix.moment.http.raw.RawRequest,
        timeoutMs: Int
    ): ai.telnonix.moment.http.raw.RawRequest {
        // The header is added to the request returned by the base preparation, so whatever the
        // base sets up comes first and the token is layered on top.
        val builder = super.prepareRequest(context, method, timeoutMs)
        val jwt = tokenProvider.getToken(context)
        // An empty token means no Authorization header, and the request goes out without
        // credentials. For a token "abc", the header value is "Bearer abc".
        if (jwt.isNotEmpty()) {
            builder.addHeader("Authorization", "Bearer $jwt")
        }
        return builder
    }

    /**
     * Only forwards to the token provider; what invalidation clears is decided by that provider.
     */
    final override fun onTokenExpired() {
        tokenProvider.invalidateToken()
    }


    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun getConfig(context: Context): GetConfigResponse {
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}/device_config"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = GetConfigRequest.getDefaultInstance(),
            responseClass = GetConfigResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listBusinessMatch(context: Context): ListBusinessMatchResponse {
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}/business_match"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = ListBusinessMatchRequest.getDefaultInstance(),
            responseClass = ListBusinessMatchResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listMatchAction(context: Context): ListMatchActionResponse {
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}/match_action"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = ListMatchActionRequest.getDefaultInstance(),
            responseClass = ListMatchActionResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun getNotificationForMatch(
        context: Context,
        businessId: String,
        userId: String,
        activityMatchType: String
    ): GetNotificationForMatchResponse {
        // Query values are placed into the URL exactly as given. For project "p1", businessId
        // "b1", userId "u1" and activityMatchType "T", the URL is
        // …/project/p1/device_notification_for_match?businessId=b1&userId=u1&activityMatchType=T.
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}" +
                "/device_notification_for_match?businessId=$businessId&userId=$userId" +
                "&activityMatchType=$activityMatchType"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = GetNotificationForMatchRequest.getDefaultInstance(),
            responseClass = GetNotificationForMatchResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun addEventLog(context: Context, type: EventType, params: Map<String, String>): AddEventLogResponse {
        // This is the only method here that builds a filled request message and uses POST; every
        // other endpoint sends a default instance with GET. If no "user_id" preference is stored,
        // the user id is the empty string.
        val requestBody: MessageLite = AddEventLogRequest.newBuilder()
            .setDeviceId(DeviceInfo.getDeviceId(context))
            .setUserId(Preferences.getString(context, "user_id", ""))
            .setEventLog(
                EventLog.newBuilder()
                    .setType(type)
                    .setPlatform(Platform.ANDROID)
                    .setTimestamp(System.currentTimeMillis())
                    .setDeviceModel(DeviceInfo.getDeviceModel())
                    .setSdkVersion("1.0.12")
                    .setPackageName(context.packageName)
                    .setAppVersion(DeviceInfo.getAppVersion(context))
                    .setOsVersion(Build.VERSION.SDK_INT.toString())
                    .putAllParams(params)
            )
            .build()
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}/event_log"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.POST,
            requestBody = requestBody,
            responseClass = AddEventLogResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listCashbackProgram(context: Context): ListCashbackProgramResponse {
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}/device_cashback_program"
        // The request type is written with its full package name, but the call shape is the same
        // as the other list endpoints.
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = ai.telnonix.moment.proto.ListCashbackProgramRequest.getDefaultInstance(),
            responseClass = ListCashbackProgramResponse::class.java
        )
    }

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun getCashbackPageUrl(context: Context, businessId: String): GetCashbackPageUrlResponse {
        // For project "p1" and businessId "b1", the URL is
        // …/project/p1/cashback_page_url?businessId=b1.
        val url = "https://api.app.example" +
                "/project/${projectProvider.getProjectId(context)}" +
                "/cashback_page_url?businessId=$businessId"
        return request(
            context = context,
            url = url,
            method = ai.telnonix.moment.http.raw.HttpMethod.GET,
            requestBody = GetCashbackPageUrlRequest.getDefaultInstance(),
            responseClass = GetCashbackPageUrlResponse::class.java
        )
    }

    companion object {
        @JvmStatic
        @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, JSONException::class)
        fun fetchCdnJson(path: String): JSONObject {
            val request = ai.telnonix.moment.http.raw.HttpRequest.Builder()
                .method(ai.telnonix.moment.http.raw.HttpMethod.GET)
                .url(Uri.parse("https://cdn.app.example/$path"))
                .build()
            val response = HttpCall(ai.telnonix.moment.http.RequestProvider.Fixed(request), null).execute()
            // The body is read as text and parsed as one JSON object. Text that is not a JSON
            // object makes the `JSONObject` constructor throw `JSONException`, which is declared
            // above.
            return JSONObject(response.value().bodyAsString())
        }
    }
}
