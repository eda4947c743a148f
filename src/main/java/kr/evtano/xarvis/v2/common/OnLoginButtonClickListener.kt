/*
 * Host callback for login button clicks, registered through Xarvis.onLoginButtonClickListener.
 */
package kr.evtano.xarvis.v2.common

interface OnLoginButtonClickListener {
    fun onLoginButtonClick()
}
