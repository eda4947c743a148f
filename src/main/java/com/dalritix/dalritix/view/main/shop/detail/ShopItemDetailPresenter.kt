/*
 * Drives a shop item detail screen: it loads one item, checks the user's points, posts the
 * purchase, and runs the SNS account merge and dormant-account flows, reporting each outcome
 * through the view. The item stored by loadItemData is read by the click, purchase, points-check
 * and tracking methods, so those depend on a successful load first. A purchase goes onClickBuyBtn,
 * then startBuyItem (a fresh user fetch), then checkCanBuyItem, and the view then calls
 * requestBuyItem. A merge starts in requestUserHistory, whose dialogs lead to requestUserMerge,
 * while server error 261 diverts to postDormantUserInfo.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.model.MergeUserData
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.ReviewManager
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.shop.ShopRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.History
import com.dalritix.util.network.model.Merge
import com.dalritix.util.network.model.ShopItemInfo
import com.dalritix.util.network.model.ShopItemPurchase
import com.dalritix.util.network.model.User
import org.json.JSONObject

class ShopItemDetailPresenter(private val view: ShopItemDetailContract.View) : ShopItemDetailContract.Presenter {

    /**
     * Returns the flag set by the last successful user fetch in startBuyItem; it stays false until
     * then.
     */
    override fun getIsPassAuth(): Boolean = passAuth

    private var passAuth = false
    /**
     * Holds the last loaded item, or null before a load or when the server returned none.
     */
    private var resultItem: ShopItemInfo.Result? = null
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * A getter, so each request reads the repository's current token rather than one captured at
     * construction.
     */
    private val accessToken get() = userRepository.accessToken

    override fun loadItemData(itemId: String?) {
        // With a null id no request is made and the view is not called.
        if (itemId == null) return
        ShopRepo.getInstance().getShopDetailItem(accessToken, itemId, object : CallbackListener<ShopItemInfo.Result>() {
            override fun onSuccess(result: ShopItemInfo.Result?) {
                view.hideProgress()
                // Assigned even when null, so an empty response clears a previously loaded item.
                resultItem = result
                result?.let { view.setItemDetail(it) }
            }

            override fun onFailed() {
                view.hideProgress()
                view.showBottomMessage(DalriTixApp.string(R.string.shop_purchase_item_error))
            }
        })
    }

    override fun requestBuyItem(uniqueMap: MutableMap<String, String>) {
        val itemParam = hashMapOf<String, String?>()
        itemParam["goodsId"] = resultItem?.goodsId
        // Only device identifiers present in the map are sent; a map holding just KEY_1 yields
        // goodsId plus androidID.
        if (uniqueMap["UniqueIdManager_KEY_1"] != null) {
            itemParam["androidID"] = uniqueMap["UniqueIdManager_KEY_1"]
        }
        if (uniqueMap["UniqueIdManager_KEY_2"] != null) {
            itemParam["sn"] = uniqueMap["UniqueIdManager_KEY_2"]
        }
        if (uniqueMap["UniqueIdManager_KEY_3"] != null) {
            itemParam["phone"] = uniqueMap["UniqueIdManager_KEY_3"]
        }

        ShopRepo.getInstance().postShopItemPurchase(accessToken, itemParam, object : CallbackListener<ShopItemPurchase>() {
            override fun onSuccess(result: ShopItemPurchase?) {
                view.hideProgress()
                // Refreshes points and tracks only after the done dialog is shown; the point
                // refresh runs asynchronously.
                view.showPurchaseDoneDialog(resultItem)
                refreshUserPoint()
                purchaseEventTracking()
                ReviewManager.enable()
            }

            override fun onFailed() {
                view.hideProgress()
                view.showBottomMessage(DalriTixApp.string(R.string.error_try_again))
            }

            override fun onError(error: Error?) {
                view.hideProgress()
                error?.let { view.showErrorDialog(it) }
            }
        })
    }

    private fun purchaseEventTracking() {
        resultItem?.let {
            // A price that is not a plain integer string, such as "1,000", makes toInt throw;
            // runCatching then drops the event without affecting the purchase.
            runCatching {
                val priceString = it.price
                val price = priceString.toInt()
                val goodsId = it.goodsId
                val attributes = BrazeProperties()
                attributes.addProperty("content_name", it.title)
                attributes.addProperty("cash_used", price)
                BrazeEventUtil.trackEvent("using cash - shopping", attributes)
            }
        }
    }

    override fun onClickBuyBtn() {
        // The elvis branch covers the case where no item has been loaded.
        resultItem?.let { item ->
            if (item.delay == 0) {
                startBuyItem()
            } else {
                val message = String.format(DalriTixApp.string(R.string.shop_purchase_time_delay), item.delay.toString())
                view.showDelayItemDialog(message)
            }
        } ?: view.showBottomMessage(DalriTixApp.string(R.string.shop_purchase_item_error))
    }

    override fun startBuyItem() {
        // Fetches the user again before each purchase; a null user or result ends the flow without
        // any dialog.
        UserRepo.getInstance().getUserAPI(accessToken, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                user?.result?.let {
                    passAuth = it.isPassAuth
                    // Writes point and code to SSP, while checkCanBuyItem reads the balance from
                    // UserStorage.
                    SSP.edit().put("POINT", it.point)
                            .put("CODE", it.code)
                            .apply()
                    checkCanBuyItem()
                }
            }

            override fun onFailed() {
                view.showBottomMessage(DalriTixApp.string(R.string.shop_dont_get_user_info_toast))
            }
        })
    }

    override fun requestUserHistory(kakaoId: String?, fbId: String?, token: String?) {
        // The Kakao id wins when both are given; with neither, snsId is null.
        val snsId = kakaoId ?: fbId
        val appVersionName = KotlinUtils.getVersionName()
        UserRepo.getInstance().getHistoryFromShopping(appVersionName, kakaoId, fbId, object : CallbackListener<History>() {
            override fun onSuccess(result: History?) {
                result?.let {
                    // A non-empty history means the SNS account already has a record; only its
                    // first entry is used.
                    if (it.result.isNotEmpty()) {
                        val item = it.result[0]
                        if (item.accountMigration == 0) {
                            // The dialog previews the merged balance, so a local 500 plus a
                            // history of 300 shows 800.
                            val totalPoint = UserStorage.getPointInt() + item.point
                            val selectKakao = kakaoId != null
                            val data = MergeUserData(selectKakao, true, name = UserStorage.getName(),
                                    profileUrl = UserStorage.getProfileImage(), snsId = snsId, snsOwner = item.id,
                                    snsName = item.nickname, snsProfileUrl = item.profileUrl, point = totalPoint)
                            view.showSNSMergeSelectDialog(data)
                        } else {
                            view.showSNSAlreadyMergeDialog()
                        }
                    } else {
                        // No existing SNS account, so there is no owner, and the local name and
                        // profile fill the SNS fields.
                        val selectKakao = kakaoId != null
                        val data = MergeUserData(selectKakao, true, snsId = snsId, snsOwner = null,
                                snsName = UserStorage.getName(), snsProfileUrl = UserStorage.getProfileImage(),
                                point = UserStorage.getPointInt())
                        view.showSNSMergeConfirmDialog(false, true, data)
                    }
                }
            }

            override fun onFailed() {
                view.showSNSMergeFailedDialog(ShopItemDetailActivity.FailedDialogType.HISTORY, kakaoId != null)
            }

            override fun onError(e: Error) {
                // Error codes are compared as strings against the companion constants.
                when (e.code) {
                    DORMANT_USER_ERROR -> postDormantUserInfo(kakaoId, fbId, token)
                    NOT_SUPPORTED_YET_ERROR -> view.showFacebookRegisterLockError()
                    else -> view.showErrorDialog(e)
                }
            }
        })
    }

    override fun requestUserMerge(mergeUserData: MergeUserData) {
        runCatching {
            val sn1JsonObject = JSONObject()
            val sn2JsonObject = JSONObject()
            // The selected profile decides the order: choosing the SNS profile puts the local uid
            // account first as sn1, otherwise the SNS account comes first.
            if (mergeUserData.isSelectSNSProfile) {
                sn1JsonObject.put("type", "uid")
                sn1JsonObject.put("id", mergeUserData.id)
                sn1JsonObject.put("owner", mergeUserData.owner)

                sn2JsonObject.put("type", mergeUserData.snsType)
                sn2JsonObject.put("id", mergeUserData.snsId)
                sn2JsonObject.put("owner", mergeUserData.snsOwner)
            } else {
                sn1JsonObject.put("type", mergeUserData.snsType)
                sn1JsonObject.put("id", mergeUserData.snsId)
                sn1JsonObject.put("owner", mergeUserData.snsOwner)

                sn2JsonObject.put("type", "uid")
                sn2JsonObject.put("id", mergeUserData.id)
                sn2JsonObject.put("owner", mergeUserData.owner)
            }
            // Exceptions thrown while building the JSON or starting the call are caught by the
            // runCatching below; server errors arrive through onError instead.
            UserRepo.getInstance().putMerge(accessToken, sn1JsonObject.toString(), sn2JsonObject.toString(), object : CallbackListener<Merge.Result>() {
                override fun onSuccess(result: Merge.Result?) {
                    result?.let {
                        // The success dialog shows the nickname, profile and point returned by the
                        // server, not the local values.
                        val data = MergeUserData(mergeUserData.isSelectKakao, name = it.nickname, profileUrl = it.profileUrl, point = it.point)
                        view.showSNSMergeSuccessDialog(data)
                    }
                }

                override fun onError(e: Error) {
                    view.showSNSMergeFailedDialog(ShopItemDetailActivity.FailedDialogType.MERGE, mergeUserData.isSelectKakao)
                }
            })
        }.onFailure {
            view.showSNSMergeFailedDialog(ShopItemDetailActivity.FailedDialogType.MERGE, mergeUserData.isSelectKakao)
        }
    }

    private fun checkCanBuyItem() {
        resultItem?.let {
            val currentPoint = UserStorage.getPointInt()
            // Equal values pass: a price "300" with 300 points opens the purchase dialog, while
            // 299 points shows the shortage dialog.
            val itemPoint = it.price.toInt()

            if (itemPoint <= currentPoint) {
                view.showPurchaseDialog(it)
            } else {
                view.showPurchaseShortDialog()
            }
        }
    }

    private fun refreshUserPoint() {
        // Only success is handled here, and it updates the stored point.
        UserRepo.getInstance().getUserAPI(accessToken, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                user?.result?.let {
                    UserStorage.updatePoint(it.point)
                }
            }
        })
    }

    private fun postDormantUserInfo(kakao: String?, fb: String?, token: String?) {
        var param = mutableMapOf<String, String?>()
        // A non-empty Kakao id is sent alone; otherwise fb is sent, even when it is null.
        if (!kakao.isNullOrEmpty()) {
            param["kakao"] = kakao
        } else {
            param["fb"] = fb
        }
        // A null token is sent as an empty string.
        param["token"] = token ?: ""
        UserRepo.getInstance().postDormantUserAPI(param, object : CallbackListener<DormantUserInfo>() {
            override fun onSuccess(result: DormantUserInfo?) {
                val dormantUserResult = result?.result
                dormantUserResult?.let {
                    // Stores the returned code before opening the dormant-resolve screen.
                    SSP.edit().put("CODE", it.code)
                            .apply()
                    view.startNoticeResolveDormantActivity(it)
                } ?: view.showBottomMessage(DalriTixApp.string(R.string.error_try_again))
            }

            override fun onFailed() {
                view.showBottomMessage(DalriTixApp.string(R.string.error_try_again))
            }
        })
    }

    companion object {
        /**
         * Server codes checked in requestUserHistory's onError.
         */
        const val DORMANT_USER_ERROR = "261"
        const val NOT_SUPPORTED_YET_ERROR = "801"
    }
}
