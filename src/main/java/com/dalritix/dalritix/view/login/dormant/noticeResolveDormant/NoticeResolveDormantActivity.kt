/*
 * Shows a dormant account's profile and lets the user lift its dormancy, while the Presenter
 * decides the flow and calls back into this View. onCreate passes the Intent's user and merge flag
 * to the presenter, styles the fixed description, then wires the clicks. The release button asks
 * the presenter to resolve an SNS account, and the SMS button asks it to identify the user. The
 * callbacks switch between the SNS and SMS layouts, show a failure dialog or a toast, or open the
 * success or SMS-auth screen with the user as a Serializable extra.
 */
package com.dalritix.dalritix.view.login.dormant.noticeResolveDormant

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.ActivityNoticeResolveDormantBinding
import com.dalritix.dalritix.databinding.ListitemLoginHistoryBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.Components
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.loadUrlCircleProfile
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.login.dormant.authSms.DormantAuthSMSActivity
import com.dalritix.dalritix.view.login.dormant.successResolveDormant.SuccessResolveDormantActivity
import com.dalritix.util.network.model.DormantUserInfo
import java.io.Serializable

class NoticeResolveDormantActivity: BaseViewBindingActivity<ActivityNoticeResolveDormantBinding>(), NoticeResolveDormantContract.View {

    companion object {
        /**
         * This key is shared with SuccessResolveDormantActivity and DormantAuthSMSActivity and is
         * read back in loadData. The user is written as Serializable, so it must be read with
         * getSerializableExtra under this same key.
         */
        const val EXTRA_USER_RESULT = "userResult"
        const val EXTRA_IS_FROM_MERGE = "isFromMerge"
    }

    /**
     * Built lazily on first use, which is the call in loadData during onCreate.
     */
    private val presenter: NoticeResolveDormantContract.Presenter by lazy {
        NoticeResolveDormantPresenter(this)
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityNoticeResolveDormantBinding {
        return ActivityNoticeResolveDormantBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // loadData runs first so the presenter holds the user before the click listeners are added
        // last; those listeners call postResolveSNSDormantUser or requestIdentifyUser.
        loadData()
        initView()
        initClickListener()
    }

    override fun startSuccessResolveDormantActivity(user: DormantUserInfo.Result, isFromMerge: Boolean) {
        val intent = Intent(this@NoticeResolveDormantActivity, SuccessResolveDormantActivity::class.java).apply {
            putExtra(EXTRA_USER_RESULT, user as Serializable)
            putExtra(EXTRA_IS_FROM_MERGE, isFromMerge)
        }
        startActivity(intent)
        // Finishing this screen removes it from the back stack, so going back from the success
        // screen does not return to this notice.
        finish()
    }

    override fun showFailedResolveDormantDialog(user: DormantUserInfo.Result) {
        val view = ListitemLoginHistoryBinding.inflate(layoutInflater).apply {
            tvNickname.text = user.nickname
            // Shows only the first ten characters of dividedAt, so the value must be at least ten
            // long or substring throws. For example, 2021-03-05 12:00:00 displays as 2021-03-05.
            tvCreateDate.text = getString(R.string.changed_dormant_date, user.dividedAt.substring(0..9))

            // Only the kakao and fb login types set an icon; for any other type ivSnsIcon keeps
            // its layout state.
            if (isSnsUser(user)) {
                setSNSIconInDialog(ivSnsIcon, (isKakaoUser(user)))
            }
            // An empty profileUrl skips loading here, whereas showDormantUserBasicData always
            // loads through UserStorage.getProfileImage.
            if (user.profileUrl.isNotEmpty())
                ivProfile.loadUrlCircleProfile(user.profileUrl)
        }
        // Components appear in the order added: the title, the failure text, the user row built
        // above, then the CS e-mail hint, with margins between them.
        val dialog = CommonDialog.newInstance().apply {
            add(Components.TextTitle(DalriTixApp.string(R.string.resolve_dormant)))
            add(Components.Margin(12))
            add(Components.TextDescription(DalriTixApp.string(R.string.failed_resolve_dormant)))
            add(Components.Margin(4))
            add(Components.Layout(view.root))
            add(Components.Margin(8))
            add(
                    Components.TextDescription(DalriTixApp.string(R.string.continuous_failed_resolve_dormant))
                        .apply {
                            // Emphasize the CS e-mail address inside the description and make it clickable
                            val csEmail = DalriTixApp.string(R.string.cs_email)
                            // The index is searched in the same string the description shows, so
                            // the emphasis covers exactly the e-mail text. For example, an address
                            // at 20 with 15 characters is colored from 20 up to 35.
                            val emailStartIndex = DalriTixApp.string(R.string.continuous_failed_resolve_dormant).indexOf(csEmail)
                            setTextSize(12)
                            setEmphasizedColorAndIndex(
                                DalriTixApp.color(R.color.c_007aff),
                                emailStartIndex,
                                emailStartIndex + csEmail.length,
                                true
                            )
                            setOnClickListener {
                                Utils.sendCsEmail(this@NoticeResolveDormantActivity, false)
                                dismissAllowingStateLoss()
                            }
                        }
            )
        }

        // The single confirm button only dismisses the dialog, so the user stays here and can try
        // again.
        dialog.setButtonListener(DalriTixApp.string(R.string.dialog_confirm), object: CommonDialog.OneButtonClickListener {
            override fun onClick(dialog: CommonDialog) {
                dialog.dismiss()
            }
        }).showAllowingStateLossAndReturnDialog(
            supportFragmentManager,
                "showFailedReleaseDormantDialog"
        )
    }

    /**
     * Uses the same ten-character dividedAt rule as the failure dialog.
     */
    override fun showDormantUserBasicData(user: DormantUserInfo.Result) = with(binding) {
        tvUserName.text = user.nickname
        tvDormantDate.text = getString(R.string.changed_dormant_date, user.dividedAt.substring(0..9))

        ivProfileImage.loadUrlCircleProfile(UserStorage.getProfileImage(user.profileUrl))
    }

    override fun showResolveWayToSns(user: DormantUserInfo.Result) = with(binding) {
        // Searches for the bracketed label in the text already set by the layout and styles only
        // that range. The text is not replaced here, unlike in the SMS path.
        tvReleaseWayDescription.text.indexOf("[휴면 해제하기]").also {
            tvReleaseWayDescription.applyStyle(
                    SpannableStyle(
                        1,
                        14,
                        DalriTixApp.color(R.color.c_5e5050),
                        startIdx = it,
                        endIdx = it + "[휴면 해제하기]".length
                    )
            )
        }
        // In the SNS path only the release button is visible, and it leads to
        // postResolveSNSDormantUser.
        visible(btnReleaseDormant, true)
        visible(btnGoDormantAuthSMS, false)
        // Any loginType other than kakao gets the Facebook look here, because only kakao is
        // checked.
        ivSnsIcon.setSNSIcon(isKakaoUser(user))
    }

    override fun showResolveWayToSms(phone: String) = with(binding) {
        // An empty phone means there is no SMS route, so the no-SMS layout is shown instead of the
        // buttons.
        if (phone.isEmpty()) {
            showNoneAuthSMSData()
        } else {
            btnReleaseDormant.text = DalriTixApp.string(R.string.s_next)
            // The description is replaced before the label is searched, so the index comes from
            // the new text.
            tvReleaseWayDescription.text = DalriTixApp.string(R.string.notice_way_resolve_justgo_dormant)
            tvReleaseWayDescription.text.indexOf("[다음]").also {
                tvReleaseWayDescription.applyStyle(
                    SpannableStyle(
                        1,
                        14,
                        DalriTixApp.color(R.color.c_5e5050),
                        startIdx = it,
                        endIdx = it + "[다음]".length
                    )
                )
            }
            // In the SMS path only btnGoDormantAuthSMS is visible, and it leads to
            // requestIdentifyUser.
            visible(btnReleaseDormant, false)
            visible(btnGoDormantAuthSMS, true)
        }
    }

    override fun startDormantAuthSMSActivity(user: DormantUserInfo.Result) {
        val intent = Intent(this@NoticeResolveDormantActivity, DormantAuthSMSActivity::class.java).apply {
            putExtra(EXTRA_USER_RESULT, user as Serializable)
        }
        // Unlike the success path, this screen is not finished, so going back returns here.
        startActivity(intent)
    }

    override fun showNetworkError() {
        DalriTixApp.string(R.string.error_try_again).toToast(this)
    }

    private fun loadData() {
        // A missing extra, or one of another type, becomes null through the safe cast, and the
        // nullable initData parameter accepts it.
        val user = intent.getSerializableExtra(EXTRA_USER_RESULT) as? DormantUserInfo.Result
        val isFromMerge = intent.getBooleanExtra(EXTRA_IS_FROM_MERGE, false)

        presenter.initData(user, isFromMerge)
    }

    private fun initView() = with(binding) {
        // Colors the first occurrence of the dormancy-status phrase in tvDescription1's layout
        // text.
        DalriTixApp.string(R.string.dormant_status).also { dormantText ->
            tvDescription1.text.indexOf(dormantText).also {
                tvDescription1.applyStyle(1, 14, DalriTixApp.color(R.color.c_5e5050), startIdx = it, endIdx = it + dormantText.length)
            }
        }
    }

    /**
     * Of these four views only llNoneAuthSMS stays visible, which hides both routes.
     */
    private fun showNoneAuthSMSData() = with(binding) {
        visible(llNoticeReleaseDormant, false)
        visible(btnReleaseDormant, false)
        visible(btnGoDormantAuthSMS, false)
        visible(llNoneAuthSMS, true)
    }

    private fun initClickListener() = with(binding) {
        // Passes false to sendCsEmail, the same as the e-mail link in the failure dialog.
        tvDalriTixMail.setOnClickListener {
            Utils.sendCsEmail(this@NoticeResolveDormantActivity, false)
        }

        ivClose.setOnClickListener {
            finish()
        }

        btnReleaseDormant.setOnClickListener {
            presenter.postResolveSNSDormantUser()
        }

        btnGoDormantAuthSMS.setOnClickListener {
            presenter.requestIdentifyUser()
        }
    }

    /**
     * Back is routed through the close icon, so both ways out simply finish the activity.
     */
    override fun onBackPressed() {
        binding.ivClose.performClick()
    }

    /**
     * Used for the main-screen icon. setSNSIconInDialog uses the same backgrounds but different
     * Kakao and Facebook images.
     */
    private fun ImageView.setSNSIcon(isSelectKakao: Boolean) {
        val backgroundRes: Int = if (isSelectKakao)
            R.drawable.shape_c_ffeb00
        else
            R.drawable.shape_c_4266b2

        val imageRes: Int = if (isSelectKakao)
            R.drawable.ic_sns_kakao
        else
            R.drawable.ic_sns_facebook

        // Made visible before the resources are set, whatever its visibility in the layout.
        visible()
        setBackgroundResource(backgroundRes)
        setImageResource(imageRes)
    }

    private fun setSNSIconInDialog(iconView: ImageView, isSelectKakao: Boolean) {
        val backgroundRes: Int = if (isSelectKakao)
            R.drawable.shape_c_ffeb00
        else
            R.drawable.shape_c_4266b2

        val imageRes: Int = if (isSelectKakao)
            R.drawable.img_friend_sns_kakao
        else
            R.drawable.ic_facebook_white

        iconView.visible()
        iconView.setBackgroundResource(backgroundRes)
        iconView.setImageResource(imageRes)
    }

    /**
     * loginType must match exactly, so any other spelling or case counts as not SNS.
     */
    private fun isSnsUser(user: DormantUserInfo.Result) = (user.loginType == "kakao" || user.loginType == "fb")

    private fun isKakaoUser(user: DormantUserInfo.Result) = user.loginType == "kakao"

}
