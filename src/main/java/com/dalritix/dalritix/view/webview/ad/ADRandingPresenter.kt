/*
 * Starts a UrlResolutionTask for an origin URL and sends each outcome that carries a URL to the
 * view's showOtherBrowser. The task is kept in a field so onDestroy can cancel it.
 */
package com.dalritix.dalritix.view.webview.ad

import com.veldatra.services.common.UrlResolutionTask

class ADRandingPresenter(override val view: ADRandingContract.View) :
    ADRandingContract.Presenter {

    private var task: UrlResolutionTask? = null

    override fun requestUrlResolutionTask(originUrl: String) {

        task = UrlResolutionTask.getResolvedUrl(true, originUrl, object : UrlResolutionTask.UrlResolutionListener {
            override fun onSuccess(url: String) {
                view.showOtherBrowser(url)
            }

            override fun onFailure(message: String, url: String?, tr: Throwable?) {
                // A failure opens the browser only when the task supplies a URL, and otherwise
                // nothing reaches the view.
                url?.let {
                    view.showOtherBrowser(it)
                }
            }

            override fun onNotTryResolve(url: String) {
                view.showOtherBrowser(url)
            }
        })
        task?.setResolveTimeout(3000)
    }

    override fun onDestroy() {
        // The safe call makes this a no-op when no request was ever started.
        task?.resolveCancel()
    }
}
