/*
 * Callback contract for handing an Intent to a listener through onIntent.
 */
package com.dalritix.dalritix.v2.extension

import android.content.Intent

interface OnIntentChangeListener {
    fun onIntent(intent: Intent)
}
