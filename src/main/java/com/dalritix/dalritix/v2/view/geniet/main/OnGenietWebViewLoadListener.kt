/*
 * Callback contract for asking a host to load a web page of a given type.
 */
package com.dalritix.dalritix.v2.view.geniet.main

interface OnGenietWebViewLoadListener {
    fun loadWebPage(type: String)
}
