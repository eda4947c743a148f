/*
 * Callback the go-to-search-answer dialog invokes before dismissing itself.
 */
package com.dalritix.dalritix.dialog.cpq.gotosearchAnswer

interface OnCpqAdLandingListener {
    fun onLanding()
}
