/*
 * Defines requests built from a RemoteResource that produce a RequestResult.
 */
package ai.telnonix.moment.c.e

import ai.telnonix.moment.c.RemoteResource

internal abstract class BaseRequest(protected val dispatcher: RemoteResource) {
    abstract fun execute(): RequestResult
}
