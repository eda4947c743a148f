/*
 * Version-aware Bundle reads: on Android 13 and later the typed getters check the stored value's
 * class, while older versions use the deprecated untyped getters.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.os.Bundle
import android.os.Parcelable
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal fun <T> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? {
    return if (AndroidVersion.isAndroid13OrLater()) {
        this.getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelable<Parcelable>(key) as T?
    }
}

internal fun <T : Serializable> Bundle.getSerializableCompat(
    key: String?,
    clazz: Class<T>
): Serializable? {
    return if (AndroidVersion.isAndroid13OrLater()) {
        this.getSerializable(key, clazz)
    } else {
        // Below Android 13, clazz is unused and the result may be any Serializable stored under
        // the key.
        @Suppress("DEPRECATION")
        this.getSerializable(key)
    }
}
