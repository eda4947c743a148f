/*
 * Shows the confirmation after a dormant account is reactivated, reading the user info and merge
 * flag from intent extras. initView fills in the SNS badge, profile image, today's date and
 * nickname, then colors the success phrase inside the message already on screen. The login button,
 * the close icon and the back key all go through the same click branch: in the merge flow it
 * finishes this screen, otherwise it opens login.
 */
package com.dalritix.dalritix.view.login.dormant.successResolveDormant

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivitySuccessResolveDormantBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.loadUrlCircleProfile
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.login.LoginActivity
import com.dalritix.util.network.model.DormantUserInfo
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
class SuccessResolveDormantActivity : BaseViewBindingActivity<ActivitySuccessResolveDormantBinding>() {

    companion object {
        const val EXTRA_USER_RESULT = "userResult"
        const val EXTRA_IS_FROM_MERGE = "isFromMerge"
    }

    /**
     * Read lazily on first use, which is inside initView after onCreate; the cast to a non-null
     * type throws if the extra is absent.
     */
    private val userInfoResult by lazy { intent.getSerializableExtra(EXTRA_USER_RESULT) as DormantUserInfo.Result }
    private val isFromMerge by lazy { intent.getBooleanExtra(EXTRA_IS_FROM_MERGE, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initClickListener()
    }

    override fun setBinding(inflater: LayoutInflater): ActivitySuccessResolveDormantBinding =
        ActivitySuccessResolveDormantBinding.inflate(inflater)

    private fun initView() {
        binding.run {

            if (userInfoResult.loginType == "kakao" || userInfoResult.loginType == "fb")
                // true selects the Kakao background and icon, false the Facebook ones; other login
                // types leave the icon view untouched.
                setSNSIcon(ivSnsIcon, userInfoResult.loginType == "kakao")

            if (userInfoResult.profileUrl.isNotEmpty())
                ivProfileImage.loadUrlCircleProfile(userInfoResult.profileUrl)

            // Uses the device clock at display time, formatted year-month-day, rather than a date
            // taken from the user info.
            tvReleaseDormantDate.text =
                getString(R.string.succeed_resolve_dormant_date, SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis())))
            tvUserName.text = userInfoResult.nickname

            val successText = DalriTixApp.string(R.string.success_resolve_dormant)
            // Searches the text already set on the view, so the span covers exactly that phrase; a
            // five-character phrase found at index 10 gives the range 10 to 15.
            val startIdx = tvSucceedReleaseDormant.text.indexOf(successText)
            tvSucceedReleaseDormant.applyStyle(
                SpannableStyle(
                    1,
                    color = DalriTixApp.color(R.color.c_5e5050),
                    startIdx = startIdx,
                    endIdx = startIdx + successText.length
                )
            )

            // In the merge flow the button closes this screen instead of going to login, so its
            // label changes to match.
            if (isFromMerge)
                btnLogin.text = DalriTixApp.string(R.string.confirm)
        }
    }

    private fun initClickListener() {
        binding.run {
            btnLogin.setOnClickListener {
                if (isFromMerge)
                    finish()
                else
                    startLoginActivity()
            }

            ivClose.setOnClickListener {
                // Delegating to the button keeps the close icon on the same merge or login branch.
                btnLogin.performClick()
            }
        }
    }

    private fun setSNSIcon(ivSnsIcon: ImageView, isSelectKakao: Boolean) {
        val bgResource = (if (isSelectKakao) R.drawable.shape_c_ffeb00 else R.drawable.shape_c_4266b2)
        val snsIconRes = (if (isSelectKakao) R.drawable.ic_sns_kakao else R.drawable.ic_facebook_white)

        ivSnsIcon.visible()
        ivSnsIcon.setBackgroundResource(bgResource)
        ivSnsIcon.setImageResource(snsIconRes)
    }

    private fun startLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // If LoginActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    override fun onBackPressed() {
        // The back key is routed through the button as well, so it never just pops back to the
        // previous dormant screen.
        binding.btnLogin.performClick()
    }

}
