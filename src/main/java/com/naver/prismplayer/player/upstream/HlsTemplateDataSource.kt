/*
 * Wraps an upstream data source so that HLS playlist URIs the loader can build are served from
 * memory rather than the network. open chooses an in-memory ByteArrayDataSource when a template is
 * found and otherwise delegates to the upstream; read, getUri, getResponseHeaders and close then
 * follow that choice, so open must come first. The Factory hands one cache and one loader to every
 * source it creates, so a template loaded for a key is reused by later sources.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.naver.exoplayer.upstream.DataKeyGenerator
import com.naver.exoplayer.upstream.DataSourceWrapper
import com.naver.exoplayer.upstream.Filter
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.utils.Footprint
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

class HlsTemplateDataSource(
    upstream: DataSource,
    private val keyGenerator: DataKeyGenerator<Uri, String>,
    private val sharedCache: ConcurrentHashMap<String, ByteArray>,
    private val hlsManifestLoader: HlsManifestLoader,
    private val trace: Boolean = false
) : DataSourceWrapper(upstream) {

    companion object {
        private const val TAG = "HlsTemplate"
    }

    /**
     * Non-null only from an open that found a template until close, and it decides which source
     * read and close use.
     */
    private var templateSource: ByteArrayDataSource? = null
    /**
     * Holds the synthetic headers for the template; while it is null, getResponseHeaders falls
     * back to the upstream.
     */
    private var headers: MutableMap<String, List<String>>? = null

    class Factory(
        upstreamFactory: DataSource.Factory,
        manifestResource: ManifestResource,
        private val keyGenerator: DataKeyGenerator<Uri, String>,
        private val trace: Boolean = false
    ) : DataSourceWrapper.Factory(upstreamFactory) {
        /**
         * Shared by every source this factory creates, and keyed by the generated key rather than
         * the raw URI.
         */
        private val sharedCache = ConcurrentHashMap<String, ByteArray>()
        private val hlsManifestLoader = HlsManifestLoader(manifestResource)

        override fun createDataSource(baseSource: DataSource?): DataSource = HlsTemplateDataSource(
            upstream = baseSource!!,
            keyGenerator = keyGenerator,
            sharedCache = sharedCache,
            hlsManifestLoader = hlsManifestLoader,
            trace = trace
        )
    }

    override fun open(dataSpec: DataSpec): Long {
        templateSource = openHlsTemplate(dataSpec.uri)
        // The ByteArrayDataSource applies the spec's position and length to the template bytes.
        return templateSource?.open(dataSpec) ?: super.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int) =
        templateSource?.read(buffer, offset, readLength) ?: super.read(buffer, offset, readLength)

    override fun close() {
        // templateSource is cleared before closing so the next open starts fresh; the upstream is
        // closed only when no template was open.
        headers = null
        templateSource?.run {
            templateSource = null
            close()
        } ?: super.close()
    }

    override fun getResponseHeaders(): Map<String, List<String>> = headers ?: super.getResponseHeaders()
    /**
     * The listener goes to both sources, because which one carries the transfer is known only at
     * open.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        templateSource?.addTransferListener(transferListener)
        super.addTransferListener(transferListener)
    }

    override fun getUri(): Uri? = templateSource.let { if (it != null) it.uri else super.uri }

    private fun openHlsTemplate(uri: Uri?): ByteArrayDataSource? = uri?.let {
        // URIs that are not playlists return null here and go to the upstream.
        if (!Filter.URI_HLS_PLAYLIST.accept(uri)) return null
        val key = keyGenerator.generateKey(uri)
        // On a cache miss the loader is asked; null or empty results are not cached, so they are
        // retried on the next open.
        val template = sharedCache[key] ?: run {
            if (trace) Footprint.PLAYBACK_START_TIME.mark("HLS Template ")
            val hlsTemplate = hlsManifestLoader.firstOrNull(key)
            if (hlsTemplate == null || hlsTemplate.isEmpty()) return null
            if (trace) Footprint.PLAYBACK_START_TIME.step("HLS Template ")
            sharedCache[key] = hlsTemplate
            hlsTemplate
        }

        // A case-insensitive map lets lookups such as "content-length" match; the length is the
        // size of the whole template.
        headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply {
            put("Content-Length", arrayListOf(template.size.toString()))
            put("Content-Type", arrayListOf("application/x-mpegURL"))
        }

        ByteArrayDataSource(template)
    }
}
