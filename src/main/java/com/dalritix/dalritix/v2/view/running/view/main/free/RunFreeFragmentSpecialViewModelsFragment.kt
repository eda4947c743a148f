/*
 * Returns the fragment passed to the constructor every time it is invoked.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.fragment.app.Fragment

class RunFreeFragmentSpecialViewModelsFragment(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
