/*
 * Picks the ad-setting entry that matches the running app version and reads a limit from it.
 * selectVersion ranks entries with compareVersion, which compares dot-separated numeric parts.
 * selectLimit, also callable as an extension, searches the chosen entry's limits.
 */
package com.dalritix.dalritix.util

import android.text.TextUtils
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.SettingBucket
import org.joda.time.DateTime

fun selectVersion(adInfo: ArrayList<SettingBucket.AdTypes.Info>): SettingBucket.AdTypes.Info? {
    val clientVersion = KotlinUtils.getVersionName()
    var selected: SettingBucket.AdTypes.Info? = null
    // The first entry is taken unchecked, and an exact match ends the loop. A later entry replaces
    // the pick only if it is above the pick and below the client. Example: client 1.2.0 with
    // entries 1.0.0, 1.1.0, 1.3.0 gives 1.1.0. An empty list gives null.
    for (apiInfo in adInfo) {
        if (apiInfo.version == clientVersion) {
            selected = apiInfo
            break
        }
        // 이전 선택보다 높고 클라이언트 버전 이하인 버전으로 교체
        if (selected != null) {
            if (compareVersion(selected.version, apiInfo.version) != apiInfo.version) continue
            if (compareVersion(apiInfo.version, clientVersion) != clientVersion) continue
        }
        selected = apiInfo
    }
    return selected
}

@JvmName("selectLimitOf")
fun SettingBucket.AdTypes.Info.selectLimit(): Int = selectLimit(this)

fun selectLimit(version: SettingBucket.AdTypes.Info): Int {
    val createdDatetime = SSP.getString("CREATED_DATETIME", null)
    val installDate =
        if (TextUtils.isEmpty(createdDatetime)) DateTime().millisOfSecond
        else DateTime(createdDatetime).millisOfSecond

    // Returns the first limit at or above the derived value, or 0 when none is.
    return version.limits.firstOrNull { it >= installDate } ?: 0
}

fun compareVersion(
    v1: String,
    v2: String,
    index: Int = 0
): String {
    // Returns the larger string, moving to the next part while parts are equal. When either
    // version runs out of parts, the caught IndexOutOfBoundsException returns v1, so equal
    // versions give v1 and "1.2" against "1.2.0" gives "1.2".
    return try {
        val currentVersion = v1.split(".")
        val otherVersion = v2.split(".")
        when {
            currentVersion[index].toInt() < otherVersion[index].toInt() -> {
                v2
            }
            currentVersion[index].toInt() == otherVersion[index].toInt() -> {
                compareVersion(v1, v2, index + 1)
            }
            else -> {
                v1
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        v1
    }
}
