/*
 * Combines a regular ad loader and a live-stream ad loader behind one AdLoader. Ad requests and
 * prior-quality settings go to the regular loader, and stream requests go to the live loader. The
 * muted and queries settings are pushed to both. At construction it registers its own two relay
 * listeners on each inner loader and fans their events out to the listener sets held here. When
 * both constructor arguments are the same instance, that instance is registered, configured and
 * released only once.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.CopyOnWriteArraySet

class MergingAdLoader(
    private val adLoader: AdLoader? = null,
    private val liveAdLoader: AdLoader? = null
) : AdLoader {

    /**
     * The value is stored locally and then forwarded. The live loader is skipped when it equals
     * the regular one, so a shared instance receives the value once.
     */
    override var muted: Boolean = false
        set(value) {
            field = value
            adLoader?.muted = value
            if (adLoader != liveAdLoader) {
                liveAdLoader?.muted = value
            }
        }

    /**
     * Uses the same forwarding rule as muted: a shared instance is set once, and null is passed
     * through unchanged.
     */
    override var queries: Map<String, String?>? = null
        set(value) {
            field = value
            adLoader?.queries = value
            if (adLoader != liveAdLoader) {
                liveAdLoader?.queries = value
            }
        }

    /**
     * Copy-on-write sets let listeners be added or removed while a relay loop is iterating, and a
     * listener added twice is kept once.
     */
    private val adLoadedListeners = CopyOnWriteArraySet<AdLoader.AdLoadedListener>()
    private val adErrorListeners = CopyOnWriteArraySet<AdErrorEvent.AdErrorListener>()

    /**
     * Bitwise union of both loaders' flags, where a missing loader contributes 0; for example,
     * flags 1 and 2 give 3.
     */
    override val capabilities: Int
        get() = (adLoader?.capabilities ?: 0) or (liveAdLoader?.capabilities ?: 0)

    // Runs the block only when the live loader is a different instance than the regular loader.
    private fun takeIfNotEqual(block: () -> Unit) = Unit.takeIf { adLoader != liveAdLoader }?.also { block.invoke() }

    /**
     * A single relay object is registered on the inner loaders, so each error from either loader
     * reaches every listener currently in adErrorListeners.
     */
    private val adErrorListener = object : AdErrorEvent.AdErrorListener {
        override fun onAdError(errorEvent: AdErrorEvent) {
            for (listener in adErrorListeners) {
                listener.onAdError(errorEvent)
            }
        }
    }

    private val adLoadedListener = object : AdLoader.AdLoadedListener {
        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            for (listener in adLoadedListeners) {
                listener.onAdsManagerLoaded(adsManagerLoadedEvent)
            }
        }
    }

    /**
     * The relays are attached here, before any request can be made, so that events from the inner
     * loaders reach outside listeners from the start.
     */
    init {
        initListeners()
    }

    private fun initListeners() {
        adLoader?.addAdsLoadedListener(adLoadedListener)
        adLoader?.addAdErrorListener(adErrorListener)
        takeIfNotEqual {
            this.liveAdLoader?.addAdsLoadedListener(adLoadedListener)
            this.liveAdLoader?.addAdErrorListener(adErrorListener)
        }
    }

    private fun releaseListeners() {
        adLoader?.removeAdsLoadedListener(adLoadedListener)
        adLoader?.removeAdErrorListener(adErrorListener)
        takeIfNotEqual {
            this.liveAdLoader?.removeAdsLoadedListener(adLoadedListener)
            this.liveAdLoader?.removeAdErrorListener(adErrorListener)
        }
    }

    /**
     * Only the regular loader serves request-based ads; nothing happens when it is null.
     */
    override fun requestAds(adRequest: AdRequest) {
        adLoader?.requestAds(adRequest)
    }

    override fun requestStream(streamDisplayContainer: StreamDisplayContainer) {
        liveAdLoader?.requestStream(streamDisplayContainer)
    }

    override fun setPriorVideoQuality(priorQuality: AdLoader.PriorQuality?) {
        adLoader?.setPriorVideoQuality(priorQuality)
    }

    /**
     * Outside listeners live only in this set, and the inner loaders see just the relay.
     */
    override fun addAdsLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) {
        adLoadedListeners.add(adLoadedListener)
    }

    override fun removeAdsLoadedListener(adLoadedListener: AdLoader.AdLoadedListener) {
        adLoadedListeners.remove(adLoadedListener)
    }

    override fun addAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun removeAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    /**
     * The relays are detached before the inner loaders are released, and a shared instance is
     * released once. The outside listener sets are left as they are.
     */
    override fun release() {
        releaseListeners()
        adLoader?.release()
        takeIfNotEqual {
            this.liveAdLoader?.release()
        }
    }
}
