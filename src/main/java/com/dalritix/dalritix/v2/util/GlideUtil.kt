package com.dalritix.dalritix.v2.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dalritix.dalritix.util.Utils

object GlideUtil {

    // null for a context Glide can't load into (a destroyed or finishing activity)
    @JvmStatic
    fun contextSafeGlide(context: Context?): RequestManager? =
        if (context != null && Utils.isValidContextForGlide(context)) Glide.with(context) else null
}
