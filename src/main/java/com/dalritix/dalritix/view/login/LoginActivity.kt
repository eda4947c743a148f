/*
 * Runs the login screen: Kakao, Facebook and guest buttons each pass through a phone-number notice
 * dialog and then start a login whose resulting user goes to the presenter. onCreate installs the
 * fragment factory before super.onCreate, resumes any stored recovery user, checks overlay
 * permission, triggers the presenter's startup work and binds MessageClientService to log out the
 * wearable. The presenter answers through the LoginContract.View overrides, which show the
 * history, SNS or error dialogs or navigate onward. Shared state is the Facebook callback manager,
 * filled by a Facebook login and fed by onActivityResult; the last SNS dialog; and the
 * service-bound flag that onDestroy reads to unbind.
 */
package com.dalritix.dalritix.view.login

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.AuthSMSActivity
import com.dalritix.dalritix.adapter.history.LoginHistoryListAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.cashwear.wearos.service.MessageClientService
import com.dalritix.dalritix.databinding.ActivityLoginBinding
import com.dalritix.dalritix.databinding.LayoutJustGoInfoBinding
import com.dalritix.dalritix.databinding.LayoutLoginHistoryListBinding
import com.dalritix.dalritix.databinding.LayoutSnsLoginBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.Components
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.toOldUser
import com.dalritix.dalritix.extensions.initOnClickListener
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.LoginProvider
import com.dalritix.dalritix.util.MergeRecoveryDataStorage
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.login.LoginBottomSheet
import com.dalritix.dalritix.v2.view.login.LoginBottomSheetEventListener
import com.dalritix.dalritix.v2.view.login.LoginFragmentFactory
import com.dalritix.dalritix.view.login.dormant.noticeResolveDormant.NoticeResolveDormantActivity
import com.dalritix.dalritix.view.signup.tos.TOSActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.History
import com.dalritix.util.network.model.User
import com.facebook.CallbackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view, as the click listener for its own login buttons, and as the event
 * listener for the login bottom sheet.
 */
class LoginActivity : BaseViewBindingActivity<ActivityLoginBinding>(), LoginContract.View, View.OnClickListener,
    LoginBottomSheetEventListener, HandleEdgeToEdgeWithColor {
    override val statusBarColorResId: Int? = R.color.c_424242
    override val isStatusBarLight: Boolean? = false

    /**
     * Lazy, so the presenter is first created inside onCreate by whichever of
     * checkHaveUserLoginData or checkFeatureModule touches it first.
     */
    private val presenter: LoginContract.Presenter by lazy { LoginPresenter(this) }
    /**
     * Built with this activity and installed as the fragment manager's factory in onCreate;
     * showLoginBottomSheetDialog also instantiates the bottom sheet through it.
     */
    private val loginFragmentFactory = LoginFragmentFactory(this)

    /**
     * Null until loginByFacebook runs; each Facebook attempt replaces it, and onActivityResult
     * forwards results to the latest one.
     */
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Keeps the last SNS dialog so the Facebook and Kakao image handlers, created before the
     * dialog exists, can dismiss it when clicked.
     */
    private var snsLoginDialog: CommonDialog? = null

    /**
     * Holds the bindService return value; unbindMessageClientService only unbinds when it is true.
     */
    private var messageClientServiceIsBound: Boolean = false
    private val wearLogoutConnection =
        object : ServiceConnection {
            // Only a LogoutBinder triggers logout. The bound flag follows the bindService result,
            // so onDestroy unbinds whatever binder arrives.
            override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
                (iBinder as? MessageClientService.LogoutBinder)?.run {
                    logout()
                }
            }

            override fun onServiceDisconnected(className: ComponentName) {
                // The binding stays registered until unbindService, so the flag is kept.
            }
        }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate, because fragments restored from saved state are recreated
        // during that call using whatever factory is installed at that moment.
        supportFragmentManager.fragmentFactory = loginFragmentFactory
        super.onCreate(savedInstanceState)
        initView()
        initClickListener()
        // If a recovery user is stored, createUser is called before any button is pressed, so the
        // presenter may navigate away right after the screen opens.
        checkHaveUserLoginData()
        checkOverlayPermission()
        presenter.checkFeatureModule(this)
        presenter.removeStepDataNotToday()
        // Bound on every creation of this screen, so the wearable logout is requested whenever
        // login is shown.
        logoutWearOs()
        FirebaseEventUtils.event("dalritix_event", "dalritix_login_general_enter")
    }

    private fun initView() {
    }

    private fun initClickListener() {
        binding.apply {
            // Registers this activity for the Kakao row and both views of the Facebook and guest
            // entries; onClick tells them apart by view id.
            this@LoginActivity.initOnClickListener(
                clKakaoLogin, ifvFaceBookLogin, tvFaceBookLogin,
                ifvGuestLogin, tvGuestLogin,
            )
        }
    }

    /**
     * Shows the phone-number notice; only the agree button runs onPositive, so choosing the other
     * button cancels the login, and the dialog is dismissed either way.
     */
    private fun showRequestPhoneNumberDialog(onPositive: () -> Unit) {
        CommonDialog.newInstance()
            .add(Components.TextTitle(DalriTixApp.string(R.string.phone_number_permission_description)))
            .setButtonListener(
                DalriTixApp.string(R.string.use_next_time),
                DalriTixApp.string(R.string.agree),
                object : CommonDialog.TwoButtonClickListener {
                    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                        if (isNegative.not()) {
                            onPositive()
                        }
                        dialog.dismiss()
                    }
                },
            )
            .showAllowingStateLossAndReturnDialog(supportFragmentManager, "showNoticePhoneNumberPermission")
    }

    private fun checkOverlayPermission() {
        // When overlays are not allowed, a push notification is sent instead of prompting here.
        if (Utils.canDrawOverlays(this).not()) {
            Utils.sendOnboardingOverlayDeniedPush(this)
        }
    }

    private fun logoutWearOs() {
        val intent = Intent(this, MessageClientService::class.java)
        // Logout runs only once the service connects with a LogoutBinder, while clearWearOSData
        // below runs at once, independent of the connection.
        messageClientServiceIsBound = bindService(intent, wearLogoutConnection, BIND_AUTO_CREATE)
        presenter.clearWearOSData(this)
    }

    private fun loginByKakao(fromGuestDialog: Boolean) {
        // The progress bar stays up until onError here or until a later view callback such as a
        // dialog or error display calls hideProgressBar.
        showProgressBar()
        LoginProvider().loginKakao(this, object : LoginProvider.OnKakaoLoginCallback {
            override fun onSuccess(user: User) {
                // On success the login flag and the Kakao type (0) are saved before the presenter
                // receives the user; fromGuestDialog is passed through unchanged.
                SSP.edit()
                    .put("IS_LOGIN", true)
                    .putInt("SNS_LOING_TYPE", SNS_LOGIN_TYPE_KAKAO)
                    .apply()

                presenter.createUser(user, fromGuestDialog)
            }

            override fun onError(error: Throwable?) {
                hideProgressBar()
            }
        })
    }

    private fun loginByFacebook(fromDialog: Boolean) {
        showProgressBar()
        // The returned manager is kept because the Facebook SDK delivers its result through
        // onActivityResult, forwarded below.
        facebookCallbackManager = LoginProvider().loginFacebook(this, object : LoginProvider.OnFacebookLoginCallback {
            override fun onSuccess(user: User) {
                SSP.edit()
                    .put("IS_LOGIN", true)
                    .putInt("SNS_LOING_TYPE", SNS_LOGIN_TYPE_FB)
                    .apply()
                presenter.createUser(user, fromDialog)
            }

            // A failed Facebook login only hides the progress bar; no message is shown.
            override fun onFailed() {
                hideProgressBar()
            }
        })
    }

    private fun loginByJustgo() {
        showProgressBar()
        // Guest login stores -1 as the type, distinct from the Kakao (0) and Facebook (1)
        // constants, and does not set IS_LOGIN here.
        SSP.edit()
            .putInt("SNS_LOING_TYPE", -1)
            .apply()
        presenter.requestJustGo()
    }

    private fun checkHaveUserLoginData() {
        // When no recovery user exists nothing happens; otherwise the flag is set and the user is
        // sent on as not coming from a dialog.
        val user = MergeRecoveryDataStorage.getUser()
        if (user != null) {
            SSP.edit()
                .put("IS_LOGIN", true)
                .apply()
            presenter.createUser(user, false)
        }
    }

    override fun initVideoView(isFeatureAccess: Boolean) {
        // Exactly one of the two is visible: with true the intro video view shows and the
        // background image hides, with false the reverse.
        binding.sfvIntro.visible(isFeatureAccess)
        binding.ivLoginBg.visible(isFeatureAccess.not())
    }

    override fun startTOSActivity(user: User.Result, accessToken: String, nextScreenType: TOSActivity.NextScreenType) {
        val intent = Intent(this, TOSActivity::class.java)
        // CLEAR_TOP plus finish removes this screen, so back from TOS does not return to login.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("EXTRA_USER_DATA", user.toOldUser())
        intent.putExtra("EXTRA_TEMP_ACCESS_TOKEN", accessToken)
        intent.putExtra("EXTRA_NEXT_SCREEN", nextScreenType)
        startActivity(intent)
        finish()
    }

    override fun startMainActivity() {
        startActivity(Utils.getMainActivityIntent(this))
        finish()
    }

    override fun startEventActivity() {
        val intent = Utils.getMainActivityIntent(this)
        // Same main-screen intent as startMainActivity, with one extra boolean set to true.
        intent.putExtra("EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP", true)
        startActivity(intent)
        finish()
    }

    /**
     * Unlike the main and TOS paths this does not finish, so returning from the dormant notice
     * shows login again.
     */
    override fun startNoticeResolveDormantActivity(user: DormantUserInfo.Result) {
        hideProgressBar()
        val intent = Intent(this, NoticeResolveDormantActivity::class.java)
        intent.putExtra("userResult", user)
        startActivity(intent)
    }

    /**
     * Lists the user's previous logins; the first button continues as guest by calling loginJustGo
     * with the stored user id, the second opens the SNS chooser.
     */
    override fun showHaveLoginHistoryDialog(historyList: ArrayList<History.Result>) {
        hideProgressBar()
        val adapter = LoginHistoryListAdapter().apply {
            addItem(historyList)
        }
        val layoutBinding = LayoutLoginHistoryListBinding.inflate(layoutInflater)
        layoutBinding.rvHistory.adapter = adapter
        layoutBinding.rvHistory.layoutManager = LinearLayoutManager(this)
        CommonDialog.newInstance()
            .add(Components.TextTitle(getString(R.string.login)))
            .add(Components.Margin(12))
            .add(Components.TextDescription(getString(R.string.sns_login_history_description)))
            .add(Components.Margin(4))
            .add(Components.Layout(layoutBinding.root))
            .add(Components.Margin(8))
            .add(
                Components.TextDescription(getString(R.string.sns_login_history_description_bottom))
                .apply {
                    setTextSize(12)
                    setGravity(Gravity.START)
                    setBoldIndex(13, 25)
                }
            )
            .setButtonListener(getString(R.string.justgo), getString(R.string.sns_login), object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (isNegative) {
                        // The id is read when the button is clicked, not when the dialog is built.
                        val userId = Utils.getUserUid(this@LoginActivity)
                        presenter.loginJustGo(userId)
                    } else {
                        showSNSLoginDialog()
                    }
                    dialog.dismiss()
                }
            })
            .showAllowingStateLossAndReturnDialog(supportFragmentManager, "showHaveLoginHistoryDialog")
    }

    /**
     * Same two choices as the history dialog, but shows a guest-login info layout in place of the
     * history list.
     */
    override fun showHaveNotLoginHistoryDialog() {
        hideProgressBar()
        CommonDialog.newInstance()
            .add(Components.TextTitle(getString(R.string.sns_login_offer_title)))
            .add(Components.Margin(12))
            .add(Components.TextDescription(getString(R.string.sns_login_offer_description)))
            .add(Components.Margin(20))
            .add(Components.Layout(LayoutJustGoInfoBinding.inflate(layoutInflater).root))
            .add(Components.Margin(8))
            .add(
                Components.TextDescription(getString(R.string.sns_login_offer_description_bottom))
                    .apply {
                        setTextSize(12)
                        setBoldIndex(15, 25)
                    }
            )
            .setButtonListener(getString(R.string.justgo), getString(R.string.sns_login), object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    if (isNegative) {
                        val userId = Utils.getUserUid(this@LoginActivity)
                        presenter.loginJustGo(userId)
                    }
                    else {
                        showSNSLoginDialog()
                    }
                    dialog.dismiss()
                }
            })
            .showAllowingStateLossAndReturnDialog(supportFragmentManager, "showHaveNotLoginHistoryDialog")
    }

    /**
     * Login started from this dialog passes true, unlike the main buttons, so the presenter can
     * tell the two entry points apart.
     */
    override fun showSNSLoginDialog() {
        val layoutBinding = LayoutSnsLoginBinding.inflate(layoutInflater)
        layoutBinding.ivFacebookBtn.setOnClickListener {
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_login_popup_click",
                "type" to "fb"))
            loginByFacebook(true)
            snsLoginDialog?.dismiss()
        }
        layoutBinding.ivKakaoBtn.setOnClickListener {
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_login_popup_click",
                "type" to "kakao"))
            loginByKakao(true)
            snsLoginDialog?.dismiss()
        }

        // Stored before the handlers above can fire, since they only run after the dialog is
        // shown.
        snsLoginDialog = CommonDialog.newInstance()
            .add(Components.TextTitle(getString(R.string.login)))
            .add(Components.Margin(12))
            .add(Components.TextDescription(getString(R.string.sns_select_login_title)))
            .add(Components.Margin(16))
            .add(Components.Layout(layoutBinding.root))
            .add(Components.Margin(16))
            .add(Components.TextDescription(getString(R.string.sns_select_login_description)).apply { setTextSize(12) })
            .setButtonListener(getString(R.string.cancel), object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            })
            .showAllowingStateLossAndReturnDialog(supportFragmentManager, "showSNSLoginDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Safe call, so results arriving when no Facebook login has started are ignored here.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun showNetworkError() {
        hideProgressBar()
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            getString(R.string.error_try_again),
            getString(R.string.confirm),
            object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    dialog.dismiss()
                }
            },
            "showNetworkError"
        )
    }

    override fun showLoginBottomSheetDialog() {
        // Main.immediate runs the block inline when already on the main thread and otherwise posts
        // it there, so the presenter may call this from any thread.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            hideProgressBar()
            (supportFragmentManager.fragmentFactory.instantiate(classLoader, LoginBottomSheet::class.java.name) as? DialogFragment)
                ?.show(supportFragmentManager, "loginBottomSheet")
        }
    }

    /**
     * Hides progress and shows a toast pointing to Kakao login; the click handling stays as it is.
     */
    override fun showFacebookRegisterLockError() {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            hideProgressBar()
            getString(R.string.sns_login_induce_kakao).toToast(this@LoginActivity)
        }
    }

    /**
     * Started with CLEAR_TOP but without finish, so login stays below the SMS screen.
     */
    override fun startSMSAuthActivity(user: User.Result, accessToken: String) {
        val intent = Intent(this, AuthSMSActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(AuthSMSActivity.EXTRA_TYPE, AuthSMSActivity.AuthSMSType.JOIN)
            putExtra(AuthSMSActivity.EXTRA_TEMP_ACCESS_TOKEN, accessToken)
            putExtra(AuthSMSActivity.EXTRA_USER_DATA, user.toOldUser())
        }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        binding.apply {
             // Each button logs an icon-click event, then shows the notice; only after agreement
             // is a popup-click event logged and the login started. A null view or unknown id does
             // nothing.
             when (v?.id) {
                clKakaoLogin.id -> {
                    sendLoginClickFirebaseEvent("kakao")
                    showRequestPhoneNumberDialog {
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            FirebaseEventUtils.createParams(
                                "dalritix_login_popup_click",
                                "type" to "kakao"
                            )
                        )
                        loginByKakao(false)
                    }
                }

                ifvFaceBookLogin.id, tvFaceBookLogin.id -> {
                    sendLoginClickFirebaseEvent("facebook")
                    showRequestPhoneNumberDialog {
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            FirebaseEventUtils.createParams(
                                "dalritix_login_popup_click",
                                "type" to "fb"
                            )
                        )
                        loginByFacebook(false)
                    }
                }

                ifvGuestLogin.id, tvGuestLogin.id -> {
                    sendLoginClickFirebaseEvent("guest")
                    showRequestPhoneNumberDialog {
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            FirebaseEventUtils.createParams(
                                "dalritix_login_popup_click",
                                "type" to "guest"
                            )
                        )
                        loginByJustgo()
                    }
                }
            }
        }
    }

    override fun onClickAppBarBackBtn() {
    }

    override fun onClickAppBarMenuBtn() { }

    /**
     * The bottom sheet offers only Kakao and guest, and these paths log no click events.
     */
    override fun onBottomSheetKakaoLoginClick() {
        showRequestPhoneNumberDialog { loginByKakao(false) }
    }

    override fun onBottomSheetGuestLoginClick() {
        showRequestPhoneNumberDialog { loginByJustgo() }
    }

    private fun sendLoginClickFirebaseEvent(signInType: String) {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(
            "dalritix_login_icon_click",
            "type" to signInType
        ))
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy so the connection is released while the activity is still
        // valid.
        unbindMessageClientService()
        super.onDestroy()
    }

    private fun unbindMessageClientService() {
        if (messageClientServiceIsBound) {
            // Cleared first so a repeated call skips unbindService, which throws
            // IllegalArgumentException for a connection that is not bound.
            messageClientServiceIsBound = false
            unbindService(wearLogoutConnection)
        }
    }

    companion object {
        /**
         * Values written under the SNS_LOING_TYPE key on successful SNS login; guest login writes
         * -1 instead.
         */
        const val SNS_LOGIN_TYPE_KAKAO = 0
        const val SNS_LOGIN_TYPE_FB = 1
    }
}
