/*
 * Single string key constant, referenced by name instead of repeating the literal.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.photoupload

internal object CommonPreferenceKey {
    const val editorMediaRatioKey = "editor_media_ratio"
}
