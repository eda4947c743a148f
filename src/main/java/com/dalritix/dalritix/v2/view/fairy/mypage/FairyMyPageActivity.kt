/*
 * Hosts the fairy my-page menu: three rows open the cashback history screen, a FAQ web page and
 * the inquiry screen, and the user's stored profile image, if any, is drawn as a circle. All setup
 * happens in initView, in the order app bar, click handlers, profile image.
 */
package com.dalritix.dalritix.v2.view.fairy.mypage

import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.ActivityFairyMyPageBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryActivity

class FairyMyPageActivity : BindActivity<ActivityFairyMyPageBinding>(), AppBarLayout {

    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appBar
    }

    override val layoutId: Int
        get() = R.layout.activity_fairy_my_page


    override fun initView() {
        initAppBarLayout()
        initClickListener()
        initProfileImage()
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.fairy_my_page_title
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initClickListener() {
        binding.apply {
            clCashbackHistory.setOnClickListener {
                startActivity(
                    Intent(this@FairyMyPageActivity, FairyHistoryActivity::class.java)
                )
            }

            clFaqInquiry.setOnClickListener {
                startFaqActivity()
            }

            clInquiryDirect.setOnClickListener {
                startActivity(
                    Intent(this@FairyMyPageActivity, FairyInquiryActivity::class.java)
                )
            }
        }
    }

    private fun initProfileImage() {
        // With no stored image nothing is loaded, so the image view keeps whatever the layout
        // defines; centerCrop fills the view before circleCrop masks it to a circle.
        UserStorage.getProfileImage()?.let {
            Glide.with(this)
                .load(it)
                .apply(RequestOptions().centerCrop().circleCrop())
                .into(binding.ivProfileImg)
        }
    }

    private fun startFaqActivity() {
        val intent = Intent(this, DalriTixCommonWebviewActivity::class.java)
        // Launches in a new task and passes the page address and screen title as the url and title
        // extras for the shared web view activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("url", "https://sites.google.com/company.example/fairy")
        intent.putExtra("title", getString(R.string.setting_faq))
        startActivity(intent)
    }
}
