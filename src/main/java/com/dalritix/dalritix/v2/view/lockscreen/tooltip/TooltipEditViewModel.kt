/*
 * A view model for choosing which tooltip icons are pinned on the lock screen, with up to five
 * chosen. loadTooltipServiceList fetches the services off the main thread. It then picks the
 * selection from the stored custom items, or from the "UPPERRIGHT" defaults, and publishes two
 * lists: every service with a pinned flag, and the selected items. toggleItem and removeItem edit
 * both lists together, and saveItem persists the selection. selectedItemsHash holds the hash of
 * the last loaded or saved selection, so isSettingChanged can detect unsaved edits. Both a failed
 * response and any thrown exception lead to handleTooltipServicesApiError.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.toViewData
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.TooltipRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TooltipEditViewModel : BaseViewModel() {

    interface Effect {
        object TooltipServiceApiError: Effect
    }

    companion object {
        private const val TYPE_RIGHT_ICON = "UPPERRIGHT"
    }

    /**
     * Any exception thrown inside the load coroutine is logged and then takes the same fallback
     * path as an error response.
     */
    private val tooltipExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                CLog.e(exception.message, exception)
                handleTooltipServicesApiError()
            }
        }

    fun loadTooltipServiceList() {
        launch(Dispatchers.Main, exceptionHandler = tooltipExceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                // The repository call runs on IO, and the result is handled back on Main, where
                // LiveData values may be set directly.
                tooltipRepo.getTooltipServices()
            }
            response.result(
                onSuccess = { tooltipServiceList ->
                    processTooltipServices(tooltipServiceList)
                },
                onError = { handleTooltipServicesApiError() }
            )
        }
    }

    /**
     * Each service is pinned when its serviceId is in the chosen selection. For example, services
     * A, B and C with stored items [C, X] give the selection [C], because X has no matching
     * service, so only C is pinned.
     */
    private fun processTooltipServices(tooltipServiceList: List<TooltipIcon.TopIcon>) {
        val allIcons = if (tooltipRepo.isTooltipCustomized()) {
            getUserCustomizedIcons(tooltipServiceList)
        } else {
            getDefaultIcons(tooltipServiceList)
        }

        updateSelectedItems(allIcons)
        val selectedIds = allIcons.map { it.serviceId }.toSet()
        _tooltipList.value = tooltipServiceList.map { tooltipIcon ->
            tooltipIcon.toViewData().apply {
                isPinned = selectedIds.contains(serviceId)
            }
        }
    }

    /**
     * Stored order is kept, and stored items whose serviceId is no longer offered are dropped. If
     * service ids repeat, associateBy keeps the last one.
     */
    private fun getUserCustomizedIcons(tooltipServiceList: List<TooltipIcon.TopIcon>): List<CustomTopIcon.Icon> {
        val tooltipMap = tooltipServiceList.associateBy { it.serviceId }
        return tooltipRepo.loadTooltipItems().mapNotNull { icon ->
            tooltipMap[icon.serviceId]?.toViewData()
        }
    }

    private fun getDefaultIcons(tooltipServiceList: List<TooltipIcon.TopIcon>): List<CustomTopIcon.Icon> {
        return tooltipServiceList
                .filter { it.type == TYPE_RIGHT_ICON }
                .map { it.toViewData() }
    }

    /**
     * The hash is recorded as the baseline for isSettingChanged. The trimmed selection is written
     * back only when it is non-empty, so an empty result leaves the stored items untouched.
     */
    private fun updateSelectedItems(selectedItems: List<CustomTopIcon.Icon>) {
        selectedItemsHash = selectedItems.hashCode()
        _selectedItems.value = selectedItems.toMutableList()
        if (selectedItems.isNotEmpty()) {
            tooltipRepo.saveTooltipItems(selectedItems)
        }
    }

    /**
     * The work runs in a Main coroutine because the exception handler may call this from another
     * thread. The full list is cleared, and the stored items become both the selection and the
     * baseline hash.
     */
    internal fun handleTooltipServicesApiError() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _tooltipList.value = listOf()
            val loadedTooltip = tooltipRepo.loadTooltipItems()
            selectedItemsHash = loadedTooltip.hashCode()
            _selectedItems.value = loadedTooltip.toMutableList()
            viewEvent(Effect.TooltipServiceApiError)
        }
    }

    private val _tooltipList = MutableLiveData<List<CustomTopIcon.Icon>>()
    val tooltipList: LiveData<List<CustomTopIcon.Icon>> get() = _tooltipList
    private val _selectedItems = MutableLiveData<List<CustomTopIcon>>(mutableListOf())
    val selectedItems: LiveData<List<CustomTopIcon>> get() = _selectedItems
    /**
     * Before anything loads, the baseline is the hash of an empty list.
     */
    private var selectedItemsHash = listOf<CustomTopIcon.Icon>().hashCode()

    internal val tooltipRepo: TooltipRepository = TooltipRepositoryImpl()

    /**
     * List hashes depend on both order and elements, so a reordered selection also counts as
     * changed.
     */
    fun isSettingChanged(currentHashcode : Int) = selectedItemsHash != currentHashcode

    fun isItemAddable(item: CustomTopIcon): Boolean {
        val selectedList = _selectedItems.value ?: return false
        // An item already selected always passes, so it can be toggled off. A new item passes only
        // while fewer than five are selected.
        return selectedList.contains(item) || selectedList.size < 5
    }

    fun saveItem(onResult: (Boolean) -> Unit) {
        // Only Icon entries are saved. If the selection is null, the method reports false.
        val updatedItems = _selectedItems.value?.filterIsInstance<CustomTopIcon.Icon>()

        if (updatedItems == null) {
            onResult(false)
        } else {
            // The baseline is updated before the save result is known.
            selectedItemsHash = updatedItems.hashCode()
            tooltipRepo.setTooltipCustomized(true)
            onResult(tooltipRepo.saveTooltipItems(updatedItems))
        }
    }

    fun removeItem(icon: CustomTopIcon.Icon) {
        updateLists(
            selectedUpdate = { it.remove(icon) },
            tooltipUpdate = { replaceIcon(it, icon, false) }
        )
    }

    fun toggleItem(icon: CustomTopIcon.Icon) {
        updateLists(
            selectedUpdate = { if (!it.remove(icon)) it.add(icon) },
            tooltipUpdate = { replaceIcon(it, icon, !icon.isPinned) }
        )
    }

    private fun updateLists(
        selectedUpdate: (MutableList<CustomTopIcon>) -> Unit,
        tooltipUpdate: (MutableList<CustomTopIcon.Icon>) -> Unit
    ) {
        // Working on copies keeps the list held by the current LiveData value from being changed
        // in place.
        val selectedList = _selectedItems.value?.toMutableList() ?: mutableListOf()
        val tooltipList = _tooltipList.value?.toMutableList() ?: mutableListOf()
        selectedUpdate(selectedList)
        _selectedItems.value = selectedList
        tooltipUpdate(tooltipList)
        _tooltipList.value = tooltipList
    }

    private fun replaceIcon(list: MutableList<CustomTopIcon.Icon>, item: CustomTopIcon.Icon, newState: Boolean) {
        // Matching is by serviceId, so a passed icon whose isPinned differs is still found. If no
        // entry matches, the list stays the same.
        val index = list.indexOfFirst { it.serviceId == item.serviceId }
        if (index != -1) list[index] = list[index].copy(isPinned = newState)
    }
}
