/*
 * Works over FragmentManager trees: it searches nested child managers, dismisses or pops certain
 * dialog, sheet and search fragments, finds typed ancestors, and commits add or replace
 * transactions. The recursive searches walk each fragment's childFragmentManager depth first, log
 * any throwable and return what they found so far. The dismiss helpers look only at the receiver's
 * own fragments, not nested ones, and use dismissAllowingStateLoss so they can run after state is
 * saved.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.IShoppingLiveViewerReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveMoreBottomSheetFragment

private const val LOG_TAG = "FragmentExtension"

/**
 * Looks the tag up only in each fragment's child manager, never in the receiver itself; for
 * example, a match two levels down is found by recursing into the first fragment's child manager
 * before moving to the second fragment.
 */
internal fun FragmentManager.findFragmentRecursive(tag: String): Fragment? {
    var returnFragment: Fragment? = null

    try {
        for (fragment in fragments) {
            // After a nested match is stored, this stops the loop on the next pass, so the first
            // match in depth-first order wins.
            if (returnFragment != null) {
                break
            }
            val fm: FragmentManager = fragment.childFragmentManager
            val firstFragment = fm.findFragmentByTag(tag)
            if (firstFragment == null) {
                fm.findFragmentRecursive(tag)?.also {
                    returnFragment = it
                }

            } else {
                return firstFragment
            }
        }

    } catch (tr : Throwable) {
        // On error the result is null, or whatever match was already stored.
        ShoppingLiveViewerLogger.e(LOG_TAG, "findFragment > error > tag:$tag", tr)
    }
    return returnFragment
}

internal fun FragmentManager.isFragmentVisibleByTag(tag : String): Boolean{
    // A fragment that is found but not visible, and one that is not found at all, both give false.
    return this.findFragmentRecursive(tag)?.isVisible ?: false
}

internal fun Fragment.getChildManagerIfAdded(): FragmentManager? {
    // Both accessors return null before the fragment is attached, because reading these managers
    // then throws IllegalStateException.
    return if (isAdded) childFragmentManager else null
}

internal fun Fragment.getParentManagerIfAdded(): FragmentManager? {
    return if (isAdded) parentFragmentManager else null
}

internal fun FragmentManager.hasDialogFragment(): Boolean {
    var returnFragment = false

    try {
        for (fragment in fragments) {
            // A true result from a child subtree ends the loop on the next pass.
            if (returnFragment) {
                break
            }
            if (fragment is DialogFragment) {
                // Fragments at this level return at once; the loop recurses into child managers
                // only for fragments that are not dialogs.
                return true
            }
            val fm: FragmentManager = fragment.childFragmentManager
            returnFragment = fm.hasDialogFragment()
        }

    } catch (tr : Throwable){
        ShoppingLiveViewerLogger.e(LOG_TAG, "hasDialogFragment > error", tr)
    }
    return returnFragment
}

internal fun FragmentManager?.dismissReportDialogs() {
    this?.fragments?.filterIsInstance<IShoppingLiveViewerReportDialogFragment>()
        ?.forEach { (it as? DialogFragment)?.dismissAllowingStateLoss() }
}

internal fun FragmentManager?.popSearchFragments(): Boolean {
    return this?.run {
        fragments.filterIsInstance<ShoppingLiveViewerSearchFragment>().apply {
            this.forEach {
                // The back stack is popped once for each search fragment found, each time
                // inclusively up to the newest entry named by the search tag; the return value
                // only says whether any were found.
                popBackStackImmediate(ShoppingLiveViewerSearchFragment.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }.isNotEmpty()
    }?: false
}

internal fun FragmentManager?.dismissLiveMoreBottomSheet() {
    // Only the first matching sheet is dismissed.
    this?.fragments?.filterIsInstance<ShoppingLiveViewerLiveMoreBottomSheetFragment>()?.firstOrNull()?.dismissAllowingStateLoss()
}

internal inline fun FragmentManager.commitNowTransaction(
    crossinline func: FragmentTransaction.() -> FragmentTransaction,
) {
    // Unlike commitTransaction, this commits synchronously, so the change is done when the call
    // returns.
    beginTransaction().func().commitNowAllowingStateLoss()
}

internal inline fun <reified T : Fragment> Fragment.findParentFragment(): T? {
    val sendError = {
        val currentFragmentName = this::class.java.simpleName
        val findTypeName = T::class.java.simpleName
        ShoppingLiveViewerLogger.e("FragmentExtension", "findParentFragment > can not find [$currentFragmentName ==> $findTypeName]", NullPointerException("findParentFragment"))
    }
    // With no parent at all, the error is logged and the non-local return leaves the function with
    // null.
    val parent = parentFragment ?: run {
        sendError()
        return null
    }
    var current: Fragment? = parent
    // The walk starts at the direct parent and goes up to the root, so the nearest ancestor of
    // type T is returned; reified T makes the is-check possible.
    while (current != null && current !is T) {
        current = current.parentFragment
    }
    // The NullPointerException is only passed to the logger, never thrown.
    if (current == null) sendError()
    return current as? T
}

internal fun FragmentManager.addWithAnimations(
    fragment: Fragment,
    containerViewId: Int,
    enterAnimation: Int = R.anim.slide_in_right,
    exitAnimation: Int = R.anim.slide_out_left,
    popEnterAnimation: Int = R.anim.slide_in_left,
    popExitAnimation: Int = R.anim.slide_out_right,
    allowStateLoss: Boolean = true,
    enableAnim: Boolean = false,
) {
    beginTransaction().run {
        if(enableAnim) setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
        // The back-stack entry is always added and named by class name, while the added fragment
        // gets no tag.
        addToBackStack(fragment.javaClass.simpleName)
        add(containerViewId, fragment)
        // Plain commit throws if the activity's state is already saved; the default allows state
        // loss.
        if (allowStateLoss) commitAllowingStateLoss() else commit()
    }
}

internal fun FragmentManager.replaceWithAnimations(
    fragment: Fragment,
    containerViewId: Int,
    enterAnimation: Int = R.anim.slide_in_right,
    exitAnimation: Int = R.anim.slide_out_left,
    popEnterAnimation: Int = R.anim.slide_in_left,
    popExitAnimation: Int = R.anim.slide_out_right,
    allowStateLoss: Boolean = true,
    enableAnim: Boolean = false,
    isPrimaryNavigation: Boolean = false,
    addToBackStack: Boolean = true,
) {
    beginTransaction().run {
        if (isPrimaryNavigation) setPrimaryNavigationFragment(fragment)
        // Custom animations apply only to operations added after them, so this call must stay
        // before replace.
        if(enableAnim) setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
        val tag = fragment.javaClass.simpleName
        if(addToBackStack) {
            addToBackStack(tag)
        }
        // The fragment's tag is its simple class name, so a later findFragmentByTag with that name
        // finds it.
        replace(containerViewId, fragment, tag)
        if (allowStateLoss) commitAllowingStateLoss() else commit()
    }
}

internal fun Fragment.getCurrentChildFragment(containerViewId : Int): Fragment? {
    return try{
        childFragmentManager.findFragmentById(containerViewId)
    }catch (tr : Throwable){
        // A failure is logged and read as no current child.
        ShoppingLiveViewerLogger.e(LOG_TAG, "getCurrentChildFragment > ${tr.message}", tr)
        null
    }
}

internal fun Fragment.getUrlArgument(): String? {
    // A missing or blank "url" argument makes the host activity go back and returns null, so
    // callers should stop when they get null.
    return arguments?.getString("url")?.takeIf { it.isNotBlank() } ?: run {
        activity?.onBackPressed()
        null
    }
}

internal fun FragmentManager?.dismissAllDialogs() {
    // Dialogs held by nested child managers are not reached.
    this?.fragments?.filterIsInstance<DialogFragment>()
        ?.forEach { it.dismissAllowingStateLoss() }
}
