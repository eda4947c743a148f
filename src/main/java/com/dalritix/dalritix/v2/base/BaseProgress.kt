/*
 * Callbacks for showing and hiding a loading indicator.
 */
package com.dalritix.dalritix.v2.base

interface BaseProgress {
    fun showLoadingView()
    fun hideLoadingView()
}
