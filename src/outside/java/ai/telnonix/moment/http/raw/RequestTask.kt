/*
 * Performs one HTTP exchange over HttpURLConnection as a Task and returns a Response. execute
 * opens the connection, following 301/302 redirects itself when configured, reads the status and
 * headers, and wraps the body in a stream that disconnects on close. Non-streaming configs get a
 * BufferedResponse around that stream. The latest response is kept so that a throw or onFailure
 * can close it.
 */
package ai.telnonix.moment.http.raw

import ai.telnonix.moment.task.Task
import ai.telnonix.moment.task.TaskExecutors
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

internal class RequestTask(
  executors: TaskExecutors,
  private val request: Request
) : Task<Response>(executors, request) {

  private var response: Response? = null

  override fun onResult(result: Response) {
    mutableMapOf<String, Any?>()
      .also {
        it["statusCode"] = result.code()
        it["headers"] = result.headers()
        if (result is BufferedResponse) {
          val body = result.body()
          it["body"] = String(body, StandardCharsets.UTF_8)
        }
      }
  }

  override fun execute(): Response {
    val config = request.config()
    return try {
      val connection = if (config.handleRedirects()) {
        followRedirects(config)
      } else {
        openConnection(config)
      }
      val statusCode = connection.responseCode
      // HttpURLConnection reports -1 when the reply is not valid HTTP, so no response is built
      // from it.
      if (statusCode == -1) {
        throw IOException("Retrieval of HTTP response code failed. HttpUrlConnection#getResponseCode() returned -1")
      }
      val headers = Headers()
      // Null names, like the status line's, are skipped; repeated values are joined, e.g. 'a=1,
      // b=2'.
      for ((name, values) in connection.headerFields) {
        if (!name.isNullOrBlank()) {
          headers.add(name, values?.joinToString(separator = ", ") ?: "")
        }
      }
      // Statuses 204, 304 and below 200 have no body, so the connection is released and an empty
      // stream used.
      val stream = if (statusCode == 204 || statusCode == 304 || statusCode < 200) {
        connection.disconnect()
        ByteArrayInputStream(ByteArray(0))
      } else {
        BodyStream(connection)
      }
      val rawResponse = StreamResponse(request, statusCode, headers, stream)
      response = rawResponse
      // Storing each response before the next step keeps the one to close current if wrapping
      // fails.
      val next = if (config.isStreaming) rawResponse else BufferedResponse(rawResponse)
      response = next
      next
    } catch (e: Throwable) {
      response?.close()
      throw e
    }
  }

  override fun onFailure(e: Exception) {
    response?.close()
  }

  private fun followRedirects(initial: RequestConfig): HttpURLConnection {
    var current = initial
    // At most 20 redirects are followed.
    repeat(21) {
      val connection = openConnection(current)
      val statusCode = connection.responseCode
      // Other statuses, including 303, 307 and 308, end the loop with this connection.
      if (statusCode != HttpURLConnection.HTTP_MOVED_PERM &&
        statusCode != HttpURLConnection.HTTP_MOVED_TEMP
      ) {
        return connection
      }
      val location = connection.getHeaderField("Location")
      connection.disconnect()
      if (location.isNullOrBlank()) {
        throw IllegalStateException("Redirect location is blank.")
      }
      current = RequestConfig.withUrl(current, Uri.parse(URL(URL(current.url().toString()), location).toString()))
    }
    throw IOException("Too many redirects: 21.")
  }

  private fun openConnection(config: RequestConfig): HttpURLConnection {
    val connection = FirebasePerfUrlConnection.instrument(URL(config.url().toString()).openConnection())
      as HttpURLConnection
    connection.connectTimeout = config.connectTimeoutMillis()
    connection.readTimeout = config.readTimeoutMillis()
    connection.doInput = true
    // Platform redirects are disabled when this class follows them itself.
    connection.instanceFollowRedirects = !config.handleRedirects()

    for (header in config.headers()) {
      connection.addRequestProperty(header.name(), header.value())
    }

    val method = config.method()
    connection.requestMethod = method.name
    if (HttpMethod.POST == method) {
      val body = config.body()
      if (body != null) {
        connection.doOutput = true
        connection.outputStream?.use { stream -> stream.write(body) }
      }
    }
    return connection
  }

  private class BodyStream(private val connection: HttpURLConnection) :
    FilterInputStream(ConnectionStreams.open(connection)) {
    /**
     * Closing the body also disconnects, so callers must close the Response to free the
     * connection.
     */
    override fun close() {
      super.close()
      connection.disconnect()
    }
  }

  companion object ConnectionStreams {
    /**
     * Error statuses make inputStream throw, so the error body is read instead, or an empty stream
     * when there is none.
     */
    private fun open(connection: HttpURLConnection): InputStream {
      return try {
        connection.inputStream
      } catch (exception: IOException) {
        connection.errorStream ?: ByteArrayInputStream(ByteArray(0))
      }
    }
  }
}
