/*
 * Wraps a protocol Status and an optional message as an IOException. The companion builds
 * instances and tells whether a throwable is this type carrying SDK_FORCE_UPDATE.
 */
package tv.vallerio.sdk.data.internal.http.exception

import java.io.IOException

import tv.vallerio.sdk.protocol.Status

internal open class JamStatusException(
    val status: Status,
    errorMessage: String?,
): IOException(errorMessage) {
    companion object {
        @JvmStatic
        fun errorOf(status: Status, errorMessage: String? = null): JamStatusException {
            return JamStatusException(status, errorMessage)
        }

        @JvmStatic
        fun highLevelError(throwable: Throwable): Boolean {
            // Subclasses match too, so a SdkForceUpdateException holding SDK_FORCE_UPDATE returns
            // true.
            return throwable is JamStatusException &&
                    Status.SDK_FORCE_UPDATE == throwable.status
        }
    }
}
