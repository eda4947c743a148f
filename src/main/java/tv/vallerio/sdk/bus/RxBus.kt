package tv.vallerio.sdk.bus

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import tv.vallerio.sdk.ui.coordinator.RxBinder

/**
 * The SDK's event bus. A sticky event is kept per class and handed to later subscribers that ask
 * for sticky delivery.
 */
class RxBus(private val rxBinder: RxBinder) {
    private val bus = PublishRelay.create<SdkRxEvent>().toSerialized()
    private val stickyEvents = ConcurrentHashMap<Class<*>, SdkRxEvent>()

    fun publish(event: SdkRxEvent) {
        bus.accept(event)
    }

    /**
     * The timer is bound to the bus's RxBinder, so unsubscribing it drops pending events.
     */
    fun publishDelay(event: SdkRxEvent, delayMillis: Long) {
        rxBinder.bind(Observable.timer(delayMillis, TimeUnit.MILLISECONDS).subscribe { publish(event) })
    }

    fun postSticky(event: SdkRxEvent) {
        stickyEvents[event.javaClass] = event
        publish(event)
    }

    fun <T> getStickyValue(eventType: Class<T>): T? = stickyEvents[eventType]?.let { eventType.cast(it) }

    @JvmOverloads
    fun <T> toObservable(eventType: Class<T>, sticky: Boolean = false): Observable<T> {
        val events = bus.ofType(eventType)
        val last = if (sticky) getStickyValue(eventType) else null
        return if (last != null) events.startWith(last) else events
    }
}
