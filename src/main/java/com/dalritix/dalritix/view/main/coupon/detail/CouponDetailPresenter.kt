/*
 * Asks the server, through CouponRepo and the current user's access token, whether one coupon is
 * valid, and turns certain outcome codes into localized messages for the view. A successful reply
 * with result "4006" or "4007", or a failure with code "255", each sends its own string resource
 * to couponError. Every other result or error code is ignored without telling the view.
 */
package com.dalritix.dalritix.view.main.coupon.detail

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.coupon.CouponRepo
import com.dalritix.util.network.model.CouponCheck
import com.dalritix.util.network.model.Error

class CouponDetailPresenter(private val view: CouponDetailContract.View) : CouponDetailContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override fun getView(): CouponDetailContract.View {
        return view
    }

    /**
     * Read from the user repository on each access, so every check sends the token that is current
     * when it is made.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    override fun couponValidCheck(couponId: String) {
        CouponRepo.getInstance().getCouponCheck(accessToken, couponId, object : CallbackListener<CouponCheck>() {
            override fun onSuccess(couponCheck: CouponCheck) {
                // The base callback's onSuccess runs before the result code is mapped.
                super.onSuccess(couponCheck)

                when (couponCheck.result) {
                    "4006" -> {
                        val msg = DalriTixApp.string(R.string.s_coupon_error_4006)
                        view.couponError(msg)
                    }
                    "4007" -> {
                        val msg = DalriTixApp.string(R.string.s_coupon_error_4007)
                        view.couponError(msg)
                    }
                    else -> {
                    }
                }
            }

            override fun onError(e: Error?) {
                // A null error is treated as code "0", which falls into the ignored branch.
                when (val code = e?.code ?: "0") {
                    "255" -> {
                        val msg = DalriTixApp.string(R.string.s_coupon_error_255)
                        view.couponError(msg)
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
