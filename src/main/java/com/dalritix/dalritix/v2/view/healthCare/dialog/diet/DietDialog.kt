/*
 * Shows one day's meals as four rows (breakfast, lunch, dinner and other), each with a name and a
 * calorie count, plus a banner with how many participants recorded meals. DietViewModel sends
 * events that onViewEvent turns into view updates: the first event sets the date and attaches the
 * click listeners, and later events fill rows or open the input dialog. Tapping a row opens
 * DietInputDialog for that date and category. When that dialog reports back through the fragment
 * result, the list is reloaded if anything changed, and closeListener passes the change flag to
 * the activity's HealthCareViewModel.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogHealthCareDietBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFood
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input.DietInputDialog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel
import org.joda.time.LocalDate

class DietDialog : AdCommonDialog<DialogHealthCareDietBinding>(), ViewModel<DietViewModel> {
  companion object {
    const val TAG = "DietDialog"
    const val EXTRA_INPUT_CLOSE_EVENT_KEY = "EXTRA_INPUT_CLOSE_EVENT_KEY"

    fun newInstance(arguments: Bundle = bundleOf()): DietDialog {
      return DietDialog().apply { this.arguments = arguments }
    }
  }

  /**
   * Overwritten by every input-dialog result, so a later result without changes resets it to false
   * before closeListener reads it.
   */
  private var dataChanged = false

  override val showLoadingView: (() -> Unit)? = null

  override val hideLoadingView: (() -> Unit)? = null

  override val dialogBinding by lazy { DialogHealthCareDietBinding.inflate(layoutInflater) }

  private val activityViewModel: HealthCareViewModel by activityViewModels()

  override val viewModel: DietViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeViewEvent(viewLifecycleOwner)
    initDietInputListener()
  }

  /**
   * Reloads on every resume, so returning to the dialog always refreshes the meals and the
   * participant count.
   */
  override fun onResume() {
    super.onResume()
    loadDailyFood()
  }

  private fun initDietInputListener() {
    // Registered with this dialog as the lifecycle owner; a missing "EXTRA_DATA_CHANGED" key
    // counts as false, and closeListener runs whether or not data changed.
    parentFragmentManager.setFragmentResultListener(EXTRA_INPUT_CLOSE_EVENT_KEY, this) { _, bundle ->
      dataChanged = bundle.getBoolean("EXTRA_DATA_CHANGED", false)
      CLog.i("DietDialog, 식사 변경($dataChanged)")
      if (dataChanged) {
        loadDailyFood()
      }
      closeListener()
    }
  }

  /**
   * Click listeners are attached only after UnInitialized has put the date into the date view.
   */
  override fun onViewEvent(event: Any) {
    when (event) {
      is DietViewModel.Event.UnInitialized ->
        initView(event.date)
          .also { initClickListener() }
      is DietViewModel.Event.SetDailyFoodInfo ->
        updateTextView(event.category, event.foodDetail)
      is DietViewModel.Event.ShowDietDialog ->
        showDietDialog(event.date, event.category)
      is DietViewModel.Event.DisplayRecordedParticipants ->
        displayRecordedParticipants(event.numbers)
    }
  }

  private fun loadDailyFood(date: String? = null) {
    // With no argument, the date shown in the date view is used, so that text must already hold a
    // valid date.
    val queryDate = date ?: dialogBinding.tvDietDateDetail.text.toString()
    viewModel.getDailyFood(queryDate)
    viewModel.getNumberOfRecordedParticipants()
  }

  private fun displayRecordedParticipants(numbers: Int) =
    with(dialogBinding) {

      /* 식사를 기록한 사용자 수 표시 */
      if (numbers > 0) {

        val mealsTitleText = tvParticipants.context.getString(R.string.health_care_meals_title_text)
        val recordedNumber = Utils.numberFormat(numbers)
        // The spans run from index 0 to the number's length plus one; a 5-character number gives
        // endIdx 6, covering the number and the next character of the formatted message.
        val styleEndex = recordedNumber.length + 1
        val highlightColor = tvParticipants.context.getColor(R.color.c_fd9b02)

        tvParticipants.text = getString(R.string.health_care_recorded_participants_msg)
          .format(recordedNumber, mealsTitleText)
        tvParticipants.applyStyle(
          arrayListOf(
            // 볼드 처리
            SpannableStyle(typeface = Typeface.BOLD, startIdx = 0, endIdx = styleEndex),
            // 색상 처리
            SpannableStyle(color = highlightColor, startIdx = 0, endIdx = styleEndex)
          )
        )

        clTopBanner.visible()
      } else {
        // A count of zero or less hides the whole banner.
        clTopBanner.gone()
      }
    }


  private fun initView(date: String) {
    dialogBinding.tvDietDateDetail.text = date
  }

  private fun initClickListener() {
    dialogBinding.apply {
      tvDietDateDetail.setOnClickListener {
        // The date view and the view model are both updated, so later reloads that read the view
        // use the new date.
        selectCalendarDate { date ->
          tvDietDateDetail.text = date
          viewModel.changeDate(date)
        }
      }
      clBreakfastMenu.clParent.setOnClickListener {
        viewModel.showDietDialog(FoodCategory.BREAKFAST)
      }
      clLunchMenu.clParent.setOnClickListener {
        viewModel.showDietDialog(FoodCategory.LUNCH)
      }
      clDinnerMenu.clParent.setOnClickListener {
        viewModel.showDietDialog(FoodCategory.DINNER)
      }
      // The snack row maps to FoodCategory.OTHER.
      clSnackMenu.clParent.setOnClickListener {
        viewModel.showDietDialog(FoodCategory.OTHER)
      }
    }
  }

  private fun selectCalendarDate(listener: (String) -> Unit) {
    val calendarDialog = HealthCareCalendarDialog().apply {
      setInitDate(getDay())
      setPositiveListener { year, month, dayOfMonth ->
        listener(String.format("%d-%02d-%02d", year, month, dayOfMonth))
      }
      setNegativeListener {
      }
      isCancelable = false
      dialog?.run {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
      }
    }
    // commitAllowingStateLoss lets the calendar be added even after the fragment state has been
    // saved.
    parentFragmentManager.beginTransaction().add(calendarDialog, TAG).commitAllowingStateLoss()
  }

  /**
   * If viewModel.date cannot be parsed, the error is logged and the calendar opens on today's
   * date.
   */
  private fun getDay() = try {
    Day(LocalDate.parse(viewModel.date))
  } catch (e: Exception) {
    CLog.e(e.stackTraceToString())
    Day(LocalDate.now())
  }

  private fun updateTextView(category: FoodCategory, info: DailyFood.Info) = with(dialogBinding) {
    // Picks the row binding and its empty-state hint for the category.
    val (uiBinding, menuHint: String) = when (category) {
      FoodCategory.BREAKFAST -> clBreakfastMenu to getString(R.string.health_care_meals_morning_hint_msg)
      FoodCategory.LUNCH -> clLunchMenu to getString(R.string.health_care_meals_lunch_hint_msg)
      FoodCategory.DINNER -> clDinnerMenu to getString(R.string.health_care_meals_dinner_hint_msg)
      FoodCategory.OTHER -> clSnackMenu to getString(R.string.health_care_meals_snack_hint_msg)
    }

    // A null kcal gives an empty string, which hides the calorie label instead of showing "kcal"
    // alone.
    val formattedKcal: String = info.kcal?.let { Utils.numberFormat(it.toInt()) } ?: ""

    if (formattedKcal.isNotEmpty()) {
      uiBinding.tvMenuKcal.text = "${formattedKcal}kcal"
      uiBinding.tvMenuKcal.visible()
    } else {
      uiBinding.tvMenuKcal.gone()
    }
    uiBinding.tvMenu.run {
      hint = menuHint
      text = info.name
      // A null or empty name is centered so the hint sits in the middle; a real name is only
      // centered vertically.
      gravity = if (info.name?.isNotEmpty() == true) Gravity.CENTER_VERTICAL else Gravity.CENTER
    }
  }

  private fun showDietDialog(date: String, foodCategory: FoodCategory) {
    // The category goes over as its type value, not as the enum itself.
    DietInputDialog
      .newInstance(
        bundleOf(
          "EXTRA_DATE" to date,
          "EXTRA_FOOD_CATEGORY" to foodCategory.type
        )
      ).showAllowingStateLossAndReturnDialog(
        parentFragmentManager,
        "DietInputDialog"
      )
  }

  override fun closeListener() {
    // Nothing is sent when the context is no longer valid; otherwise the view model's page and the
    // change flag are passed on for the refetch.
    if (!KotlinUtils.isValidContext(context)) return
    val event = viewModel.page
    activityViewModel.refetchWebViewPage(event, dataChanged)
  }
}
