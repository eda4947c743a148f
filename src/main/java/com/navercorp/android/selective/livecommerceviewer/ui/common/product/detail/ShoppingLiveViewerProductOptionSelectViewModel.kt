/*
 * Holds the state of a product option picker: one product lookup result feeds mapped and mediator
 * LiveData for option groups, supplement groups, delivery rows, out-of-stock state and the
 * purchase, cart and gift buttons. The user's picks flow through selectOptionNameIndex,
 * selectOption and toggleOption into a list of completed options, which the UI can then change
 * with updateCompleteOptionQuantity and removeCompleteOptionInfo. requestCart, requestPurchase and
 * requestGift first check that at least one option is complete and that the user is logged in,
 * then build and log a request body. The result handlers turn outcomes into snackbars, a
 * navigation URL or an error layout with a retry action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.*
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.*
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBodyString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

import io.reactivex.disposables.CompositeDisposable

/**
 * viewerRequestInfo supplies the tr value that goes into every request body and the viewer id that
 * appears in logs; productKey is used only in log lines.
 */
class ShoppingLiveViewerProductOptionSelectViewModel(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val productKey: String,
) : ViewModel() {

    /**
     * Disposed in onCleared before the ViewModel is torn down.
     */
    private val disposables = CompositeDisposable()

    //---------------------------------------------------------------------------------------------
    // Member Variables for LiveData
    //---------------------------------------------------------------------------------------------

    private val productOptionSelectResult = MutableLiveData<ShoppingLiveProductOptionSelectResult>()
    /**
     * Derived from the lookup result, and also stores its option group count in currentRegOrder as
     * a side effect. A mapped LiveData runs its lambda only while it is active, and here that
     * happens through the mediators that add it as a source. So currentRegOrder and this value's
     * cached value change only while one of those mediators is observed.
     */
    private val productDetailResult: LiveData<ShoppingLiveProductDetailResult?> =
        productOptionSelectResult.map { result ->
            result.shoppingProductDetail?.let { setCurrentRegOrder(it.getOptionGroupCount()) }
            result.shoppingProductDetail
        }

    /**
     * Starts as a default instance rather than null, so readers of getSelectedOptionInfo get a
     * value before the user picks anything.
     */
    private val selectedOptionInfo: MutableLiveData<ShoppingLiveProductDetailDisplayOptionSelectedInfo> =
        MutableLiveData(ShoppingLiveProductDetailDisplayOptionSelectedInfo())

    /**
     * Index of the supplement group that is open; null means none is open.
     * toggleSelectedOptionIndex flips it, and toggleOption always sets it back to null.
     */
    private val selectedOptionIndex = MutableLiveData<Int?>()

    /**
     * Rebuilt whenever the product detail or the current selection changes. Each rebuild can
     * append the base product entry (see computeOptionGroupList), so both sources feed that side
     * effect too.
     */
    private val optionGroupList = MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>().also {
        it.addSource(productDetailResult) {
            computeOptionGroupList()
        }

        it.addSource(selectedOptionInfo) {
            computeOptionGroupList()
        }
    }
    val optionGroupListData: LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>> = optionGroupList

    /**
     * On a new product detail it reuses the open index; on an index change it takes the new index
     * straight from the emitted value.
     */
    private val supplementOptionGroupList = MediatorLiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>>().also {
        it.addSource(productDetailResult) {
            computeSupplementOptionGroupList(selectedOptionIndex.value)
        }
        it.addSource(selectedOptionIndex) {
            computeSupplementOptionGroupList(it)
        }
    }
    val supplementOptionGroupListData: LiveData<List<ShoppingLiveProductDetailDisplayOptionGroupInfo>> = supplementOptionGroupList

    /**
     * The user's completed options. Every write goes through setCompleteOptionInfoList, so the
     * today-dispatch check runs before observers see the new list.
     */
    private val completeOptionInfoList = MutableLiveData<List<ShoppingLiveProductOptionCompleteInfo>>()
    val completeOptionInfoListData: LiveData<List<ShoppingLiveProductOptionCompleteInfo>> = completeOptionInfoList

    /**
     * Rebuilt from each product detail value, including null, by ProductDeliveryDisplayListMapper.
     */
    val productDeliveryDisplayList: LiveData<List<ShoppingLiveViewerProductDetailDeliveryInfo>> =
        productDetailResult.map { result ->
            ProductDeliveryDisplayListMapper(result)
        }

    /**
     * Recomputed from the stock count of each new result.
     */
    val showOutOfStock: LiveData<Boolean> = productOptionSelectResult.map { result ->
        OutOfStockCheck(result)
    }

    /**
     * Recomputed when any of its five inputs changes, so that visibility reflects selection, open
     * supplement group, product detail, stock and completed list together.
     */
    private val layoutPurchaseVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also {
        it.addSource(selectedOptionIndex) { computeShowLayoutPurchase() }
        it.addSource(selectedOptionInfo) { computeShowLayoutPurchase() }
        it.addSource(productDetailResult) { computeShowLayoutPurchase() }
        it.addSource(showOutOfStock) { computeShowLayoutPurchase() }
        it.addSource(completeOptionInfoListData) { computeShowLayoutPurchase() }
    }
    val layoutPurchaseVisibleData: LiveData<Boolean> = layoutPurchaseVisible

    /**
     * The cart, gift and purchase button flags all follow the same pattern: each is recomputed
     * from the full lookup result whenever the product detail or the out-of-stock flag changes.
     */
    private val showCartButton = MediatorLiveData<Boolean>().also {
        it.addSource(productDetailResult) { computeShowCartButton() }
        it.addSource(showOutOfStock) { computeShowCartButton() }
    }
    val showCartButtonData: LiveData<Boolean> = showCartButton

    private val showGiftButton = MediatorLiveData<Boolean>().also {
        it.addSource(productDetailResult) { computeShowGiftButton() }
        it.addSource(showOutOfStock) { computeShowGiftButton() }
    }
    val showGiftButtonData: LiveData<Boolean> = showGiftButton

    private val showPurchaseButton = MediatorLiveData<Boolean>().also {
        it.addSource(productDetailResult) { computeShowPurchaseButton() }
        it.addSource(showOutOfStock) { computeShowPurchaseButton() }
    }
    val showPurchaseButtonData: LiveData<Boolean> = showPurchaseButton

    /**
     * True only when neither button is hidden by stock state and both cart and gift are shown; see
     * computePaddingEnabled.
     */
    private val showLayoutCartGift = MediatorLiveData<Boolean>().also {
        it.addSource(showCartButtonData) { computePaddingEnabled() }
        it.addSource(showGiftButtonData) { computePaddingEnabled() }
    }
    val showLayoutCartGiftData: LiveData<Boolean> = showLayoutCartGift

    /**
     * True once the completed list has at least one entry. validateSelection reads its current
     * value to decide whether a request may go out.
     */
    val enableLayoutPurchase: LiveData<Boolean> = completeOptionInfoListData.map { completeInfoList ->
        !completeInfoList.isNullOrEmpty()
    }

    /**
     * True when at least one of cart or gift is shown; the out-of-stock flag only triggers a
     * recompute and does not enter the result.
     */
    private val showGiftCartDivider: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also {
        it.addSource(showOutOfStock) { computeShowGiftCartDivider() }
        it.addSource(showGiftButtonData) { computeShowGiftCartDivider() }
        it.addSource(showCartButtonData) { computeShowGiftCartDivider() }
    }
    val showGiftCartDividerData: LiveData<Boolean> = showGiftCartDivider

    /**
     * Padding chosen by getCartAndGiftPadding; 24 when both cart and gift are visible, otherwise
     * 16, each passed through toPx.
     */
    private val cartAndGiftPadding = MediatorLiveData<Int>().also {
        it.addSource(showGiftButtonData) { getCartAndGiftPadding() }
        it.addSource(showCartButtonData) { getCartAndGiftPadding() }
    }
    val cartAndGiftPaddingData: LiveData<Int> = cartAndGiftPadding

    //---------------------------------------------------------------------------------------------
    // MutableLiveData
    //---------------------------------------------------------------------------------------------

    private val navigationUrl = MutableLiveData<String?>()
    /**
     * Set with a link from a purchase, gift or cart-action result; the UI is expected to navigate
     * to it.
     */
    val navigationUrlData: LiveData<String?> = navigationUrl

    /**
     * Every snackbar in this class goes through showSnackBar into this field, so the most recent
     * message replaces any earlier one.
     */
    private val snackBarInfo = MutableLiveData<ShoppingLiveViewerSnackBarInfo?>()
    val snackBarInfoData: LiveData<ShoppingLiveViewerSnackBarInfo?> = snackBarInfo

    private val progressVisible = MutableLiveData<Boolean>()
    val progressVisibleData: LiveData<Boolean> = progressVisible

    /**
     * Holds either a shown error layout with a type and retry action, or the cleared state from
     * clearApiErrorInfo.
     */
    private val apiErrorInfo = MutableLiveData<ShoppingLiveProductApiErrorInfo?>()
    val apiErrorInfoData: LiveData<ShoppingLiveProductApiErrorInfo?> = apiErrorInfo

    private val keyboardVisible = MutableLiveData<Boolean>()
    val keyboardVisibleData: LiveData<Boolean> = keyboardVisible

    /**
     * Emits Unit when validateSelection finds the user logged out, telling the UI to start a
     * login.
     */
    private val loginRequired = MutableLiveData<Unit?>()
    val loginRequiredData: LiveData<Unit?> = loginRequired

    //---------------------------------------------------------------------------------------------
    private var todayDispatchWarningShown: Boolean = false

    /**
     * Option group count taken from the last product detail. addCombinationOption and
     * addSimpleOption compare it with the picked option's regOrder to add an option only when the
     * last group is chosen.
     */
    private var currentRegOrder: Int = 0

    /**
     * Sent in cart, purchase and gift bodies. It is filled from the server value on a supported
     * lookup and can be overwritten from outside through setDeliveryFeePayType.
     */
    private var deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType? = null

    init {
        onFirstRequest()
    }

    private fun getProductOptionSelectResult(): ShoppingLiveProductOptionSelectResult? {
        return productOptionSelectResult.value
    }

    private fun getProductDetailResult(): ShoppingLiveProductDetailResult? {
        return productDetailResult.value
    }

    private fun getSelectedOptionInfo(): ShoppingLiveProductDetailDisplayOptionSelectedInfo? {
        return selectedOptionInfo.value
    }

    private fun getCompleteOptionInfoListValue(): List<ShoppingLiveProductOptionCompleteInfo>? {
        return completeOptionInfoListData.value
    }

    /**
     * A null value from the mapped LiveData counts as false, so an unobserved or empty state
     * blocks requests.
     */
    private fun isEnableLayoutPurchase(): Boolean {
        return enableLayoutPurchase.value ?: false
    }

    /**
     * Emits an explicit hidden state instead of null, so observers always get a value they can act
     * on.
     */
    private fun clearApiErrorInfo() {
        apiErrorInfo.value = ShoppingLiveProductApiErrorInfo(showErrorLayout = false, retryAction = null)
    }

    /**
     * Drops every entry whose optionId list equals the given list element by element, and copies
     * the rest. For example, removing listOf(7L) from entries [7], [9], [] leaves [9], []. The
     * base product entry uses an empty list, so passing emptyList() would remove that entry.
     */
    fun removeCompleteOptionInfo(optionId: List<Long>) {
        val completeInfoList = completeOptionInfoListData.value ?: emptyList()
        completeInfoList.asSequence()
            .filter { it.optionId != optionId }
            .map {
                it.copy()
            }
            .toList()
            .also {
                setCompleteOptionInfoList(it)
            }
    }

    /**
     * Only entries with an equal optionId list change; all others are kept as the same instances.
     * The new quantity comes from checkValidQuantityIfNeeded, which is given the entry's item type
     * and may swap in a limit value and report it through the callback.
     */
    fun updateCompleteOptionQuantity(optionId: List<Long>, changeQuantity: Int) {
        val newList = completeOptionInfoListData.value.orEmpty().map {
            if (it.optionId == optionId) {
                // createAt is bumped on change, but the list is not re-sorted here; only
                // addCompleteOptionInfo sorts by createAt.
                it.copy(quantity = productDetailResult.value.checkValidQuantityIfNeeded(it.itemType, changeQuantity) { minMax: ShoppingLiveProductQuantityMinMAx, replaceQuantity: Int ->
                    showQuantityErrorSnackBar(minMax, replaceQuantity, changeQuantity)
                }, createAt = System.currentTimeMillis())
            } else {
                it
            }
        }
        setCompleteOptionInfoList(newList)
    }

    private fun onFirstRequest(isFirstRequest: Boolean = true) {
    }

    /**
     * Builds the log-eye request body from the current lookup result and tr. A missing result is
     * thrown inside runCatching so it becomes a logged failure with the required-body message
     * instead of a crash.
     */
    private fun requestProductLogEye() {
        runCatching { // null-safe catching
            (productOptionSelectResult.value
                    ?: throw NullPointerException("productOptionSelectResultValue is Null")).getLogEyeRequestBody(
                viewerRequestInfo.getTr().orEmpty())
        }.fold(
            onSuccess = { body ->
                ShoppingLiveViewerLogger.logInfo(
                    TAG,
                    "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOG_EYE.text}) API 요청 " +
                            "$TAG > " +
                            "requestProductLogEye > " +
                            "broadcastId=${viewerRequestInfo.getViewerId()}, " +
                            "productKey=${productKey}, " +
                            "requestBody=${body.toBodyString()}",
                )
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.logError(
                    TAG,
                    "${productOptionSelectResult.value.getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.LOG_EYE)} => ${error.message}",
                    error,
                )
            },
        )
    }

    /**
     * Shows progress before building the body. On failure, handleRequestError hides progress
     * again. On success only a log line is written here, so progress stays visible.
     */
    private fun requestProductCart() {
        setProgressVisible(true)

        // Both the completed list and the lookup result must be present; throwing on null sends
        // either gap to the onFailure branch.
        runCatching { // null-safe catching
            val completeInfoList = getCompleteOptionInfoListValue()
                ?: throw NullPointerException("completeInfoList is Null")
            val productOptionSelectResultValue = getProductOptionSelectResult()
                ?: throw NullPointerException("productOptionSelectResultValue is Null")
            productOptionSelectResultValue.getCartRequestBody(
                completeInfoList,
                viewerRequestInfo.getTr().orEmpty(),
                deliveryFeePayType)
        }.fold(
            onSuccess = { body ->
                ShoppingLiveViewerLogger.logInfo(
                    TAG,
                    "상품구매(${ShoppingLiveProductOptionSelectRequestType.CART.text}) API 요청 " +
                            "$TAG > " +
                            "requestProductCart > " +
                            "broadcastId=${viewerRequestInfo.getViewerId()}, " +
                            "productKey=${productKey}, " +
                            "requestBody=${body.toBodyString()}",
                )
            },
            onFailure = { error ->
                handleRequestError(
                    error,
                    getProductOptionSelectResult().getRequiredBodyErrorMessage(
                        ShoppingLiveProductOptionSelectRequestType.CART,),
                )
            },
        )
    }

    /**
     * Same flow as requestProductCart, but uses the purchase body builder and the purchase request
     * type in the messages.
     */
    private fun requestProductPurchase() {
        setProgressVisible(true)

        runCatching { // null-safe catching
            val completeInfoList = getCompleteOptionInfoListValue()
                ?: throw NullPointerException("productOptionCompleteInfoListValue is Null")
            val productOptionSelectResultValue = getProductOptionSelectResult()
                ?: throw NullPointerException("productOptionSelectResultValue is Null")
            productOptionSelectResultValue.getPurchaseRequestBody(
                completeInfoList,
                viewerRequestInfo.getTr().orEmpty(),
                deliveryFeePayType)
        }.fold(
            onSuccess = { body ->
                ShoppingLiveViewerLogger.logInfo(
                    TAG,
                    "상품구매(${ShoppingLiveProductOptionSelectRequestType.PURCHASE.text}) API 요청 " +
                            "$TAG > " +
                            "requestProductPurchase > " +
                            "broadcastId=${viewerRequestInfo.getViewerId()}, " +
                            "productKey=${productKey}, " +
                            "requestBody=${body.toBodyString()}",
                )
            },
            onFailure = { error ->
                handleRequestError(
                    error,
                    getProductOptionSelectResult().getRequiredBodyErrorMessage(
                        ShoppingLiveProductOptionSelectRequestType.PURCHASE,),
                )
            },
        )
    }

    /**
     * Same flow as requestProductCart, but uses the gift body builder; both null checks carry the
     * same exception message.
     */
    private fun requestProductGift() {
        setProgressVisible(true)

        runCatching { // null-safe catching
            val completeInfoList = getCompleteOptionInfoListValue()
                ?: throw NullPointerException("completeInfoList is Null")
            val productOptionSelectResultValue = getProductOptionSelectResult()
                ?: throw NullPointerException("completeInfoList is Null")
            productOptionSelectResultValue.getGiftRequestBody(
                completeInfoList,
                viewerRequestInfo.getTr().orEmpty(),
                deliveryFeePayType)
        }.fold(
            onSuccess = { body ->
                ShoppingLiveViewerLogger.logInfo(
                    TAG,
                    "상품구매(${ShoppingLiveProductOptionSelectRequestType.GIFT.text}) API 요청 " +
                            "$TAG > " +
                            "requestProductGift > " +
                            "broadcastId=${viewerRequestInfo.getViewerId()}, " +
                            "productKey=${productKey}, " +
                            "requestBody=${body.toBodyString()}",
                )
            },
            onFailure = { error ->
                handleRequestError(
                    error,
                    getProductOptionSelectResult().getRequiredBodyErrorMessage(
                        ShoppingLiveProductOptionSelectRequestType.GIFT,),
                )
            },
        )
    }

    private fun isNaverLoggedIn(): Boolean {
        return ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()
    }

    /**
     * The selection check runs first, so a logged-out user with nothing selected gets the
     * missing-option snackbar, not the login prompt. Returns true only when both checks pass.
     */
    private fun validateSelection(): Boolean {
        if (!isEnableLayoutPurchase()) {
            val shoppingLiveViewerSnackBarInfo = ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getString(R.string.shopping_live_viewer_product_select_required_option),
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                marginBottomDp = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp,
            )

            showSnackBar(shoppingLiveViewerSnackBarInfo)
            return false
        }

        // Login state is read from the SDK config at the time of the call, not cached.
        if (!isNaverLoggedIn()) {
            notifyLoginRequired()
            return false
        }

        return true
    }

    private fun notifyLoginRequired() {
        loginRequired.value = Unit
    }

    /**
     * Public so the UI can replace the server-provided value before a request; null is allowed and
     * is passed through as is.
     */
    fun setDeliveryFeePayType(feePayType: ShoppingLiveProductDetailDeliveryFeePayType?) {
        deliveryFeePayType = feePayType
    }

    private fun setCurrentRegOrder(order: Int) {
        currentRegOrder = order
    }

    private fun setProgressVisible(isShow: Boolean) {
        progressVisible.value = isShow
    }

    /**
     * Clears any error layout first, then shows an in-cart snackbar whose action opens the
     * result's cart link. A null link leaves the action doing nothing.
     */
    private fun onSuccessProductCartResult(result: ShoppingLiveProductDetailPurchaseCartResult) {
        ShoppingLiveViewerLogger.logInfo(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.CART.text}) API 응답(성공) " +
                    "$TAG > " +
                    "onSuccessProductCartResult > " +
                    "result=$result",
        )
        clearApiErrorInfo()
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getString(R.string.shopping_live_viewer_product_in_cart),
                actionText = ResourceUtils.getString(R.string.shopping_live_viewer_product_view_cart),
                actionTextClick = {
                    result.linkUrl?.let {
                        // Set only when the action is tapped, not when the snackbar appears.
                        navigationUrl.value = it
                    }
                },
            ),
        )
    }

    /**
     * Unlike the cart result, a gift result navigates right away when it has a link.
     */
    private fun onSuccessProductGiftResult(result: ShoppingLiveProductDetailGiftResult) {
        ShoppingLiveViewerLogger.logInfo(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.GIFT.text}) API 응답(성공) " +
                    "$TAG > " +
                    "onSuccessProductGiftResult > " +
                    "result=$result",
        )
        clearApiErrorInfo()
        result.linkUrl?.let {
            navigationUrl.value = it
        }
    }

    /**
     * Navigates right away to the purchase link when present; a null link leaves navigationUrl
     * unchanged.
     */
    private fun onSuccessProductPurchaseResult(result: ShoppingLiveProductDetailPurchaseCartResult) {
        ShoppingLiveViewerLogger.logInfo(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.PURCHASE.text}) API 응답(성공) " +
                    "$TAG > " +
                    "onSuccessProductPurchaseResult > " +
                    "result=$result",
        )
        clearApiErrorInfo()
        result.linkUrl?.let {
            navigationUrl.value = it
        }
    }

    /**
     * Decides whether the lookup result can be shown in this picker. Only a supported result is
     * published; otherwise the picker shows a not-supported error whose retry runs
     * onFirstRequest(false).
     */
    private fun onSuccessProductDetailInfoResult(result: ShoppingLiveProductOptionSelectResult) {
        ShoppingLiveViewerLogger.logInfo(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOOKUP.text}) API 응답(성공) " +
                    "$TAG > " +
                    "onSuccessProductDetailInfoResult > " +
                    "result=$result",
        )
        clearApiErrorInfo()
        // Publishing the value must come first: it drives every derived LiveData, and
        // requestProductLogEye reads it back from productOptionSelectResult.
        if (result.isSupportProduct()) {
            productOptionSelectResult.value = result

            // Overwrites any fee type set earlier through setDeliveryFeePayType.
            setDeliveryFeePayType(result.getDeliveryFeePayTypeFromServer())

            requestProductLogEye()
        } else {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOOKUP.text}) " +
                        "상품키=${result.key}, " +
                        "옵션지원여부=${result.shoppingProductDetail?.optionUsable}, " +
                        "미지원옵션=${result.shoppingProductDetail?.options?.getOrNull(0)?.optionType}",
            )
            // The log line above records optionUsable and the first option's type to show why the
            // product was rejected.
            showApiError(
                errorType = ShoppingLiveProductErrorType.NOT_SUPPORT_PRODUCT,
                retryAction = {
                    onFirstRequest(false)
                },
            )
        }
    }

    /**
     * Converts the error once so its message and timeout flag can be read. A snackbar shows for
     * every failure; the error layout with a purchase retry shows only on timeout. The retry calls
     * requestProductPurchase directly, so validateSelection is not run again.
     */
    private fun onErrorProductPurchaseResult(error: Throwable) {
        val e = RetrofitErrorUtils.toRetrofitError(error)
        ShoppingLiveViewerLogger.logError(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.PURCHASE.text}) API 응답(실패) " +
                    "$TAG > " +
                    "onErrorProductPurchaseResult > " +
                    "message=${e.message}",
            error,
        )
        showSnackBarError(e.message)
        // Non-timeout failures leave apiErrorInfo as it was.
        if (e.isTimeout()) {
            showApiError(
                errorType = ShoppingLiveProductErrorType.TIMEOUT,
                retryAction = {
                    requestProductPurchase()
                },
            )
        }
    }

    /**
     * Same handling as purchase errors, but the retry resends the gift request.
     */
    private fun onErrorProductGiftResult(error: Throwable) {
        val e = RetrofitErrorUtils.toRetrofitError(error)
        ShoppingLiveViewerLogger.logError(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.GIFT.text}) API 응답(실패) " +
                    "$TAG > " +
                    "onErrorProductGiftResult > " +
                    "message=${e.message}",
            error,
        )
        showSnackBarError(e.message)
        if (e.isTimeout()) {
            showApiError(
                errorType = ShoppingLiveProductErrorType.TIMEOUT,
                retryAction = {
                    requestProductGift()
                },
            )
        }
    }

    /**
     * Same handling as purchase errors, but the retry resends the cart request.
     */
    private fun onErrorProductCartResult(error: Throwable) {
        val e = RetrofitErrorUtils.toRetrofitError(error)
        ShoppingLiveViewerLogger.logError(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.CART.text}) API 응답(실패) " +
                    "$TAG > " +
                    "onErrorProductCartResult > " +
                    "message=${e.message}",
            error,
        )
        showSnackBarError(e.message)
        if (e.isTimeout()) {
            showApiError(
                errorType = ShoppingLiveProductErrorType.TIMEOUT,
                retryAction = {
                    requestProductCart()
                },
            )
        }
    }

    /**
     * Lookup failures show the error layout both on timeout and when isNotFoundOrNoErrorCode
     * holds. Both cases use the TIMEOUT error type and retry through onFirstRequest(false).
     */
    private fun onErrorProductDetailInfoResult(error: Throwable) {
        val e = RetrofitErrorUtils.toRetrofitError(error)
        ShoppingLiveViewerLogger.logError(
            TAG,
            "상품구매(${ShoppingLiveProductOptionSelectRequestType.LOOKUP.text}) API 응답(실패) " +
                    "$TAG > " +
                    "onErrorProductDetailInfoResult > " +
                    "message=${e.message}",
            error,
        )
        showSnackBarError(e.message)
        if (e.isTimeout() || e.isNotFoundOrNoErrorCode) {
            showApiError(
                errorType = ShoppingLiveProductErrorType.TIMEOUT,
                retryAction = {
                    onFirstRequest(false)
                },
            )
        }
    }

    /**
     * The single write path for the completed list; the warning check sees the new list before
     * observers receive it.
     */
    private fun setCompleteOptionInfoList(completeOptionList: List<ShoppingLiveProductOptionCompleteInfo>) {
        showTodayDispatchErrorIfNeeded(completeOptionList)
        completeOptionInfoList.value = completeOptionList
    }

    /**
     * Copies the current entries, appends the new one, then sorts by createAt descending. For
     * example, createAt 5 and 3 plus a new 7 gives 7, 5, 3. sortedByDescending is stable, so equal
     * timestamps keep their insertion order.
     */
    private fun addCompleteOptionInfo(completeOptionInfo: ShoppingLiveProductOptionCompleteInfo) {
        val currentList = completeOptionInfoListData.value.orEmpty()
        val newList = currentList
            .map { it.copy() }
            .toMutableList()
            .apply {
                add(completeOptionInfo)
            }
            .sortedByDescending { it.createAt }

        setCompleteOptionInfoList(newList)
    }

    /**
     * Adds the whole product as one non-removable SINGLE entry for products without option groups.
     * It returns early when name or price is missing.
     */
    private fun addProductOptionInfo() {
        val title = getProductOptionSelectResult()?.productName ?: return
        val price = getProductOptionSelectResult()?.price ?: return
        val supplementProductUsable = getProductDetailResult()?.supplementProductUsable == true
        // Starts at the product's minimum purchase quantity, or 1 when none is given.
        val quantity = getProductDetailResult()?.purchaseQuantityInfo?.minPurchaseQuantity ?: 1

        addCompleteOptionInfo(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = emptyList(),
                optionName = title,
                quantity = quantity,
                price = price,
                optionPrice = 0,
                isRemovable = false,
                optionElementsType = ShoppingLiveProductItemElementType.OPTION,
                itemType = ShoppingLiveProductItemType.SINGLE,
                isSupportSupplements = supplementProductUsable,
            ),
        )
    }

    /**
     * Adds a completed combination entry once the user has picked a value in the last option
     * group. A pick that duplicates an existing entry shows a snackbar instead. In both cases the
     * selection is reset so that the groups reopen empty.
     */
    private fun addCombinationOption(
        combinationOption: ShoppingLiveProductDetailDisplayOptionItemInfo,
        postSelectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo,
    ) {
        // Index of the last option group, floored at 0. For example, 3 groups give currentRegOrder
        // 3 and compareOrder 2, so picks in groups 0 and 1 return early; 0 or 1 group gives 0.
        val compareOrder = if (currentRegOrder - 1 <= 0) {
            0
        } else {
            currentRegOrder - 1
        }

        if (combinationOption.regOrder != compareOrder) {
            return
        }

        // The display name of the combined picks becomes the entry's optionName.
        val optionId = postSelectedOption.getCompleteOptionDisplayName()
        val optionInfo = getProductOptionSelectResult()?.let {
            it.getCompleteCombinationOptionInfo(postSelectedOption)
        } ?: return

        val combinationOptionId = optionInfo.id ?: return

        // Unit price is base plus variation. For example, base 10000 with variation 2000 stores
        // price 12000 and optionPrice 2000.
        val basicPrice = getProductOptionSelectResult()?.price ?: 0
        val variationPrice = optionInfo.price ?: 0

        val optionGroupNameList: MutableList<String> = mutableListOf()
        getProductDetailResult()?.options?.forEach { option ->
            option.groupName?.let { optionGroupNameList.add(it) }
        }

        // Entries are compared by their optionId list, so listOf(combinationOptionId) matches only
        // an entry that holds exactly that one id.
        getCompleteOptionInfoListValue()?.map { it.optionId }?.let { optionIdList ->
            if (optionIdList.isNotEmpty() && optionIdList.any { option ->
                    option == listOf(combinationOptionId)
                }
            ) {
                showSnackBar(
                    ShoppingLiveViewerSnackBarInfo(
                        message = ResourceUtils.getString(R.string.shopping_live_viewer_product_detail_select_duplicate_option),
                        resId = -1,
                    ),
                )
                // Clearing the selection on a duplicate lets the user start a new combination
                // right away.
                setSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
                return
            }
        }

        addCompleteOptionInfo(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = listOf(combinationOptionId),
                optionName = optionId,
                quantity = 1,
                price = basicPrice + variationPrice,
                optionPrice = variationPrice,
                todayDispatch = optionInfo.todayDispatch,
                optionNames = optionGroupNameList,
                optionValues = postSelectedOption.selectedOptionList.filterNotNull(),
                optionElementsType = ShoppingLiveProductItemElementType.COMBINATION,
                itemType = ShoppingLiveProductItemType.PRICING_OPTIONAL,
            ),
        )

        // Resetting after a successful add clears the picks and closes every group.
        setSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
    }

    /**
     * Same gating and duplicate handling as addCombinationOption, but the id list comes from
     * getCompleteSimpleOptionIdList. Price is the base price only, with optionPrice 0, and the
     * item type is OPTIONAL.
     */
    private fun addSimpleOption(simpleOption: ShoppingLiveProductDetailDisplayOptionItemInfo, postSelectedOption: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        val compareOrder = if (currentRegOrder - 1 <= 0) {
            0
        } else {
            currentRegOrder - 1
        }
        if (simpleOption.regOrder != compareOrder) {
            return
        }

        // Returns without adding when there is no lookup result or no id list can be resolved for
        // the picks.
        val simpleOptionId = getProductOptionSelectResult()?.let { it.getCompleteSimpleOptionIdList(postSelectedOption) } ?: return
        val todayDispatch = getProductOptionSelectResult()?.let { it.getCompleteSimpleTodayDispatch(postSelectedOption) } ?: false
        val displayName = postSelectedOption.getCompleteOptionDisplayName()
        val price = getProductOptionSelectResult()?.price ?: 0

        val combinationOptionIdList: MutableList<String> = mutableListOf()
        getProductDetailResult()?.options?.forEach { option ->
            option.groupName?.let { combinationOptionIdList.add(it) }
        }

        // Here the whole resolved id list is compared, so an entry matches only if it has the same
        // ids in the same order.
        getCompleteOptionInfoListValue()?.map { it.optionId }?.let { optionIdList ->
            if (optionIdList.isNotEmpty() && optionIdList.any { option ->
                    option == simpleOptionId
                }
            ) {
                showSnackBar(
                    ShoppingLiveViewerSnackBarInfo(
                        message = ResourceUtils.getString(R.string.shopping_live_viewer_product_detail_select_duplicate_option),
                        resId = -1,
                    ),
                )
                setSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
                return
            }
        }

        addCompleteOptionInfo(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = simpleOptionId,
                optionName = displayName,
                quantity = 1, price = price,
                optionPrice = 0,
                optionNames = combinationOptionIdList,
                optionValues = postSelectedOption.selectedOptionList.filterNotNull(),
                todayDispatch = todayDispatch,
                optionElementsType = ShoppingLiveProductItemElementType.OPTION,
                itemType = ShoppingLiveProductItemType.OPTIONAL,
            ),
        )
        setSelectedOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null))
    }

    /**
     * Looks up the supplement in the group that is open, then adds it as its own SUPPLEMENTED
     * entry. It must run before the open index is cleared, which toggleOption does right after
     * calling it.
     */
    private fun addSupplementOption(selectedOptionName: String) {
        // The return inside the let leaves addSupplementOption itself, so nothing is added when no
        // group is open.
        val supplementOptionGroupInfo = supplementOptionGroupList.value?.let { list ->
            val index = selectedOptionIndex.value ?: return
            list[index]
        } ?: return
        val optionGroupTitle = supplementOptionGroupInfo.title ?: return

        val supplementOption = getProductOptionSelectResult()?.let { it.getCompleteSupplementOptionInfo(optionGroupTitle, selectedOptionName) } ?: return

        val id = supplementOption.id ?: return

        val basicPrice = getProductOptionSelectResult()?.price ?: 0
        // The supplement's price is stored as optionPrice (narrowed to Int), while price holds the
        // product's base price.
        val variationPrice = supplementOption.price ?: 0L

        // A duplicate supplement only shows the snackbar; there is no option selection to reset
        // for supplements.
        getCompleteOptionInfoListValue()?.map { it.optionId }?.let { optionIdList ->
            if (optionIdList.isNotEmpty() && optionIdList.any { option ->
                    option == listOf(id)
                }
            ) {
                showSnackBar(
                    ShoppingLiveViewerSnackBarInfo(
                        message = ResourceUtils.getString(R.string.shopping_live_viewer_product_detail_select_duplicate_option),
                        resId = -1,
                    ),
                )
                return
            }
        }

        addCompleteOptionInfo(
            ShoppingLiveProductOptionCompleteInfo(
                optionId = listOf(id),
                optionName = selectedOptionName,
                quantity = 1,
                price = basicPrice,
                optionPrice = variationPrice.toInt(),
                optionNames = listOf(optionGroupTitle),
                optionValues = listOf(selectedOptionName),
                optionElementsType = ShoppingLiveProductItemElementType.SUPPLEMENT,
                itemType = ShoppingLiveProductItemType.SUPPLEMENTED,
            ),
        )
    }

    private fun setSelectedOptionInfo(displayOptionSelectedInfo: ShoppingLiveProductDetailDisplayOptionSelectedInfo) {
        selectedOptionInfo.value = displayOptionSelectedInfo
    }

    private fun showSnackBar(snackBarInfo: ShoppingLiveViewerSnackBarInfo) {
        this.snackBarInfo.value = snackBarInfo
    }

    /**
     * A null error message becomes an empty snackbar text instead of failing.
     */
    private fun showSnackBarError(message: String?) {
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                message = message.orEmpty(),
            ),
        )
    }

    /**
     * A null retry action still shows the error layout, just with nothing to run on retry.
     */
    private fun showApiError(
        errorType: ShoppingLiveProductErrorType,
        retryAction: (() -> Unit)? = null,
    ) {
        apiErrorInfo.value = ShoppingLiveProductApiErrorInfo(
            showErrorLayout = true,
            errorType = errorType,
            retryAction = retryAction,
        )
    }

    /**
     * Used when a request body cannot be built. It hides the progress shown by the request method,
     * shows a generic failure snackbar and logs which required field was missing.
     */
    private fun handleRequestError(error: Throwable, requiredParamText: String) {
        setProgressVisible(false)
        val shoppingLiveViewerSnackBarInfo = ShoppingLiveViewerSnackBarInfo(
            message = ResourceUtils.getString(R.string.shopping_live_viewer_product_invalid_purchase_cart_gift),
            resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
        )
        showSnackBar(shoppingLiveViewerSnackBarInfo)
        ShoppingLiveViewerLogger.logError(
            TAG,
            "$requiredParamText => ${error.message}",
            error,
        )
    }

    /**
     * Picks the min or max limit message from minMax, fills in the replacement quantity, logs the
     * original and replaced values with the quantity limits, and shows an error snackbar.
     */
    private fun showQuantityErrorSnackBar(
        minMax: ShoppingLiveProductQuantityMinMAx,
        replaceQuantity: Int,
        originalQuantity: Int,
    ) {
        val messageResId = when (minMax) {
            ShoppingLiveProductQuantityMinMAx.MIN -> R.string.shopping_live_viewer_product_detail_quantity_min_limit_message
            ShoppingLiveProductQuantityMinMAx.MAX -> R.string.shopping_live_viewer_product_detail_quantity_max_limit_message
        }
        // Formats with grouping separators; for example, 1500 becomes "1,500" in locales that
        // group with commas.
        val message = ResourceUtils.getString(messageResId, String.format("%,d", replaceQuantity))
        ShoppingLiveViewerLogger.logError(
            TAG,
            "$TAG > showQuantityErrorSnackBar > showQuantityErrorSnackBar > " +
                    "productKey=$productKey, " +
                    "originalQuantity=$originalQuantity, " +
                    "replaceQuantity=$replaceQuantity, " +
                    "message=$message, " +
                    "QuantityInfo=${getProductDetailResult()?.purchaseQuantityInfo}",
        )
        showSnackBar(
            ShoppingLiveViewerSnackBarInfo(
                message = message,
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
            ),
        )
    }

    //---------------------------------------------------------------------------------------------
    // Mediator Implementations
    //---------------------------------------------------------------------------------------------

    private fun computeOptionGroupList() {
        // No product detail yields no groups.
        val productDetail = getProductDetailResult()
        if (productDetail == null) {
            optionGroupList.value = emptyList()
            return
        }

        // A null or false optionUsable means the product has no option groups to pick, so the base
        // product entry is added on this recompute instead.
        if (productDetail.optionUsable.isNullOrFalse()) {
            addProductOptionInfo()
            optionGroupList.value = emptyList()
            return
        }

        // Only the first option's type decides which layout to build; any type other than
        // COMBINATION or SIMPLE shows no groups.
        optionGroupList.value = when (productDetail.options?.getOrNull(0)?.optionType) {
            ShoppingLiveProductDetailOptionType.COMBINATION,
            ShoppingLiveProductDetailOptionType.SIMPLE,
            ->
                productDetail.getOptionDisplayData(getSelectedOptionInfo())

            else ->
                emptyList()
        }
    }

    /**
     * The index (possibly null) is passed through, so the builder can treat the open group
     * differently.
     */
    private fun computeSupplementOptionGroupList(index: Int?) {
        supplementOptionGroupList.value = getProductDetailResult().getSupplementOptionGroupInfoList(index)
    }

    /**
     * Reads the current value of every input rather than the emitted one, so all sources are
     * combined in the same way whichever of them triggered the recompute.
     */
    private fun computeShowLayoutPurchase() {
        layoutPurchaseVisible.value = getProductDetailResult().isShowLayoutPurchase(
            getSelectedOptionInfo(),
            selectedOptionIndex.value,
            getCompleteOptionInfoListValue(),
            showOutOfStock.value,)
    }

    /**
     * Works from the full lookup result, which may be null before the first lookup.
     */
    private fun computeShowCartButton() {
        showCartButton.value = getProductOptionSelectResult().showCartButton()
    }

    //---------------------------------------------------------------------------------------------
    // Member Functions For Mediator
    //---------------------------------------------------------------------------------------------

    private fun computeShowGiftButton() {
        // Same pattern as the cart button, reading the full lookup result.
        showGiftButton.value = getProductOptionSelectResult().showGiftButton()
    }

    private fun computeShowPurchaseButton() {
        showPurchaseButton.value = getProductOptionSelectResult().showPurchaseButton()
    }

    /**
     * Both buttons visible gives 24 through toPx; any other case, including unset values, gives
     * 16.
     */
    @Deprecated("가이드 변경됨 제거될 예정")
    private fun getCartAndGiftPadding() {
        cartAndGiftPadding.value = if (showGiftButtonData.value == true && showCartButtonData.value == true) {
            24.toPx()
        } else {
            16.toPx()
        }
    }

    /**
     * The checks run in order and the first match wins. Out-of-stock hides the combined layout
     * even when both buttons are on; a null button flag counts as hidden.
     */
    private fun computePaddingEnabled() {
        showLayoutCartGift.value = when {
            showOutOfStock.value == true -> {
                false
            }

            showGiftButtonData.value.isNullOrFalse() -> {
                false
            }

            showCartButtonData.value.isNullOrFalse() -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Null counts as hidden through isNullOrFalse, so the divider shows only when at least one
     * flag is explicitly true.
     */
    private fun computeShowGiftCartDivider() {
        showGiftCartDivider.value = !(showCartButtonData.value.isNullOrFalse()) || !(showGiftButtonData.value.isNullOrFalse())
    }

    //---------------------------------------------------------------------------------------------
    // Public Functions
    //---------------------------------------------------------------------------------------------

    fun setKeyboardVisible(isShowKeyboard: Boolean) {
        keyboardVisible.value = isShowKeyboard
    }

    /**
     * requestGift, requestCart and requestPurchase are the public entry points; the matching retry
     * actions skip this validation.
     */
    fun requestGift() {
        if (!validateSelection()) {
            return
        }
        requestProductGift()
    }

    fun requestCart() {
        if (!validateSelection()) {
            return
        }
        requestProductCart()
    }

    fun requestPurchase() {
        if (!validateSelection()) {
            return
        }
        requestProductPurchase()
    }

    /**
     * Opens or closes the option group at the given index. A null index clears every pick;
     * otherwise picks after the index are cleared. For example, [A, B, C] with index 0 becomes [A,
     * null, null], since later groups may depend on earlier ones.
     */
    fun selectOptionNameIndex(optionNameIndex: Int?) {
        val getSelectedOptionInfoValue = getSelectedOptionInfo() ?: ShoppingLiveProductDetailDisplayOptionSelectedInfo()

        val updatedSelectedOptionList = if (optionNameIndex == null) {
            getSelectedOptionInfoValue.selectedOptionList.map { null }
        } else {
            getSelectedOptionInfoValue.selectedOptionList
                .mapIndexed { index, option ->
                    if (index > optionNameIndex) {
                        null
                    } else {
                        option
                    }
                }
        }

        // Tapping the group that is already open closes it. For example, postEnableRegOrder 1 with
        // index 1 gives null, and index 2 gives 2. A null index always ends with null.
        val newSelectedIndex = if (getSelectedOptionInfoValue.postEnableRegOrder == optionNameIndex) {
            null
        } else {
            optionNameIndex
        }

        setSelectedOptionInfo(
            getSelectedOptionInfoValue.copy(
                selectedOptionList = updatedSelectedOptionList.toMutableList(),
                postEnableRegOrder = newSelectedIndex,
            ),
        )
    }

    /**
     * Records the pick in its group, then tries to turn the picks into a completed entry. The
     * updated selection is set before the add because the add methods may replace it with a
     * cleared one.
     */
    fun selectOption(selectedOption: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        val getSelectedOptionInfoValue = getSelectedOptionInfo() ?: ShoppingLiveProductDetailDisplayOptionSelectedInfo()

        val postSelectedOption = getSelectedOptionInfoValue.updateOptionInfo(selectedOption.regOrder, selectedOption.optionName)

        // Only the first option group's type decides which add path runs; any other type ignores
        // the pick.
        when (getProductOptionSelectResult()?.shoppingProductDetail?.options?.get(0)?.optionType) {
            ShoppingLiveProductDetailOptionType.COMBINATION -> {
                setSelectedOptionInfo(postSelectedOption)
                addCombinationOption(selectedOption, postSelectedOption)
            }

            ShoppingLiveProductDetailOptionType.SIMPLE -> {
                setSelectedOptionInfo(postSelectedOption)
                addSimpleOption(selectedOption, postSelectedOption)
            }

            else -> {
            }
        }
    }

    /**
     * Adds the tapped supplement first, while the open index is still set, then calls
     * toggleSelectedOptionIndex with no argument, which always sets the index to null and closes
     * the group.
     */
    fun toggleOption(option: ShoppingLiveProductDetailDisplayOptionItemInfo) {
        addSupplementOption(option.optionName)
        toggleSelectedOptionIndex()
    }

    /**
     * Passing the index that is already open gives null (collapse); any other index opens it. For
     * example, value 2 with argument 2 gives null, and with argument 1 gives 1.
     */
    fun toggleSelectedOptionIndex(selectedOption: Int? = null) {
        selectedOptionIndex.value = if (selectedOptionIndex.value == selectedOption) {
            null
        } else {
            selectedOption
        }
    }

    /**
     * Disposing before super releases any held subscriptions while the ViewModel is being cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Warns at most once per ViewModel, and only when the list holds at least one today-dispatch
     * entry and at least one entry reports today dispatch as unavailable.
     */
    private fun showTodayDispatchErrorIfNeeded(completeOptionList: List<ShoppingLiveProductOptionCompleteInfo>) {
        if (completeOptionList.none { it.todayDispatch == true }) {
            return
        }
        // The shown flag is never reset, so later lists with the same problem show no further
        // snackbar.
        if (todayDispatchWarningShown) {
            return
        }

        // The flag is set only when the snackbar is actually shown, so a list with no unavailable
        // entry leaves the warning possible later.
        if (completeOptionList.any { it.isTodayDispatchUnavailable() }) {
            todayDispatchWarningShown = true
            val message = ResourceUtils.getString(R.string.shopping_live_viewer_product_today_dispatch_impossible)
            val shoppingLiveViewerSnackBarInfo = ShoppingLiveViewerSnackBarInfo(
                message = message,
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
            )
            showSnackBar(shoppingLiveViewerSnackBarInfo)
            ShoppingLiveViewerLogger.logInfo(TAG, "$TAG > showTodayDispatchErrorIfNeeded > Not Available TodayDispatch > completeOptionInfoList=$completeOptionList")
        }
    }

    /**
     * TAG prefixes every log line written by this class.
     */
    internal companion object {
        private const val TAG = "ShoppingLiveViewerProductOptionSelectViewModel"
    }
}
