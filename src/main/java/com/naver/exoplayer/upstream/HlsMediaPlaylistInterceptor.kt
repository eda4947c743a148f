/*
 * Strips configured tag lines from HLS playlist text. Text without "#EXTINF" comes back unchanged;
 * otherwise each tag in exclusiveTags is removed in array order.
 */
package com.naver.exoplayer.upstream

internal class HlsMediaPlaylistInterceptor(
    private val exclusiveTags: Array<String>,
) : Interceptor<String> {
    override fun intercept(data: String): String {
        // Handle only media playlist.
        if (data.contains(STREAM_INF_TAG).not()) {
            return data
        }

        var output = data
        exclusiveTags.forEach {
            output = output.removeTagLine(it)
        }
        return output
    }

    /**
     * Removes only the first occurrence of tag, from its start through the next newline. If no
     * newline follows the tag, the text is returned unchanged.
     */
    private fun String.removeTagLine(tag: String): String {
        var output = this
        val exclusiveTagIndex = output.indexOf(tag)
        if (exclusiveTagIndex != -1) {
            val newLineIndex = output.indexOf("\n", exclusiveTagIndex, ignoreCase = true)
            if (newLineIndex != -1) {
                output = output.removeRange(exclusiveTagIndex, newLineIndex + 1)
            }
        }
        return output
    }

    companion object {
        private const val STREAM_INF_TAG = "#EXTINF"
    }
}
