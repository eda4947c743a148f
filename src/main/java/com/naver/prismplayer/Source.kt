/*
 * Describes a playable item by an id, a url, an arbitrary data payload, a mutable extras map and
 * optional display metadata, where url and data default to the id. The extras map carries
 * per-source settings that extension properties read and write. For that reason, copy gives the
 * new instance its own copy of the map by default.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.ellipsize

open class Source(
    val id: String,
    val url: String = id,
    val data: Any = id,
    val extras: MutableMap<String, Any> = mutableMapOf(),
    open val title: String? = null,
    open val description: String? = null,
    open val coverUrl: String? = null
) {

    companion object {
        /**
         * UNDEFINED has an empty id, url and data. It is a single shared instance, so writes to
         * its extras are seen by every holder.
         */
        @JvmField
        val UNDEFINED = Source("")
    }

    /**
     * Always builds a plain Source, even when called on a subclass, so subclass fields and type
     * are dropped. The default extras argument is a fresh shallow copy, so later changes to the
     * copy's extras don't reach the original.
     */
    @JvmOverloads
    fun copy(
        id: String = this.id,
        url: String = this.url,
        data: Any = this.data,
        extras: MutableMap<String, Any> = this.extras.toMutableMap(),
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl

    ): Source = Source(
        id,
        url,
        data,
        extras,
        title,
        description,
        coverUrl
    )

    /**
     * Clips the id to 10 characters and the url to 50 with ellipsize, and shows extras only by
     * their count.
     */
    override fun toString(): String =
        "${javaClass.simpleName}@${Integer.toHexString(hashCode())}" +
                "(id='${id.ellipsize(10)}', " +
                "url='${url.ellipsize(50)}', " +
                "data class=${data::class.java.name}, " +
                "extras size=${extras.size}, " +
                "title='${title}'" +
                "description='${description}'" +
                "coverUrl='${coverUrl}'" +
                ")"
}
