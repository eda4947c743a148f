/*
 * Shows a non-cancelable dialog with the result of a Shinhan stock draw, built from a
 * ShinhanWinningInfo that newInstance passes through the fragment arguments. When the view is
 * created, initData reads that argument, works out a title and description from its status, and
 * binds them with the icon URL. It dismisses itself if the argument is missing or either text
 * comes out empty. The close button only dismisses; the done button opens the redirect URL through
 * OutLink when one is present, then dismisses. formatAmount turns a won price into the Korean 만/천
 * reading used in the winner titles.
 */
package com.dalritix.dalritix.v2.view.raffle.shinhan

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogShinhanStockBinding
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanStockInfo
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfo
import com.dalritix.dalritix.v2.extension.getSerializableCompat
import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanWinningInfoType

class ShinhanStockDialog : BaseViewBindingDialogFragment<DialogShinhanStockBinding>(), View.OnClickListener {

    private var info: ShinhanWinningInfo? = null

    override fun setBinding(layoutInflater: LayoutInflater): DialogShinhanStockBinding {
        return DialogShinhanStockBinding.inflate(layoutInflater)
    }

    override fun DialogShinhanStockBinding.onCreateView(view: View) {
        initData()
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside do not close the dialog, so it ends only through the close
        // or done button or a dismissal in initData.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initData() {
        val info: ShinhanWinningInfo = arguments?.getSerializableCompat(ARG_SHINHAN_WINNING_INFO, ShinhanWinningInfo::class.java)
            ?: run {
                // Without the argument there is nothing to show, so the dialog dismisses and
                // returns before info or the binding is set.
                dismissAllowingStateLoss()
                return
            }

        this.info = info

        val title = getTitle()
        val description = getDescription()

        // Both builders return empty for a status outside the four handled cases, so such dialogs
        // are dismissed rather than shown with blank text.
        if (title.isEmpty() || description.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            binding.shinhanStockInfo = ShinhanStockInfo(
                getTitle(),
                getDescription(),
                info.iconUrl
            )
        }
    }

    private fun initClickListener() {
        binding.apply {
            ivClose.setOnClickListener(this@ShinhanStockDialog)
            tvDone.setOnClickListener(this@ShinhanStockDialog)
        }
    }

    private fun getTitle(): String {
        val info = this.info ?: return ""
        // Win states fill the format with the stock field and the formatted price, while lose
        // states use a fixed string; the trailing elvis turns a null string lookup into an empty
        // one.
        return when (info.status) {
            ShinhanWinningInfoType.AVAILABLE -> {
                String.format(
                    DalriTixApp.string(R.string.shinhan_stock_win_title_format),
                    info.stock,
                    formatAmount(info.price)
                )
            }
            ShinhanWinningInfoType.NOT_AVAILABLE -> {
                DalriTixApp.string(R.string.shinhan_stock_lose_title_format)
            }
            ShinhanWinningInfoType.ALREADY_WINNER -> {
                String.format(
                    DalriTixApp.string(R.string.shinhan_stock_already_win_title_format),
                    info.stock,
                    formatAmount(info.price)
                )
            }
            ShinhanWinningInfoType.ALREADY_PARTICIPATED -> {
                DalriTixApp.string(R.string.shinhan_stock_already_lose_title_format)
            }
            else -> {
                ""
            }
        } ?: ""
    }

    private fun getDescription(): String {
        val info = this.info ?: return ""
        return when (info.status) {
            ShinhanWinningInfoType.AVAILABLE, ShinhanWinningInfoType.ALREADY_WINNER -> {
                DalriTixApp.string(R.string.shinhan_stock_win_done)
            }
            ShinhanWinningInfoType.NOT_AVAILABLE, ShinhanWinningInfoType.ALREADY_PARTICIPATED -> {
                DalriTixApp.string(R.string.shinhan_stock_lose_done)
            }
            else -> {
                ""
            }
        } ?: ""
    }

    override fun onClick(view: View) {
        binding.apply {
            when (view.id) {
                ivClose.id -> {
                    dismissAllowingStateLoss()
                }

                // Nothing happens if the fragment has no context; with a context, the dialog is
                // dismissed whether or not a redirect URL exists, and the link opens only when one
                // does.
                tvDone.id -> {
                    this@ShinhanStockDialog.context?.let { context ->
                        info?.redirectUrl?.let {
                            sendFirebaseEvent()
                            OutLink.start(context, it)
                        }
                        dismissAllowingStateLoss()
                    }
                }

                else -> {}
            }
        }
    }

    private fun sendFirebaseEvent() {
        when (info?.status) {
            ShinhanWinningInfoType.AVAILABLE, ShinhanWinningInfoType.ALREADY_WINNER -> {}

            ShinhanWinningInfoType.NOT_AVAILABLE, ShinhanWinningInfoType.ALREADY_PARTICIPATED -> {}

            else -> {
                return
            }
        }
    }

    /**
     * The price splits into 만 (10000) and 천 (1000) units: 25000 gives man 2, cheon 5, won 0 and so
     * "2만 5천원"; 10500 gives "1만 500원"; 20000 gives "2만원".
     */
    private fun formatAmount(amount: Int): String {
        return when {
            amount >= 10000 -> {
                val man = amount / 10000
                val cheon = (amount % 10000) / 1000
                val won = amount % 1000

                when {
                    cheon > 0 && won > 0 -> "${man}만 ${Utils.numberFormat(cheon * 1000 + won)}원"
                    cheon > 0 -> "${man}만 ${cheon}천원"
                    won > 0 -> "${man}만 ${won}원"
                    else -> "${man}만원"
                }
            }

            // Even thousands read as "3천원", and any other value from 1000 to 9999, such as 3500,
            // goes through Utils.numberFormat; anything below 1000, including zero and negatives,
            // falls to the plain 원 branch.
            amount >= 1000 -> {
                val cheon = amount / 1000
                val remain = amount % 1000

                if (remain > 0) {
                    Utils.numberFormat(amount) + "원"
                } else {
                    "${cheon}천원"
                }
            }

            else -> {
                "${amount}원"
            }
        }
    }

    companion object {
        const val ARG_SHINHAN_WINNING_INFO = "ARG_SHINHAN_WINNING_INFO"

        @JvmStatic
        fun newInstance(info: ShinhanWinningInfo): ShinhanStockDialog {
            return ShinhanStockDialog().apply {
                val args = Bundle()
                // Stores info under ARG_SHINHAN_WINNING_INFO, the key initData reads back, so the
                // data is restored with the fragment's arguments when the dialog is recreated.
                args.putSerializable(ARG_SHINHAN_WINNING_INFO, info)
                arguments = args
            }
        }
    }
}
