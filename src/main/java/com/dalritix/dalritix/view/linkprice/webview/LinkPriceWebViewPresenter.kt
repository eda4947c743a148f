/*
 * Fetches the user's link reward history using the app token and turns its reward point total into
 * a formatted label for the attached view. The view is held as a nullable reference, so a callback
 * that arrives after detachView updates nothing. Both outcomes use the same string template, and a
 * failure shows zero points.
 */
package com.dalritix.dalritix.view.linkprice.webview

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.point.PointRepo
import com.dalritix.util.network.model.LinkPriceHistory

class LinkPriceWebViewPresenter : LinkPriceWebViewContract.Presenter {

    private var view: LinkPriceWebViewContract.View? = null
    /**
     * Callbacks read the view through this getter when they complete, not when the request starts.
     */
    fun getView(): LinkPriceWebViewContract.View? {
        return view
    }
    fun setView(view: LinkPriceWebViewContract.View?) {
        this.view = view
    }



    override fun attachView(v: LinkPriceWebViewContract.View) {
        view = v
    }

    override fun loadLinkPriceHistory() {
        // Asynchronous call; the label is only set once the repository answers.
        PointRepo.getInstance().getLinkPriceHistory(DalriTixApp.token, object : CallbackListener<LinkPriceHistory.Result>() {
            override fun onSuccess(result: LinkPriceHistory.Result) {
                val view = getView()
                view?.setPointTextView(
                    String.format(
                        DalriTixApp.string(R.string.s_linkprice_webview_reward_point),
                        Utils.numberFormat(result.rewardPoint)
                    )
                )
            }

            // A failed request still fills the label, using zero in the same template.
            override fun onFailed() {
                val view = getView()
                view?.setPointTextView(
                    String.format(
                        DalriTixApp.string(R.string.s_linkprice_webview_reward_point),
                        0
                    )
                )
            }
        })
    }

    override fun detachView() {
        view = null
    }
}
