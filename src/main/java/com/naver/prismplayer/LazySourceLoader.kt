/*
 * Decorates a Loader so that LazySource instances are first resolved into real sources and then
 * loaded by the base loader; all other sources go straight to it.
 */
package com.naver.prismplayer

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class LazySourceLoader(
    private val baseLoader: Loader
) : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return if (source is LazySource) {
            // getSource runs on the source's looper when one is set, otherwise on the io
            // scheduler.
            val scheduler = source.looper?.let {
                AndroidSchedulers.from(it)
            } ?: Schedulers.io()
            Single.just(source)
                .map {
                    source.getSource(it as LazySource)
                }
                .subscribeOn(scheduler)
                .flatMap {
                    baseLoader.load(it, param)
                }
        } else {
            baseLoader.load(source, param)
        }
    }
}
