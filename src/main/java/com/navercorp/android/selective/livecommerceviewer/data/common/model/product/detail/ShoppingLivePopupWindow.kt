/*
 * Shows small popups anchored to a view on the live product detail screen. Each subclass inflates
 * its binding, measures it with unspecified specs so its size is known before showing, wraps it in
 * a focusable PopupWindow with elevation 8, and shows it as a drop-down offset from the anchor.
 * TotalPrice is a singleton that lifts the popup above the anchor and closes it from its own close
 * icon. DeliveryFeeDropbox fills prepaid and collect rows from delivery info and hands row taps,
 * together with the window, to the caller's callback; the callback decides what to do with the
 * window.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.ShoppingLiveProductDetailDeliveryInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getDropboxTextColor
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response.getDropboxValueText
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPopupwindowDeliveryBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPopupwindowTotalPriceBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setClickAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

/**
 * 라이브 상품상세 화면 > PopupWindow
 */
internal sealed class ShoppingLivePopupWindow {
  /**
   * Both implementations size their offsets from the anchor's height, so the anchor should already
   * be laid out when this is called.
   */
  abstract fun showPopupWindow(anchorView: View)

  /**
   * 총 결제금액 정보 팝업
   */
  object TotalPrice : ShoppingLivePopupWindow() {

    override fun showPopupWindow(anchorView: View) {
      val binding = LayoutShoppingLiveViewerPopupwindowTotalPriceBinding.inflate(LayoutInflater.from(anchorView.context))
      val popupView = binding.root.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
      val popupWindow = PopupWindow(popupView, 334.toPx(), ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        elevation = 8f
      }
      // With a 100px anchor, a 300px popup and 10.toPx() giving 30, the offset is -430. The
      // popup's top lands 330px above the anchor's top, so its bottom sits 30px above the anchor.
      val marginBottom = anchorView.measuredHeight + popupView.measuredHeight + 10.toPx()
      popupWindow.showAsDropDown(anchorView, 0, -marginBottom, Gravity.END)
      binding.ivClose.setOnClickListener { popupWindow.dismiss() }
    }
  }

  /**
   * 배송비 타입(선결제 & 착불) 선택 팝업
   */
  class DeliveryFeeDropbox(
    private val isPrepaid: Boolean,
    private val deliveryInfoResult: ShoppingLiveProductDetailDeliveryInfoResult?,
    private val onClickDeliveryFeeDropbox: (popupWindow: PopupWindow?, checkPrepaid: Boolean) -> Unit
  ) : ShoppingLivePopupWindow() {

    override fun showPopupWindow(anchorView: View) {
      var popupWindow: PopupWindow? = null

      val binding = LayoutShoppingLiveViewerPopupwindowDeliveryBinding.inflate(LayoutInflater.from(anchorView.context))
      val popupView = binding.root.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
      binding.apply {
        // Only one check icon is visible, the one for the current isPrepaid choice.
        ivDeliveryFeeDropboxPrepaid.setVisibleOrGone(visible = isPrepaid)
        ivDeliveryFeeDropboxCollect.setVisibleOrGone(visible = isPrepaid.not())
        tvDeliveryFeeDropboxPrepaid.text = deliveryInfoResult.getDropboxValueText(isPrepaid = true)
        tvDeliveryFeeDropboxCollect.text = deliveryInfoResult.getDropboxValueText(isPrepaid = false)

        // isPrepaidView tells getDropboxTextColor whether this row is the selected one, so the two
        // rows get opposite flags.
        tvDeliveryFeeDropboxPrepaid.setTextColor(
          deliveryInfoResult.getDropboxTextColor(
            context = anchorView.context,
            isPrepaidView = isPrepaid
          )
        )
        tvDeliveryFeeDropboxCollect.setTextColor(
          deliveryInfoResult.getDropboxTextColor(
            context = anchorView.context,
            isPrepaidView = isPrepaid.not()
          )
        )
        layoutDeliveryPrepaid.setClickAction {
          onClickDeliveryFeeDropbox(
            /* popupWindow = */ popupWindow,
            /* checkPrepaid = */ true
          )
        }
        layoutDeliveryCollect.setClickAction {
          onClickDeliveryFeeDropbox(
            /* popupWindow = */ popupWindow,
            /* checkPrepaid = */ false
          )
        }
      }
      popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        elevation = 8f
      }

      val location = IntArray(2)
      anchorView.getLocationInWindow(location)

      // For example, a y of 1900, a 100px anchor and a 400px popup give 2400. On a 2000px screen
      // the space left is -400, so the popup shifts up by 400. Otherwise its top aligns with the
      // anchor's top.
      val totalYCoordinate = location[1] + anchorView.height + popupView.measuredHeight
      val screenHeight = anchorView.context.resources.displayMetrics.heightPixels
      val rightSpaceHeight = screenHeight - totalYCoordinate
      val yOffset = if (rightSpaceHeight < 0) rightSpaceHeight else -anchorView.height
      // Starting from the END-aligned position, this shifts the popup left by its own measured
      // width.
      val xOffset = - popupView.measuredWidth

      popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.END)
    }
  }
}
