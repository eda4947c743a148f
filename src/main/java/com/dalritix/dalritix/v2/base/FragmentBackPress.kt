/*
 * Single callback an implementer runs when a back press reaches it.
 */
package com.dalritix.dalritix.v2.base

interface FragmentBackPress {

    fun onBackPress()
}
