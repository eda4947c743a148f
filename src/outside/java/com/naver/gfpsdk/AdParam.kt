/*
 * Holds the settings of one ad request, taken from a Builder whose collection methods drop blank
 * keys, values and keywords. The getters below turn these settings into request strings:
 * pipe-joined block lists, comma-joined prebid pairs and URL-encoded page URLs, each EMPTY when
 * the value is absent. buildUpon feeds the current values back through a fresh Builder.
 * fetchAdCallQuery passes this object to AdCallUriHolder and reports the resulting query or error
 * through Callback.
 */
package com.naver.gfpsdk

import android.content.Context
import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferrer
import com.naver.gfpsdk.internal.AdCallUriHolder
import java.io.Serializable

/**
 * Configuration settings for building an ad request.
 */
public class AdParam private constructor(public val builder: Builder) : Serializable {

    public val adUnitId: String?
    public val customParam: Map<String, String>
    private val currentPageUrl: String?
    private val refererPageUrl: String?
    public val keywords: Set<String>
    public val prebidParam: Map<String, String>
    /**
     * Both sets start empty and are not filled from the builder; getBlockAdvertiser and
     * blockExtension read them.
     */
    public val adDuplicationKeys: Set<String> = mutableSetOf()
    public val advertiserDomains: Set<String> = mutableSetOf()
    /**
     * After build, this can be changed only through the deprecated setApsParam below.
     */
    public var apsParam: GfpApsAdParam? = null
        private set
    public val contentInfo: GfpContentInfo?
    public val vsi: String?
    public val vri: String?
    public val vcl: Long?
    public val vsd: Long?
    public val vrr: Int?

    init {
        // The maps and sets are the builder's own mutable instances, not copies, so add calls made
        // on the same builder after build show up here.
        adUnitId = builder.adUnitId
        customParam = builder.customParam
        currentPageUrl = builder.currentPageUrl
        refererPageUrl = builder.refererPageUrl
        keywords = builder.keywords
        prebidParam = builder.prebidParam
        apsParam = builder.apsAdParam
        contentInfo = builder.contentInfo
        vsi = builder.vsi
        vri = builder.vri
        vcl = builder.vcl
        vsd = builder.vsd
        vrr = builder.vrr
    }

    /**
     * Creates a copy of this AdParam object.
     *
     * @return A Builder object initialized with the current AdParam settings.
     * If any setting is empty or null at the time of copying, it remains empty or null in the copied object.
     */
    public fun buildUpon(): Builder {
        // Custom params, keywords and prebid params pass the builder's blank filters again.
        return Builder()
            .setCustomParam(customParam)
            .setKeywords(keywords)
            .setPrebidParam(prebidParam)
            .apply {
                // Only non-null values are set, since the builder's setters take non-null
                // arguments; absent values stay null in the copy.
                this@AdParam.apsParam?.let { setApsParam(it) }
                this@AdParam.adUnitId?.let { setAdUnitId(it) }
                this@AdParam.contentInfo?.let { setContentInfo(it) }
                this@AdParam.currentPageUrl?.let { setCurrentPageUrl(it) }
                this@AdParam.refererPageUrl?.let { setRefererPageUrl(it) }

                this@AdParam.vsi?.let { setVsi(it) }
                this@AdParam.vri?.let { setVri(it) }
                this@AdParam.vcl?.let { setVcl(it) }
                this@AdParam.vsd?.let { setVsd(it) }
                this@AdParam.vrr?.let { setVrr(it) }
            }
    }

    /**
     * Asynchronously fetches ad call query of the given parameters.
     *
     * @param context The context used for fetching ad call query.
     * @param callback A callback to be notified when the query has been fetched or failed.
     */
    public fun fetchAdCallQuery(
        context: Context,
        callback: Callback,
    ) {
        // Any exception from createAdCallUri is caught, logged and reported with its message, or
        // with a fallback text when the message is null. If the URI has no encoded query, neither
        // callback is invoked.
        Deferrer.callInBackground {
            runCatching { AdCallUriHolder.Companion.createAdCallUri(this, context) }
                .onFailure {
                    NasLogger.w(TAG, "Fail to get AdCallUri(${it.message}).")
                    callback.onFailure(it.message ?: "Fail to get AdCallUri")
                }
                .onSuccess { uri ->
                    uri.encodedQuery?.let { callback.onSuccess(it) }
                }
        }
    }

    /**
     * Receives the outcome of fetchAdCallQuery: onSuccess gets the encoded query string of the ad
     * call URI, and onFailure gets an error message.
     */
    public interface Callback {
        public fun onSuccess(result: String)
        public fun onFailure(error: String)
    }

    /**
     * reduce starts from the first domain as it is and appends each later non-blank domain after a
     * pipe. For example, {"a.com", " ", "b.com"} gives "a.com|b.com", and an empty set gives
     * EMPTY.
     */
    internal fun getBlockAdvertiser(): String = if (advertiserDomains.isNotEmpty()) {
        advertiserDomains.reduce { acc, adv ->
            if (adv.isNotBlank()) "$acc|$adv" else acc
        }
    } else {
        EMPTY
    }

    /**
     * Joins adDuplicationKeys the same way as getBlockAdvertiser: the first key as it is, then
     * later non-blank keys after a pipe.
     */
    internal val blockExtension: String
        get() = if (adDuplicationKeys.isNotEmpty()) {
            adDuplicationKeys.reduce { acc, key ->
                if (key.isNotBlank()) "$acc|$key" else acc
            }
        } else {
            EMPTY
        }

    /**
     * EMPTY when no APS parameter object is set or its parameters are null.
     */
    public val apsParameter: String
        get() = apsParam?.parameters.orEmpty()

    /**
     * Each entry becomes a URL-encoded key:value pair, and the pairs are joined with commas; a
     * pair with a blank key or value is skipped. For example, {"hb_pb": "1.00", "x": " "} gives
     * "hb_pb:1.00". Uri.encode escapes colons and commas, so they cannot split a pair.
     */
    public val prebidParameter: String
        get() = prebidParam.entries
            .map {
                val key = it.key
                val value = it.value
                if (key.isBlank() || value.isBlank()) {
                    null
                } else {
                    "${Uri.encode(key)}:${Uri.encode(value)}"
                }
            }
            .fold(String()) { output, v ->
                if (v == null) {
                    output
                } else if (output.isBlank()) {
                    v
                } else {
                    "$output,$v"
                }
            }

    internal val serializedContentInfo: String
        get() = contentInfo?.serialize() ?: EMPTY

    /**
     * Returns the URL encoded with Uri.encode, or EMPTY when no URL was set.
     */
    public fun getCurrentPageUrl(): String = currentPageUrl?.let { Uri.encode(it) } ?: EMPTY

    public fun getRefererPageUrl(): String = refererPageUrl?.let { Uri.encode(it) } ?: EMPTY

    /**
     * With isEncodingNeeded false the stored URL is returned raw; with true the result matches
     * getCurrentPageUrl().
     */
    public fun getCurrentPageUrl(isEncodingNeeded: Boolean): String = currentPageUrl?.let { url ->
        if (isEncodingNeeded) getCurrentPageUrl() else url
    } ?: EMPTY

    public fun getRefererPageUrl(isEncodingNeeded: Boolean): String = refererPageUrl?.let { url ->
        if (isEncodingNeeded) getRefererPageUrl() else url
    } ?: EMPTY

    /**
     * Replaces apsParam on the built object, which changes apsParameter; the builder's apsAdParam
     * keeps its old value.
     */
    @Deprecated(
        message = "Please set APS Parameter with 'AdParam.Builder'",
        replaceWith = ReplaceWith("AdParam.Builder#setApsParam(gfpApsAdParam: GfpApsAdParam)"),
    )
    @Suppress("Unused")
    public fun setApsParam(apsParam: GfpApsAdParam?) {
        this.apsParam = apsParam
    }

    /**
     * A builder class for [AdParam].
     */
    public class Builder : Serializable {

        /**
         * The collections start empty and grow through the add methods, which filter out blank
         * entries.
         */
        internal var adUnitId: String? = null
        internal val customParam: MutableMap<String, String> = mutableMapOf()
        internal var currentPageUrl: String? = null
        internal var refererPageUrl: String? = null
        internal val keywords: MutableSet<String> = mutableSetOf()
        internal val prebidParam: MutableMap<String, String> = mutableMapOf()
        internal var apsAdParam: GfpApsAdParam? = null
        internal var contentInfo: GfpContentInfo? = null
        internal var vsi: String? = null
        internal var vri: String? = null
        internal var vcl: Long? = null
        internal var vsd: Long? = null
        internal var vrr: Int? = null

        /**
         * @suppress
         */
        public fun setAdUnitId(adUnitId: String): Builder {
            this.adUnitId = adUnitId
            return this
        }

        /**
         * @suppress
         */
        public fun setCustomParam(customParam: Map<out String, String>): Builder {
            // Merges into the existing map rather than replacing it, and a later entry overwrites
            // an earlier one with the same key. The null checks guard maps passed from Java, whose
            // entries can be null despite the declared types.
            customParam.forEach {
                val key = it.key
                val value = it.value
                if (key != null && value != null) {
                    addCustomParam(key, value)
                }
            }
            return this
        }

        /**
         * @suppress
         */
        public fun setCurrentPageUrl(currentPageUrl: String): Builder {
            this.currentPageUrl = currentPageUrl
            return this
        }

        /**
         * @suppress
         */
        public fun setRefererPageUrl(refererPage: String): Builder {
            this.refererPageUrl = refererPage
            return this
        }

        /**
         * @suppress
         */
        public fun setKeywords(keywords: Set<String>): Builder {
            // Adds to the existing set, so duplicates collapse; null elements from Java callers
            // are skipped.
            keywords.forEach {
                if (it != null) {
                    addKeyword(it)
                }
            }
            return this
        }

        /**
         * @suppress
         */
        public fun setPrebidParam(prebidParam: Map<out String, String>): Builder {
            // Merges the same way as setCustomParam, passing each non-null pair through
            // addPrebidParam's blank filter.
            prebidParam.forEach {
                val key = it.key
                val value = it.value
                if (key != null && value != null) {
                    addPrebidParam(key, value)
                }
            }
            return this
        }

        /**
         * @suppress
         */
        public fun addCustomParam(key: String, value: String): Builder {
            // Key and value must both be non-blank; otherwise the call is ignored and any existing
            // entry for the key is kept.
            if (key.isNotBlank() && value.isNotBlank()) {
                this.customParam[key] = value
            }
            return this
        }

        /**
         * @suppress
         */
        public fun addKeyword(keyword: String): Builder {
            if (keyword.isNotBlank()) {
                this.keywords.add(keyword)
            }
            return this
        }

        /**
         * @suppress
         */
        public fun addPrebidParam(key: String, value: String): Builder {
            if (key.isNotBlank() && value.isNotBlank()) {
                this.prebidParam[key] = value
            }
            return this
        }

        /**
         * Sets Aps Param
         */
        public fun setApsParam(gfpApsAdParam: GfpApsAdParam): Builder {
            this.apsAdParam = gfpApsAdParam
            return this
        }

        /**
         * @suppress
         */
        public fun setContentInfo(contentInfo: GfpContentInfo): Builder {
            this.contentInfo = contentInfo
            return this
        }

        /**
         * @suppress
         */
        public fun setVsi(vsi: String): Builder {
            this.vsi = vsi
            return this
        }

        /**
         * @suppress
         */
        public fun setVri(vri: String): Builder {
            this.vri = vri
            return this
        }

        /**
         * @suppress
         */
        public fun setVcl(vcl: Long): Builder {
            this.vcl = vcl
            return this
        }

        /**
         * @suppress
         */
        public fun setVsd(vsd: Long): Builder {
            this.vsd = vsd
            return this
        }

        /**
         * @suppress
         */
        public fun setVrr(vrr: Int): Builder {
            this.vrr = vrr
            return this
        }

        /**
         * Assembles the builder's fields into an [AdParam].
         *
         * @return A `[AdParam]`
         */
        public fun build(): AdParam {
            // AdParam reads this builder's fields once in its init block, so scalar values set
            // afterwards are not seen, while its collections stay shared.
            return AdParam(this)
        }
    }

    public companion object {
        /**
         * Returned by the string getters when a value is absent.
         */
        internal const val EMPTY = ""
        private val TAG = AdParam::class.java.simpleName
    }
}
