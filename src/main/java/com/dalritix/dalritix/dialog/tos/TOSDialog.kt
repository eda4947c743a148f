/*
 * Shows a marketing-consent dialog for one TOSType. The confirm button stays grey and does nothing
 * until the agree checkbox is ticked. A tap on it then saves the consent locally, sends it to the
 * server through the presenter, notifies the caller's listener and dismisses the dialog, in that
 * order. A separate detail area opens TOSDetailActivity with the type's terms address. The
 * cancelable flag and the click listener are kept in fields, and both must be set before the
 * dialog is first shown.
 */
package com.dalritix.dalritix.dialog.tos

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogTosBinding
import com.dalritix.dalritix.view.signup.tos.detail.TOSDetailActivity
import com.dalritix.preference.SSP
import java.util.Objects

/**
 * 약관 동의 팝업(마케팅)
 */
class TOSDialog(
    val activityContext: Context,
    val type: TOSType
) : Dialog(activityContext) {

    private lateinit var binding: DialogTosBinding
    /**
     * Read only once, in onCreate, so a setCancelableMode call after the first show has no effect.
     */
    private var isCancelable = false
    private var onClickListener: View.OnClickListener? = null
    /**
     * Created on the first confirm tap, so a dialog that is only dismissed never builds a
     * presenter.
     */
    private val presenter: TOSDialogContract.Presenter by lazy { TOSDialogPresenter() }

    fun setCancelableMode(isCancelable: Boolean) {
        this.isCancelable = isCancelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContentView, because Android requires window features to be requested
        // before content is set.
        setDialogTheme()
        binding = DialogTosBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(isCancelable)
        initView()
        initClickListener()
    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Replaces the window's whole attribute set with fresh params whose only setting is an 80%
        // dim behind the dialog.
        val lp = WindowManager.LayoutParams().apply {
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f
        }
        window!!.attributes = lp
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initView() {
        binding.ivTosImage.setImageResource(type.image)
        binding.tvTosTitle.text = type.title
        // Starts in the disabled look with no listener, matching the unticked checkbox.
        binding.tvConfirmBtn.setTextColor(DalriTixApp.color(R.color.c_999999))
        binding.tvConfirmBtn.setOnClickListener(null)
    }

    private fun initClickListener() {
        val dialog = this
        binding.cbTosAgree.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {// 체크
                binding.tvConfirmBtn.setTextColor(DalriTixApp.color(R.color.c_383838))
                // Each tick installs a new listener that replaces the previous one, and an untick
                // removes it, so taps do nothing while unticked.
                binding.tvConfirmBtn.setOnClickListener { view ->
                    saveAgreementState()
                    // isChecked is always true inside this branch, so this call only ever reports
                    // agreement.
                    presenter.putMarketingAgreement(type.key, isChecked)
                    // The caller's listener receives the confirm button view, and it runs before
                    // dismiss.
                    onClickListener?.onClick(view)
                    dismiss()
                }
            } else { // 체크x
                binding.tvConfirmBtn.setTextColor(DalriTixApp.color(R.color.c_999999))
                binding.tvConfirmBtn.setOnClickListener(null)
            }
        }

        // TOS 상세 링크
        binding.clTosDetail.setOnClickListener {
            val intent = Intent(activityContext, TOSDetailActivity::class.java)
                .putExtra("EXTRA_TERMS_URL", dialog.type.url)
            activityContext.startActivity(intent)
        }
    }

    // 동의 상태 저장
    private fun saveAgreementState() {
        // Each type writes its own preference flag, and only true is ever written here.
        when (type) {
            TOSType.SHOPPING -> SSP.edit().put("TOS_AGREEMENT_SHOPPING", true).apply()
            TOSType.GAME -> SSP.edit().put("TOS_AGREEMENT_GAME", true).apply()
            TOSType.CASHWEAR -> SSP.edit().put("TOS_AGREEMENT_CASHWEAR", true).apply()
            TOSType.FRIEND -> SSP.edit().put("TOS_AGREEMENT_FRIEND", true).apply()
            TOSType.FAQ -> SSP.edit().put("TOS_AGREEMENT_FAQ", true).apply()
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        onClickListener = listener
    }

    /**
     * key becomes the parameter name sent to the server, and title is resolved when the enum is
     * first loaded; requireNonNull throws if the string lookup returns null.
     */
    enum class TOSType(val key: String, val url: String, val title: String, @DrawableRes val image: Int) {
        SHOPPING("shopping",
            "https://dalritix.com/privacy/shopping.html",
            Objects.requireNonNull(DalriTixApp.string(R.string.shopping)),
            R.drawable.img_shopping_alert),
        GAME("game",
            "https://dalritix.com/privacy/5mingame.html",
            Objects.requireNonNull(DalriTixApp.string(R.string.five_game)),
            R.drawable.img_game_alert),
        CASHWEAR("cashwear",
            "https://dalritix.com/privacy/cashwear.html",
            Objects.requireNonNull(DalriTixApp.string(R.string.s_cashwear_title)),
            R.drawable.img_cashwear_alert),
        FRIEND("friend",
            "https://dalritix.com/privacy/friend.html",
            Objects.requireNonNull(DalriTixApp.string(R.string.friend_connect)),
            R.drawable.img_friends_alert),
        FAQ("faq",
            "https://dalritix.com/privacy/customer.html",
            Objects.requireNonNull(DalriTixApp.string(R.string.customer_counseling)),
            R.drawable.img_cs_alert)
    }
}
