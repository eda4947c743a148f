/*
 * Wraps an RxJava CompositeDisposable and keeps a side map from caller tags to disposables, so a
 * subscription can be replaced, disposed or detached by its tag. Each tagged entry also sits in
 * the composite, while the untagged add puts it only in the composite. Removing by disposable
 * purges every tag pointing at it, and dispose and clear empty the map along with the composite.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/**
 * Description: CompositeDisposable 객체의 tag 를 관리해주는 class, 외부에서 특정 tag 로 disposable 을 관리 할 수 있다.
 */

class TaggedCompositeDisposable : Disposable, DisposableContainer {
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val tagMap: HashMap<Any, Disposable?> = hashMapOf()

    override fun isDisposed(): Boolean = disposables.isDisposed

    override fun dispose() {
        tagMap.clear()
        disposables.dispose()
    }

    @JvmOverloads
    fun add(tag: Any, d: Disposable): Boolean {
        // Re-adding under a used tag first removes the old entry, which also disposes it, so a tag
        // holds at most one live disposable.
        if (tagMap[tag] != null) {
            remove(tag)
        }
        tagMap[tag] = d

        return addInternal(d)
    }

    /**
     * remove disposes the entry as it leaves the composite, while delete only detaches it; an
     * unknown tag returns false.
     */
    @JvmOverloads
    fun remove(tag: Any): Boolean = tagMap.remove(tag)?.let { removeInternal(it) } ?: false

    fun delete(tag: Any): Boolean = tagMap.remove(tag)?.let { deleteInternal(it) } ?: false

    private fun addInternal(d: Disposable): Boolean {
        return disposables.add(d)
    }

    private fun removeInternal(d: Disposable): Boolean {
        return disposables.remove(d)
    }

    private fun deleteInternal(d: Disposable): Boolean {
        return disposables.delete(d)
    }

    /**
     * Keys are gathered first and removed afterwards, since removing from a HashMap while
     * iterating it throws ConcurrentModificationException.
     */
    private fun removeFromMap(d: Disposable) {
        val map = mutableMapOf<Any, Disposable?>()
        for ((key, value) in tagMap) {
            if (value == d) {
                map[key] = value
            }
        }
        for ((key, _) in map) {
            tagMap.remove(key)
        }
    }

    override fun add(d: Disposable?): Boolean = if (d != null) addInternal(d) else false

    override fun remove(d: Disposable?): Boolean {
        if (d != null) {
            if (removeInternal(d)) {
                removeFromMap(d)
                return true
            }
        }
        return false
    }

    override fun delete(d: Disposable?): Boolean {
        if (d != null) {
            if (deleteInternal(d)) {
                removeFromMap(d)
                return true
            }
        }
        return false
    }

    /**
     * Each item goes through the untagged add; all are attempted, and the result is true if any
     * was accepted.
     */
    fun addAll(vararg disposables: Disposable): Boolean =
        disposables.map(::add).any { it }

    fun clear() {
        tagMap.clear()
        disposables.clear()
    }

    fun size(): Int = disposables.size()
}
