/*
 * Adds SDK headers to each outgoing OkHttp request, reading their values from an injected
 * HeaderValueInjector before passing the rebuilt request down the chain. The incoming User-Agent
 * is kept and appended after the SDK agent, and the text values are URL-encoded as UTF-8. If the
 * injector throws ClosedScopeException while headers are being set, the request still proceeds
 * with the headers added up to that point.
 */
package tv.vallerio.sdk.data.internal.http.interceptor

import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.core.error.ClosedScopeException

import tv.vallerio.sdk.util.Objects

internal class HeaderInterceptor(
    private val headerValueInjector: HeaderValueInjector,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A missing header, or an exception while reading it, yields an empty value here.
        val ua = try {
            request.header("User-Agent") ?: ""
        } catch (e: Exception) {
            ""
        }
        val builder: Request.Builder = request.newBuilder()
            .header("Authorization", "Bearer ")
        try {
            // The SDK agent comes first; for example, agent "Sdk" with incoming "Client" gives
            // "Sdk,Client".
            val userAgent = "${headerValueInjector.jamUserAgent},${ua}"
            builder
                .header("Accept", "application/json, */*")
                .header("X-Identity",
                    headerValueInjector.xIdentity!!
                )
                .header("User-Agent",
                    userAgent
                )
                .header("Accept-Encoding", "gzip, deflate")
                .header("serviceCode",
                    URLEncoder.encode(headerValueInjector.serviceCode, "utf-8")
                )
                .header("sdk-uniqueKey",
                    URLEncoder.encode(headerValueInjector.sdkUniqueKey, "utf-8")
                )

            // This optional header, like the profile image below, is sent only when its value is
            // non-empty.
            if (Objects.isNotEmpty(headerValueInjector.sdkName)) {
                builder.header("sdk-name",
                    URLEncoder.encode(headerValueInjector.sdkName!!, "utf-8")
                )
            }

            if (Objects.isNotEmpty(headerValueInjector.sdkProfileImage)) {
                builder.header(
                    "sdk-profileImage",
                    URLEncoder.encode(headerValueInjector.sdkProfileImage!!, "utf-8"),
                )
            }

        } catch (e: ClosedScopeException) {

        }
        return chain.proceed(builder.build())
    }

    interface HeaderValueInjector {
        val jamUserAgent: String
        val xIdentity: String?
        val serviceCode: String?
        val sdkName: String? // name
        val sdkProfileImage: String? // profileImage
        val sdkUniqueKey: String
    }
}
