/*
 * Models a wallpaper choice as either the single Gallery object or a Path identified by its image
 * URL.
 */
package com.dalritix.dalritix.v2.data.model.wallpaper

sealed class Wallpaper {
    abstract val id: String

    object Gallery : Wallpaper() {
        override val id: String
            get() = ""
    }

    data class Path(val imageUrl: String, val path: String) : Wallpaper() {
        override val id: String
            get() = imageUrl
    }
}
