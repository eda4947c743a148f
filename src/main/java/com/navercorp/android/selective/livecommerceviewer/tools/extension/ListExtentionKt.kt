/*
 * Null-tolerant list helpers that check indexes before they read, write or remove, so bad input
 * gives null, false, zero or an empty result instead of throwing. The file also has helpers that
 * filter, find a match, compare two lists position by position and join items into a string. A
 * null receiver is treated like an empty list in most of them.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

fun <T> List<T>?.lastItemOrNull(): T? = if (this.isNullOrEmpty().not()) this!![this.size - 1] else null

fun List<*>.isIndexOutOfBounds(index: Int) = index < 0 || index >= this.size

/**
 * Index equal to size counts as in range, so for a list of 3 items index 3 passes and only 4 or a
 * negative index is out.
 */
fun List<*>.isIndexOutOfRangeInclusive(index: Int) = index < 0 || index > this.size

fun <T> List<T>?.getItemOrNull(index: Int): T? =
    if (this.isNullOrEmpty().not() && index < this!!.size && index >= 0) this[index] else null

fun <T> MutableList<T>?.removeAtSafe(index: Int) {
    if (this != null && index < this.size && index >= 0) {
        this.removeAt(index)
    }
}

fun <T> List<T>?.filterList(condition: (T) -> Boolean): List<T> {
    val filteredList = mutableListOf<T>()
    this?.forEach {
        if (condition(it)) {
            filteredList.add(it)
        }
    }
    return filteredList
}

fun <T> List<T>?.firstMatching(condition: (T) -> Boolean): T? {
    // A null receiver also yields null, through the safe call below.
    return if (this?.isEmpty() == true) {
        null
    } else {
        this?.find { condition(it) }
    }
}

fun <T, R> List<T>?.hasMatchingPair(
    other: List<R>?,
    predicate: (Pair<T, R>) -> Boolean
): Boolean {
    if (this == null || other == null) return false
    // Lists of different sizes count as a match without calling predicate. Equal sizes are zipped
    // and checked pair by pair.
    if (this.size != other.size) return true
    return this.zip(other).any(predicate)
}

fun <T> List<T>?.isEqualBy(
    other: List<T>,
    condition: (T, T) -> Boolean
): Boolean {
    if (this == null) return false
    // A null receiver gives false even when other is empty.
    return this.size == other.size && this.indices.all { condition(this[it], other[it]) }
}

/**
 * Note: This function is for a mutable list only.
 */
fun <T> MutableList<T>?.setSafe(index: Int, item: T) {
    if (this != null && index < this.size && index >= 0) {
        this[index] = item
    }
}

fun List<*>?.sizeAfterAdding(addableCnt: Int = 0): Int {
    // A null or empty list gives 0 and ignores addableCnt. For example, two items with 3 give 5,
    // and an empty list with 3 gives 0.
    return if (this.isNullOrEmpty()) {
        0
    } else {
        this.size + addableCnt
    }
}

/**
 * List 안의 요소를 `seperator`로 연결한 문자열을 반환
 */
fun <T> List<T>?.joinWithSeparator(seperator: String) : String {
    val sb = StringBuilder()
    this?.forEachIndexed { index, item ->
        sb.append(item)
        // The separator goes only between items, so [1, 2, 3] with ", " gives "1, 2, 3". A null or
        // empty list gives "".
        if (index != this.lastIndex) {
            sb.append(seperator)
        }
    }
    return sb.toString()
}
