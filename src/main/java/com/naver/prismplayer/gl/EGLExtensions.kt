/*
 * Holds EGL extension constants for use in attribute lists. The config chooser uses the color
 * component type pair and the context factory uses the protected content key.
 */
package com.naver.prismplayer.gl

/**
 * EXTENSIONS
 */
object EGLExtensions {
    const val EGL_PROTECTED_CONTENT_EXT = 0x32C0
    const val EGL_NONE = 0x3038

    /**
     * Key for the color component type, paired with the FIXED or FLOAT value below.
     */
    const val EGL_COLOR_COMPONENT_TYPE_EXT = 0x3339

    const val EGL_COLOR_COMPONENT_TYPE_FIXED_EXT = 0x333A
    const val EGL_COLOR_COMPONENT_TYPE_FLOAT_EXT = 0x333B

    const val EGL_GL_COLORSPACE_KHR = 0x309D
    const val EGL_GL_COLORSPACE_DISPLAY_P3_EXT = 0x3363

    const val EGL_GL_COLORSPACE_BT2020_PQ_EXT = 0x3340
    const val EGL_GL_COLORSPACE_BT2020_LINEAR_EXT = 0x333F

    /**
     * SMPTE ST 2086 mastering display keys, each followed by one value in an attribute list.
     */
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_RX_EXT = 0x3341
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_RY_EXT = 0x3342
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_GX_EXT = 0x3343
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_GY_EXT = 0x3344
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_BX_EXT = 0x3345
    const val EGL_SMPTE2086_DISPLAY_PRIMARY_BY_EXT = 0x3346
    const val EGL_SMPTE2086_WHITE_POINT_X_EXT = 0x3347
    const val EGL_SMPTE2086_WHITE_POINT_Y_EXT = 0x3348
    const val EGL_SMPTE2086_MAX_LUMINANCE_EXT = 0x3349
    const val EGL_SMPTE2086_MIN_LUMINANCE_EXT = 0x334A

    const val EGL_METADATA_SCALING_EXT = 50000
}
