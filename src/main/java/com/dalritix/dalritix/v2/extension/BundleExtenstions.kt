/*
 * Reads Serializable and Parcelable values from Bundles and Intent extras across API levels. On
 * Android 13 (TIRAMISU) and later it uses the type-checked getters that take a Class, and below
 * that the deprecated untyped getters. Three of the four readers turn any exception into null.
 */
package com.dalritix.dalritix.v2.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, clazz)
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            this.getSerializable(key) as T
        }
    } catch (ex: Exception) {
        // Any exception from the lookup, such as a failed cast, yields null instead of
        // propagating.
        null
    }
}

fun <T : Serializable> Intent?.getSerializableOrNull(key: String, clazz: Class<T>): T? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this?.getSerializableExtra(key, clazz)
        } else {
            // The safe cast gives null when the Intent is null, the extra is absent or its type
            // differs.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            this?.getSerializableExtra(key) as? T
        }
    } catch (ex: Exception) {
        return null
    }
}

fun <T : Serializable> Intent?.getSerializableOrDefault(key: String, clazz: Class<T>, default: T): T {
    // Falls back to default when the Intent is null, the key is missing or the read failed.
    return getSerializableOrNull(key, clazz) ?: default
}

/**
 * Reified T lets callers omit the class, but unlike the other readers this one does not catch
 * exceptions.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

fun <T : Parcelable> Intent?.getParcelableCompat(key: String, clazz: Class<T>): T? {
    // Checking extras first means BundleCompat is never handed a null Bundle.
    return if (this == null || this.extras == null) {
        null
    } else {
        try {
            BundleCompat.getParcelable(this.extras!!, key, clazz) as T?
        } catch (ex: Exception) {
            null
        }
    }
}
