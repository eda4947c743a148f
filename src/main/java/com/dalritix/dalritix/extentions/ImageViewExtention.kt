/*
 * Loads remote images into an ImageView through Glide, which ties the request to the view's
 * lifecycle. The second overload also reports load results.
 */
package com.dalritix.dalritix.extentions

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * URL로 이미지 받아오기
 */
fun ImageView.loadUrl(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadUrl(url: String, requestListener: RequestListener<Drawable>) {
    // The listener is attached before into(), so it receives the success or failure callback for
    // this request.
    Glide.with(this).load(url).listener(requestListener).into(this)
}
