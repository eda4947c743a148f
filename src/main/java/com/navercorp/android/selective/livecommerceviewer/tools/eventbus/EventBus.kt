/*
 * Process-wide publish/subscribe hub: post pushes any object into one shared processor, and each
 * observe call returns a stream that delivers later events on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.eventbus

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

object EventBus {
    /**
     * Serialized so that post may be called from several threads at once.
     */
    private val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    /**
     * Post an event
     */
    @JvmStatic
    fun post(o: Any) {
        bus.onNext(o)
    }

    /**
     * Observe events
     */
    @JvmStatic // Visible for Java
    fun observe(): Flowable<Any> {
        return bus.onBackpressureBuffer().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
