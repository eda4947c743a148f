/*
 * Returns the same fragment on every call, letting it serve as a view model owner producer.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.Fragment

class ViewModelOwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment{
    final override fun invoke(): Fragment {
        return fragment
    }
}
