// Stand-in for androidx.lifecycle:lifecycle-reactivestreams: the only served version (2.10.0)
// needs the whole lifecycle family at 2.10 and no longer has this class form. A LiveData that
// subscribes to the publisher while it has active observers.
package androidx.lifecycle

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicReference

object LiveDataReactiveStreams {
    @JvmStatic
    fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = PublisherLiveData(publisher)

    private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
        private val subscription = AtomicReference<Subscription?>()

        override fun onActive() {
            publisher.subscribe(object : Subscriber<T> {
                override fun onSubscribe(s: Subscription) {
                    if (subscription.compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
                }

                override fun onNext(item: T) = postValue(item)

                override fun onError(t: Throwable) {
                    subscription.set(null)
                    throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", t)
                }

                override fun onComplete() {
                    subscription.set(null)
                }
            })
        }

        override fun onInactive() {
            subscription.getAndSet(null)?.cancel()
        }
    }
}
