package com.navercorp.android.selective.livecommerceviewer.tools.extension

/**
 * A value read from a URL parameter (such as a resolution) counts only when present and positive.
 */
fun Int?.isValid(): Boolean = this != null && this > 0
