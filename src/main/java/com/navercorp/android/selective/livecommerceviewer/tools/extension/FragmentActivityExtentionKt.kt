/*
 * Swaps, removes and looks up fragments in an activity's support FragmentManager. Each transaction
 * here is committed with state loss allowed, so it does not throw after the activity has saved its
 * state, but the change may not be restored later. The visibility and presence checks return false
 * when no fragment has the tag.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

internal const val WIDTH_LIMIT = 1280

internal const val HEIGHT_LIMIT = 3332

internal fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    containerViewId: Int,
    tag: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = false,
    isPrimaryNavigation: Boolean = false
) {
    val fragmentManager = this.supportFragmentManager
    fragmentManager.beginTransaction().apply {
        // The primary navigation fragment is set before the replace is queued, in the same
        // transaction, so the two take effect together.
        if (isPrimaryNavigation) setPrimaryNavigationFragment(fragment)
        if (addToBackStack) {
            // The back-stack entry is named with the same tag as the fragment, which defaults to
            // the fragment's simple class name.
            addToBackStack(tag)
        }
    }.replace(containerViewId, fragment, tag).commitAllowingStateLoss()
}

internal fun FragmentActivity.isFragmentAdded(fragmentTag: String): Boolean {
    // Being added is a weaker check than being visible; a hidden fragment passes this one but
    // fails isFragmentVisible.
    return supportFragmentManager.findFragmentByTag(fragmentTag)?.isAdded == true
}

internal fun FragmentActivity.isFragmentVisible(fragmentTag: String): Boolean {
    return supportFragmentManager.findFragmentByTag(fragmentTag)?.isVisible == true
}

internal inline fun FragmentManager.commitTransaction(
    crossinline action: FragmentTransaction.() -> FragmentTransaction,
) {
    // The action must return the transaction it was given or a chained one, because that returned
    // value is what gets committed.
    beginTransaction().action().commitAllowingStateLoss()
}

internal fun FragmentActivity.removeFragment(fragment: Fragment?) {
    // A null fragment is ignored, so no empty transaction is started.
    if (fragment == null) return
    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}

internal fun FragmentActivity?.findFragmentByTag2(tag: String): Fragment? {
    // Returns null when the activity is null, as well as when no fragment has the tag.
    return this?.supportFragmentManager?.findFragmentByTag(tag)
}
