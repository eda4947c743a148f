/*
 * Sends the six agreement flags and the access token as one map through AgreementRepo, then routes
 * to the next screen. Success and failure both end in finishAgreement, so the screen moves on
 * whatever the result. For every next-screen type except JOIN_SMS, the token is first stored as
 * the user's access token and the minimal lock screen is turned off. After that the matching view
 * method runs.
 */
package com.dalritix.dalritix.view.signup.tos

import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.view.signup.tos.TOSActivity.NextScreenType
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.agreement.AgreementRepo

class TOSPresenter(private val view: TOSContract.View) : TOSContract.Presenter {

    /**
     * A shared instance from getInstance, whereas the lock-screen repository is a new object for
     * each presenter.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private val lockScreenRepository: LockScreenRepository = LockScreenRepositoryImpl()

    /**
     * s is the token passed into loadAgreement. JOIN_SMS stores nothing here, because the activity
     * forwards the token to the SMS screen in its intent.
     */
    private fun finishAgreement(type: NextScreenType, s: String) {
        when (type) {
            NextScreenType.MAIN -> {
                userRepository.putAccessToken(s)
                lockScreenRepository.putUseMinimalLockScreen(false)
                view.startMainActivity()
            }
            NextScreenType.XARVIS -> {
                userRepository.putAccessToken(s)
                lockScreenRepository.putUseMinimalLockScreen(false)
                view.startEventActivity()
            }
            NextScreenType.JOIN_SMS -> {
                view.startSMSAuthActivity()
            }
            NextScreenType.PROFILE -> {
                userRepository.putAccessToken(s)
                lockScreenRepository.putUseMinimalLockScreen(false)
                view.startProfileActivity()
            }
        }
    }

    override fun loadAgreement(
        accessToken: String,
        terms: Boolean,
        privacyRequire: Boolean,
        privacyOptional: Boolean,
        adPrivacyOptional: Boolean,
        marketing: Boolean,
        age: Boolean,
        nextScreenType: NextScreenType
    ) {
        // The keys are the request field names, and adPrivacyOptional is sent as "infoForAd".
        // Values are typed Any so the token string and the booleans can share one map.
        val param = hashMapOf<String, Any>(
            "access_token" to accessToken,
            "terms" to terms,
            "privacyRequire" to privacyRequire,
            "privacyOptional" to privacyOptional,
            "infoForAd" to adPrivacyOptional,
            "marketing" to marketing,
            "age" to age
        )
        AgreementRepo.getInstance().putAgreement(param, object : CallbackListener<Boolean>() {

            // The Boolean result is not read; only the fact that the call returned matters.
            override fun onSuccess(t: Boolean) {
                finishAgreement(nextScreenType, accessToken)
            }

            // A failed save takes the same route as success, and the token is still stored for the
            // non-SMS types.
            override fun onFailed() {
                finishAgreement(nextScreenType, accessToken)
            }

        })
    }
}
