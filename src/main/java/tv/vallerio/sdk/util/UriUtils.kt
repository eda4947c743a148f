/*
 * Rebuilds a Uri, re-adding every query parameter except the given key.
 */
package tv.vallerio.sdk.util

import android.net.Uri

object UriUtils {

  fun removeUriParameter(uri: Uri, key: String): Uri {
    val params = uri.queryParameterNames
    val newUri = uri.buildUpon().clearQuery()
    for (param in params) {
      if (param == key) continue
      // Only the first value of each name is re-added.
      newUri.appendQueryParameter(param, uri.getQueryParameter(param))
    }
    return newUri.build()
  }
}
