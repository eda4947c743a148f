/*
 * Shows a bare spinner centred horizontally in a transparent-styled dialog. The window gravity,
 * title and outside-touch behaviour are fixed at construction. The spinner sits in a wrap-content
 * vertical layout. Any exception thrown while showing is caught and dropped, so callers never see
 * a show failure.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.dalritix.dalritix.R

class GenietProgressBasicDialog
    @JvmOverloads
    constructor(
        context: Context,
    ) : Dialog(
            context,
            R.style.TransparentProgressDialog,
        ) {
        private var mImg: ProgressBar? = null

        init {
            // Assumes the dialog already has a window at construction time; otherwise the non-null
            // assertion throws.
            val params: WindowManager.LayoutParams = window!!.attributes
            params.gravity = Gravity.CENTER_HORIZONTAL
            window!!.attributes = params

            setTitle(null)
            // Touches outside the spinner do not dismiss it.
            setCanceledOnTouchOutside(false)
            setOnCancelListener(null)

            mImg = ProgressBar(context)
            val base = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val lpBase = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            base.addView(mImg, lpBase)
            addContentView(base, lpBase)
        }

        override fun show() {
            try {
                super.show()
            } catch (e: Exception) {
            }
        }
    }
