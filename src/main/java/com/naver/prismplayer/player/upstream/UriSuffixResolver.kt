/*
 * Appends each configured key/value pair to the DataSpec URI as a query parameter, skipping pairs
 * whose key or value is null or empty. A null or empty map, a null URI, or Uri.EMPTY leaves the
 * DataSpec as given. Existing parameters stay, so a key already in the URI ends up appearing
 * twice.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.text.TextUtils
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import java.io.IOException

class UriSuffixResolver(private val parameters: Map<String, String?>?) : ResolvingDataSource.Resolver {
    @Throws(IOException::class)
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        return parameters?.run {
            // Because run is inline, this return leaves resolveDataSpec itself, not just the
            // lambda.
            if (isEmpty()) return dataSpec

            var result: DataSpec = dataSpec
            dataSpec.uri?.also { uri ->
                if (uri != Uri.EMPTY) {
                    result = dataSpec.withUri(uri.buildUpon().apply {
                        parameters.forEach { (key, value) ->
                            if (!TextUtils.isEmpty(key)) {
                                if (!TextUtils.isEmpty(value)) {
                                    appendQueryParameter(key, value)
                                }
                            }
                        }
                    }.build())
                }
            }
            result
        } ?: dataSpec
    }
}
