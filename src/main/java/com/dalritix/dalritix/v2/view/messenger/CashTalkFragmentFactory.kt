/*
 * Routes creation of FlutterFragment and UserBottomSheet to a supplied
 * CashTalkFragmentInstantiation. When that returns null, or for any other class name, the default
 * FragmentFactory instantiation is used.
 */
package com.dalritix.dalritix.v2.view.messenger

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.dalritix.dalritix.v2.dialog.UserBottomSheet

import io.flutter.embedding.android.FlutterFragment

class CashTalkFragmentFactory(
    private val instantiation: CashTalkFragmentInstantiation
): FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragment = when (className) {
            // Matching is by exact class name, so subclasses of these fragments take the default
            // path.
            FlutterFragment::class.java.name -> {
                instantiation.instantiateFlutterFragment() ?: super.instantiate(classLoader, className)
            }
            UserBottomSheet::class.java.name -> {
                instantiation.instantiateUserBottomSheet() ?: super.instantiate(classLoader, className)
            }
            else -> super.instantiate(classLoader, className)
        }

        return fragment
    }
}
