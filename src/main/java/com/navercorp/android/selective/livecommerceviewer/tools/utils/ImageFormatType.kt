/*
 * Pairs each supported Bitmap compression format with the MIME type for its output.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.graphics.Bitmap

enum class ImageFormatType(val compressFormat: Bitmap.CompressFormat, val mimeType: String) {
    JPEG(Bitmap.CompressFormat.JPEG, "image/jpeg"),
    PNG(Bitmap.CompressFormat.PNG, "image/png")
}
