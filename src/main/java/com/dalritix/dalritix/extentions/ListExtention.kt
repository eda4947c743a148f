/*
 * Gives a size that tolerates null, counting a null list as 0.
 */
package com.dalritix.dalritix.extentions

fun <E> List<E>?.size(): Int {
    return this?.size ?: 0
}
