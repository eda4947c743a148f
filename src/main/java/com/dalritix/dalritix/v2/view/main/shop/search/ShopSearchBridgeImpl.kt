/*
 * Exposes two methods to page JavaScript. Each takes a string argument, converts it with
 * toMapArguments, checks the expected fields and passes them to the callbacks given at
 * construction. Missing or wrongly typed fields make the call do nothing.
 */
package com.dalritix.dalritix.v2.view.main.shop.search

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog

class ShopSearchBridgeImpl(
    override var moveToMobileCouponSearchResult: (String) -> Unit,
    override var moveToCouponDetail: (String, Boolean?) -> Unit,
) : ShopSearchBridge {
    companion object {
        private const val TAG = "ShopSearchBridge"
    }

    @JavascriptInterface
    fun moveToMobileCouponSearchResult(data: String?) {
        CLog.i(TAG, "moveToMobileCouponSearchResult, data: $data")

        // Returns when data is null, the map is null, or "keyword" is absent or not a String. The
        // invoke call uses the property, not this method.
        val keyword = data?.toMapArguments()?.get("keyword") as? String ?: return
        moveToMobileCouponSearchResult.invoke(keyword)
    }

    @JavascriptInterface
    fun moveToCouponDetail(data: String?) {
        CLog.i(TAG, "moveToCouponDetail, data: $data")

        // couponId must be a non-empty String. A "firebase" value that is not a Boolean becomes a
        // null flag, so navigation still happens.
        data?.toMapArguments()
            ?.let { map ->
                map["couponId"] as? String to map["firebase"] as? Boolean
            }
            ?.takeIf { (couponId, _) ->
                !couponId.isNullOrEmpty()
            }
            ?.let { (couponId, isFirebaseEventEnable) ->
                moveToCouponDetail.invoke(couponId!!, isFirebaseEventEnable)
            }
    }
}
