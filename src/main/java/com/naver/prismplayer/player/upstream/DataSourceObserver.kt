/*
 * Logs the HTTP traffic that a debug data source reports, keeping one request's state in mutable
 * fields shared across the callbacks. onOpen filters by file extension and logs the request line,
 * headers and cookie. onOpened logs the status and response headers, then picks text or binary
 * handling and may allocate a capture buffer. onRead fills that buffer, and onClose prints it and
 * clears every field. Callbacks must arrive in open, opened, read, close order, since overlapping
 * requests would overwrite each other's state.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.webkit.CookieManager
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.naver.exoplayer.upstream.DebugDataSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.closeQuietly
import com.naver.prismplayer.utils.dump
import com.naver.prismplayer.utils.lowerCase
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader

/**
 * Extensions in simplifiedList log only the request and status lines, plus a failure line if the
 * response never opened; maxContentLength caps the size of a body that can be captured.
 */
class DataSourceObserver(
    private val tag: String,
    private val maxLines: Int = 30,
    private val maxContentLength: Long = (20 * 1024).toLong(),
    private val allowList: Set<String> = setOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
    private val denyList: Set<String> = emptySet(),
    private val simplifiedList: Set<String> = emptySet()
) : DebugDataSource.Callback {
    companion object {
        val TEXT_TYPES = setOf(
            "application/xml",
            "application/json",
            "application/x-mpegurl",
            "application/vnd.apple.mpegurl",
            "application/dash+xml"
        )
    }

    /**
     * Set only for observed requests; while it is null, onOpened, onRead and onClose return early,
     * which is how filtered requests are skipped.
     */
    var uri: Uri? = null
    /**
     * Stays null when the response never opened, and onClose reports that as a failure.
     */
    var openedUri: Uri? = null
    var output: ByteArrayOutputStream? = null
    var textBody: Boolean = false
    var simplify = false

    override fun onOpen(dataSpec: DataSpec) {
        if (!Logger.enableLogcat) return
        if (dataSpec == null) return

        val ext = dataSpec.uri.lastPathSegment?.substringAfterLast('.', "")?.lowerCase() ?: ""
        // A request is observed only if its extension is not in denyList and, when allowList is
        // non-empty, is in allowList.
        if ((allowList.isNotEmpty() && ext !in allowList)
            || ext in denyList
        ) {
            return
        }
        uri = dataSpec.uri
        simplify = ext in simplifiedList
        Logger.v(tag, ">>> HTTP " + buildString {
            append("HTTP ").append(dataSpec.httpMethodString)
            // The byte range is shown only when it differs from the whole resource, where position
            // 0 and length -1 mean unset.
            if (dataSpec.position != 0L || dataSpec.length != -1L) append(" ${dataSpec.position}/${dataSpec.length}")
            append(" ").append(dataSpec.uri)
        })
        if (!simplify) {
            dataSpec.httpRequestHeaders.forEach {
                Logger.v(tag, ">>>     " + it.key + ": " + it.value)
            }
            // Any exception from the cookie lookup is discarded, and then no Cookie line is
            // printed.
            runCatching {
                CookieManager.getInstance().getCookie(dataSpec.uri.toString())
            }.getOrNull()?.let {
                Logger.v(tag, ">>>     Cookie: $it")
            }
        }
    }

    override fun onOpened(
        dataSpec: DataSpec,
        length: Long,
        responseHeaders: Map<String, List<String>>
    ) {
        if (uri == null) return
        if (dataSpec?.uri == null) return
        openedUri = dataSpec.uri
        // The status line is reported under a null or blank header key
        val status = responseHeaders
            ?.entries
            ?.find { it.key.isNullOrBlank() }
            ?.value
            ?.get(0)
            ?: "OK"
        Logger.v(tag, "<<< HTTP $status ${length} ${dataSpec.uri}")
        if (simplify) return
        responseHeaders?.forEach {
            if (it.key.isNullOrBlank().not()) {
                Logger.v(tag, "<<<     " + it.key + ": " + it.value)
            }
        }
        val contentType = responseHeaders?.get("Content-Type")
            ?.get(0)
            ?.lowerCase()
        textBody = contentType != null && (contentType.startsWith("text/") || contentType in TEXT_TYPES)
        // A length of 0 or less falls back to the Content-Length header, then to 0.
        var rawLength: Int = if (length <= 0L) {
            responseHeaders?.get("Content-Length")
                ?.get(0)
                ?.toIntOrNull()
                ?: 0
        } else {
            length.toInt()
        }
        // A text body of unknown size still gets a 1024-byte initial buffer, so it can be printed.
        if (textBody && rawLength <= 0) rawLength = 1024
        // Bodies at or above maxContentLength get no buffer, so onRead drops their bytes; with the
        // default 20480, a 30000-byte segment logs its headers but no body.
        if (rawLength >= 1 && rawLength < maxContentLength) {
            output = ByteArrayOutputStream(rawLength)
        }
    }

    override fun onRead(buffer: ByteArray?, offset: Int, length: Int, ret: Int) {
        if (uri == null) return
        if (buffer != null && ret > 0) output?.write(buffer, offset, ret)
    }

    /**
     * Unlike the other callbacks, this logs whether or not the request passed the extension
     * filter.
     */
    override fun onError(e: IOException?) {
        if (e is HttpDataSource.InvalidResponseCodeException) {
            Logger.w(tag, "<<< HTTP ${e.responseCode} ${e.responseMessage} ${e.dataSpec.uri}")
            e.headerFields
                .filter {
                    it.key.isNotEmpty()
                }
                .forEach {
                    Logger.w(tag, "<<<     " + it.key + ": " + it.value)
                }
            // Reading or dumping the error body may throw; the exception is swallowed, so the
            // lines already logged still stand.
            runCatching {
                e.responseBody.dump {
                    Logger.w(tag, "<<<     " + it)
                }
            }
        } else if (e is HttpDataSource.InvalidContentTypeException) {
            Logger.w(tag, "<<< HTTP ERROR ${e.dataSpec.uri}, " + "Invalid ContentType: ${e.contentType}}")
        } else if (e is HttpDataSource.HttpDataSourceException) {
            Logger.w(tag, "<<< HTTP ERROR ${uri}, " + PlaybackException.getErrorCodeName(e.reason))
        } else {
            Logger.w(tag, "<<< HTTP ERROR ${uri}, $e" + "}")
        }
    }

    override fun onClose(uri: Uri?) {
        if (this.uri == null) return
        if (openedUri == null) {
            if (this.uri != null) {
                Logger.w(tag, "[FAIL] " + this.uri)
            }
        } else if (simplify.not()) {
            // Text bodies are split on line breaks; other bodies go through dump, one output line
            // per call.
            val lines = if (textBody) {
                output?.toString()?.let {
                    StringReader(it).readLines()
                }.orEmpty()
            } else {
                val lines = arrayListOf<String>()
                output?.toByteArray()?.dump { line ->
                    lines.add(line)
                }
                lines
            }
            // Long output keeps the first and last halves: with maxLines 30 and 50 lines, 15 lines
            // print, then "skip 20 lines", then the last 15.
            if (lines.size > maxLines) {
                lines.take(maxLines / 2).forEach { line ->
                    Logger.v(tag, "      $line")
                }
                Logger.d(tag, "      ...skip ${lines.size - maxLines} lines")
                lines.takeLast(maxLines / 2).forEach { line ->
                    Logger.v(tag, "      $line")
                }
            } else {
                lines.forEach { line ->
                    Logger.v(tag, "      $line")
                }
            }
        }
        // Clearing the per-request fields means the next request starts with no stale buffer,
        // status or uri.
        this.output?.closeQuietly()
        this.output = null
        this.openedUri = null
        this.uri = null
    }
}
