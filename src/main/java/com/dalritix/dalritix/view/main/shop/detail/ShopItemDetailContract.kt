/*
 * Defines the presenter and view roles of the shop item detail screen. The view shows progress,
 * item details, purchase and error dialogs, and the SNS account merge dialogs. The presenter loads
 * the item and drives buying plus the merge and history requests.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.model.MergeUserData
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ShopItemInfo

interface ShopItemDetailContract {

    interface Presenter {
        fun loadItemData(itemId: String?)
        fun startBuyItem()
        fun requestBuyItem(uniqueMap: MutableMap<String, String>)
        fun onClickBuyBtn()
        fun requestUserMerge(mergeUserData: MergeUserData)
        /**
         * All three parameters default to null. The Kakao and Facebook login callbacks each pass
         * only their own id plus the token.
         */
        fun requestUserHistory(kakaoId: String? = null, fbId: String? = null, token: String? = null)
        fun getIsPassAuth(): Boolean
    }

    interface View {
        fun showProgress()
        fun hideProgress()

        fun showPurchaseDialog(item: ShopItemInfo.Result?)

        fun showDelayItemDialog(msg: String)

        fun showPurchaseShortDialog()
        fun showPurchaseDoneDialog(item: ShopItemInfo.Result?)

        fun setItemDetail(item: ShopItemInfo.Result)

        fun showBottomMessage(msg: String)

        // sns 회원병합
        fun showFacebookRegisterLockError()

        fun showErrorDialog(error: Error)

        fun startNoticeResolveDormantActivity(user: DormantUserInfo.Result)

        // 회원 병합 관련...
        fun showSNSMergeConfirmDialog(
            isOpenedSelectDialog: Boolean,
            isToSns: Boolean,
            mergeUserData: MergeUserData
        )

        /**
         * MergeConfirmListener reopens this dialog when the confirm dialog's negative button is
         * pressed after a selection.
         */
        fun showSNSMergeSelectDialog(mergeUserData: MergeUserData)

        fun showSNSAlreadyMergeDialog()

        fun showSNSMergeSuccessDialog(mergeUserData: MergeUserData)

        fun showSNSMergeFailedDialog(type: ShopItemDetailActivity.FailedDialogType,
                                     isSelectKakao: Boolean)
    }
}
