/*
 * Maps aspect ratio types to a numeric ratio and a "x:y" string, and parses the y part. It also
 * resolves the type stored under the editor_media_ratio preference, falling back to TYPE_1.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.preference.DefaultPreference

enum class ImageRatio(val ratio: Float, private val strRatio: String) {
    TYPE_1(1f, "1:1");

    val y: Int
        get() {
            // Takes the text after the colon. For "1:1" the colon sits at index 1, so the
            // substring starts at index 2 and y is 1.
            val yStr = strRatio.substring(strRatio.indexOf(":") + 1, strRatio.length)
            return yStr.toInt()
        }

    companion object {
        /**
         * A null name, or one matching no constant, resolves to TYPE_1 rather than throwing.
         */
        fun getType(name: String?): ImageRatio {
            return name?.let {
                values().firstOrNull { it.name == name }
            } ?: TYPE_1
        }

        /**
         * The preference is read on every access, so the value follows later preference changes.
         */
        val yFromPreference: Int
            get() = getType(
                DefaultPreference.getString(
                    "editor_media_ratio",
                    "TYPE_1"
                )
            ).y

        fun equalType(imageRatio: ImageRatio): Boolean {
            return getType(
                DefaultPreference.getString(
                    "editor_media_ratio",
                    "TYPE_1"
                )
            ) == imageRatio
        }
    }
}
