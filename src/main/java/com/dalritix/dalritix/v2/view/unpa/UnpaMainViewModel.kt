/*
 * Holds the ad placement list and answers app info requests for the web screen. The list starts
 * from loadAdInfoList() at construction, and updateAdInfo replaces it only after a non-empty
 * fetch. getTabBottomAdInfo reads whichever list is current, so calling it before a fetch finishes
 * yields the earlier list or the default. requestAppInfo builds its JSON on the IO dispatcher and
 * then emits it as a GetAppInfoCallback effect through the delegated channel.
 */
package com.dalritix.dalritix.v2.view.unpa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo
import com.dalritix.dalritix.v2.data.repository.unpa.UnpaAdRepository
import com.dalritix.dalritix.v2.data.repository.unpa.UnpaAdRepositoryImpl
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProvider
import com.dalritix.dalritix.view.zum.appinfo.AppInfoProviderImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

class UnpaMainViewModel : BaseViewModel(), SideEffectHandler<UnpaMainEffect> {
    private val delegate = SideEffectHandlerImpl<UnpaMainEffect>()

    private val unpaAdRepository: UnpaAdRepository by lazy { UnpaAdRepositoryImpl() }
    /**
     * This runs in the initializer, so touching the lazy repository here creates it as soon as the
     * view model is constructed.
     */
    private var mediationAdInfoList: List<UnpaAdInfo> = unpaAdRepository.loadAdInfoList()

    private val _tabBottomAdInfo: MutableLiveData<Event<UnpaAdInfo>> = MutableLiveData()
    val tabBottomAdInfo: LiveData<Event<UnpaAdInfo>> get() = _tabBottomAdInfo

    private val appInfoProvider: AppInfoProvider by lazy { AppInfoProviderImpl() }

    fun updateAdInfo() {
        // UNPA 광고 송출 정보 업데이트
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The network call runs on IO, and the code resumes on Main before the list field is
            // written.
            val response = withContext(Dispatchers.IO) {
                unpaAdRepository.getAdInfoList()
            }
            response.result { adInfoList ->
                if (adInfoList.isNotEmpty()) {
                    unpaAdRepository.updateAdInfoList(adInfoList)
                    mediationAdInfoList = adInfoList
                }
            }
        }
    }

    fun getTabBottomAdInfo() {
        // 현재 송출 가능 중인 광고 정보에서 해당 지면 있는 경우 적용
        val tabBottomAdInfo = mediationAdInfoList.find {
            it.position == "UNPA_TAB" && it.type == "BOTTOM"
        } ?: UnpaAdInfo.getDefaultUnpaTabBottomAdInfo() // 광고 정보 없는 경우 default 값 사용

        // postValue can be called from any thread, but several posts made before the main thread
        // runs deliver only the last value.
        _tabBottomAdInfo.postValue(Event(tabBottomAdInfo))
    }

    fun requestAppInfo() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val effect = withContext(Dispatchers.IO) {
                // The provider reads happen on IO, off the main thread.
                val inviteCode = appInfoProvider.inviteCode
                val appInfoData = appInfoProvider.appInfoData
                val data = JSONObject().apply {
                    put("user_id", inviteCode)
                    put("app_info", appInfoData)
                }
                UnpaMainEffect.GetAppInfoCallback(data)
            }
            // The effect is posted after returning to Main, where the collector of effectChannel
            // receives it.
            postSideEffect(effect)
        }
    }

    // region Delegation
    override fun getExceptionHandler(viewModelName: String): CoroutineExceptionHandler {
        return delegate.getExceptionHandler(viewModelName)
    }

    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): UnpaMainEffect? {
        return delegate.mapDefaultExceptionToEffect(effect)
    }

    override val effectChannel: Flow<UnpaMainEffect>
        get() = delegate.effectChannel

    override fun cleared() {
        delegate.cleared()
    }

    override suspend fun postSideEffect(sideEffect: UnpaMainEffect) {
        delegate.postSideEffect(sideEffect)
    }
    // endregion
}
