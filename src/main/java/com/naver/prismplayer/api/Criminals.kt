/*
 * Checks package entries against installed apps and filters entries by category; matches keep
 * their version, and a -1 entry is returned with the installed version filled in.
 */
@file:JvmName("CriminalKt")

package com.naver.prismplayer.api

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

private const val VERSION_WILDCARD = -1L

fun Context.getInstalledCriminals(criminals: Iterable<Criminal>): List<Criminal> {
    val installed = arrayListOf<Criminal>()
    val pm = packageManager
    for (criminal in criminals) {
        try {
            val info = pm.getPackageInfo(criminal.packageName, 0) ?: continue
            val versionCode = PackageInfoCompat.getLongVersionCode(info)

            // Exact versions must match; e.g. wanted 42 with 42 installed is kept, 41 against 42
            // is dropped.
            if (criminal.longVersionCode == versionCode) {
                // criminal의 버전 코드와 등록된 버전이 같을 때
                installed.add(criminal)
            } else if (criminal.longVersionCode == VERSION_WILDCARD) {
                // criminal의 버전 코드가 모든 버전을 의미할 때
                installed.add(criminal.copy(longVersionCode = versionCode))
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
    }
    return installed
}

fun Iterable<Criminal>.filterBy(vararg sins: String): List<Criminal> {
    return this.filter { sins.contains(it.sin) }
}
