/*
 * Shows a dialog whose layout, window animation style and view binding all come from the data
 * object given to the constructor. onCreate publishes a shared dismissAction, and onDestroy clears
 * it. On API 28 and above, the animation style is applied 100 ms after each resume and replaced on
 * pause.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData

internal class ShoppingLiveViewerAnimDialog(val data: ShoppingLiveViewerAnimDialogData) : DialogFragment() {

    companion object {
        /**
         * onDestroy of any instance sets this to null, even when a later instance has set it
         * since.
         */
        var dismissAction: ( () -> Unit )? = null
            private set
    }

    private fun applyWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Posted to the main looper; if the dialog is gone by then, the safe calls skip it.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog?.window?.setWindowAnimations(data.styleRes)
            }, 100)
        }
    }

    private fun resetWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs before super.onPause, replacing the style set in onResume, which the next
            // resume applies again.
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun getTheme(): Int {
        return R.style.ShoppingLiveAnimDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissAction = { dismissAllowingStateLoss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching it to the container; DialogFragment places the view in the
        // dialog.
        return inflater.inflate(data.layoutRes, container, false)
    }

    override fun onDestroy() {
        dismissAction = null
        super.onDestroy()
    }

    override fun onPause() {
        resetWindowAnimations()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        applyWindowAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hands the inflated root and this fragment to the data's binder.
        data.bindView(view, this)
    }
}
