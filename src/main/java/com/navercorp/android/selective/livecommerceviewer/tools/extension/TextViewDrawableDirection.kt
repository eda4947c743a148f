/*
 * Four named directions, LEFT, TOP, RIGHT and BOTTOM, carrying no data.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

internal enum class TextViewDrawableDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
}
