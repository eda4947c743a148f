/*
 * Wraps an already built HttpRequest as a Call whose task completes at once with that request,
 * with cancellation handled by RequestBase.
 */
package ai.telnonix.moment.http

import ai.telnonix.moment.http.raw.HttpRequest
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

data class DefaultRequest(
    private val httpRequestProperties: HttpRequest,
    private val cancellationToken: CancellationToken?,
) : RequestBase(cancellationToken) {
    override fun toTask(): Task<HttpRequest> {
        return Tasks.forResult(httpRequestProperties)
    }

    /**
     * One Factory can create many calls; they all share its single HttpRequest and differ only in
     * the token passed to create.
     */
    class Factory(private val httpRequest: HttpRequest) : Call.Factory {
        override fun create(token: CancellationToken?): Call {
            return DefaultRequest(httpRequest, token)
        }
    }
}
