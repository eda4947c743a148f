/*
 * Loads images into an ImageView through Glide using the view's own context. Each loader wraps
 * only the start of the request in try/catch and logs the exception message through CLog, so a
 * request that cannot start is dropped instead of crashing; failures during the load itself go to
 * Glide's listener, not to this catch.
 */
package com.dalritix.dalritix.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.v2.util.CLog

inline fun ImageView.loadUrl(url: String) {
    context?.let {
        try {
            Glide.with(it).load(url).into(this)
        }catch (e: Exception){
            CLog.e(e.message)
        }
    }
}

inline fun ImageView.loadGlideUrl(glideUrl: GlideUrl) {
    context?.let {
        try {
            Glide.with(it).load(glideUrl).into(this)
        }catch (e: Exception){
            CLog.e(e.message)
        }
    }
}

inline fun ImageView.loadUrl(url: String, requestListener: RequestListener<Drawable>) {
    context?.let {
        try {
            Glide.with(it).load(url).listener(requestListener).into(this)
        }catch (e: Exception){
            CLog.e(e.message)
        }
    }
}

// Relative paths are resolved against the user bucket before loading.
inline fun ImageView.loadUrlCircleProfile(url: String?) {
    // A null url becomes empty and nothing is loaded; any url not starting with "http", which also
    // matches "https", gets the bucket prefix.
    val newUrl = url?.let { url_ ->
        if (!url_.startsWith("http")) {
            AppConstants.AWS_S3_SECURITY_USER_BUCKET + url_
        } else {
            url_
        }
    } ?: ""

    // Skipping the load on an empty url leaves whatever image the view already shows.
    if (newUrl.isNotEmpty()) {
        context?.let {
            try {
                Glide.with(it)
                    .load(newUrl)
                    .apply(RequestOptions().fitCenter().circleCrop())
                    .into(this)
            }catch (e: Exception){
                CLog.e(e.message)
            }
        }
    }
}
