package kr.evtano.xarvis.v2.common

interface OnUserAgreeInfoDialogClickListener {
    /**
     * Implemented by the host app and stored in Xarvis.onUserAgreeInfoDialogClickListener; told
     * the user's answer to the agreement dialog.
     */
    fun onAgreementButtonClick(isAgree: Boolean)
}
