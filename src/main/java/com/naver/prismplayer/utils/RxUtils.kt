/*
 * RxJava helpers. They run work on the io scheduler and deliver results on Android's main thread.
 * They pair the latest values of two Observables. They also attach Disposables or Cancelables to
 * composite containers and return the disposable for chaining.
 */
package com.naver.prismplayer.utils

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.io() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.io() = subscribeOnIo().observeOnUi()

/** On IO Thread Only */
fun <T> Single<T>.subscribeOnIo() = subscribeOn(Schedulers.io())

/** On Main Thread Only */
fun <T> Single<T>.observeOnUi() = observeOn(AndroidSchedulers.mainThread())

/** On IO Thread Only */
fun <T> Single<T>.observeOnIo() = observeOn(Schedulers.io())

/**
 * The looper is read on the thread that emits the result. A result already on the main thread
 * passes through synchronously with no scheduler hop.
 */
fun <T> Single<T>.observeOnUiIfNeeded() = flatMap { result ->
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Single.just(result).observeOnUi()
    } else {
        Single.just(result)
    }
}

fun Disposable.addTo(tag: Any, compositeDisposable: TaggedCompositeDisposable) =
    apply {
        compositeDisposable.add(tag, this)
    }

/**
 * Emits nothing until both sources have emitted. After that, it emits a new pair on each emission
 * from either source.
 */
fun <T, R> Observable<T>.combineLatest(observable: Observable<R>): Observable<Pair<T, R>> {
    return Observable.combineLatest(
            this,
            observable,
            BiFunction<T, R, Pair<T, R>> { t, x -> t to x }
    )
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable) =
        apply {
            compositeDisposable.add(this)
        }

operator fun CompositeDisposable.plusAssign(cancelable: Cancelable) {
    add(Disposables.fromRunnable(CancelableRunnable(cancelable)))
}
