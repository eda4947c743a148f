/*
 * existDlg counts any fragment under the tag, but dismissDlgIfExist acts only when that fragment
 * is a DialogFragment and otherwise does nothing.
 */
package tv.vallerio.sdk.ui.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Finds and dismisses dialogs shown under a tag.
 */
object DialogUtils {
    @JvmStatic
    fun existDlg(fm: FragmentManager, tag: String): Boolean = fm.findFragmentByTag(tag) != null

    /**
     * Allowing state loss keeps dismissal from throwing after the activity has saved its state.
     */
    @JvmStatic
    fun dismissDlgIfExist(fm: FragmentManager, tag: String) {
        (fm.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
