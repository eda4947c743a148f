/*
 * Supplies a PrismDialog's fragment tag, content view and callbacks; PrismDialog.create sets
 * prismDialog, and onDismiss has an empty default.
 */
package com.naver.prismplayer.ui.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.naver.prismplayer.ui.PrismUiContext

interface PrismDialogDelegate {
    val TAG: String

    var prismDialog: PrismDialog?

    val uiContext: PrismUiContext

    /**
     * Returning null keeps the dialog's default view.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    fun onDismiss() {

    }
}
