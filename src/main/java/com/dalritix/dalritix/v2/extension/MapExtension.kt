/*
 * Turns a string-keyed map into a Bundle, one entry per key.
 */
package com.dalritix.dalritix.v2.extension

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*this.toList().toTypedArray())
