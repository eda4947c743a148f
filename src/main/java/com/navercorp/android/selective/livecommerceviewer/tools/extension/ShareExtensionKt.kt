package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.Context
import android.content.Intent

/**
 * Hands [text] to the system share sheet as plain text.
 */
fun Context.shareText(text: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
