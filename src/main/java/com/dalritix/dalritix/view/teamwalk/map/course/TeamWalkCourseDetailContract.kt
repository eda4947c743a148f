/*
 * Splits the course detail screen into a View that shows either a placeholder or a decoded image
 * with its ConstraintLayout ratio, and a Presenter that decides which one.
 */
package com.dalritix.dalritix.view.teamwalk.map.course

import android.content.Context
import android.graphics.Bitmap

interface TeamWalkCourseDetailContract {
    interface View {
        fun applyPlaceHolder()
        fun applyCourseImage(bitmap: Bitmap, dimensionRatio: String)
    }

    interface Presenter {
        fun attachView(view: View)
        fun checkCourseImage(ctx: Context, url: String?)
        fun jobCancel()
    }
}
