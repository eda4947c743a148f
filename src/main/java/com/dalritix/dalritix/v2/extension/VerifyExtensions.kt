/*
 * Treats every value except -1 as a valid position, other negative values included.
 */
package com.dalritix.dalritix.v2.extension

fun Int.isValidAbsoluteAdapterPosition() = this != -1
