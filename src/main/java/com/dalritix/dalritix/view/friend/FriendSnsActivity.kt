/*
 * Links the user's Kakao, Facebook and phone-contacts accounts for friend matching and shows each
 * one as connected or not. On start, setSnsConnect compares tokens saved in SSP with the tokens
 * the SDKs hold now to pick each row's state. Tapping an unconnected row starts an SDK login whose
 * callbacks send identity and token to presenter.requestSNSConnect. The presenter answers through
 * snsConnectResult, which redraws the row and, on success, saves the token. Contacts go through an
 * SMS-auth check and a permission request, then a worker thread writes normalized numbers to Room,
 * and the LiveData observer uploads a selection of them while the progress view is showing.
 */
package com.dalritix.dalritix.view.friend

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Html
import android.view.View

import androidx.lifecycle.Observer

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.AuthSMSActivity
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity
import com.dalritix.dalritix.data.room.friend.FriendContactsEntity
import com.dalritix.dalritix.data.room.friend.FriendDataBase
import com.dalritix.dalritix.dialog.CommonAlertDialog
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.toToast
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.util.KotlinUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.kakao.auth.AccessTokenCallback
import com.kakao.auth.AuthType
import com.kakao.auth.ISessionCallback
import com.kakao.auth.Session
import com.kakao.network.ErrorResult
import com.kakao.usermgmt.UserManagement
import com.kakao.usermgmt.callback.MeV2ResponseCallback
import com.kakao.usermgmt.response.MeV2Response
import com.kakao.util.exception.KakaoException

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_friend_sns.*

import com.dalritix.preference.SSP

import org.joda.time.DateTime

class FriendSnsActivity : NoneMenuAppBarActivity(R.layout.activity_friend_sns), FriendSNSContract.View {
    /**
     * nickname is the SNS type string sent to the presenter and matched again in snsConnectResult
     * to pick which row to update.
     */
    enum class SNS(val nickname: String) {
        KAKAO("kakao"), FACEBOOK("fb"), CONTACTS("phone")
    }

    /**
     * The presenter gets this activity as its view and reports back through smsAuthResult and
     * snsConnectResult.
     */
    internal val presenter = FriendSNSPresenter(this)

    private var facebookAccessToken: AccessToken? = null
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Taken from the Kakao session in setSnsConnect and again after the friends scope is granted,
     * then read by snsConnectResult so the token can be saved.
     */
    var kakaoAccessToken: com.kakao.auth.authorization.accesstoken.AccessToken? = null
    /**
     * Set only after a Kakao login in this activity instance; its id is saved next to the Kakao
     * token.
     */
    var kakaoMe: MeV2Response? = null

    /**
     * Observed in onCreate and released in onDestroy; inserts from loadContacts make it emit.
     */
    private val contactsLiveData = FriendDataBase.getInstance().contactsDAO().contacts

    /**
     * Kept so a repeated Kakao tap can remove the earlier callback before adding a new one, and so
     * onDestroy can detach it from the shared Session.
     */
    private var kakaoSessionCallback: ISessionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.friend_sns)
        setSnsConnect()

        // LiveData also emits once when observation starts and on any later table change; the
        // progress check below limits the upload to runs started by loadContacts, which shows
        // progress before it inserts.
        contactsLiveData.observe(this, Observer<List<FriendContactsEntity>> {
            if (progress.visibility == View.VISIBLE) { // progress 가 표시 중일때만
                // The Room query and the presenter call run on a separate thread, away from the
                // main thread.
                Thread {
                    val list = ArrayList<String>()
                    // If contactsRandom returns null, the list stays empty and an empty list is
                    // still sent.
                    FriendDataBase.getInstance().contactsDAO().contactsRandom?.forEach {
                        list.add(it.number)
                    }

                    val nickname = SNS.CONTACTS.nickname
                    // The saved phone number is the identity for contacts, with an empty string
                    // when none is stored.
                    val identity = SSP.getString("USER_PHONE", "")
                    // Contacts have no token; the numbers travel in the list argument.
                    presenter.requestSNSConnect(nickname, identity, "", list)

                    runOnUiThread {
                        setContactsView(sns = true)
                    }
                    // progressView posts to the UI thread itself, so it can be called from this
                    // worker thread.
                    progressView(false)
                }.start()
            }
        })
    }

    /**
     * A row counts as connected only when the token saved at the last successful connect equals
     * the SDK's current token, so a logout or token refresh in the SDK shows the row as
     * unconnected again.
     */
    private fun setSnsConnect() {
        // 카카오
        kakaoAccessToken = Session.getCurrentSession().tokenInfo
        val savedKakaoToken = SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "")
        if (savedKakaoToken != kakaoAccessToken?.accessToken) {
            setKakaoView(sns = false)
        } else {
            setKakaoView(sns = true)
        }

        // 페이스북
        facebookAccessToken = AccessToken.getCurrentAccessToken()
        val savedFacebookToken = SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "")
        if (savedFacebookToken != facebookAccessToken?.token) {
            setFacebookView(sns = false)
        } else {
            setFacebookView(sns = true)
        }

        // 주소록
        if (SSP.getBoolean("FRIEND_SNS_CONTACTS", false)) {
            setContactsView(sns = true)
        } else {
            setContactsView(sns = false)
        }
    }

    /**
     * The connected branch disables the row and changes its label; a token is passed only from
     * snsConnectResult, so the token is saved only after the server accepted it. Otherwise tapping
     * the row starts the Facebook login and logs an analytics event.
     */
    private fun setFacebookView(sns: Boolean, token: String? = null) {
        if (sns && facebookAccessToken?.token != null) {
            ll_friend_sns_facebook.isEnabled = false
            tv_friend_sns_facebook.text = DalriTixApp.string(R.string.friend_sns_facebook_done)

            if (token != null) {
                SSP.edit().putString("FRIEND_SNS_FACEBOOK_TOKEN", token).apply()
            }
        } else {
            ll_friend_sns_facebook.setOnClickListener {
                loginFacebook()

                val params = Bundle()
                params.putString("friend", "friend_r_fb")
                DalriTixApp.firebase("homescreen", params)
            }
        }
    }

    /**
     * Same pattern as setFacebookView for Kakao; it also saves the Kakao user id when kakaoMe was
     * filled by a login in this instance.
     */
    private fun setKakaoView(sns: Boolean, token: String? = null) {
        if (sns && kakaoAccessToken?.accessToken != null) {
            ll_friend_sns_kakao.isEnabled = false
            tv_friend_sns_kakao.text = DalriTixApp.string(R.string.friend_sns_kakao_done)

            if (token != null) {
                val edit = SSP.edit()
                edit.putString("FRIEND_SNS_KAKAO_TOKEN", token)
                kakaoMe?.let {
                    edit.putString("FRIEND_SNS_KAKAO_ID", it.id.toString())
                }
                edit.apply()
            }
        } else {
            ll_friend_sns_kakao.setOnClickListener {
                loginKakao()

                val params = Bundle()
                params.putString("friend", "friend_r_kakao")
                DalriTixApp.firebase("homescreen", params)
            }
        }
    }

    /**
     * When connected, the label becomes the update text, the icon becomes a refresh icon, and the
     * flag read by setSnsConnect and updateContactsToast is saved. A new click listener is set in
     * both cases, replacing the old one. A connected row goes straight to the permission check and
     * reload; an unconnected row goes through the SMS-auth check first.
     */
    fun setContactsView(sns: Boolean) {
        if (sns) {
            // The fromHtml overload with a mode flag exists only from API 24 (N); older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_friend_sns_contacts.text = Html.fromHtml(DalriTixApp.string(R.string.friend_sns_contacts_update), Html.FROM_HTML_MODE_LEGACY)
            } else {
                tv_friend_sns_contacts.text = Html.fromHtml(DalriTixApp.string(R.string.friend_sns_contacts_update))
            }
            iv_friend_sns_contacts.setBackgroundResource(R.drawable.ic_refresh_white)
            SSP.edit().putBoolean("FRIEND_SNS_CONTACTS", true).apply()
        }

        ll_friend_sns_contacts.setOnClickListener {
            if (sns) {
                getContactsPermission()
            } else {
                getContacts()

                val params = Bundle()
                params.putString("friend", "friend_r_phone")
                DalriTixApp.firebase("homescreen", params)
            }
        }
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    //  sns
    private fun loginFacebook() {
        // A new manager is made on each tap; onActivityResult forwards the login result to
        // whichever manager is current.
        facebookCallbackManager = CallbackManager.Factory.create()
        val instance = LoginManager.getInstance()
        // The login result comes back later through onActivityResult, so registering the callback
        // after starting the login still happens before delivery.
        instance.logInWithReadPermissions(this, listOf("public_profile", "user_friends"))
        instance.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val accessToken = result?.accessToken
                if (result == null || accessToken == null) {
                    setFacebookView(sns = false)
                } else {
                    facebookAccessToken = accessToken
                    val nickname = SNS.FACEBOOK.nickname
                    val identity = accessToken.userId
                    val token = accessToken.token

                    // Nothing is saved here; the token is written only when snsConnectResult
                    // reports success.
                    presenter.requestSNSConnect(nickname, identity, token)
                }
            }

            override fun onCancel() {
                setFacebookView(sns = false)
            }

            override fun onError(error: FacebookException) {
                CLog.e(error?.localizedMessage)
                setFacebookView(sns = false)
            }
        })
    }

    private fun loginKakao() {
        // The chain runs session opened, then the user profile request, then a request for the
        // extra friends scope, then a fresh token read, then the presenter call.
        val sessionCallback = object : ISessionCallback { // 현재 세션(로그인) 상태를 얻어옴
            override fun onSessionOpenFailed(exception: KakaoException?) {
                exception?.let { CLog.e(it.localizedMessage) }
            }

            override fun onSessionOpened() {
                UserManagement.getInstance().me(object : MeV2ResponseCallback() {
                    override fun onSessionClosed(errorResult: ErrorResult) {
                        CLog.e(errorResult.errorMessage)
                        setKakaoView(sns = false)
                    }

                    override fun onSuccess(result: MeV2Response) {
                        // updateScopes may show a consent screen; its result also returns through
                        // onActivityResult into the Kakao session.
                        Session.getCurrentSession().updateScopes(this@FriendSnsActivity, listOf("friends"), object : AccessTokenCallback() {
                            override fun onAccessTokenReceived(accessToken: com.kakao.auth.authorization.accesstoken.AccessToken?) {
                                // The token is read again from the session after the scope update,
                                // not taken from the callback argument.
                                kakaoAccessToken = Session.getCurrentSession().tokenInfo
                                kakaoMe = result

                                // A missing or empty token is treated as a failed connect, and the
                                // row stays tappable.
                                if (kakaoAccessToken == null || kakaoAccessToken?.accessToken.isNullOrEmpty()) {
                                    setKakaoView(sns = false)
                                    return
                                }

                                val nickname = SNS.KAKAO.nickname
                                val identity = result.id.toString()
                                val token = kakaoAccessToken?.accessToken!!

                                presenter.requestSNSConnect(nickname, identity, token)
                            }

                            override fun onAccessTokenFailure(errorResult: ErrorResult?) {
                                CLog.e(errorResult?.errorMessage)
                                setKakaoView(sns = false)
                            }
                        })
                    }
                })
            }
        }

        // Removing the earlier callback first keeps repeated taps from stacking handlers that
        // would each call the presenter.
        val session = Session.getCurrentSession()
        kakaoSessionCallback?.let { session.removeCallback(it) }
        kakaoSessionCallback = sessionCallback
        session.addCallback(sessionCallback)
        session.open(AuthType.KAKAO_LOGIN_ALL, this)
    }

    // 친구 등록 인증 SMS
    private fun smsAuth() {
        // Opened when the presenter reports that SMS auth is not done; this screen does not wait
        // for a result from it.
        val intent = Intent(this, AuthSMSActivity::class.java)
        intent.putExtra(AuthSMSActivity.EXTRA_TYPE, "friend")
        startActivity(intent)
    }

    // 주소록
    private fun getContacts() {
        // The progress bar shown here is hidden in smsAuthResult.
        showProgressBar()

        // 친구등록 SMS 인증 여부 확인하러가자~
        presenter.requestSmsAuth()
        // smsAuthResult 처리합니당
    }

    /**
     * result false means the check itself failed and only a toast is shown; when it succeeds,
     * smsAuth chooses between reading contacts and opening SMS auth. The progress bar is hidden on
     * every path.
     */
    override fun smsAuthResult(smsAuth: Boolean, result: Boolean) {
        if (result) {
            if (smsAuth) {
                getContactsPermission()
            } else {
                smsAuth()
            }
        } else {
            DalriTixApp.string(R.string.error_try_again).toToast(this)
        }
        hideProgressBar()
    }

    private fun getContactsPermission() {
        val listener = object : PermissionListener {
            override fun onPermissionGranted() {
                loadContacts()
            }

            override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
                permissionDenied()
            }
        }

        // TedPermission asks at runtime and reports to the listener: granted leads to
        // loadContacts, denied leads to an info dialog.
        TedPermission.with(this)
            .setPermissionListener(listener)
            .setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CONTACTS)
            .check()
    }

    private fun permissionDenied() {
        // The dialog has only a confirm button and nothing to do after it is pressed.
        val listener = object : CommonAlertDialog.OnCommonAlertDialogListener {
            override fun onButtonClick(isRightButton: Boolean, requestCode: Int) {
            }
        }

        val msg = DalriTixApp.string(R.string.friend_contacts_permission_denied)
        KotlinUtils.showAlertOneButtonDialog(this, listener, msg, null, R.string.confirm, -1)
    }

    /**
     * Runs on its own thread and ends in one of four ways. No rows gives a toast and marks
     * contacts connected without inserting. Rows with no usable mobile numbers give the empty
     * dialog. Usable numbers are de-duplicated and inserted, which makes the observer upload them
     * and hide progress. An exception gives an error toast, resets the row and hides progress.
     */
    private fun loadContacts() {
        progressView(true)
        Thread {
            try {
                val context = applicationContext.contentResolver
                val contacts = context.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
                try {
                if (contacts == null || contacts.count == 0) {
                    updateContactsToast(true)
                    runOnUiThread {
                        setContactsView(sns = true)
                    }
                    progressView(false)
                } else {
                    // The indexes come from the outer cursor and are reused on the inner one; both
                    // query the same Phone URI with a null projection, so the column layout
                    // matches.
                    val idIndex = contacts.getColumnIndex(ContactsContract.Contacts._ID)
                    val numberIndex = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val hasIndex = contacts.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                    val list = ArrayList<FriendContactsEntity>()
                    while (contacts.moveToNext()) {
                        val hasPhoneNumber = contacts.getString(hasIndex)
                        if (hasPhoneNumber != "1") {
                            continue
                        }
                        val contactId = contacts.getInt(idIndex)
                        // For each row that has a number, a second query on the same URI filters
                        // by its _id.
                        val numberCursor = context.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "_id = ?", arrayOf(contactId.toString()), null)
                        try {
                        if (numberCursor != null && numberCursor.count != 0) {
                            while (numberCursor.moveToNext()) {
                                // The String overloads of replaceFirst match literally and the
                                // Regex ones are anchored. For example, "+82-10-1234-5678" loses
                                // its dashes to give "+821012345678", then "+82" becomes "0",
                                // giving "01012345678"; "821012345678" matches ^8210 and also
                                // becomes "01012345678".
                                val number = numberCursor.getString(numberIndex)
                                    .replace("-", "")
                                    .replaceFirst("+82010", "010")
                                    .replaceFirst("+82", "0")
                                    .replaceFirst(Regex("^82010"), "010")
                                    .replaceFirst(Regex("^8210"), "010")
                                // Only numbers longer than nine characters with one of the listed
                                // mobile prefixes are kept; "0212345678" is dropped because it
                                // starts with 02.
                                if (number.length > 9 && (number.startsWith("010") || number.startsWith("011") || number.startsWith("016") || number.startsWith("017") || number.startsWith("018") || number.startsWith("019"))) {
                                    list.add(FriendContactsEntity(number))
                                }
                            }
                        }
                        } finally {
                            numberCursor?.close()
                        }
                    }

                    if (list.isEmpty()) {
                        emptyContacts()
                    } else {
                        // distinct() drops entries that are equal under FriendContactsEntity's
                        // equals and keeps the first of each.
                        val distinct = ArrayList(list.distinct())
                        // This insert makes contactsLiveData emit, and the observer then uploads
                        // the numbers and hides the progress view.
                        FriendDataBase.getInstance().contactsDAO().insert(distinct)

                        updateContactsToast(true)
                    }
                }
                } finally {
                    contacts?.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                updateContactsToast(false)
                runOnUiThread {
                    setContactsView(sns = false)
                }
                progressView(false)
            }
        }.start()
    }



    /**
     * The dated toast appears only if the contacts flag was already saved, so on a first connect
     * it is skipped, because the flag is set later by setContactsView. The resource string is used
     * as the Joda DateTime format pattern.
     */
    private fun updateContactsToast(result: Boolean) {
        runOnUiThread {
            if (result) {
                if (SSP.getBoolean("FRIEND_SNS_CONTACTS", false)) {
                    val msg = DateTime().toString(DalriTixApp.string(R.string.friend_contacts_update))
                    msg.toToast(this@FriendSnsActivity)
                }
            } else {
                DalriTixApp.string(R.string.error_try_again).toToast(this@FriendSnsActivity)
            }
        }
    }

    /**
     * Progress stays visible until the user confirms the dialog; only then is the row marked
     * connected and progress hidden.
     */
    private fun emptyContacts() {
        runOnUiThread {
            val msg = DalriTixApp.string(R.string.friend_contacts_empty)
            val listener = object : CommonAlertDialog.OnCommonAlertDialogListener {
                override fun onButtonClick(isRightButton: Boolean, requestCode: Int) {
                    setContactsView(sns = true)
                    progressView(false)
                }
            }
            KotlinUtils.showAlertOneButtonDialog(this, listener, msg, null, R.string.confirm, -1)
        }
    }

    /**
     * It can be called from any thread because the visibility change always runs on the UI thread.
     */
    fun progressView(show: Boolean) {
        runOnUiThread {
            if (show) {
                progress.visible()
            } else {
                progress.gone()
            }
        }
    }

    /**
     * The Kakao session gets the first chance at each result; Facebook is called only when a login
     * from this screen created a manager and data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return
        } else {
            if (facebookCallbackManager != null && data != null) {
                facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The current token is passed only so that a successful connect saves it; a failed one leaves
     * the row tappable again. RESULT_OK tells the calling screen that at least one connect
     * succeeded.
     */
    override fun snsConnectResult(snsType: String, result: Boolean) {
        if (snsType == SNS.KAKAO.nickname) {
            setKakaoView(result, kakaoAccessToken?.accessToken)
        } else if (snsType == SNS.FACEBOOK.nickname) {
            setFacebookView(result, facebookAccessToken?.token)
        } else if (snsType == SNS.CONTACTS.nickname) {
            setContactsView(result)
        }
        if (result) {
            setResult(RESULT_OK)
        } else {
            DalriTixApp.string(R.string.server_error_invalidinput).toToast(this)
        }
    }

    /**
     * The Kakao Session is shared through getCurrentSession, so the callback that holds this
     * activity must be removed here along with the LiveData observers.
     */
    override fun onDestroy() {
        contactsLiveData.removeObservers(this)
        kakaoSessionCallback?.let { Session.getCurrentSession().removeCallback(it) }
        super.onDestroy()
    }

}
