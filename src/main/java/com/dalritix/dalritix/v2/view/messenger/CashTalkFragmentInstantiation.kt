/*
 * Null from either method makes the factory use default creation.
 */
package com.dalritix.dalritix.v2.view.messenger

import androidx.fragment.app.Fragment

interface CashTalkFragmentInstantiation {
    fun instantiateFlutterFragment(): Fragment?
    fun instantiateUserBottomSheet(): Fragment?
}
