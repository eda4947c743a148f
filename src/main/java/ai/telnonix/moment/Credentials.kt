/*
 * Resolves the project ID, API key and signing key for a context, reading each once from
 * DeviceInfo and caching it in a field. An empty result throws a MomentException with a matching
 * error code.
 */
package ai.telnonix.moment

import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.util.DeviceInfo
import android.content.Context

internal class Credentials {
    @Throws(MomentException::class)
    fun projectId(context: Context): String {
        return (projectId ?: DeviceInfo.metaData(
            context,
            "ai.telnonix.moment.PROJECT_ID",
        ).also { projectId = it }).let {
            // An empty value is cached as well, so later calls throw again without reading the
            // metadata again.
            if (it.isEmpty()) {
                throw MomentException(ErrorCode.PROJECT_ID_REQUIRED, context)
            }
            it
        }
    }

    @Throws(MomentException::class)
    fun apiKey(context: Context): String {
        return (apiKey ?: DeviceInfo.metaData(
            context,
            "ai.telnonix.moment.API_KEY",
        ).also { apiKey = it }).let {
            if (it.isEmpty()) {
                throw MomentException(ErrorCode.API_KEY_REQUIRED, context)
            }
            it
        }
    }

    @Throws(MomentException::class)
    fun signingKey(context: Context): String {
        // The signing key comes from DeviceInfo.signingKey, not from a metadata entry, and uses
        // apply rather than let.
        return (signingKey ?: DeviceInfo.signingKey(context).also { signingKey = it }).apply {
            if (isEmpty()) {
                throw MomentException(ErrorCode.GET_SIGNING_KEY_FAILED, context)
            }
        }
    }

    private var projectId: String? = null
    private var apiKey: String? = null
    private var signingKey: String? = null
}
