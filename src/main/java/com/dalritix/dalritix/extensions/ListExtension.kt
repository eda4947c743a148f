package com.dalritix.dalritix.extensions

import java.util.ArrayList

/**
 * [라이브러리-범용] 리스트 사이즈
 */
fun List<*>?.size(): Int = this?.size ?: 0
/**
 * [라이브러리-범용] 리스트 변환 고급 [1]
 *   - 현재 [List]를 [ArrayList]로 변환합니다.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
/**
 * [라이브러리-범용] 리스트 변환 고급 [2]
 *   - 현재 [Array]를 [ArrayList]로 변환합니다.
 */
fun <T> Array<T>.toArrayList(): ArrayList<T> {
    // Always yields a new ArrayList, even for 0 or 1 elements, so it can be mutated without
    // touching the array.
    return when(size) {
        0 -> emptyList<T>()
        1 -> listOf(get(0))
        else -> toMutableList()
    }.toArrayList()
}
/**
 * [라이브러리-범용] 리스트 변환 고급 [3]
 *   - 현재 [Set]을 [ArrayList]로 변환합니다.
 */
fun <T> Set<T>.toArrayList(): ArrayList<T> = ArrayList(toList())
/**
 * [라이브러리-범용] 딥 카피
 *   - 요소들을 새 리스트에 복사한 뒤 리스트를 반환합니다.
 */
@JvmName("deepCopyOf")
fun <T> deepCopy(list: List<T>): List<T> = list.deepCopy()

fun <T> List<T>.deepCopy() : List<T> {
    // Only references are copied: the list is new, but its elements are shared with the source.
    val result = ArrayList<T>()
    result.addAll(this)
    return result
}
/**
 * [라이브러리-범용] 리스트 변환 심화 [1]
 *   - 현재 [List]를 [Array]로 변환합니다. (요소 타입 [T]의 배열로 생성됩니다.)
 */
inline fun <reified T> List<T>.toArray() : Array<T> {
    return toTypedArray()
}

fun IntArray.verifySize(size: Int): Boolean {
    // True when the array holds at least size elements; a size of zero or less is always true.
    return this.size >= size
}

/**
 * [라이브러리-범용] 리스트 확률
 *   - [size]만큼 리스트를 랜덤하게 뽑습니다.
 */
fun <T> List<T>.pickRandom(size: Int): List<T> {
    // Shuffles a copy, leaving the receiver unchanged; a size above the list size returns every
    // element, and a negative size throws.
    return this.shuffled().take(minOf(size, this.size))
}
