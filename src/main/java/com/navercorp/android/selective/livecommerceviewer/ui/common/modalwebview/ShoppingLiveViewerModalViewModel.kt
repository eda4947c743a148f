/*
 * Holds the modal header's state as LiveData, seeded from the display info: the fixed title, the
 * title image and the header kind that displayTitle uses. setTitleInfo maps a web title type onto
 * the title, icon, subtitle and visibility fields. For the etc type, it can swap in a bag icon
 * once by consuming a stored preference flag. Values are written with setValue, so calls must run
 * on the main thread.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveViewerWebModalTitleType

class ShoppingLiveViewerModalViewModel(
    modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo,
) : ViewModel() {
    private val _subTitle = MutableLiveData("")
    val subTitle: LiveData<String> = _subTitle

    private val _resId = MutableLiveData(0)
    val resId: LiveData<Int> = _resId

    private val _iconResId = MutableLiveData(0)
    val iconResId: LiveData<Int> = _iconResId

    private val _visible = MutableLiveData(false)
    val visible: LiveData<Boolean> = _visible

    private val _fixTitle = MutableLiveData(modalDisplayInfo.fixTitle)

    private val _title = MutableLiveData("")
    val title: LiveData<String> = _title

    // 기본 헤더는 빈 제목일 때만 고정 제목을, 그 외에는 고정 제목이 있으면 항상 고정 제목을 표시
    val displayTitle = MediatorLiveData<String>().apply {
        // _fixTitle is only set at construction, so this source emits once when displayTitle is
        // first observed.
        addSource(_fixTitle) { value = it }
        // Example with fixed title "Cart": a default bar header shows "Cart" for title "" and
        // "Store" for title "Store". Other headers show "Cart" for both.
        addSource(title) {
            value = if (modalDisplayInfo.isDefaultBarHeader) {
                if (it.isEmpty()) _fixTitle.value else it
            } else {
                if (!_fixTitle.value.isNullOrEmpty()) _fixTitle.value ?: "" else it
            }
        }
    }

    private val _titleImageUrl = MutableLiveData(modalDisplayInfo.titleImageUrl)
    val titleImageUrl: LiveData<String> = _titleImageUrl

    fun setTitleInfo(info: ShoppingLiveViewerWebModalTitleType) {
        setTitle(info.title)
        setIconResId(info.rightIcon)
        setResId(info.subTitleImage)
        // The title, icon and subtitle image are set for every type, and visible is true only for
        // WebStoreType.
        setVisible(info is ShoppingLiveViewerWebModalTitleType.WebStoreType)
        // Only the purchase and etc types take their url as a subtitle, and the other listed types
        // clear it. An unlisted type keeps the previous subtitle.
        when (info) {
            is ShoppingLiveViewerWebModalTitleType.WebStoreType -> {
                setSubTitle("")
            }
            is ShoppingLiveViewerWebModalTitleType.WebCartType -> {
                setSubTitle("")
            }
            is ShoppingLiveViewerWebModalTitleType.WebPurchaseType -> {
                setSubTitle(info.url)
            }
            is ShoppingLiveViewerWebModalTitleType.WebShoppingType -> {
                setSubTitle("")
            }
            is ShoppingLiveViewerWebModalTitleType.WebEtcType -> {
                setSubTitle(info.url)
                // Runs after setIconResId above, so a pending external-item click replaces the
                // type's right icon with the bag.
                updateBagVisibility()
            }
            is ShoppingLiveViewerWebModalTitleType.WebBridgeType -> {
                setSubTitle("")
            }
            else -> {}
        }
    }

    private fun setResId(resId: Int) {
        _resId.value = resId
    }

    private fun setIconResId(iconResId: Int) {
        _iconResId.value = iconResId
    }

    fun setTitle(title: String) {
        _title.value = title
    }

    private fun setSubTitle(subTitle: String?) {
        _subTitle.value = subTitle
    }

    private fun setVisible(visible: Boolean) {
        _visible.value = visible
    }

    private fun updateBagVisibility() {
        // The flag is cleared once it is read, so each click shows the bag icon for one etc title
        // only.
        val isExternalProductItemClicked = ShoppingLiveViewerPreferenceManager.instance.isExternalProductItemClicked()
        if (isExternalProductItemClicked) {
            ShoppingLiveViewerPreferenceManager.instance.setExternalProductItemClicked(false)
            setIconResId(R.drawable.ic_bag)
        }
    }
}
