/*
 * Wraps RxJava streams so upstream work subscribes on the io scheduler and results arrive on the
 * Android main thread. Some helpers subscribe a given subscriber or callbacks directly, and some
 * return the subscriber for later disposal. The applyIoMainSchedulers overloads return the
 * scheduled stream without subscribing. CompositeDisposable helpers tie subscriptions to one
 * container that can be cleared together.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber
import org.reactivestreams.Subscriber

fun <T> Flowable<T>.subscribeOnIoObserveOnMain(subscriber: Subscriber<T>) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

/**
 * The scheduled Flowable is returned either way; each further subscribe on it starts another
 * subscription through the same schedulers.
 */
fun <T> Flowable<T>.subscribeOnIoObserveOnMainOptional(subscriber: Subscriber<T>? = null): Flowable<T> {
    val flowable = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    subscriber?.run {
        flowable.subscribe(this)
    }
    return flowable
}

/**
 * subscribeWith returns the given subscriber, so the caller can dispose it.
 */
fun <T> Flowable<T>.subscribeWithIoMain(subscriber: ResourceSubscriber<T>) =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(subscriber)

fun <T> Single<T>.subscribeSingleWithIoMain(observer: SingleObserver<T>) =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)

/**
 * Without a distinct JVM name, this function would have the same JVM signature as the extension
 * above in the same class.
 */
@JvmName("subscribeSingleWithIoMainOf")
fun <T> subscribeSingleWithIoMain(single: Single<T>, observer: SingleObserver<T>): SingleObserver<T> =
    single.subscribeSingleWithIoMain(observer)

fun <T> Flowable<T>.subscribeIoMainTracked(
    subscriber: ResourceSubscriber<T>,
    compositeDisposable: CompositeDisposable
) {
    // The subscriber is added before subscribing, so clearing the composite also cancels it.
    compositeDisposable.add(subscriber)
   this
        .subscribeOnIoObserveOnMain(subscriber)

}

fun <T> Array<Flowable<T>>.mergeArraySubscribeIoMain(subscriber: Subscriber<T>) {
    Flowable.mergeArray(*this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

fun <T> Flowable<T>.subscribeAllIoMain(listSubscriber: List<Subscriber<T>>) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .publish()
        .apply {
            // All subscribers attach before connect starts the shared upstream, so none misses
            // early items; an empty list still connects.
            listSubscriber.forEach(::subscribe)
        }
        .connect()
}

fun <T> Flowable<T>.subscribeIoMainWithCallbacks(
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onNext, onError, onComplete)
}

fun <T> Flowable<T>.applyIoMainSchedulers() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun Completable.applyIoMainSchedulers() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyIoMainSchedulers() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applyIoMainSchedulers() =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Returns the same Disposable, so the call can end a chain.
 */
fun Disposable.addTo(disposable: CompositeDisposable) = apply {
    disposable.add(this)
}
