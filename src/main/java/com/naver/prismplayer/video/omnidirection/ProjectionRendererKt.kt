@file:JvmName("ProjectionRendererKt")

package com.naver.prismplayer.video.omnidirection

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.naver.prismplayer.logger.Logger

private const val TAG = "ProjectionRenderer"

/**
 * Returns null only when the class is absent, so callers must handle a null view.
 */
fun createGLTextureView(context: Context, attributes: AttributeSet? = null): TextureView? = try {
    // The GL texture view is optional and loaded by reflection; null when it is not on the classpath.
    val clazz = Class.forName("com.naver.prismplayer.android.apps.muzei.render.GLTextureView")
    (clazz.getConstructor(
        Context::class.java,
        AttributeSet::class.java
    ).newInstance(context, attributes) as TextureView)
        .also {
            Logger.v(TAG, "createGLTextureView : Loaded GLTextView")
        }
} catch (e: ClassNotFoundException) {
    null
} catch (e: Exception) {
    // Any other failure, such as a missing constructor or wrong type, propagates wrapped instead
    // of being swallowed.
    throw RuntimeException("Error instantiating GLTextureView", e)
}
