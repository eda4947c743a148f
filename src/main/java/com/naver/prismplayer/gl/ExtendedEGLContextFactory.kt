/*
 * Creates and destroys GLSurfaceView contexts with a chosen ES client version and, optionally, the
 * protected content attribute. createContext tries the requested version first, and attributesOf
 * builds each attribute list.
 */
package com.naver.prismplayer.gl

import android.opengl.EGL14.EGL_CONTEXT_CLIENT_VERSION
import android.opengl.EGL14.EGL_NONE
import android.opengl.EGL14.EGL_TRUE
import android.opengl.GLSurfaceView
import com.naver.prismplayer.gl.EGLExtensions.EGL_PROTECTED_CONTENT_EXT
import com.naver.prismplayer.logger.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

class ExtendedEGLContextFactory constructor(private val requireSecureContext: Boolean = false,
                                            private val glEsVersion: Int = DEFAULT_GL_ES_VERSION) : GLSurfaceView.EGLContextFactory {
    override fun createContext(egl: EGL10, display: EGLDisplay, eglConfig: EGLConfig): EGLContext {
        // No shared context is passed, so this context shares no GL objects with others.
        var context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributesOf(requireSecureContext, glEsVersion))
        // When the requested version above 2 yields no context, it retries once with ES 2 and keeps the
        // same protected setting.
        if ((context == null || context == EGL10.EGL_NO_CONTEXT) && glEsVersion > DEFAULT_GL_ES_VERSION) {
            Logger.d(TAG, "ExtendedEGLContextFactory: fallback - On")
            context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributesOf(requireSecureContext, DEFAULT_GL_ES_VERSION))
        }
        return context
    }

    override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
        egl.eglDestroyContext(display, context)
    }

    private companion object {
        @Suppress("SpellCheckingInspection")
        const val TAG = "ExtendedEGLContextFactory"
        /**
         * The ES version the fallback drops to; only requests above it are retried.
         */
        const val DEFAULT_GL_ES_VERSION = 2

        /**
         * Returns key-value pairs ending in EGL_NONE, adding the protected content pair only when
         * requireSecureContext is true. For example, (true, 3) gives the client version 3 pair,
         * the protected pair and EGL_NONE.
         */
        private fun attributesOf(requireSecureContext: Boolean,
                                 glEsVersion: Int): IntArray = if (requireSecureContext) {
            intArrayOf(
                    EGL_CONTEXT_CLIENT_VERSION, glEsVersion,
                    EGL_PROTECTED_CONTENT_EXT, EGL_TRUE,
                    EGL_NONE
            )
        } else {
            intArrayOf(
                    EGL_CONTEXT_CLIENT_VERSION, glEsVersion,
                    EGL_NONE
            )
        }
    }
}
