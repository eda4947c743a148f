/*
 * Wraps a platform Toast so callers get a ToastCompat whose show() displays the wrapped toast, not
 * the wrapper itself. Each factory builds or accepts the inner toast, passes it through attach,
 * then wraps it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils.safetoast

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

/**
 * Toast 인스턴스를 wrapping 하여 show() 를 위임
 *
 * Wraps a Toast instance and delegates show() to it
 */
class ToastCompat(context: Context, private val baseToast: Toast) : Toast(context) {

    override fun show() {
        baseToast.show()
    }

    companion object {
        @JvmStatic
        fun create(context: Context, text: CharSequence, duration: Int): ToastCompat {
            return Toast.makeText(context, text, duration).let {
                attach(context, it)

                ToastCompat(context, it)
            }
        }

        @JvmStatic
        fun wrap(context: Context, toast: Toast): ToastCompat {
            attach(context, toast)
            return ToastCompat(context, toast)
        }

        @JvmStatic
        @JvmName("makeTextCompat")
        @Throws(Resources.NotFoundException::class)
        fun makeText(context: Context, resId: Int, duration: Int): Toast {
            // The string resource is resolved before delegating to create, so an unknown id throws
            // Resources.NotFoundException here, before any toast exists.
            return create(context, context.resources.getText(resId), duration)
        }

        private fun attach(context: Context, toast: Toast) {

        }
    }
}
