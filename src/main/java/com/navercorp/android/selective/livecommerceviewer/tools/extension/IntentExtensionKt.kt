package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.Intent
import android.os.Parcelable
import com.navercorp.android.selective.livecommerceviewer.tools.AndroidVersion

/**
 * SDK 레벨에 따라 적절한 메서드를 호출해주는 유틸 함수.
 *
 * @param name    Intent에서 데이터를 꺼낼 키
 * @param clazz   데이터의 타입
 * @return        SDK 레벨에 맞는 방법으로 가져온 Parcelable 데이터
 */
inline fun <reified T: Parcelable> Intent.getParcelableExtraCompat(
    name: String?,
    clazz: Class<T>
): T? {
    // Android 13 and later use the typed overload. Older releases fall back to the deprecated
    // untyped call.
    return if (AndroidVersion.isAndroid13OrLater()) {
        this.getParcelableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelableExtra(name)
    }
}
