/*
 * Keeps one shared MutableLiveData that carries pairs; get creates it on first use and destroy
 * unregisters every observer and drops it. Each observer is wrapped in an ObserverWrapper that
 * shares lastValueSeq, which setValue bumps on every value. The wrappers map links each caller's
 * observer to its wrapper, so removeObserver can find the instance that LiveData actually holds.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair

class MindKeyBridgeLiveData : MutableLiveData<Pair<*, *>>() {
    companion object {
        private var instance: MindKeyBridgeLiveData? = null

        fun get(): MindKeyBridgeLiveData {
            if (instance == null) {
                instance = MindKeyBridgeLiveData()
            }

            return instance!!
        }

        fun destroy() {
            instance?.apply {
                // Iterates over a copy, because removeObserver deletes entries from wrappers;
                // removing while iterating the live map would throw
                // ConcurrentModificationException.
                HashMap(wrappers).forEach {
                    removeObserver(it.key)
                }
            }
            instance = null
        }
    }

    private val lastValueSeq: AtomicInteger = AtomicInteger(0)

    private val wrappers: HashMap<Observer<in Pair<*, *>>, Observer<Pair<*, *>>> = HashMap()

    override fun setValue(value: Pair<*, *>?) {
        // The counter goes up before dispatch, so wrappers see the new sequence; postValue also
        // ends up here, because LiveData delivers posted values through setValue.
        lastValueSeq.incrementAndGet()
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Pair<*, *>>) {
        val wrapper = ObserverWrapper(lastValueSeq, observer)
        // Registering the same observer again replaces its map entry, so later removal reaches
        // only the newest wrapper.
        wrappers[observer] = wrapper

        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in Pair<*, *>>) {
        val wrapper = ObserverWrapper(lastValueSeq, observer)
        wrappers[observer] = wrapper

        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in Pair<*, *>>) {
        // An observer that was never registered through these overrides has no entry and is
        // ignored.
        wrappers[observer]?.apply {
            wrappers.remove(observer)
            super.removeObserver(this)
        }
    }
}
