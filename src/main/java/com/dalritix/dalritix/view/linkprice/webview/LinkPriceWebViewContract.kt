/*
 * Pairs a view that only displays a point label with a presenter that loads it and holds the view
 * between attach and detach.
 */
package com.dalritix.dalritix.view.linkprice.webview

interface LinkPriceWebViewContract {

    interface View {
        fun setPointTextView(s: String)

    }

    interface Presenter {
        fun loadLinkPriceHistory()

        fun attachView(v: LinkPriceWebViewContract.View)
        fun detachView()
    }
}
