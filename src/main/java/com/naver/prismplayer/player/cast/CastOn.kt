/*
 * Keeps one process-wide registry of cast providers and app listeners, and counts start and stop
 * requests so that providers scan only while a request is outstanding and enabled is true. While
 * scanning, each provider's listener forwards into invoke, which passes the event to every
 * registered listener. The selection properties read the providers' device maps on each call
 * rather than storing a selection.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CastOn {
    private val TAG = "CastOn"
    /**
     * Counts start calls not yet matched by stop; stop never takes it below zero.
     */
    private val requestCount = AtomicInteger(0)
    /**
     * True between startScan and stopScan, so repeated start calls don't restart the providers.
     */
    private val running = AtomicBoolean(false)
    private var castProviders = CopyOnWriteArraySet<CastProvider>()
    private var eventListeners = CopyOnWriteArraySet<CastProvider.CastEventListener>()

    @get:Synchronized
    @set:Synchronized
    var enabled: Boolean = true
        set(value) {
            if (value == field) {
                return
            }
            field = value
            // Re-enabling resumes scanning only if start calls are still outstanding. Disabling
            // stops the providers but keeps the count, so a later re-enable resumes scanning.
            if (value) {
                if (requestCount.get() > 0) {
                    startScan()
                }
            } else {
                stopScan()
            }
        }

    @JvmStatic
    fun install(vararg castProviderFactory: CastProvider.Factory) {
        castProviderFactory.forEach {
            // A factory whose create throws is logged and skipped, and the remaining factories are
            // still installed.
            val result = kotlin.runCatching { it.create() }
            result.onFailure { e ->
                Logger.d(TAG, "install: provider.create() failed e=$e")
            }

            result.getOrNull()?.let { provider ->
                addProvider(provider)
            }
        }
    }

    @JvmStatic
    fun install(vararg castProvider: CastProvider) {
        addProviders(*castProvider)
    }

    @JvmStatic
    fun addEventListener(castEventListener: CastProvider.CastEventListener) {
        eventListeners.add(castEventListener)
    }

    @JvmStatic
    fun removeEventListener(castEventListener: CastProvider.CastEventListener) {
        eventListeners.remove(castEventListener)
    }

    private fun addProvider(castProvider: CastProvider) {
        castProviders.add(castProvider)
    }

    private fun addProviders(vararg castProviders: CastProvider) {
        this.castProviders.addAll(castProviders)
    }

    private fun removeProvider(castProvider: CastProvider) {
        castProviders.remove(castProvider)
    }

    internal operator fun invoke(event: CastEvent) {
        // Delivered on the thread the provider reported from. The copy-on-write set lets a
        // listener remove itself during delivery.
        eventListeners.forEach { it.onEvent(event) }
    }

    @JvmStatic
    @Synchronized
    fun start() {
        Logger.d(TAG, "start:")
        // Example: two start calls and then one stop leave the count at 1, so scanning continues
        // until the second stop.
        requestCount.incrementAndGet()
        if (requestCount.get() > 0) {
            startScan()
        }
    }

    private fun startScan() {
        if (!enabled) {
            return
        }
        if (requestCount.get() == 0) {
            return
        }
        if (running.get()) {
            return
        }
        running.set(true)
        Logger.d(TAG, "startScan:")
        // Only the providers present at this moment get the forwarding listener and are started. A
        // provider installed while scanning is already running stays idle until the next
        // startScan.
        castProviders.forEach {
            it.eventListener = object : CastProvider.CastEventListener {
                override fun onEvent(castEvent: CastEvent) {
                    this@CastOn.invoke(castEvent)
                }
            }
            it.start()
        }
    }

    @JvmStatic
    @Synchronized
    fun select(castDevice: CastProvider.CastDevice?) {
        if (castDevice == null) {
            selectedProvider?.select(null)
        } else {
            // The device goes to the first provider whose map holds its id. If no provider knows
            // that id, nothing happens.
            onProviders.firstOrNull { it.castDevices[castDevice.id] != null }
                    ?.select(castDevice)
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        Logger.d(TAG, "stop:")
        // Extra stop calls leave the count at zero. stopScan returns early when nothing is
        // running.
        if (requestCount.get() > 0) {
            requestCount.decrementAndGet()
        }
        if (requestCount.get() == 0) {
            stopScan()
        }
    }

    private fun stopScan() {
        if (!running.get()) {
            return
        }
        running.set(false)
        Logger.d(TAG, "stopScan:")
        castProviders.forEach {
            // The listener is cleared before stop, so events the provider raises while stopping
            // are not forwarded.
            it.eventListener = null
            it.stop()
        }
    }

    @JvmStatic
    val selected: Boolean
        get() = selectedDevice != null

    @JvmStatic
    val selectedDevice: CastProvider.CastDevice?
        get() = selectedProvider?.selectedDevice

    @JvmStatic
    val selectedProvider: CastProvider?
        get() = castProviders.firstOrNull { it.selectedDevice != null }

    @JvmStatic
    val onProviders: List<CastProvider>
        get() = castProviders.filter { it.castDevices.isNotEmpty() }

    @JvmStatic
    val onDevices: List<CastProvider.CastDevice>
        get() = onProviders.flatMap { it.castDevices.values }

    @JvmStatic
    fun isCastPlaying(player: PrismPlayer?): Boolean =
            player?.castDevice?.let { device ->
                device.connected.get() && (selectedDevice?.connected?.get() == true)
            } == true
}
