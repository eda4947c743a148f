/*
 * Builds the form-encoded POST body for the community page from values kept in preferences. It can
 * also fetch whether the account has a merge history. That fetch updates isMerged, which every
 * body built afterwards reports as accountIntegration, and it publishes the outcome through
 * genietCommunityState.
 */
package com.dalritix.dalritix.v2.view.geniet.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepository
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepositoryImpl
import com.dalritix.preference.SSP
import kotlinx.coroutines.Dispatchers

class GenietCommunityViewModel : BaseViewModel() {
    private val genietRepository: GenietRepository = GenietRepositoryImpl()
    private val _genietCommunityState = MutableLiveData<GenietCommunityState>(GenietCommunityState.UnInitialized)
    val genietCommunityState: LiveData<GenietCommunityState> get() = _genietCommunityState
    /**
     * Read once when the view model is created, unlike the token, owner and code getters, which
     * re-read preferences on every access.
     */
    private var genietNickName = SSP.getString("GENIET_NICKNAME", "사용자")
    /**
     * Stays false, and is sent as "false", until getMergedData succeeds.
     */
    private var isMerged = false

    private val appVersion: String get() = KotlinUtils.getVersionName()
    private val accessToken: String get() = SSP.getString("GENIET_WEB_TOKEN", "")
    private val owner: String get() = SSP.getString("GENIET_WEB_OWNER", "")
    private val externalReferralCode: String get() = SSP.getString("CODE", "")

    /**
     * Recomputed on every read, so each body reflects the latest stored values and the current
     * isMerged flag.
     */
    val webPostParams: ByteArray
        get() {
            val params = arrayOf(
                "type" to "dalritix",
                "app_version" to appVersion,
                "access_token" to accessToken,
                "owner" to owner,
                "externalReferralCode" to externalReferralCode,
                "accountIntegration" to isMerged.toString(),
                "nickname" to genietNickName,
            )

            return params.postDataEncodeOf()
        }

    fun getMergedData() {
        // Runs on the IO dispatcher, so state changes use postValue, which works off the main
        // thread. The token is bearer-formatted before the request. On success, hasMergeHistory
        // replaces isMerged before SuccessGetMergedData is posted, so a body built once an
        // observer sees that state carries the new flag.
        launch(Dispatchers.IO) {
            genietRepository.getUserMergedInfo(
                KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", "")),
                SSP.getString("CODE", "")
            ).result(
                onSuccess = {
                    isMerged = it.result.hasMergeHistory
                    _genietCommunityState.postValue(GenietCommunityState.SuccessGetMergedData)
                },
                onError = {
                    _genietCommunityState.postValue(GenietCommunityState.Error)
                }
            )
        }
    }
}
