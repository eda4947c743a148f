/*
 * Shows one shop item's details and runs its purchase flow from the buy tap to the result dialog.
 * The presenter loads the item from the intent's id and calls back into this view to bind fields,
 * show progress and open dialogs. The buy button is gated first on SNS login and then on the
 * stored shopping terms flag. The presenter's purchase dialog then leads either to a captcha and
 * the buy request, or to PASS auth through an activity result launcher. The activity also hosts
 * the SNS login and account-merge dialogs and forwards activity results to the Facebook callback
 * manager. Dialogs kept in fields are dismissed in onDestroy, and share-image downloads run in the
 * activity's own coroutine scope.
 */
package com.dalritix.dalritix.view.main.shop.detail

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityShopItemDetailBinding
import com.dalritix.dalritix.databinding.LayoutLoginMergeFailedBinding
import com.dalritix.dalritix.databinding.LayoutLoginMergeProfileBinding
import com.dalritix.dalritix.databinding.LayoutPurchaseDoneBinding
import com.dalritix.dalritix.databinding.LayoutSnsLoginBinding
import com.dalritix.dalritix.databinding.LayoutSnsMergeBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.Components
import com.dalritix.dalritix.dialog.PurchaseDialog
import com.dalritix.dalritix.dialog.PurchaseShortDialog
import com.dalritix.dalritix.dialog.captcha.CaptchaDialog
import com.dalritix.dalritix.dialog.tos.TOSDialog
import com.dalritix.dalritix.extensions.loadGlideUrl
import com.dalritix.dalritix.extensions.loadUrlCircleProfile
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.model.MergeUserData
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.LoginProvider
import com.dalritix.dalritix.util.MergeRecoveryDataStorage
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.UniqueIdManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.dialog.shop.pass.GuardianAgreeDialog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.v2.view.auth.pass.PassAuthActivity
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.view.login.dormant.noticeResolveDormant.NoticeResolveDormantActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ShopItemInfo
import com.dalritix.util.network.model.User
import com.facebook.CallbackManager
import java.io.Serializable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Acts as the presenter's view, as a coroutine scope for share downloads, and as the listener for
 * the guardian agreement dialog's three buttons.
 */
class ShopItemDetailActivity : BaseViewBindingActivity<ActivityShopItemDetailBinding>(), ShopItemDetailContract.View,
    CoroutineScope, GuardianAgreeDialog.OnClickListener {

    /**
     * A SupervisorJob keeps one failed child coroutine, such as a share download, from cancelling
     * the other children of this scope.
     */
    private val job: Job = SupervisorJob()
    /**
     * Swallows every exception from launches that pass it in. A failed share-image download
     * therefore ends that share quietly, with no message shown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Coroutines launched from this scope start on the main thread; getShareImagePath moves its
     * blocking work to IO itself.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    /**
     * Chooses the texts of showSNSMergeFailedDialog: HISTORY shows only the network error, while
     * MERGE adds the merge-failure description to it.
     */
    enum class FailedDialogType {
        HISTORY, MERGE
    }

    /**
     * Held so that hidePurchaseDoneDialog, share taps and onDestroy can close it; a new purchase
     * replaces it.
     */
    private var purchaseDoneDialog: CommonDialog? = null
    /**
     * Created lazily with this view on first use, which is the item load in loadData during
     * onCreate.
     */
    internal val presenter: ShopItemDetailContract.Presenter by lazy {
        ShopItemDetailPresenter(this)
    }
    /**
     * Filled from the intent in loadData; it is false when the caller did not put the extra.
     */
    private var isFirebaseEventEnable: Boolean? = null
    /**
     * Holds the last AlertDialog from the delay and error paths. Each new dialog overwrites it, so
     * onDestroy dismisses only the most recent one.
     */
    private var dialog: AlertDialog? = null
    private var captchaDialog: CaptchaDialog? = null
    private var purchaseDialog: PurchaseDialog? = null
    private var purchaseShortDialog: PurchaseShortDialog? = null
    private var tosDialog: TOSDialog? = null
    /**
     * Holds the login dialog built by showSNSLoginDialog; it is internal, so other code in the
     * module can reach it.
     */
    internal var snsLoginDialog: CommonDialog? = null
    private var snsMergeDialog: CommonDialog? = null
    /**
     * Read when the merge success dialog is confirmed and handed to MergeRecoveryDataStorage; it
     * stays null unless something assigns it.
     */
    internal var mergedSNSUserData: User? = null
    /**
     * Null until the Facebook button in the login dialog is tapped; onActivityResult only forwards
     * results once it is set.
     */
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Registered in onCreate. AndroidX requires registerForActivityResult before the activity
     * reaches STARTED, so it cannot be registered lazily at first use.
     */
    private var passAuthActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun setBinding(layoutInflater: LayoutInflater): ActivityShopItemDetailBinding {
        return ActivityShopItemDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate. Fragments restored from saved
        // state, such as a showing GuardianAgreeDialog, are recreated inside super.onCreate and
        // need this factory to get this activity passed in.
        supportFragmentManager.fragmentFactory = GuardianAgreeDialog.GuardianFragmentFactory(this)
        super.onCreate(savedInstanceState)
        setAppBarTitle(getString(R.string.shopping))
        // Starts the item request before the progress bar is shown; the presenter is expected to
        // call hideProgress when the load ends.
        loadData()
        initClickListener()
        showProgress()
        // Still runs inside onCreate, which satisfies the registration timing rule for the
        // launcher.
        initActivityResultLauncher()
    }

    private fun loadData() {
        // The id may be null if the caller left out the extra; the value goes to the presenter
        // unchecked.
        presenter.loadItemData(intent.getStringExtra(EXTRA_SHOP_ITEM_ID))
        isFirebaseEventEnable = intent.getBooleanExtra(EXTRA_SHOULD_TRACK_FIREBASE_EVENT, false)
    }

    private fun initClickListener() {
        // For non-SNS users the tap only opens the login prompt. SNS users who agreed earlier go
        // straight to the presenter. Everyone else first sees the terms dialog, whose confirm
        // calls the same presenter method.
        binding.tvBuyBtn.setOnClickListener {
            isFirebaseEventEnable == true
            if (!KotlinUtils.isSNSUser()) {
                showSNSLoginDialog(false)
            } else {
                // The flag defaults to false, so a user with no stored agreement is always routed
                // through the terms dialog.
                if (SSP.getBoolean("TOS_AGREEMENT_SHOPPING", false)) {
                    presenter.onClickBuyBtn()
                } else {
                    tosDialog = TOSDialog(this@ShopItemDetailActivity, TOSDialog.TOSType.SHOPPING)
                    tosDialog?.setOnClickListener {
                        presenter.onClickBuyBtn()
                    }
                    tosDialog?.show()
                }
            }
        }
    }

    /**
     * Binds the loaded item into the screen's views; the presenter calls it once the item data
     * arrives.
     */
    override fun setItemDetail(item: ShopItemInfo.Result) {
        // The image loads only when the item has a URL and the utility returns a GlideUrl for it.
        // Otherwise the image view keeps what it already showed.
        item.imageUrl?.let {
            GlideImageUrlUtils.getAddedImageFormatHeaderGlideUrl(it)?.let { glideUrl ->
                binding.ivProductImage.loadGlideUrl(glideUrl)
            }
        }
        binding.tvProductBrand.text = item.affiliate
        binding.tvProductTitle.text = item.title
        // The price is converted to Int before cash formatting.
        binding.tvProductPrice.text = Utils.convertCashFormat(this, item.price.toInt())
        // For a validity of 30 the text is the expire label, a space, then "30" followed directly
        // by the day label.
        binding.tvProductValidity.text = DalriTixApp.string(R.string.expire) + " " + item.validity + DalriTixApp.string(R.string.day)
        binding.tvProductDescription.text = item.description
        // Must run after the text is set, because Linkify scans the view's current text and turns
        // web URLs into tappable links.
        Linkify.addLinks(binding.tvProductDescription, Linkify.WEB_URLS)
    }

    /**
     * Asks for confirmation first; only the positive button continues the purchase through
     * presenter.startBuyItem.
     */
    override fun showDelayItemDialog(msg: String) {
        dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
            .setMessage(msg)
            .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
            .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int ->
                dlg.dismiss()
                presenter.startBuyItem()
            }.show()
    }

    /**
     * The confirm callback closes the dialog and then checks the presenter's PASS auth state. An
     * authenticated user goes on to the captcha step. Anyone else is sent to PassAuthActivity,
     * whose result is handled by the launcher from initActivityResultLauncher.
     */
    override fun showPurchaseDialog(item: ShopItemInfo.Result?) {
        purchaseDialog = PurchaseDialog(this, item) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            if (presenter.getIsPassAuth()) {
                checkCaptcha()
            } else {
                startPassAuthActivity()
            }
        }
        purchaseDialog?.show()
    }

    /**
     * The setting defaults to true, so the captcha appears unless it was stored as false. Both
     * branches end the same way with progress shown and requestBuyItem sent. In the captcha branch
     * this happens only after the success callback fires.
     */
    private fun checkCaptcha() {
        if (SSP.getBoolean("PREF_SETTINGS_USE_CAPTCHA", true)) {
            captchaDialog = CaptchaDialog(this).also {
                it.setOnSuccessCaptcha {
                    captchaDialog?.dismiss()
                    showProgress()
                    // A new UniqueIdManager is created for each request, and its ids travel with
                    // the buy request.
                    val uniqueIds = UniqueIdManager().uniqueIds
                    presenter.requestBuyItem(uniqueIds)
                }
                it.show()
            }
        } else {
            showProgress()
            val uniqueIds = UniqueIdManager().uniqueIds
            presenter.requestBuyItem(uniqueIds)
        }
    }

    /**
     * Logs the shortage event and keeps the dialog so onDestroy can dismiss it.
     */
    override fun showPurchaseShortDialog() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_shop_purchase_short")
        purchaseShortDialog = PurchaseShortDialog(this).also {
            it.show()
        }
    }

    /**
     * Logs completion, then builds and shows the share dialog. createPurchaseDoneDialog returns
     * null for a null item, and in that case nothing is shown.
     */
    override fun showPurchaseDoneDialog(item: ShopItemInfo.Result?) {
        FirebaseEventUtils.event("dalritix_event", "dalritix_shop_purchase_complete")
        purchaseDoneDialog = createPurchaseDoneDialog(item)
        purchaseDoneDialog?.show(supportFragmentManager)
    }

    /**
     * Dismisses only when the dialog is visible. It uses dismissAllowingStateLoss, so calls after
     * the activity state is saved, as in onDestroy, do not throw IllegalStateException.
     */
    private fun hidePurchaseDoneDialog() {
        purchaseDoneDialog?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    // 공유할 이미지 중 하나를 내려받아 파일 경로를 돌려준다
    internal suspend fun getShareImagePath(activity: ShopItemDetailActivity): String {
        // Glide's submit().get() blocks until the file is downloaded, so the work runs on the IO
        // dispatcher. Each call picks a random entry of shareImage, and failures propagate to the
        // caller's coroutine.
        return withContext(Dispatchers.IO) {
            Glide.with(activity).asFile().load(activity.shareImage.random()).submit().get().absolutePath
        }
    }

    /**
     * Returns null when item is null. Otherwise it builds the share and coupon dialog with
     * listeners that capture this item.
     */
    private fun createPurchaseDoneDialog(item: ShopItemInfo.Result?): CommonDialog? {

        // Titles longer than 8 characters are cut to their first 8 plus an ellipsis, so
        // "ABCDEFGHIJ" becomes "ABCDEFGH...". The result is wrapped in the front and back share
        // message strings.
        fun goodsText(result: ShopItemInfo.Result): String {
            val textGoodsName = if (result.title != null && result.title.length > 8) {
                result.title.substring(0, 8) + "..."
            } else {
                result.title
            }
            return DalriTixApp.string(R.string.share_common_message_front) + textGoodsName + DalriTixApp.string(R.string.share_common_message_back)
        }

        if (item != null) {
            val dialogBinding = LayoutPurchaseDoneBinding.inflate(layoutInflater)
            // The brand and goods-name rows are each hidden when their field is null or empty, so
            // the layout collapses rather than showing blanks.
            if (!item.affiliate.isNullOrEmpty()) {
                dialogBinding.tvBrandName.visible()
                dialogBinding.tvBrandName.text = item.affiliate
            } else {
                dialogBinding.tvBrandName.gone()
            }
            if (!item.title.isNullOrEmpty()) {
                dialogBinding.tvGoodsName.visible()
                dialogBinding.tvGoodsName.text = item.title
            } else {
                dialogBinding.tvGoodsName.gone()
            }
            // An empty URL leaves the image view as inflated. A failed load shows img_placeholder.
            if (!item.imageUrl.isNullOrEmpty()) {
                GlideImageUrlUtils.getAddedImageFormatHeaderGlideUrl(item.imageUrl)?.let {
                    Glide.with(this).load(it)
                        .apply(
                            RequestOptions().error(R.drawable.img_placeholder)
                        )
                        .into(dialogBinding.ivGoods)
                }
            }
            // Sends the shortened goods text with a randomly chosen share image, then closes the
            // purchase dialog.
            dialogBinding.ivKakaoShare.setOnClickListener {
                Share(this).apply {
                    val goodsTextReal = goodsText(item)
                    toKakaoLink(
                        goodsTextReal, DalriTixApp.string(R.string.share_common_sub_message), shareImage.random(), DalriTixApp.string(R.string.do_install), "https://links.app.example/YuDz/couponkakao"
                    )
                }
                hidePurchaseDoneDialog()
            }
            dialogBinding.ivFacebookShare.setOnClickListener {
                val goodsTextReal = goodsText(item)
                // trimIndent strips the common leading indentation, which leaves the goods text, a
                // blank line, the sub-message and the link flush-left.
                val shareText = """
                    $goodsTextReal
                
                    ${DalriTixApp.string(R.string.share_common_sub_message)}
                    https://links.app.example/YuDz/facebook
                """.trimIndent()
                Share(this).apply {
                    toFacebookSDKText(shareText, R.string.share_done_facebook)
                }
                hidePurchaseDoneDialog()
            }
            dialogBinding.ivBandShare.setOnClickListener {
                // launch returns at once, so hidePurchaseDoneDialog on the next line closes the
                // dialog before the download finishes. The share intent opens later from the
                // coroutine, and a failed download is swallowed by exceptionHandler.
                launch(exceptionHandler) {
                    val imagePath = getShareImagePath(this@ShopItemDetailActivity)
                    Share(this@ShopItemDetailActivity).toBandIntentImageAndText(imagePath, goodsText(item))
                }
                hidePurchaseDoneDialog()
            }
            dialogBinding.ivEtcShare.setOnClickListener {
                // Same flow as the previous share button, but the downloaded image and text go to
                // the general share intent.
                launch(exceptionHandler) {
                    val imagePath = getShareImagePath(this@ShopItemDetailActivity)
                    Share(this@ShopItemDetailActivity).toEtcIntent(imagePath, goodsText(item))
                }
                hidePurchaseDoneDialog()
            }


            // The negative button only closes the dialog. The positive button also opens
            // MainActivity2 with MAIN_START_POSITION set to 5.
            return CommonDialog.newInstance().removeBlockPadding().add(Components.Layout(dialogBinding.root)).add(Components.Margin(17))
                .setButtonListener(getString(R.string.close), getString(R.string.coupon_list_go), object : CommonDialog.TwoButtonClickListener {
                    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                        if (dialog.isVisible) {
                            dialog.dismissAllowingStateLoss()
                        }
                        if (!isNegative) { // 쿠폰함 보기
                            val intent = Intent(this@ShopItemDetailActivity, MainActivity2::class.java)
                            intent.putExtra("MAIN_START_POSITION", 5)
                            // With CLEAR_TOP, if MainActivity2 already exists in the task, the
                            // activities above it, this one included, are finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        }
                    }
                })
        }
        return null
    }

    /**
     * Logs the error event and picks a dialog by the numeric error code. Codes without a case, and
     * code 323 with any other message, show a retry snackbar and return early without touching the
     * dialog field.
     */
    override fun showErrorDialog(error: Error) {
        FirebaseEventUtils.event("dalritix_event", "dalritix_shop_purchase_error")
        when (error.code.toInt()) {
            124 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.update_cash_old_client))
                    .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
                    .setPositiveButton(DalriTixApp.string(R.string.update_btn)) { dlg: DialogInterface, _: Int ->
                        dlg.dismiss()
                        // Opens the app's store listing. NEW_TASK is added, so the launch does not
                        // depend on this task.
                        val marketLaunch = Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalritix.dalritix")
                        )
                        marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(marketLaunch)
                    }.show()
            }
            // This dialog goes through DialogUtils as a fragment and is not stored in the dialog
            // field. onDestroy therefore does not dismiss it; the fragment manager owns it.
            407 -> DialogUtils.showDialog(
                supportFragmentManager,
                DalriTixApp.string(R.string.error_shop_407),
                DalriTixApp.string(R.string.confirm),
                object : CommonDialog.OneButtonClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        dialog.dismiss()
                    }
                }
            )
            404 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_shop_not_open))
                    .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }.show()
            }
            227 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_shop_item_list))
                    .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }.show()
            }
            403 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_limit_purchase))
                    .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }.show()
            }
            // The message must equal "PurchaseLimit" exactly, case included; any other 323 message
            // falls to the snackbar branch.
            323 -> dialog = if ("PurchaseLimit" == error.message) {
                AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_shop_purchase_limit))
                    .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }.show()
            } else {
                val msg = DalriTixApp.string(R.string.error_try_again)
                showBottomMessage(msg)
                return
            }
            // Appends "(4)" to the generic retry text so it can be told apart from the "(7)"
            // variant of code 700. The positive button opens a CS email.
            400 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_try_again) + "(4)")
                    .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
                    .setPositiveButton(DalriTixApp.string(R.string.cs_btn)) { dlg: DialogInterface, _: Int ->
                        dlg.dismiss()
                        Utils.sendCsEmail(this@ShopItemDetailActivity, false)
                    }.show()
            }
            // Offers PASS auth in its normal, non-guardian mode through the same result launcher.
            322 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.shop_not_auth_sms_msg))
                    .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
                    .setPositiveButton(DalriTixApp.string(R.string.confirm)) { dlg: DialogInterface, _: Int ->
                        dlg.dismiss()
                        startPassAuthActivity()
                    }.show()
            }
            // Both 500 and 501 share one message with a CS email button.
            500, 501 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_black_list))
                    .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
                    .setPositiveButton(DalriTixApp.string(R.string.cs_btn)) { dlg: DialogInterface, _: Int ->
                        dlg.dismiss()
                        Utils.sendCsEmail(this@ShopItemDetailActivity, false)
                    }.show()
            }
            // Reuses the shortage dialog from the presenter's normal path.
            401 -> showPurchaseShortDialog().also {
                FirebaseEventUtils.event("dalritix_event", "dalritix_shop_purchase_short")
            }
            700 -> {
                dialog = AlertDialog.Builder(this@ShopItemDetailActivity)
                    .setMessage(DalriTixApp.string(R.string.error_try_again) + "(7)")
                    .setNegativeButton(DalriTixApp.string(R.string.cancel)) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
                    .setPositiveButton(DalriTixApp.string(R.string.cs_btn)) { dlg: DialogInterface, _: Int ->
                        dlg.dismiss()
                        Utils.sendCsEmail(this@ShopItemDetailActivity, false)
                    }.show()
            }
            else -> {
                val msg = DalriTixApp.string(R.string.error_try_again)
                showBottomMessage(msg)
                return
            }
        }
    }

    // SNS 로그인 필요 다이얼로그
    internal fun showSNSLoginDialog(isLoginFailed: Boolean) {
        var loginText = ""
        var warningText = ""
        if (isLoginFailed) {
            loginText = getString(R.string.sns_login_failed_coupon_need_login)
            warningText = getString(R.string.sns_login_failed_warning)
        } else {
            loginText = getString(R.string.sns_login_coupon_need_login)
            warningText = getString(R.string.sns_login_warning)
        }
        // [ 페북로그인 ] [ 카카오로그인 ]
        val bind = LayoutSnsLoginBinding.inflate(layoutInflater)
        // Keeps the returned callback manager so onActivityResult can pass it the Facebook login
        // result. The Kakao button needs no such handoff here.
        bind.ivFacebookBtn.setOnClickListener {
            facebookCallbackManager = LoginProvider().loginFacebook(this, FacebookLoginCallback(this))
        }
        bind.ivKakaoBtn.setOnClickListener {
            LoginProvider().loginKakao(this, KakaoLoginCallback(this))
        }

        snsLoginDialog = CommonDialog.newInstance().add(Components.TextTitle(getString(R.string.login))).add(Components.Margin(12)).add(Components.TextDescription(loginText))
            .add(Components.Margin(16)).add(Components.Layout(bind.root)).add(Components.Margin(16)).add(Components.TextDescription(warningText).apply { setTextSize(12) })
            .setButtonListener(getString(R.string.cancel), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            }).show(supportFragmentManager)
    }

    // 이미 SNS와 병합된 계정일 때
    override fun showSNSAlreadyMergeDialog() {
        DialogUtils.showDialog(
            supportFragmentManager, // 매니저
            getString(R.string.login), // 제목
            getString(R.string.sns_login_already_merge_warning), // 내용
            getString(R.string.before), // 버튼
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                    showSNSLoginDialog(false)
                }
            } // 이전 버튼 클릭시 SNS 로그인 버튼 다시 띄우기
        )
    }

    // SNS 프로필과 기존 계정 프로필 중 선택
    override fun showSNSMergeSelectDialog(mergeUserData: MergeUserData) {
        val bind = LayoutSnsMergeBinding.inflate(layoutInflater)
        setSNSIcon(bind.includeSnsProfile.ivSnsIcon, mergeUserData.isSelectKakao)
        bind.includeSnsProfile.apply {
            ivProfile.loadUrlCircleProfile(mergeUserData.snsProfileUrl)
            tvNickname.text = mergeUserData.snsName
            // Cash is hidden on both cards, because the single total is shown once in tvMergeCash.
            tvCash.gone()
            ivCashIcon.gone()
        }
        bind.includeSnsProfile.root.setOnClickListener {
            snsMergeDialog?.dismiss()
            showSNSMergeConfirmDialog(true, true, mergeUserData)
        }

        bind.includeProfile.apply {
            ivProfile.loadUrlCircleProfile(mergeUserData.profileUrl)
            tvNickname.text = mergeUserData.name
            tvCash.gone()
            ivCashIcon.gone()
            // The existing-account card hides its SNS badge, so only the SNS card carries the
            // Kakao or Facebook icon.
            ivSnsIcon.gone()
        }
        bind.includeProfile.root.setOnClickListener {
            snsMergeDialog?.dismiss()
            showSNSMergeConfirmDialog(true, false, mergeUserData)
        }

        bind.tvMergeCash.text = Utils.convertCashFormat(this, mergeUserData.point)
        snsMergeDialog = CommonDialog.newInstance().add(Components.TextTitle(getString(R.string.login))).add(Components.Margin(12))
            .add(Components.TextDescription(getString(R.string.sns_login_merge_select_profile))).add(Components.Margin(4)).add(Components.Layout(bind.root)).add(Components.Margin(16))
            .add(Components.TextDescription(getString(R.string.sns_login_merge_select_warning)).apply {
                setTextSize(12)
                setGravity(Gravity.START)
            })
            .setButtonListener(getString(R.string.before), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                    showSNSLoginDialog(false)
                }
            }).show(supportFragmentManager)
    }

    // SNS 프로필과 기존 프로필 둘 중 하나를 고른 후, 정말로 이 프로필로 할 것인지 묻는 다이얼로그
    override fun showSNSMergeConfirmDialog(isOpenedSelectDialog: Boolean, isToSns: Boolean, mergeUserData: MergeUserData) {
        val binding = LayoutLoginMergeProfileBinding.inflate(layoutInflater)
        setSNSIcon(binding.ivSnsIcon, mergeUserData.isSelectKakao)
        if (isToSns) {
            binding.ivProfile.loadUrlCircleProfile(mergeUserData.snsProfileUrl)
            binding.tvNickname.text = mergeUserData.snsName
        } else {
            binding.ivProfile.loadUrlCircleProfile(mergeUserData.profileUrl)
            binding.tvNickname.text = mergeUserData.name
        }
        binding.ivSnsIcon.apply {
            visibility = if (isOpenedSelectDialog && !isToSns) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        binding.tvCash.text = Utils.convertCashFormat(this, mergeUserData.point)
        // Three prefixes exist: selected SNS, selected existing account, and new user when no
        // select dialog was shown. The common merge warning is always appended.
        val warningText = (if (isOpenedSelectDialog) {
            if (isToSns) {
                getString(R.string.sns_login_merge_warning_old_user_selected_sns)
            } else {
                getString(R.string.sns_login_merge_warning_old_user_selected_guest)
            }
        } else {
            getString(R.string.sns_login_merge_warning_new_user)
        }) +
                getString(R.string.sns_login_merge_warning)

        CommonDialog.newInstance().add(Components.TextTitle(getString(R.string.login))).add(Components.Margin(12))
            .add(Components.TextDescription(getString(R.string.sns_login_confirm_profile))).add(Components.Margin(4)).add(Components.Layout(binding.root)).add(Components.Margin(8))
            .add(Components.TextDescription(warningText).apply {
                setTextSize(12)
                setGravity(Gravity.START)
            })
            .setButtonListener(getString(R.string.before), getString(R.string.confirm), MergeConfirmListener(isOpenedSelectDialog, this, mergeUserData, isToSns)).show(supportFragmentManager)
    }

    /**
     * The SNS badge shows which provider the failed merge used; the single confirm button only
     * closes the dialog.
     */
    override fun showSNSMergeFailedDialog(type: FailedDialogType, isSelectKakao: Boolean) {
        var topText = ""
        var longText = ""
        if (type == FailedDialogType.HISTORY) {
            topText = getString(R.string.sns_login_failed_history_call)
            longText = getString(R.string.error_network_dialog)
        } else {
            topText = getString(R.string.sns_login_failed_merge_connect)
            longText = getString(R.string.error_network_dialog) + getString(R.string.sns_login_failed_merge_description)
        }
        val binding = LayoutLoginMergeFailedBinding.inflate(layoutInflater)
        setSNSIcon(binding.ivSnsIcon, isSelectKakao)
        CommonDialog.newInstance().add(Components.TextTitle(getString(R.string.login))).add(Components.Margin(12)).add(Components.TextDescription(topText)).add(Components.Margin(4))
            .add(Components.Layout(binding.root)).add(Components.Margin(8)).add(Components.TextDescription(longText).apply { setTextSize(12) })
            .setButtonListener(getString(R.string.confirm), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            }).show(supportFragmentManager)
    }

    /**
     * Shows the merged profile with its name, image and cash.
     */
    override fun showSNSMergeSuccessDialog(mergeUserData: MergeUserData) {
        val binding = LayoutLoginMergeProfileBinding.inflate(layoutInflater)
        setSNSIcon(binding.ivSnsIcon, mergeUserData.isSelectKakao)

        binding.ivProfile.loadUrlCircleProfile(mergeUserData.profileUrl)
        binding.tvNickname.text = mergeUserData.name
        binding.tvCash.text = Utils.convertCashFormat(this, mergeUserData.point)
        CommonDialog.newInstance().add(Components.TextTitle(getString(R.string.login))).add(Components.Margin(12)).add(Components.TextDescription(getString(R.string.sns_login_merge_success)))
            .add(Components.Margin(4)).add(Components.Layout(binding.root)).add(Components.Margin(8)).add(Components.TextDescription(getString(R.string.sns_login_merge_success_description)).apply {
                setTextSize(12)
                // Bolds the characters from index 28 to 50 of the success description text.
                setBoldIndex(28, 50)
            })
            .setButtonListener(getString(R.string.confirm), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                    // The merged user, today's steps from the steps database, the current "steps"
                    // preference (0 if unset) and the merge flag are all saved before
                    // KotlinUtils.resetData runs.
                    MergeRecoveryDataStorage.setUser(mergedSNSUserData)
                    MergeRecoveryDataStorage.setTodaySteps(DalriTixApp.StepsDBHelper.getTodaySteps())
                    MergeRecoveryDataStorage.setNowStep(SSP.getInt("steps", 0))
                    MergeRecoveryDataStorage.setMergeUser(true)
                    KotlinUtils.resetData(this@ShopItemDetailActivity, false)
                }
            }).show(supportFragmentManager)
    }

    /**
     * Passes the dormant user as a Serializable extra and marks the screen as opened from a merge.
     */
    override fun startNoticeResolveDormantActivity(user: DormantUserInfo.Result) {
        val intent = Intent(this, NoticeResolveDormantActivity::class.java)
        intent.putExtra("userResult", user as Serializable?)
        intent.putExtra("isFromMerge", true)
        startActivity(intent)
    }

    override fun showFacebookRegisterLockError() {
        // Main.immediate shows the toast without re-dispatching when already on the main thread,
        // and posts it to main otherwise. lifecycleScope cancels it if the activity is destroyed
        // first.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            getString(R.string.sns_login_induce_kakao).toToast(this@ShopItemDetailActivity)
        }
    }

    override fun showProgress() {
        showProgressBar()
    }

    override fun hideProgress() {
        hideProgressBar()
    }

    /**
     * Shows the message as a custom snackbar anchored to tvCustomToast rather than opening a
     * dialog.
     */
    override fun showBottomMessage(msg: String) {
        showSnackbarCustom(binding.tvCustomToast, msg)
    }

    /**
     * Kakao uses the Kakao icon on the ffeb00 shape. Any other value uses the white Facebook icon
     * on the 4266b2 shape.
     */
    private fun setSNSIcon(ivSnsIcon: ImageView, isSelectKakao: Boolean) {
        val resId: Int
        val bgRes: Int
        if (isSelectKakao) {
            resId = R.drawable.img_friend_sns_kakao
            bgRes = R.drawable.shape_c_ffeb00
        } else {
            resId = R.drawable.ic_facebook_white
            bgRes = R.drawable.shape_c_4266b2
        }

        ivSnsIcon.setBackgroundResource(bgRes)
        ivSnsIcon.setImageResource(resId)
    }

    /**
     * Handles PassAuthActivity results by code. 9900 opens the guardian agreement. 9901, 9902 and
     * 9903 show one-button error dialogs, and 9905 shows the retry snackbar. Any other code,
     * including RESULT_OK and RESULT_CANCELED, does nothing here.
     */
    private fun initActivityResultLauncher() {
        passAuthActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            when (it.resultCode) {
                9900 -> {
                    showGuardianAgreeDialog()
                }
                9901 -> { // 이미 다른 SNS/Email 계정과 인증되었을 때
                    DialogUtils.showDialog(
                        supportFragmentManager,
                        DalriTixApp.string(R.string.pass_auth_already_ci_error),
                        DalriTixApp.string(R.string.confirm),
                        object : CommonDialog.OneButtonClickListener {
                            override fun onClick(dialog: CommonDialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
                9902 -> { // 이미 다른 SNS/Email 계정과 인증되었을 때
                    DialogUtils.showDialog(
                        supportFragmentManager,
                        DalriTixApp.string(R.string.pass_auth_already_phone_error),
                        DalriTixApp.string(R.string.confirm),
                        object : CommonDialog.OneButtonClickListener {
                            override fun onClick(dialog: CommonDialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
                9903 -> {
                    DialogUtils.showDialog(
                        supportFragmentManager,
                        DalriTixApp.string(R.string.pass_auth_not_available_guardian_error),
                        DalriTixApp.string(R.string.confirm),
                        object : CommonDialog.OneButtonClickListener {
                            override fun onClick(dialog: CommonDialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
                9905 -> {
                    val msg = DalriTixApp.string(R.string.error_try_again)
                    showBottomMessage(msg)
                }
            }
        }
    }

    /**
     * Uses the factory installed in onCreate, so a dialog created here is built the same way as
     * one restored by the system. If the instance is not a DialogFragment, the safe cast leaves
     * nothing shown.
     */
    private fun showGuardianAgreeDialog() {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            GuardianAgreeDialog::class.java.name
        )

        (fragment as? DialogFragment)?.show(supportFragmentManager, "GuardianAgreeDialog")
    }

    /**
     * Guardian dialog callback that opens the terms page in the common webview.
     */
    override fun onTosClick() {
        startTosActivity()
    }

    /**
     * Guardian dialog callback that opens the privacy page in the common webview.
     */
    override fun onPrivacyClick() {
        startPrivacyActivity()
    }

    /**
     * After guardian agreement, PASS auth runs again in guardian mode, and its result comes back
     * to the same launcher.
     */
    override fun onConfirmClick() {
        startPassAuthActivity(true)
    }

    private fun startTosActivity() {
        startActivity(Intent(this, DalriTixCommonWebviewActivity::class.java).apply {
            putExtra("url", "https://www.app.example/privacy/service.html")
            putExtra("title", getString(R.string.tos))
        })
    }

    private fun startPrivacyActivity() {
        startActivity(Intent(this, DalriTixCommonWebviewActivity::class.java).apply {
            putExtra("url", "https://www.app.example/privacy/privacy.html")
            putExtra("title", getString(R.string.privacy))
        })
    }

    /**
     * isGuardian defaults to false for ordinary auth. If the launcher is not registered yet,
     * nothing is launched.
     */
    private fun startPassAuthActivity(isGuardian: Boolean = false) {
        Intent(this, PassAuthActivity::class.java).apply {
            putExtra("EXTRA_IS_GUARDIAN", isGuardian)
            passAuthActivityResultLauncher?.launch(this)
        }
    }

    /**
     * Uses the older result callback because the Facebook CallbackManager is fed this way. Results
     * are forwarded only after the Facebook button has set the manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dismisses the dialogs held in fields so no AlertDialog window outlives the activity. The
     * purchase-done fragment dialog is closed in a way that tolerates saved state.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        captchaDialog?.dismiss()
        purchaseDialog?.dismiss()
        purchaseShortDialog?.dismiss()
        tosDialog?.dismiss()
        hidePurchaseDoneDialog()
    }

    /**
     * The app bar back button behaves the same as the system back press.
     */
    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    companion object {
        /**
         * Intent extra keys that callers use to pass the item id and the tracking flag.
         */
        const val EXTRA_SHOP_ITEM_ID = "EXTRA_SHOP_ITEM_ID"
        const val EXTRA_SHOULD_TRACK_FIREBASE_EVENT = "EXTRA_SHOULD_TRACK_FIREBASE_EVENT"
    }

    /**
     * Built on first use from the UrlUtils base path plus two file names. Every share call picks
     * one of the two at random.
     */
    internal val shareImage: Array<String> by lazy {
        val viral = UrlUtils.standInUrl("images/0_admin/viral", "https://images.app.example/0_admin/viral/")
        arrayOf(
            viral + "img_share06.png", viral + "img_share07.png"
        )
    }
}
