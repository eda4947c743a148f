/*
 * Numeric check delegates to StringUtils; Boolean maps true to 1, false to 0.
 */
package com.dalritix.dalritix.extensions

import com.dalritix.dalritix.util.StringUtils

fun String.isNumeric() = StringUtils.isNumeric(this)
fun Boolean.toInt() = if (this) 1 else 0
