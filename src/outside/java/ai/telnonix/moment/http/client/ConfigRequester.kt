/*
 * Serves the four config calls that ApiClient declares by passing each one, unchanged, to the
 * RemoteApi it holds, with no logic of its own. The credentials, state and reporter go only to the
 * ApiClient constructor. Every override calls only requester, so whatever each one throws or
 * returns comes straight from the matching RemoteApi method.
 */
package ai.telnonix.moment.http.client

import ai.telnonix.moment.Credentials
import ai.telnonix.moment.SdkState
import ai.telnonix.moment.logging.EventReporter
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.http.UnmarshallException
import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse

import android.content.Context

import java.util.concurrent.TimeoutException

/**
 * requester is kept as a property because all four overrides forward to it. The other three
 * arguments are not stored here.
 */
class ConfigRequester(
    private val requester: RemoteApi,
    credentials: Credentials,
    state: SdkState,
    reporter: EventReporter,
) : ApiClient(
    credentials,
    state,
    reporter
) {
    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun getConfig(context: Context): GetConfigResponse =
        requester.getConfig(context)

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listBusinessMatches(context: Context): ListBusinessMatchResponse =
        requester.listBusinessMatches(context)

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listMatchActions(context: Context): ListMatchActionResponse =
        requester.listMatchActions(context)

    @Throws(RequestException::class, TimeoutException::class, UnmarshallException::class, MomentException::class)
    override fun listCashbackPrograms(context: Context): ListCashbackProgramResponse =
        requester.listCashbackPrograms(context)

    companion object
}
