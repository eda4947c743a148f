/*
 * Sends a single marketing-consent choice to the server together with the current access token,
 * and ignores the result.
 */
package com.dalritix.dalritix.dialog.tos

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.agreement.AgreementRepo

/**
 * 약관 동의 팝업
 */
class TOSDialogPresenter : TOSDialogContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * The getter reads the repository on every call, so the token current at send time is used.
     */
    private val accessToken: String get() = userRepository.accessToken

    /**
     * 마케팅 수신 동의 여부 서버 전송
     */
    override fun putMarketingAgreement(tosKey: String, isAgree: Boolean) {
        val param = hashMapOf<String, Any>("access_token" to accessToken)
        // For example, key game with true gives {access_token: token, game: true}.
        param[tosKey] = isAgree
        AgreementRepo.getInstance().putAgreement(param, object : CallbackListener<Boolean?>() {
            // Both callbacks are empty, so neither success nor failure reaches the dialog.
            override fun onSuccess(o: Boolean?) {}
            override fun onFailed() {}
        })
    }
}
