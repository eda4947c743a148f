/*
 * Helpers that build signed URIs from API details, attach a fallback ad request to a Media, and
 * add, replace or remove descriptors of one type.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.Descriptor
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.utils.HmacUri

fun MediaApi.Detail.toHmacUri(): HmacUri? {
    // An empty Uri yields null rather than an HmacUri with no address.
    val uri = this.uri.takeIf { it != Uri.EMPTY } ?: return null
    return HmacUri(uri, hmac)
}

fun Media.overrideAdRequestIfEmpty(adInformation: String?, adTagUrl: String?): Media {
    return adTagUrl.let {
        // Only a non-empty tag URL fills a missing or empty request; an existing request is kept.
        if (!it.isNullOrEmpty() && (mediaAdRequest == null || mediaAdRequest?.isEmpty == true))
            buildUpon()
                .mediaAdRequest(MediaAdRequest(adSystemOf(adInformation), adTagUrl))
                .build()
        else
            this
    }
}

inline fun <reified T : Descriptor> Media.filterIsInstance(): List<T> {
    return descriptors.filterIsInstance<T>()
}

inline fun <reified T : Descriptor> Media.upsert(upsert: (T?) -> T?): Media {
    return buildUpon().apply {
        val targets = descriptors.filterIsInstance<T>()
        // With no T present, the lambda gets null once and a non-null result is appended.
        // Otherwise each T is mapped, all are removed, and the non-null results are appended at
        // the end, so returning null deletes that descriptor.
        if (targets.isEmpty()) {
            upsert(null)?.let {
                descriptors(descriptors.plus(it))
            }
        } else {
            descriptors(descriptors.toMutableList().apply {
                val newData = targets.map {
                    upsert(it)
                }
                targets.forEach { remove(it) }
                newData.forEach { if (it != null) add(it) }
            })
        }
    }.build()
}

inline fun <reified T : Descriptor> List<Descriptor>.upsert(upsert: (T?) -> T?): List<Descriptor> {
    val targets = filterIsInstance<T>()
    // Returns this same list when nothing is added.
    if (targets.isEmpty()) {
        return upsert(null)
            ?.let { plus(it) }
            ?: this
    }
    return toMutableList().apply {
        val newData = targets.map {
            upsert(it)
        }
        targets.forEach { remove(it) }
        newData.forEach { if (it != null) add(it) }
    }
}
