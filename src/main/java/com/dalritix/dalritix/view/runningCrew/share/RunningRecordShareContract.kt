/*
 * Splits the share screen into a view that only displays the decoded bitmap and a presenter that
 * decodes, saves and shares the image.
 */
package com.dalritix.dalritix.view.runningCrew.share

import android.content.Context
import android.graphics.Bitmap

interface RunningRecordShareContract {
    interface View {
        fun setPhotoImage(bitmap: Bitmap?)
    }

    interface Presenter {
        fun pathToBitmap(context: Context)
        fun saveTimeStampPhoto(context: Context)
        fun shareTimeStampPhoto(context: Context, shareType: String): Boolean
    }
}
