/*
 * Mixin interface that lets a screen host a switchable timestamp template. It fills a horizontal
 * thumbnail list, and its observers react to shared LiveData by swapping the inflated template
 * view, marking the chosen thumbnail and applying night mode and list visibility. A thumbnail tap
 * only sets CashHomtTemplateTypeLiveData. The type observer then replaces templateViewBinding and
 * asks the color and user-data LiveData to resync, so the new binding gets the current state. The
 * implementer supplies the views and mutable fields. initTemplateRecyclerView should run before
 * observeTemplateLiveData; otherwise updateTemplateItems finds no adapter and skips the highlight.
 * templateButton stays unclickable from changeTemplateVisibility until the visibility observer
 * finishes its animation or jump.
 */
package com.dalritix.cashhomt.feature.timestamp.template

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateColorLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateListVisibilityLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTemplateTypeLiveData
import com.dalritix.cashhomt.feature.timestamp.livedata.CashHomtTimeStampUserDataLiveData
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateItem
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateType
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampUserData
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.visible

interface CashHomtTimeStampTemplate {
	val templateParentView: ViewGroup
	val templateView: ViewGroup

	val templateRecyclerView: RecyclerView
	val nightImageView: ImageView
	val templateImageView: ImageView
	val templateButton: FrameLayout

	val accelerateInterpolator: Interpolator

	var templateAdapter: CashHomtTimeStampTemplateAdapter?
	var templateViewBinding: ViewBinding?

	var templateHeight: Float
	var isTemplateTabVisible: Boolean

	/**
	 * Animates translation and alpha together through the view's ViewPropertyAnimator, and a null
	 * view makes this do nothing. The start and end callbacks are optional, and cancel and repeat
	 * events are ignored.
	 */
	fun animateTranslationY(
		view: View?,
		valueY: Float,
		alpha: Float = 1F,
		duration: Long = 350L,
		interpolator: Interpolator,
		animationStartFun: (() -> Unit)? = null,
		animationEndFun: (() -> Unit)? = null
	) {
		view?.animate()
			?.translationY(valueY)
			?.alpha(alpha)
			?.setDuration(duration)
			?.setInterpolator(interpolator)
			?.setListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
					animationStartFun?.invoke()
				}

				override fun onAnimationEnd(animation: Animator) {
					animationEndFun?.invoke()
				}

				override fun onAnimationCancel(animation: Animator) {}

				override fun onAnimationRepeat(animation: Animator) {}
			})
			?.start()
	}

	/**
	 * 각 템플릿 컬러 변경
	 */
	fun changeTemplateColor() {
		CashHomtTemplateColorLiveData.changeTemplateColor()
	}

	/**
	 * 템플릿 리스트 보여짐 표시
	 */
	fun changeTemplateVisibility() {
		
		// 애니메이션 실행되는 동안 클릭 방지
		templateButton.isClickable = false
		// Only updateTemplateVisibility turns the button clickable again, so the visibility
		// observer must receive this change.
		CashHomtTemplateListVisibilityLiveData.changeTemplateVisibility()
	}

	fun initTemplateRecyclerView() {
		templateRecyclerView.apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			// With no item animator, resubmitting the list on each selection redraws the check
			// marks without change animations.
			itemAnimator = null

			// A tap only publishes the item. Highlighting and the template swap happen in
			// observeTemplateTypeLiveData.
			val uiListener = CashHomtTimeStampTemplateAdapter { newItem ->
				CashHomtTemplateTypeLiveData.set(newItem)
			}

			uiListener.submitList(getTemplateThumbnailItems())
			val itemDecoration = CashHomtTimeStampTemplateItemDecoration()
			addItemDecoration(itemDecoration)
			adapter = uiListener

			// The height is read after layout because it is still 0 before then. The hide path
			// uses templateHeight as its slide distance.
			post {
				templateHeight = templateRecyclerView.height.toFloat()
			}
		}
	}

	fun observeTemplateLiveData(viewLifecycleOwner: LifecycleOwner, layoutInflater: LayoutInflater) {
		observeTemplateTypeLiveData(viewLifecycleOwner, layoutInflater)
		observeTemplateColorLiveData(viewLifecycleOwner)
		observeTemplateListVisibilityLiveData(viewLifecycleOwner)
		observeUserData(viewLifecycleOwner)
	}

	/**
	 * ## 현재 템플릿 타입 정보 가져오기
	 */
	private fun getTemplateTypes(): List<CashHomtTimeStampTemplateType> {
		return CashHomtTimeStampTemplateType.values().toList()
	}

	/**
	 * ## 현재 템플릿 아이템 정보 가져오기
	 */
	private fun getTemplateThumbnailItems(): List<CashHomtTimeStampTemplateItem> {
		// The index follows enum declaration order, so it matches the adapter position used by
		// areItemsTheSame and scrollToPosition.
		return getTemplateTypes().mapIndexed { index, templateType ->
			CashHomtTimeStampTemplateItem(
				index,
				templateType,
			)
		}
	}

	private fun observeTemplateTypeLiveData(
		lifeCycleOwner: LifecycleOwner,
		layoutInflater: LayoutInflater
	) {
		CashHomtTemplateTypeLiveData.observe(lifeCycleOwner) { newTemplate ->
			updateTimeStampTemplate(
				layoutInflater = layoutInflater,
				templateType = newTemplate.templateType
			)
			// The new binding must exist before the two syncs, so the color and user data they
			// re-emit land on it rather than on the removed view.
			updateTemplateItems(newTemplate)
			CashHomtTemplateColorLiveData.syncTemplateColor()
			CashHomtTimeStampUserDataLiveData.syncUserData()
		}
	}


	/**
	 * 템플릿 컬러 데이터
	 */
	private fun observeTemplateColorLiveData(lifeCycleOwner: LifecycleOwner) {
		CashHomtTemplateColorLiveData.observe(lifeCycleOwner) { isNightMode ->
			updateNightIcon(isNightMode)
			// Night mode reaches the template layout as the selected state of its root view.
			templateViewBinding?.root?.isSelected = isNightMode
		}
	}

	private fun observeTemplateListVisibilityLiveData(lifeCycleOwner: LifecycleOwner) {
		CashHomtTemplateListVisibilityLiveData.observe(lifeCycleOwner) { isTemplateVisible ->
			updateTemplateVisibility(isTemplateVisible)
		}
	}

	/**
	 * 사용자 데이터
	 */
	private fun observeUserData(viewLifecycleOwner: LifecycleOwner) {
		CashHomtTimeStampUserDataLiveData.observe(viewLifecycleOwner) { userData ->
			updateUserData(templateViewBinding, userData)
		}
	}

	/**
	 * 사용자 정보
	 */
	private fun updateUserData(viewBinding: ViewBinding?, userData: CashHomtTimeStampUserData) {
		// This is skipped while no template is inflated. After each inflation the type observer
		// calls syncUserData so the data arrives again.
		viewBinding ?: return
		CashHomtTimeStampTemplateType.bind(viewBinding, userData)
	}

	/**
	 * 모든 템플릿 삭제
	 */
	private fun removeAllTemplate() {
		// removeViewInLayout does not request a layout pass itself. The addView that follows in
		// updateTimeStampTemplate does.
		templateViewBinding?.root?.let { view ->
			templateView.removeViewInLayout(view)
		}
		templateViewBinding = null
	}

	/**
	 * 원하는 템플릿의 바인딩 추가
	 */
	private fun updateTimeStampTemplate(
		layoutInflater: LayoutInflater,
		templateType: CashHomtTimeStampTemplateType
	) {
		removeAllTemplate()
		
		val viewBinding = templateType.getTemplateViewBinding(layoutInflater, templateParentView)
		templateView.addView(viewBinding.root)
		templateViewBinding = viewBinding
	}

	private fun updateTemplateItems(item: CashHomtTimeStampTemplateItem) {
		val adapter = templateRecyclerView.adapter as? CashHomtTimeStampTemplateAdapter
		adapter?.selectItem(item)

		// 최초 리스트 진입하였을 경우, 템플릿 리스트 탭으로 이동시키지 않는다.
		if (!isTemplateTabVisible && item.index > -1) {
			templateRecyclerView.scrollToPosition(item.index)
		}
	}

	private fun updateNightIcon(isNight: Boolean) {
		nightImageView.setImageResource(0)

		if (isNight) {
			nightImageView.setImageResource(R.drawable.cashhomt_timestamp_darkmode_on)
		} else {
			nightImageView.setImageResource(R.drawable.cashhomt_timestamp_darkmode_off)
		}
	}

	private fun updateTemplateVisibility(isVisible: Boolean) {
		templateImageView.setImageResource(0)

		if (isVisible) {
			templateImageView.setImageResource(R.drawable.cashhomt_timestamp_filter_open)

			// The list animates only when the tab flag is set and the list is actually GONE;
			// otherwise it jumps straight to the shown state. The start callback makes it visible
			// so the slide from its offset to 0 can be seen.
			if (isTemplateTabVisible && templateRecyclerView.visibility == View.GONE) {
				animateTranslationY(
					view = templateRecyclerView,
					valueY = 0f,
					alpha = 1f,
					duration = 200L,
					interpolator = accelerateInterpolator,
					animationStartFun = {
						templateRecyclerView.visible()
					},
					animationEndFun = {
						templateButton.isClickable = true
					}
				)
			} else {
				templateButton.isClickable = true
				templateRecyclerView.visible()
				templateRecyclerView.translationY = 0f
				templateRecyclerView.alpha = 1f
			}
		} else {
			templateImageView.setImageResource(R.drawable.cashhomt_timestamp_filter_close)

			// The list slides down by templateHeight while fading out, then becomes GONE and the
			// button is re-enabled. If templateHeight is still 0, the list only fades.
			if (isTemplateTabVisible && templateRecyclerView.visibility == View.VISIBLE) {
				animateTranslationY(
					view = templateRecyclerView,
					valueY = templateHeight,
					alpha = 0f,
					duration = 200L,
					interpolator = accelerateInterpolator,
					animationStartFun = null,
					animationEndFun = {
						templateRecyclerView.gone()
						templateButton.isClickable = true
					}
				)
			} else {
				templateButton.isClickable = true
				// 최초 탭을 클릭할 경우, 애니메이션 없이 종료
				templateRecyclerView.translationY = templateHeight
				templateRecyclerView.alpha = 0f
				templateRecyclerView.gone()
			}
		}
	}

}
