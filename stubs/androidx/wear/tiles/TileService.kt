// Stand-in for androidx.wear:tiles (the old builder API), which no reachable registry serves. A
// tile is drawn by the watch's system UI, which this host does not have: the service answers its
// requests with the tiles and resources that the app builds, and nothing renders them.
package androidx.wear.tiles

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

abstract class TileService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    protected abstract fun onTileRequest(requestParams: RequestBuilders.TileRequest): ListenableFuture<TileBuilders.Tile>

    protected abstract fun onResourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ListenableFuture<ResourceBuilders.Resources>

    @Suppress("UNCHECKED_CAST")
    protected open fun onRecentInteractionEventsAsync(events: MutableList<EventBuilders.TileInteractionEvent>): ListenableFuture<Void> =
        Futures.immediateVoidFuture() as ListenableFuture<Void>
}

/** What a builder collected: named properties and, for containers, the child elements. */
open class TileElement internal constructor(val props: Map<String, Any?>, val contents: List<Any>) {
    override fun toString(): String = javaClass.simpleName + props + (if (contents.isEmpty()) "" else contents.toString())
}

@Suppress("UNCHECKED_CAST")
abstract class TileElementBuilder<B : TileElementBuilder<B>> {
    protected val props = LinkedHashMap<String, Any?>()
    protected val contents = ArrayList<Any>()
    protected fun put(name: String, value: Any?): B = apply { props[name] = value } as B
    protected fun add(content: Any): B = apply { contents.add(content) } as B
}

object RequestBuilders {
    class TileRequest(val deviceParameters: DeviceParametersBuilders.DeviceParameters?)
    class ResourcesRequest(val version: String)
}

object DeviceParametersBuilders {
    class DeviceParameters(val screenWidthDp: Int, val screenHeightDp: Int)
}

object EventBuilders {
    class TileInteractionEvent(val eventType: Int) {
        companion object {
            const val ENTER = 1
            const val LEAVE = 2
        }
    }
}

object DimensionBuilders {
    open class DimensionProp internal constructor(val value: Float)
    class DpProp internal constructor(value: Float) : DimensionProp(value)
    class SpProp internal constructor(value: Float) : DimensionProp(value)
    class DegreesProp internal constructor(value: Float) : DimensionProp(value)

    fun dp(value: Float) = DpProp(value)
    fun sp(value: Float) = SpProp(value)
    fun degrees(value: Float) = DegreesProp(value)
    fun expand() = DimensionProp(-1f)
    fun wrap() = DimensionProp(-2f)
}

object ColorBuilders {
    class ColorProp internal constructor(val argb: Int)

    fun argb(color: Int) = ColorProp(color)
}
