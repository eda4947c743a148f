/*
 * Single-method callback that AdClickWrapperView calls when an intercepted touch counts as a
 * click.
 */
package com.dalritix.dalritix.view.ad

interface AdClickWrapperListener {
    fun onClick()
}
