/*
 * Wraps an open response stream as a RequestResult; whoever holds it closes it.
 */
package ai.telnonix.moment.c.e

import java.io.InputStream

data class InputStreamResult(val body: InputStream) : RequestResult()
