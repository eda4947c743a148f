/*
 * Picks the EGL config for a GLSurfaceView. When isBt2020 is set it asks for a 10-bit fixed-point
 * color config; otherwise it asks for an 8-bit RGBA config without depth or stencil.
 */
package com.naver.prismplayer.gl

import android.opengl.EGL14.EGL_ALPHA_SIZE
import android.opengl.EGL14.EGL_BLUE_SIZE
import android.opengl.EGL14.EGL_DEPTH_SIZE
import android.opengl.EGL14.EGL_GREEN_SIZE
import android.opengl.EGL14.EGL_NONE
import android.opengl.EGL14.EGL_RED_SIZE
import android.opengl.EGL14.EGL_RENDERABLE_TYPE
import android.opengl.EGL14.EGL_STENCIL_SIZE
import android.opengl.EGL14.EGL_SURFACE_TYPE
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

class ExtendedEGLConfigChooser constructor(private val isBt2020: Boolean = false) : GLSurfaceView.EGLConfigChooser {
    override fun chooseConfig(egL10: EGL10, eglDisplay: EGLDisplay): EGLConfig? {
        val numConfig = IntArray(1)
        val configs = arrayOfNulls<EGLConfig>(1)
        // Requests at most one config. A false return throws with the EGL error text, while
        // success with no match returns null.
        if (!egL10.eglChooseConfig(eglDisplay, configSpecOf(), configs, 1, numConfig)) {
            throw IllegalArgumentException("$TAG eglChooseConfig failed ${GLUtils.getEGLErrorString(egL10.eglGetError())}")
        }
        return if (numConfig[0] > 0) {
            configs[0]
        } else {
            null
        }
    }

    /**
     * Builds a key-value list that EGL reads up to the EGL_NONE terminator.
     */
    private fun configSpecOf(): IntArray {
        return if (isBt2020) {
            // Red, green and blue get 10 bits and alpha gets 2, with components stored as fixed
            // point rather than float.
            intArrayOf(
                    EGL_SURFACE_TYPE, 4,
                    EGL_RENDERABLE_TYPE, 4,
                    EGL_SURFACE_TYPE, 5,
                    EGL_RED_SIZE, 10,
                    EGL_GREEN_SIZE, 10,
                    EGL_BLUE_SIZE, 10,
                    EGL_ALPHA_SIZE, 2,
                    EGLExtensions.EGL_COLOR_COMPONENT_TYPE_EXT, EGLExtensions.EGL_COLOR_COMPONENT_TYPE_FIXED_EXT,
                    EGL_NONE
            )
        } else {
            // A depth and stencil size of 0 sets no minimum, and EGL's sort favors configs with
            // smaller buffers.
            intArrayOf(
                    EGL_RENDERABLE_TYPE, 4,
                    EGL_RED_SIZE, 8,
                    EGL_GREEN_SIZE, 8,
                    EGL_BLUE_SIZE, 8,
                    EGL_ALPHA_SIZE, 8,
                    EGL_DEPTH_SIZE, 0,
                    EGL_STENCIL_SIZE, 0,
                    EGL_SURFACE_TYPE, 4,
                    EGL_NONE
            )
        }
    }

    companion object {
        @Suppress("SpellCheckingInspection")
        const val TAG = "ExtendedEGLConfigChooser"
    }
}
