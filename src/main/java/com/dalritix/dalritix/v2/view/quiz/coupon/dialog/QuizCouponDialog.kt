/*
 * A non-cancelable dialog that lists coupons earned from a quiz answer and offers two buttons.
 * newInstance stores the coupons as a parcelable list in the fragment arguments. When the view is
 * created, initView sets the texts, wires both buttons to this dialog's onClick and fills the
 * recycler from those arguments. Confirm only closes the dialog, while the other button closes it
 * and opens MyQuizCouponActivity at the my-coupon address.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogQuizCouponBinding
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.view.quiz.coupon.my.MyQuizCouponActivity
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.CpqQuizAnswer

class QuizCouponDialog : BaseViewBindingDialogFragment<DialogQuizCouponBinding>(),
    View.OnClickListener {
    init {
        // Back presses and outside touches cannot dismiss it, which leaves the buttons handled in
        // onClick to close it.
        isCancelable = false
    }

    companion object {
        private const val ARG_COUPON_LIST = "ARG_COUPON_LIST"

        /**
         * Coupons travel in the arguments Bundle instead of a constructor, so they are still
         * available if the framework recreates the fragment.
         */
        fun newInstance(coupons: List<CpqQuizAnswer.Result.Coupon>
        ): QuizCouponDialog {
            return QuizCouponDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_COUPON_LIST, coupons.toArrayList())
                }
            }
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogQuizCouponBinding {
        return DialogQuizCouponBinding.inflate(layoutInflater)
    }

    override fun DialogQuizCouponBinding.onCreateView(view: View) {
        initView()
    }

    private fun initView() {
        binding.run {
            tvTitle.text = getString(R.string.quiz_coupon_dialog_title)
            tvDescription.text = getString(R.string.quiz_coupon_dialog_description)
            tvConfirm.text = getString(R.string.confirm)
            tvMoveCoupon.text = getString(R.string.coupon_list_go)

            tvConfirm.setOnClickListener(this@QuizCouponDialog)
            tvMoveCoupon.setOnClickListener(this@QuizCouponDialog)

            (arguments?.getParcelableArrayList<CpqQuizAnswer.Result.Coupon>(ARG_COUPON_LIST))?.let { data ->
                if (data.isNotEmpty()) {
                    rvCoupon.run {
                        layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter = QuizCouponAdapter(data)
                        addItemDecoration(QuizCouponItemDecoration())
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                // dismissAllowingStateLoss closes the dialog even after its state has been saved,
                // instead of throwing.
                dismissAllowingStateLoss()
            }
            R.id.tvMoveCoupon -> {
                dismissAllowingStateLoss()
                // If the fragment has no context at this point, the dialog closes without opening
                // the coupon screen.
                context?.let { context ->
                    Intent(context, MyQuizCouponActivity::class.java).apply {
                        putExtra("EXTRA_URL", UrlUtils.MY_QUIZ_COUPON_URL)
                    }.run {
                        context.startActivity(this)
                    }
                }
            }
        }
    }
}
