/*
 * Combines several cast providers into one, showing devices that the merger judges equivalent as a
 * single merged device. Every child provider's events go into onInternalEvent. It finds or creates
 * the merged device whose MergingInfo set holds the child, then recomputes that device's access
 * time, selection and connection, and reports changes through the inherited onAdded, onRemoved,
 * onSelected and similar hooks. Selection runs the other way: select forwards to each child's
 * provider, matched by type. Players for a merged device come from MergingPlayerFactory, which
 * asks the merger to pick a child and then uses that child's factory.
 */
package com.naver.prismplayer.player.cast

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.MediaStreamSource
import com.naver.prismplayer.player.Player
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class MergingCastProvider constructor(
    private val context: Context,
    private val castProviders: List<CastProvider>,
    private val merger: Merger
) : CastProvider {

    interface Merger {
        fun isMergeable(
            castDevice1: CastProvider.CastDevice,
            castDevice2: CastProvider.CastDevice
        ): Boolean

        fun selectDevice(
            castDevices: Collection<CastProvider.CastDevice>,
            mediaStreamSource: MediaStreamSource?
        ): CastProvider.CastDevice?
    }

    class Factory constructor(
        private val context: Context,
        private val merger: Merger,
        vararg factories: CastProvider.Factory
    ) : CastProvider.Factory {
        /**
         * The vararg is copied into a list, and each create call builds fresh providers from every
         * factory before wrapping them.
         */
        private val factories: List<CastProvider.Factory> = factories.toList()

        override fun create(): CastProvider {
            return MergingCastProvider(context, factories.map { it.create() }, merger)
        }
    }

    /**
     * Joins the child provider types with semicolons, so providers of types a and b give "a;b". It
     * is computed once, on first access.
     */
    override val type by lazy {
        val types = StringBuilder()
        castProviders.forEachIndexed { index, castProvider ->
            if (index > 0) {
                types.append(';')
            }
            types.append(castProvider.type)
        }
        types.toString()
    }

    override var eventListener: CastProvider.CastEventListener? = null
    override val castDevices: ConcurrentHashMap<String, CastProvider.CastDevice> = ConcurrentHashMap()
    override val extra: Any? = null
    override val factory: Player.Factory? = null

    private var nextId: Int = 0

    /**
     * Routes every child provider's events through onInternalEvent, replacing whatever listener
     * those providers held before.
     */
    init {
        val internalEventListener = object : CastProvider.CastEventListener {
            override fun onEvent(castEvent: CastEvent) {
                onInternalEvent(castEvent)
            }
        }
        castProviders.forEach {
            it.eventListener = internalEventListener
        }
    }

    private val runningFlag: AtomicBoolean = AtomicBoolean(false)

    // Running only while every underlying provider is running.
    override val running: AtomicBoolean
        get() {
            // Recomputed on each read, so the flag follows the children. With an empty provider
            // list, nothing is found not running, so the flag is true.
            runningFlag.set(castProviders.firstOrNull { !it.running.get() } == null)
            return runningFlag
        }

    override fun onStart() {
        castProviders.forEach {
            it.start()
        }
    }

    override fun onStop() {
        castProviders.forEach {
            it.stop()
        }
    }

    override fun select(castDevice: CastProvider.CastDevice?) {
        // With a null argument, the currently selected merged device is used, and null rather than
        // the child is passed to each child's provider. If nothing is selected, the call does
        // nothing.
        val device = castDevice ?: selectedDevice ?: return
        device.devices.forEach { child ->
            val cd = if (castDevice == null) null else child
            // Only the first provider whose type equals the child's type receives the call.
            castProviders.firstOrNull { it.type == child.type }?.select(cd)
        }
    }

    private fun dump(device: CastProvider.CastDevice? = null, tag: String = TAG) {
        if (device != null) {
            dumpDevice(tag, device, "")
        } else {
            castDevices.values.forEachIndexed { index, castDevice ->
                dumpDevice(tag, castDevice, "#$index-")
            }
        }
    }

    private fun dumpDevice(tag: String, device: CastProvider.CastDevice, prefix: String = "") {
        Logger.d(tag, "$prefix| ${device.describe()}")
        device.devices.forEachIndexed { index, castDevice ->
            Logger.v(tag, "$prefix$index | ${castDevice.describe()}")
        }
    }

    /**
     * Failed events are forwarded unchanged. The other listed events are translated into changes
     * on the merged device, and unlisted events are dropped.
     */
    private fun onInternalEvent(castEvent: CastEvent) {
        when (castEvent) {
            is CastEvent.Added -> onDeviceListChanged(castEvent.castDevice, true)
            is CastEvent.Removed -> onDeviceListChanged(castEvent.castDevice, false)
            is CastEvent.Selected -> onSelectionChanged(castEvent.castDevice, true)
            is CastEvent.Unselected -> onSelectionChanged(castEvent.castDevice, false)
            is CastEvent.Connected -> onConnectionChanged(castEvent.castDevice, true)
            is CastEvent.Disconnected -> onConnectionChanged(castEvent.castDevice, false)
            is CastEvent.Failed -> eventListener?.onEvent(castEvent)
            else -> {}
        }
    }

    /**
     * Matches by id, so a child reported again as a different object with the same id still finds
     * its merged device.
     */
    private fun findMergedDevice(device: CastProvider.CastDevice): CastProvider.CastDevice? =
        castDevices.values.find { it.devices.find { d -> d.id == device.id } != null }

    /**
     * The merger must accept the new device against every existing child. A merged device whose
     * extra is not MergingInfo has no children, and all over an empty set is true, so such a
     * device would match.
     */
    private fun findMergeableDevice(device: CastProvider.CastDevice): CastProvider.CastDevice? =
            castDevices.values.find { it.devices.all { d -> merger.isMergeable(d, device) } }

    private fun checkAndUpdateProperties(device: CastProvider.CastDevice) {
        // Takes the newest access time among the children, keeping the merged device's own value
        // when it has no children.
        device.lastAccessTime = device.devices.maxByOrNull { it.lastAccessTime }?.lastAccessTime ?: device.lastAccessTime
    }

    private fun checkAndUpdateSelection(device: CastProvider.CastDevice) {
        // The merged device counts as selected if any child is selected. The hooks fire only when
        // this differs from the current flag. For example, if one of two selected children becomes
        // unselected, no event is sent.
        val selected = device.devices.find { it.selected.get() } != null
        if (selected != device.selected.get()) {
            if (selected) {
                Logger.d(TAG, "Selected: `${device.describe()}`")
                onSelected(device)
            } else {
                Logger.d(TAG, "UnSelected: `${device.describe()}`")
                onUnSelected(device)
            }
        }
    }

    private fun checkAndUpdateConnection(device: CastProvider.CastDevice) {
        // Connection follows the same any-child rule and the same change-only reporting as
        // selection.
        val connected = device.devices.find { it.connected.get() } != null
        if (connected != device.connected.get()) {
            if (connected) {
                Logger.d(TAG, "Connected: `${device.describe()}`")
                onConnected(device)
            } else {
                Logger.d(TAG, "Disconnected: `${device.describe()}`")
                onDisconnected(device)
            }
        }
    }

    /**
     * An added device goes one of three ways: it refreshes its existing merged device, joins a
     * mergeable one, or becomes a new merged device. A removed device is detached from its merged
     * device, and the merged device is removed once it has no children left.
     */
    private fun onDeviceListChanged(device: CastProvider.CastDevice, isAdded: Boolean) {
        Logger.v(TAG, "onDevice${if (isAdded) "Added" else "Removed"}: ${device.describe()}")
        val merged = findMergedDevice(device)
        if (isAdded) {
            if (merged == null) {
                val mergeable = findMergeableDevice(device)
                if (mergeable == null) {
                    // Merged ids are sequential counter strings such as "0", "1" and so on, and
                    // they carry this provider's combined type.
                    val newDevice = device.copy(nextId++.toString(), type)
                    val mergingInfo = MergingInfo(device)
                    newDevice.displayName = device.displayName
                    newDevice.lastAccessTime = device.lastAccessTime
                    newDevice.ipAddress = device.ipAddress
                    newDevice.friendlyName = device.friendlyName
                    newDevice.extra = mergingInfo
                    newDevice.factory = MergingPlayerFactory(merger, newDevice)
                    Logger.i(TAG, "Add new `${newDevice.describe()}`")
                    onAdded(newDevice)
                } else {
                    Logger.d(TAG, "Merge `${device.describe()}` with `${mergeable.describe()}")
                    // Joining an existing merged device sends no added event. Only the access time
                    // is refreshed.
                    mergeable.devices.add(device)
                    checkAndUpdateProperties(mergeable)
                }
            } else {
                Logger.d(TAG, "Update `${merged.displayName}` by `${device.describe()}`")
                checkAndUpdateProperties(merged)
                // When the merged device is already selected, the re-added child is selected
                // through its own provider so that it follows the merged selection.
                if (merged.selected.get()) {
                    Logger.i(TAG, "Select a newly added device. ${device.describe()}")
                    castProviders.find { it.type == device.type }?.select(device)
                }
            }
        } else if (merged != null) {
            val childDevice = merged.devices.find { it.id == device.id }
            if (childDevice != null) {
                merged.devices.remove(childDevice)
            }
            if (merged.devices.isEmpty()) {
                Logger.i(TAG, "Remove `${merged.describe()}`")
                onRemoved(merged)
            } else {
                Logger.d(TAG, "Child `${device.describe()}` removed")
                // The removed child may have been the selected or connected one, so both
                // aggregates are recomputed.
                checkAndUpdateSelection(merged)
                checkAndUpdateConnection(merged)
            }
        }
    }

    private fun onSelectionChanged(device: CastProvider.CastDevice, selected: Boolean) {
        Logger.v(TAG, "onSelectionChanged: selected=$selected, `${device.describe()}`")
        val merged = findMergedDevice(device)
        merged?.apply {
            // Updates the stored child with the matching id, which need not be the same object as
            // the event's device, before recomputing the aggregate.
            this.devices.forEach {
                if (it.id == device.id) {
                    if (it.selected.get() != selected) {
                        it.selected.set(selected)
                    }
                }
            }
            checkAndUpdateSelection(merged)
        }
    }

    /**
     * Here the parameter named selected carries the connected state.
     */
    private fun onConnectionChanged(device: CastProvider.CastDevice, selected: Boolean) {
        Logger.v(TAG, "onConnectionChanged: selected=$selected, `${device.describe()}`")
        val merged = findMergedDevice(device)
        merged?.apply {
            this.devices.forEach {
                if (it.id == device.id) {
                    if (it.connected.get() != selected) {
                        it.connected.set(selected)
                    }
                }
            }
            checkAndUpdateConnection(merged)
        }
    }

    /**
     * Stored in the merged device's extra. The devices extension reads it to reach the children.
     */
    private class MergingInfo(castDevice: CastProvider.CastDevice) {
        val devices = CopyOnWriteArraySet<CastProvider.CastDevice>().apply { add(castDevice) }
    }

    private class MergingPlayerFactory(
        val merger: Merger,
        val device: CastProvider.CastDevice
    ) : Player.Factory {
        override fun create(mediaStreamSource: MediaStreamSource): Player = createFor(mediaStreamSource)

        private fun createFor(mediaStreamSource: MediaStreamSource?): Player {
            // Falls back to the first child when the merger picks none. It throws if there are no
            // children or the chosen child has no factory.
            val castDevice = merger.selectDevice(device.devices, mediaStreamSource)
                ?: device.devices.firstOrNull()
            Logger.i(TAG, "create `Player` using `${castDevice?.describe()}`")
            val factory = castDevice?.factory ?: throw IllegalStateException("No factory specified")
            // The stream source is passed on only when one was given; otherwise the factory's
            // no-argument create is used.
            return if (mediaStreamSource != null) factory.create(mediaStreamSource) else factory.create()
        }

        override fun create(): Player {
            return createFor(null)
        }
    }

    private companion object {
        @Deprecated("")
        private val EMPTY_DEVICES = CopyOnWriteArraySet<CastProvider.CastDevice>()
        /**
         * Clears the shared set and returns it, so every device without MergingInfo reports the
         * same empty set.
         */
        fun emptyDevices() = EMPTY_DEVICES.apply { clear() }
        val CastProvider.CastDevice.devices: CopyOnWriteArraySet<CastProvider.CastDevice>
            get() = (this.extra as? MergingInfo)?.devices ?: emptyDevices()

        /**
         * Produces text such as "[O] type(3 `Name`)", where O marks a selected device.
         */
        fun CastProvider.CastDevice.describe() = "[${if (selected.get()) "O" else " "}] $type(${id} `$displayName`)"

        private const val TAG = "MergingCastProvider"
    }
}
