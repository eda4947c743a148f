package com.naver.prismplayer.logger

import android.content.Context
import com.naver.prismplayer.utils.isAlphaOrDigit

/**
 * appVersion 값을 nelo에서 사용 가능한 유효한 값으로 변환
 *
 * 알파벳, 숫자 이외의 문자는 모두 “.“로 치환된다.
 */
internal fun String.toNeloCompatibleVersionName(context: Context): String {
    val appCode = context.packageName
    // 패키지명이 com.naver.prismplayer 로 시작하면 버전명의 앞 두 자리만 남기고 'DEV' 를 붙인다
    val compatibleVersionName = if (appCode.startsWith("com.naver.prismplayer.")) {
        // Keeps only the first two dot-separated parts, e.g. "1.2.3" becomes "1.2.DEV"; a version
        // without dots such as "7" becomes "7.DEV".
        this.split('.')
                .take(2)
                .joinToString(".") + ".DEV"
    } else {
        this
    }


    // Every other character becomes a dot, so the result keeps the input length.
    return with(StringBuilder()) {
        compatibleVersionName.forEach { c ->
            if (c.isAlphaOrDigit()) {
                append(c)
            } else {
                append('.')
            }
        }
    }.toString()
}
