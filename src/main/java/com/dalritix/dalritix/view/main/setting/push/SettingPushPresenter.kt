package com.dalritix.dalritix.view.main.setting.push

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.agreement.AgreementRepo

import org.joda.time.DateTime

/**
 * Sends the marketing consent choice to the server and reports a saved choice back to the view.
 */
class SettingPushPresenter (private val view: SettingPushContract.View) : SettingPushContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * A getter, so every request reads the repository's current token.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    override fun putMarketingAgreement(isAgree: Boolean) {
        val dodging = HashMap<String, Any>().apply {
            put("access_token", accessToken)
            put("marketing", isAgree)
        }
        // The request body holds only the access token and the boolean marketing flag.
        AgreementRepo.getInstance().putAgreement(dodging, object : CallbackListener<Boolean?>() {
            override fun onSuccess(value: Boolean?) {
                // The date uses the pattern yyyy/MM/dd: a four-digit year, then two-digit month
                // and day, separated by slashes.
                view.refreshMarketingDescription(isAgree, DateTime().toString("yyyy/MM/dd"))
            }

            // A failed update leaves the description and its stored date as they were.
            override fun onFailed() {}
        })
    }
}
