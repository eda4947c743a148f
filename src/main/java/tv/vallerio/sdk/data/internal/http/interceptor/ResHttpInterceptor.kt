/*
 * Turns every non-success HTTP response into a thrown exception, so callers receive only
 * successful responses. A 403 whose JSON body decodes to the force-update status becomes
 * SdkForceUpdateException, and every other failure becomes HttpStatusException carrying the code,
 * message and body text.
 */
package tv.vallerio.sdk.data.internal.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

import tv.vallerio.sdk.data.internal.http.exception.HttpStatusException
import tv.vallerio.sdk.data.internal.http.exception.SdkForceUpdateException

internal open class ResHttpInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val body = response.body
            var bodyString: String? = null
            bodyString = if (body != null) ResponseBodyUtils.extractRawBody(body) else null
            try {
                if (response.code == 403 && bodyString != null) {
                    val updateException = SdkForceUpdateException.errorOf(bodyString)
                    if (updateException != null) {
                        throw updateException
                    }
                }

                throw HttpStatusException.errorOf(response.code, response.message, bodyString)
            } finally {
                // The response is closed after its body text has been copied, whichever exception
                // leaves the block.
                if (body != null) {
                    response.close()
                }
            }
        }

        return response
    }
}
