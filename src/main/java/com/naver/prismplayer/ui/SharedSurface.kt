/*
 * A Surface over a SurfaceTexture that several users share through a reference count, starting at
 * 1 for the creator. incrementRefCount and decrementRefCount change the count under a per-instance
 * lock, and reaching zero releases the Surface and also the texture when ownSurfaceTexture is set.
 * A direct release() frees only the Surface. Each instance is also held weakly in a global list,
 * guarded by globalLock, so findSurface can map a texture back to its wrapper until release. Once
 * released, further count changes are refused and logged.
 */
package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import com.naver.prismplayer.logger.Logger
import java.lang.ref.WeakReference

class SharedSurface(
    private val surfaceTexture: SurfaceTexture,
    private val ownSurfaceTexture: Boolean = false,
    private val name: String = ""
) : Surface(surfaceTexture) {
    companion object {
        private const val TAG = "SharedSurface"
        private val globalLock = Object()
        /**
         * Weak references keep this list from holding surfaces alive; entries whose referent was
         * collected are purged on each add and remove.
         */
        private val referenceList = mutableListOf<WeakReference<SharedSurface>>()

        /**
         * Counts every entry, including collected ones not yet purged.
         */
        private val instanceCount: Int
            get() = referenceList.size

        private fun addToReferenceList(surface: SharedSurface) {
            synchronized(globalLock) {
                referenceList.add(WeakReference(surface))
                referenceList.removeAll { it.get() == null }
            }
        }

        private fun removeFromReferenceList(surface: SharedSurface) {
            synchronized(globalLock) {
                referenceList.removeAll { it.get() == null || it.get() == surface }
            }
        }

        internal fun findSurface(texture: SurfaceTexture): SharedSurface? {
            synchronized(globalLock) {
                // Released surfaces were removed already, so only an unreleased, uncollected
                // wrapper can be returned; the first match wins.
                return referenceList.firstOrNull { it.get()?.surfaceTexture == texture }?.get()
            }
        }

        private var nextSequence: Int = 0
    }

    /**
     * Zero-padded per instance, e.g. the third one created gets "0003".
     */
    private val sequence: String = String.format("%04d", ++nextSequence)
    private val lock = Object()
    private var released: Boolean = false
    /**
     * The creator's reference, so one decrementRefCount with no prior increment releases the
     * surface.
     */
    private var referenceCount: Int = 1

    init {
        Logger.v(TAG, "${prefix()} init() refCount=$referenceCount")
        addToReferenceList(this)
    }

    fun getSurfaceTexture() = surfaceTexture

    private fun prefix(instCount: Int = instanceCount) = ""

    /**
     * Returns null once released, so callers must keep the returned value instead of assuming the
     * count went up.
     */
    fun incrementRefCount(reason: String? = null): SharedSurface? {
        synchronized(lock) {
            if (released) {
                Logger.w(
                    TAG,
                    "${prefix()} incrementRefCount() Surface has already been released, reason=`$reason`"
                )
                return null
            }

            referenceCount++
            Logger.v(
                TAG,
                "${prefix()} incrementRefCount() refCount=$referenceCount, reason=`$reason`"
            )
        }

        return this
    }

    fun decrementRefCount(reason: String? = null) {
        synchronized(lock) {
            if (released) {
                Logger.w(
                    TAG,
                    "${prefix()} decrementRefCount() Surface has already been released, reason=`$reason`"
                )
                return
            }

            referenceCount--
            Logger.v(
                TAG,
                "${prefix()} decrementRefCount() refCount=$referenceCount, reason=`$reason`"
            )

            // Example: 1, incremented to 2, then two decrements reach 0 here and call
            // release(true); the released flag stops any later decrement, so the count never goes
            // below zero.
            if (referenceCount == 0) {
                release(true)
            }
        }
    }

    /**
     * byReferenceCount is false here, so an owned SurfaceTexture is left alone.
     */
    override fun release() {
        synchronized(lock) {
            release(false)
        }
    }

    private fun release(byReferenceCount: Boolean) {
        // Callers hold lock, which makes this check-and-set happen once per instance.
        if (released) {
            return
        }

        released = true

        removeFromReferenceList(this)

        val instanceCount = instanceCount
        Logger.v(TAG, "${prefix(instanceCount)} release(byReferenceCount=$byReferenceCount)")

        if (ownSurfaceTexture && byReferenceCount) {
            Logger.v(TAG, "${prefix(instanceCount)} release SurfaceTexture")
            surfaceTexture.release()
        }

        super.release()
    }

    override fun toString() = "${TAG}(${prefix()})"
}
