/*
 * Builds the deep link that opens a broadcast in the app of ServiceAppType.SHOPPINGLIVE, in the
 * form <scheme>://broadcasts/<liveId>?type=<type path value>. For live id 42 and type path value
 * abc it yields <scheme>://broadcasts/42?type=abc, which is logged and returned.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.shoppingliveuserapp

import com.navercorp.android.selective.livecommerceviewer.config.ServiceAppType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal object ShoppingLiveAppSchemeMaker {
    private val TAG = ShoppingLiveAppSchemeMaker::class.java.simpleName

    fun makeBroadcastScheme(viewerRequestInfo: ShoppingLiveViewerRequestInfo): String {
        val scheme = with(ServiceAppType.SHOPPINGLIVE) { "$scheme://broadcasts/" } +
                "${viewerRequestInfo.getLiveId()}?type=${viewerRequestInfo.getTypePathValue()}"

        ShoppingLiveViewerLogger.d(TAG, "makeBroadcastScheme() > scheme=$scheme")

        return scheme
    }
}
