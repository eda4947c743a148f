/*
 * Fetches an image on the IO dispatcher through Firebase Performance's URL-connection stream and
 * decodes it into a Bitmap.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadImage(imageUrl: String?): Bitmap? {
    return withContext(Dispatchers.IO) {
        // use closes the stream even if decoding fails. A bad URL or a network error throws to the
        // caller, while undecodable data gives null.
        FirebasePerfUrlConnection.openStream(URL(imageUrl)).use { stream ->
            BitmapFactory.decodeStream(stream)
        }
    }
}
