/*
 * Describes a cast backend that keeps discovered devices in a map keyed by id and reports changes
 * through one optional listener. Implementations supply onStart and onStop and call the device
 * callbacks as devices appear, connect or vanish. The default methods set a device's selected and
 * connected flags, fire an event only when a flag actually changes, and keep the map up to date.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.ObservableData
import java.util.concurrent.atomic.AtomicBoolean

interface CastProvider {
    interface Factory {
        fun create(): CastProvider
    }

    /**
     * Equality, hashing and copy use only id and type. The body properties and flags are left out.
     */
    data class CastDevice(
        val id: String,
        val type: String
    ) {
        var factory: Player.Factory? = null
        var friendlyName: String? = null
        var displayName: String? = null
        var ipAddress: String? = null
        var lastAccessTime: Long = Long.MAX_VALUE
        var info: Any? = null
        var extra: Any? = null

        val selected = ObservableData(false)
        val connected = ObservableData(false)
    }

    interface CastEventListener {
        fun onEvent(castEvent: CastEvent)
    }

    val factory: Player.Factory?
    val type: String
    val extra: Any?
    val castDevices: MutableMap<String, CastDevice>
    val running: AtomicBoolean
    /**
     * Computed on each read as the first device whose selected flag is set, or null.
     */
    val selectedDevice: CastDevice?
        get() = castDevices.values.firstOrNull { it.selected.get() }

    var eventListener: CastEventListener?

    fun onAdded(castDevice: CastDevice) {
        // A device with an existing id replaces the earlier entry, and Added fires again.
        castDevices.put(castDevice.id, castDevice)
        invoke(CastEvent.Added(castDevice))
    }

    fun onConnected(castDevice: CastDevice) {
        if (!castDevice.connected.get()) {
            castDevice.connected.set(true)
            invoke(CastEvent.Connected(castDevice))
        }
    }

    fun onDisconnected(castDevice: CastDevice) {
        if (castDevice.connected.get()) {
            castDevice.connected.set(false)
            invoke(CastEvent.Disconnected(castDevice))
        }
    }

    fun onRemoved(castDevice: CastDevice) {
        // copy keeps only id and type, so the snapshot's flags start false and its body properties
        // return to their defaults.
        val disconnected = castDevice.copy()
        invoke(CastEvent.Removed(disconnected))
        val id = castDevice.id
        // Read before removal, because selectedDevice scans the map and would no longer find this
        // device afterwards.
        val selected = selectedDevice
        castDevices.remove(id)
        selected?.let {
            if (id == it.id) {
                invoke(CastEvent.Disconnected(disconnected))
            }
        }
    }

    fun onSelected(castDevice: CastDevice) {
        if (!castDevice.selected.get()) {
            castDevice.selected.set(true)
            invoke(CastEvent.Selected(castDevice))
        }
    }

    fun onUnSelected(castDevice: CastDevice) {
        // Listeners see Disconnected before Unselected.
        onDisconnected(castDevice)
        if (castDevice.selected.get()) {
            castDevice.selected.set(false)
            invoke(CastEvent.Unselected(castDevice))
        }
    }

    fun onStart()

    fun onStop()

    fun start() {
        onStart()
    }

    fun select(castDevice: CastDevice?) {
        // Clearing the selection only resets the flag and fires no Unselected event.
        if (castDevice == null) {
            selectedDevice?.let {
                it.selected.set(false)
            }
        }
    }

    fun stop() {
        onStop()
        // select(null) runs after onStop and then the map is emptied, so selectedDevice becomes
        // null and the provider drops out of onProviders.
        if (selectedDevice != null) {
            select(null)
        }
        castDevices.clear()
    }

    private operator fun invoke(castEvent: CastEvent) {
        eventListener?.onEvent(castEvent)
    }

}
