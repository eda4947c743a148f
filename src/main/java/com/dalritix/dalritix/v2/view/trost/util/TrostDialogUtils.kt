/*
 * Builds and shows a plain AlertDialog through a small DSL. The caller's block sets the message,
 * the button labels and their actions on a WebAlertBuilder. `showWebAlertDialog` then applies that
 * block, builds the dialog and shows it right away.
 */
package com.dalritix.dalritix.v2.view.trost.util

import android.app.AlertDialog
import android.content.Context

object TrostDialogUtils {

    class WebAlertBuilder(
        private val context: Context,
    ) {
        var content:String = ""
        var positive:String = ""
        var negative:String = ""
        var positiveAction: (()->Unit)? = null
        var negativeAction: (()->Unit)? = null

        fun build(): AlertDialog {
            val builder = AlertDialog.Builder(context).apply {
                setMessage(content)

                // A blank label leaves its button out, so that button's action can never run. A
                // label with a null action still shows a button, which only dismisses the dialog.
                if(positive.isNotBlank()) {
                    setPositiveButton(positive) { _,_ ->
                        positiveAction?.invoke()
                    }
                }

                if(negative.isNotBlank()) {
                    setNegativeButton(negative) { _,_ ->
                        negativeAction?.invoke()
                    }
                }
            }
            return builder.create()
        }
    }

    fun showWebAlertDialog(
        context: Context,
        block: WebAlertBuilder.()->Unit
    ) {
        WebAlertBuilder(context).apply(block).build().show()
    }
}
