package com.dalritix.dalritix.extensions

import android.content.Context
import android.text.Html
import android.widget.Toast

/** 문자열을 토스트로 보여준다.
 * @param context 토스트를 표시할 컨텍스트
 * @return 토스트 객체
 */
fun String.toToast(context: Context?): Toast? {
    // Returns null without showing anything when context is null. Otherwise the returned toast is
    // already showing.
    return if (context != null) Toast.makeText(context, this, Toast.LENGTH_SHORT).apply { show() } else null
}
fun String?.valueLong(): Long {
    return try {
        // Null, empty or non-numeric text, such as "12a" or a value beyond Long range, yields 0.
        if(this.isNullOrEmpty()) 0
        else this.toLong()
    } catch (e: Exception) { 0 }
}


fun String?.lengthCutString(length: Int): String {
    var strings = this ?: ""
    strings = if(strings.length > length) {
        // Keeps the first length characters, then appends "...", so "abcdef" with 3 gives
        // "abc...". A negative length throws.
        strings.subSequence(0, length).toString() +"..."
    }else strings
    return strings
}

/**
 * [범용] 문자열 - Html 변환 확장
 *   - HTML태그가 삽입된 문자열을 받아서 그 태그를 해석하여 스패너블 객체로 만들고
 *   - 그것을 String 객체로 변환하여 태그를 제거한다.
 */
fun String.htmlToString(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
/**
 * [범용] 문자열 결합 확장
 *   - 문자열에 뒤에서 붙일 내용
 */
fun String.join(any: Any) = this + any
/**
 * [범용] 문자열 결합 확장
 *   - 문자열에 뒤에서 붙일 내용
 */
infix fun String.suffix(any: Any) = this.join(any)
/**
 * [범용] 문자열 결합 확장
 *   - 문자열에 앞에서 붙일 내용
 */
infix fun String.prefix(any: Any) = any.toString().join(this)
