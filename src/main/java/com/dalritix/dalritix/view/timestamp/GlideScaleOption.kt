/*
 * Maps two scale modes to Glide RequestOptions: each constant returns a new options object set to
 * center-crop or fit-center scaling.
 */
package com.dalritix.dalritix.view.timestamp

import com.bumptech.glide.request.RequestOptions

enum class GlideScaleOption {
    CENTER_CROP {
        override fun getRequestOptions(): RequestOptions {
            return RequestOptions().centerCrop()
        }
    },
    FIT_CENTER {
        override fun getRequestOptions(): RequestOptions {
            return RequestOptions().fitCenter()
        }
    };

    abstract fun getRequestOptions(): RequestOptions
}
