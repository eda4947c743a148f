/*
 * Lets a page ask its host to change the search bar's visibility.
 */
package com.dalritix.dalritix.view.cashdoc

interface HomeSearchBarCallback {
    fun onSearchBarVisibilityChange(visibility: Int)
}
