/*
 * Creates EGL window surfaces for a GLSurfaceView with optional extra attributes, and destroys
 * them through the same EGL instance. The attribute array is rebuilt on each call from the two
 * constructor flags, so one factory always yields the same kind of surface.
 */
package com.naver.prismplayer.gl

import android.opengl.EGL14
import android.opengl.GLSurfaceView
import com.naver.prismplayer.logger.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface

/**
 * BT2020 콘텐츠 등을 사용할 때 Surface 속성을 설정할 수 있도록 Factory
 */
class ExtendedEGLWindowSurfaceFactory(
    private val isBt2020: Boolean = false,
    private val requireSecureContext: Boolean = false
) : GLSurfaceView.EGLWindowSurfaceFactory {
    /**
     * Attributes are key/value pairs closed by EGL_NONE. With both flags set the array holds five
     * ints, and with neither it holds only the terminator. A failure is logged and then rethrown
     * unchanged to the caller.
     */
    override fun createWindowSurface(egl: EGL10, display: EGLDisplay, config: EGLConfig, nativeWindow: Any): EGLSurface {
        return runCatching {
            egl.eglCreateWindowSurface(
                display, config, nativeWindow,
                mutableListOf<Int>().apply {
                    if (requireSecureContext) {
                        add(0x32C0) // EGL_PROTECTED_CONTENT_EXT
                        add(EGL14.EGL_TRUE)
                    }
                    if (isBt2020) {
                        add(0x309D) // EGL_GL_COLORSPACE
                        add(0x3340) // EGL_GL_COLORSPACE_BT2020_PQ_EXT
                    }
                    add(EGL14.EGL_NONE)
                }.toIntArray()
            )
        }.onFailure {
            Logger.w(TAG, "eglCreateWindowSurface", it)
        }.getOrThrow()
    }

    override fun destroySurface(egl: EGL10?, display: EGLDisplay?, surface: EGLSurface?) {
        egl?.eglDestroySurface(display, surface)
    }

    companion object {
        const val TAG = "ExtendedEGLWindowSurfaceFactory"
    }
}
