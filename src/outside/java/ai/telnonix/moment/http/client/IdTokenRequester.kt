/*
 * Fetches an ID token by sending a default, empty GetIdTokenRequest as a GET through the retry
 * logic inherited from RetryingRequester. The URL is built here from the project id in the
 * credentials and passed to requestProto as the full URL.
 */
package ai.telnonix.moment.http.client

import ai.telnonix.moment.Credentials
import ai.telnonix.moment.logging.Log
import ai.telnonix.moment.logging.Logger
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.UnmarshallException
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.proto.GetIdTokenResponse
import ai.telnonix.moment.proto.GetIdTokenRequest

import android.content.Context

import java.util.concurrent.TimeoutException

/**
 * The given Log must also be a Logger, because the cast here throws ClassCastException otherwise.
 */
class IdTokenRequester(
    private val credentials: Credentials,
    logger: Log
): RetryingRequester(credentials, logger as Logger) {
    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    fun getIdToken(context: Context): GetIdTokenResponse =
        requestProto(
            context,
            "https://api.auth.backend.example/i/project/${credentials.projectId(context)}",
            HttpMethod.GET,
            GetIdTokenRequest.getDefaultInstance(),
            GetIdTokenResponse::class.java
        )

    companion object
}
