package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerLoginManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveSolutionViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel

/**
 * True when the viewer's account type needs a login that is missing; the login is then started:
 * the service's own for external accounts, else the login page in a web view.
 */
internal fun ShoppingLiveViewerBaseViewModel.requestLoginIfNeeded(): Boolean =
    ShoppingLiveViewerLoginManager.requireLogin {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalAuthAccountType()) {
            ShoppingLiveViewerSdkConfigsManager.loginExternal()
        } else {
            showWebView(ShoppingLiveViewerWebViewRequestInfo(url = ShoppingLiveSolutionViewerUrl.LOGIN_URL))
        }
    }
