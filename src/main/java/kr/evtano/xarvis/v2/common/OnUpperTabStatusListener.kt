package kr.evtano.xarvis.v2.common

/**
 * Fragment 상단 탭의 Enable/Disable 처리를 위한 리스너
 */
interface OnUpperTabStatusListener {
    /**
     * True enables the fragment's upper tab, and false disables it.
     */
    fun isUpperTabEnabled(isEnabled: Boolean)
}
