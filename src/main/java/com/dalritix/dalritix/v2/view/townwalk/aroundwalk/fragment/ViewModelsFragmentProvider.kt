/*
 * Function object that always returns the fragment it was built with.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
