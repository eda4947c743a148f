/*
 * Shows one date's breakfast, lunch, dinner and snack entries in a dialog and keeps them in step
 * with the LiveData state from DailyFoodManager. createDialog wraps the inflated layout in a
 * GenietAdCommonDialog and registers the state observer. On the UnInitialized state the observer
 * sets the date, attaches the click listeners and requests that date's food. Loading, success and
 * error states then drive a blocking progress dialog, the four text views and a retry prompt.
 * Tapping a meal opens DietInputDialog, and tapping the date opens CalendarDialog to load another
 * day.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.databinding.DialogGenietDietBinding
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodInputManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordDailyFoodState

class DietDialog(
    private val dietManager: DailyFoodManager,
    private val date: String,
    private val activity: FragmentActivity,
    private val webViewRefreshAction: (Boolean) -> Unit
) {

    private val binding by lazy {
        DialogGenietDietBinding.inflate(activity.layoutInflater)
    }

    /**
     * The user cannot dismiss this dialog by touch or back, so it stays up until a success or
     * error state dismisses it.
     */
    private val progressDialog: GenietProgressBasicDialog by lazy {
        GenietProgressBasicDialog(activity).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    fun createDialog(): GenietAdCommonDialog {
        val dialog = GenietAdCommonDialog.newInstance()
        // The observer is bound to the activity's lifecycle, not the returned dialog's, so it
        // keeps receiving states until the activity is destroyed.
        initListener()

        return dialog.add(
            GenietAdCommonDialog.Components.Layout(binding.root)
        )
    }

    private fun initListener() {
        val binding = binding
        dietManager.dietData.observe(activity) { state ->
            when (state) {
                is RecordDailyFoodState.UnInitialized -> {
                    initView()
                    initClickListener()
                    // initView has just written the constructor's date into this view, so the
                    // first request uses that date.
                    dietManager.getDailyFood(binding.tvDietDateDetail.text.toString())
                }

                is RecordDailyFoodState.Loading -> {
                    progressDialog.show()
                }

                is RecordDailyFoodState.SuccessDietGetData -> {
                    progressDialog.dismiss()

                    // Newlines are flattened so each meal reads as one line, e.g. "rice\nsoup" is
                    // shown as "rice soup".
                    updateTextView(binding.tvBreakfast, state.getData.breakfast.replace("\n", " "))
                    updateTextView(binding.tvLunch, state.getData.lunch.replace("\n", " "))
                    updateTextView(binding.tvDinner, state.getData.dinner.replace("\n", " "))
                    updateTextView(binding.tvSnack, state.getData.other.replace("\n", " "))
                }

                is RecordDailyFoodState.Error -> {
                    progressDialog.dismiss()
                    // The retry reads the date shown at that moment, which may be a calendar pick
                    // rather than the constructor's date.
                    activity.showErrorDialog(state.errorCode) {
                        dietManager.getDailyFood(binding.tvDietDateDetail.text.toString())
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Null and empty text are both stored as null, so every empty meal is treated the same way.
     */
    private fun updateTextView(dietContentText: TextView, text: String?) {
        dietContentText.text =
            if (text.isNullOrEmpty()) null else text
    }

    private fun initView() {
        binding.tvDietDateDetail.text = date
    }

    private fun initClickListener() {
        val binding = binding

        binding.tvBreakfast.setOnClickListener {
            // The displayed text, already flattened to one line, becomes the starting contents of
            // the input dialog.
            showDietDialog(DietInputDialog.FoodCategory.BREAKFAST, binding.tvBreakfast.text.toString())
        }

        binding.tvLunch.setOnClickListener {
            showDietDialog(DietInputDialog.FoodCategory.LUNCH, binding.tvLunch.text.toString())
        }

        binding.tvDinner.setOnClickListener {
            showDietDialog(DietInputDialog.FoodCategory.DINNER, binding.tvDinner.text.toString())
        }

        binding.tvSnack.setOnClickListener {
            showDietDialog(DietInputDialog.FoodCategory.SNACK, binding.tvSnack.text.toString())
        }

        // 제목 날짜 클릭 -> 달력 팝업
        binding.tvDietDateDetail.setOnClickListener {
            val calendarPopUp = CalendarDialog()
            calendarPopUp.setPositiveListener { year, month, day ->
                binding.tvDietDateDetail.text = String.format("%d-%02d-%02d", year, month, day)
                dietManager.getDailyFood(binding.tvDietDateDetail.text.toString())
            }
            calendarPopUp.setNegativeListener {  }
            calendarPopUp.isCancelable = false
            calendarPopUp.dialog?.apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            // commitAllowingStateLoss lets the popup be added even after the activity has saved
            // its state, at the risk of the popup being lost on restore.
            activity.supportFragmentManager.beginTransaction()
                .add(calendarPopUp, TAG)
                .commitAllowingStateLoss()
        }
    }

    /*식단 클릭 및 데이터 설정 -> 식단 팝업*/
    private fun showDietDialog(foodCategory: DietInputDialog.FoodCategory, dietContents: String) {
        // The date is read from the view, so edits go to the day last chosen in the calendar.
        val selectDate = binding.tvDietDateDetail.text.toString()
        // Each tap creates a new input manager, tied to the activity's lifecycleScope.
        val manager = DailyFoodInputManager(activity.lifecycleScope)
        val dietPopUp = DietInputDialog(dietManager, foodCategory, selectDate, dietContents, activity, manager, webViewRefreshAction)
        val dietPopUpDialog = dietPopUp.createDialog()
        val transaction = activity.supportFragmentManager
        dietPopUpDialog.showAllowingStateLoss(transaction, "Diet Input Dialog")
    }

    companion object {
        private const val TAG = "DietDialog"
    }
}
