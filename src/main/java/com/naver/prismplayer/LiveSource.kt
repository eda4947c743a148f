package com.naver.prismplayer

import com.naver.prismplayer.MediaApi.Stage

/**
 * A live [Source] identified by [liveId], with [extras] as additional parameters.
 *
 * It is loaded into a [Media] by [LiveSourceLoader]. [contentProtectionHint] is a hint of the
 * content protection system, passed along when requesting the play information.
 *
 * Each [liveId] must be a non-null value.
 */
class LiveSource @JvmOverloads constructor(
        liveId: String,

        /**
         * A custom ad parameter, applied when the loaded media has no ad request.
         */
        val adInformation: String? = null,

        /**
         * An ad tag url, applied when the loaded media has no ad request.
         */
        val adTagUrl: String? = null,

        /**
         * Whether to use time-machine.
         */
        val timeMachine: Boolean = true,

        /**
         * A country code.
         */
        val countryCode: String? = null,

        /**
         * Whether to request thumbnails.
         */
        val thumbnail: Boolean = true,

        /**
         *  A stage of live server to request for [Media].
         */
        val apiStage: Stage = Stage.RELEASE,

        /**
         * A hint of target content protection.
         */
        val contentProtectionHint: ProtectionSystem? = null,

        /**
         * A user defined title to override the live api's title.
         */
        title: String? = null,

        /**
         * A user defined description to override the live api's description.
         */
        description: String? = null,

        /**
         * A user defined cover art to override the live api's cover art. aka. poster
         */
        coverUrl: String? = null,

        /**
         * Additional parameters.
         */
        extras: Map<String, Any> = mutableMapOf(),

        /**
         * Whether to use P2P CDN.
         */
        val p2p: Boolean = false,

        /**
         * true to play past segments.
         */
        val rewind: Boolean = false
) : Source(id = liveId, extras = extras.toMutableMap(), title = title, description = description, coverUrl = coverUrl) {
    /**
     * Builds a LiveSource from this one, overriding only the named arguments. The extras are
     * copied into a new map, so changes to the copy's extras do not reach this source. There is no
     * rewind argument, so every copy keeps the rewind of this source.
     */
    @JvmOverloads
    fun copy(
            liveId: String = id,
            adInformation: String? = this@LiveSource.adInformation,
            adTagUrl: String? = this@LiveSource.adTagUrl,
            timeMachine: Boolean = this@LiveSource.timeMachine,
            countryCode: String? = this@LiveSource.countryCode,
            thumbnail: Boolean = this@LiveSource.thumbnail,
            apiStage: Stage = this@LiveSource.apiStage,
            contentProtectionHint: ProtectionSystem? = this@LiveSource.contentProtectionHint,
            title: String? = this@LiveSource.title,
            description: String? = this@LiveSource.description,
            coverUrl: String? = this@LiveSource.coverUrl,
            extras: MutableMap<String, Any> = this@LiveSource.extras.toMutableMap(),
            p2p: Boolean = this@LiveSource.p2p
    ) = LiveSource(
            liveId,
            adInformation,
            adTagUrl,
            timeMachine,
            countryCode,
            thumbnail,
            apiStage,
            contentProtectionHint,
            title,
            description,
            coverUrl,
            extras,
            p2p,
            rewind // rewind is carried over to the copy
    )
}
