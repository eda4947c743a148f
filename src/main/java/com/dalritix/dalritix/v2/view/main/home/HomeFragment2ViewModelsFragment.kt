/*
 * Constant producer: every call returns the fragment given at construction.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.fragment.app.Fragment

internal class HomeFragment2ViewModelsFragment(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
