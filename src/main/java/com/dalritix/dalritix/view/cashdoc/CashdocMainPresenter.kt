package com.dalritix.dalritix.view.cashdoc

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User

/**
 * Serves the main screen by handing the view a fixed hospital event URL and by fetching the user's
 * point balance into shared preferences. The access token comes from the user repository singleton
 * on each request.
 */
class CashdocMainPresenter(private val view: CashdocMainContract.View) : CashdocMainContract.Presenter {

    /**
     * Singleton repository, used here only as the source of the access token.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private fun getAccessToken(): String {
        return userRepository.accessToken
    }

    override fun getHospitalEventUrl() {
        view.setHospitalEventUrl(UrlUtils.CASHDOC_HOSPITAL_EVENT_URL)
    }

    override fun requestPoint() {  // 전체 잔액 요청
        UserRepo.getInstance().getUserAPI(getAccessToken(), object : CallbackListener<User>() {

            override fun onSuccess(user: User?) {
                super.onSuccess(user)
                // Only a non-null result is stored under "POINT", so an empty response leaves the
                // previously saved balance unchanged.
                if (user?.result != null) {
                    SSP.edit().put("POINT", user.result!!.point).apply()
                }
            }

        })
    }
}
