/*
 * Callbacks for a drawer ad: one ad loaded, or every source failed.
 */
package com.dalritix.dalritix.view.lockscreen.news.ad

interface OnAdLoadListener {
    fun onAdLoadSuccess()
    fun onAdLoadAllFailed()
}
