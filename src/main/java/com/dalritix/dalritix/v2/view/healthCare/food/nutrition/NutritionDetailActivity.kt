/*
 * Shows the nutrition detail of one food record and lets the user set a quantity, toggle it as a
 * favorite and add it to the daily food list. initView wires the views and asks the view model to
 * load the detail, initObserve redraws from three view-model flows, and onViewEvent handles
 * one-off events. Event handlers and the favorites popup write extras into one shared result
 * intent. The back callback then adds the favorite-changed flag, returns RESULT_OK with that
 * intent and finishes, so every exit path delivers the same intent.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.nutrition

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityNutritionDetailBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.clearFocusOnTouchOutside
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

class NutritionDetailActivity :
    BindViewModelActivity<ActivityNutritionDetailBinding, NutritionDetailViewModel>(),
    StatusBarLayout,
    AppBarLayout,
    HandleEdgeToEdgeWithColor {

    override val layoutId: Int = R.layout.activity_nutrition_detail
    override val viewModel: NutritionDetailViewModel by viewModels()
    override val applyLegacySystemBarStyle: (() -> Unit)? = ::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * Created lazily, on first use in initRecyclerView or when a SetNutritionDetail event arrives.
     */
    private val adapter: NutritionAdapter by lazy { NutritionAdapter() }

    /**
     * Extras put here by the AddDailyFood event or the popup stay on this intent until the back
     * callback sends it.
     */
    private val backPressedIntent = Intent()
    /**
     * Used by system back, the app bar back icon and the exits started in code. It always reports
     * RESULT_OK, even on a plain back. EXTRA_IS_UPDATE_FAVORITE tells the caller whether the like
     * state changed while this screen was open.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressedIntent.putExtra(EXTRA_IS_UPDATE_FAVORITE, viewModel.hasLikeStateChanged)
            setResult(RESULT_OK, backPressedIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearFocusOnTouchOutside()
    }

    /**
     * The picker and list are set up before loadData, so results from the view model find their
     * views ready.
     */
    override fun initView() {
        initAppBarLayout()
        initBackPressedCallback()
        initQuantityPicker()
        initRecyclerView()
        loadData()
    }

    override fun initAppBarLayout() {
        // The third parameter keeps its default value
        setAppBar(
            R.color.white,
            R.string.health_care_nutrition_detail_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_back_black,
            onBackClick = backPressedCallback::handleOnBackPressed
        )
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.white)
    }

    private fun initBackPressedCallback() {
        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun initQuantityPicker() {
        binding.csvCount.apply {
            visible(true)
            // Quantity starts at 1. Each change from the picker goes to the view model as a Float.
            currentValue = 1f
            setOnValueChangeListener { value ->
                viewModel.changeQuantity(value.toFloat())
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvExtraNutrition.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@NutritionDetailActivity.adapter
            animation = null
        }
    }

    private fun loadData() {
        viewModel.getDailyFoodDetail()
    }

    override fun initObserve() {
        // Each collect suspends for as long as its flow runs, so each flow gets its own
        // repeatOnStarted block. Placed one after another in a single block, the later collectors
        // would never start.
        repeatOnStarted {
            // 영양 정보 초기화
            viewModel.nutrition.collect(::initNutritionInfo)
        }
        repeatOnStarted {
            viewModel.totalCalories.collect(::initTotalCalories)
        }
        repeatOnStarted {
            viewModel.isFavorite.collect(::initFavorite)
        }
    }

    /**
     * Single-shot events from the view model. FavoriteMaximum opens the popup that offers to go to
     * favorites editing.
     */
    override fun onViewEvent(event: Any) {
        when (event) {
            is NutritionDetailViewModel.Event.SetNutritionDetail -> adapter.setItems(event.nutritionDetailList)
            is NutritionDetailViewModel.Event.EnableButton -> enableButton(event.isEnabled)
            is NutritionDetailViewModel.Event.ErrorToast -> toastErrorMessage()
            is NutritionDetailViewModel.Event.FavoriteMaximum -> showBackPressedPopup()
            is NutritionDetailViewModel.Event.AddDailyFood -> {
                // Set to false explicitly, so the caller adds the food rather than opening
                // favorites editing. The back callback then sends the result.
                backPressedIntent.putExtra(EXTRA_MOVE_FAVORITES_EDIT, false)
                backPressedIntent.putExtra(EXTRA_ADD_DAILY_FOOD_DATA, event.food)
                backPressedCallback.handleOnBackPressed()
            }
        }
    }

    /**
     * Click listeners are set again on each emission. The isEnabled checks mean clicks reach the
     * view model only while enableButton has left both views enabled.
     */
    private fun initNutritionInfo(food: FoodRecord) {
        binding.apply {
            tvBrand.text = food.brandName
            tvFood.text = food.name

            ivFavorite.setOnClickListener {
                if (it.isEnabled) {
                    viewModel.clickDailyFoodFavorite()
                }
            }

            tvAdd.setOnClickListener {
                if (it.isEnabled) {
                    viewModel.clickAddDailyFood()
                }
            }
        }
    }

    private fun enableButton(isEnabled: Boolean) {
        binding.apply {
            ivFavorite.isEnabled = isEnabled
            tvAdd.isEnabled = isEnabled
        }
    }

    /**
     * Picks the star drawable to match the favorite state.
     */
    private fun initFavorite(isFavorite: Boolean) {
        val image = if (isFavorite) {
            R.drawable.hc_ic_star_active
        } else {
            R.drawable.hc_ic_star_disabled
        }
        binding.ivFavorite.setImageResource(image)
    }

    private fun initTotalCalories(totalCalories: Float) {
        binding.tvCalorie.text = formatFloat(totalCalories)
    }

    /**
     * Rounds to one decimal, HALF_UP, then drops a trailing .0 and adds grouping separators using
     * the default locale's format.
     */
    private fun formatFloat(value: Float): String {
        // The Float is widened to its exact binary value before rounding. For example, 12.345f
        // becomes 12.3, and 0.04f becomes 0.0.
        val roundedValue = BigDecimal(value.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat()
        return when {
            // Any value that rounds to zero prints as "0".
            roundedValue == 0f -> "0"
            // Whole values use the integer format, so 1500.0 becomes "1,500" in a US locale. toInt
            // cannot lose a fraction at this point.
            roundedValue % 1 == 0f -> NumberFormat.getIntegerInstance().format(roundedValue.toInt())
            else -> NumberFormat.getNumberInstance().apply {
                isGroupingUsed = true
                minimumFractionDigits = 0
                maximumFractionDigits = 1
            }.format(roundedValue)
        }
    }

    private fun toastErrorMessage() {
        getString(R.string.health_care_search_error_toast_message).toToast(this)
    }

    private fun showBackPressedPopup() {
        val boldText = SpannableStringBuilder(getString(R.string.go_to_update)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 볼드 설정
            setSpan(ForegroundColorSpan(getColor(R.color.c_fd9b02)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 텍스트 색상 설정
        }

        val message = getString(R.string.health_care_favorites_add_warning_message)
        val cancel = getString(R.string.next_time)
        val confirm = getString(R.string.go_to_update)

        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            message,
            cancel,
            confirm,
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Only the confirm button sets the favorites-edit flag and leaves the screen.
                    // Cancel just closes the dialog, and both buttons dismiss it.
                    if (isNegative.not()) {
                        backPressedIntent.putExtra(EXTRA_MOVE_FAVORITES_EDIT, true)
                        backPressedCallback.handleOnBackPressed()
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * EXTRA_DIET_ID and EXTRA_DIET_APPROVED are put into the launch intent. The other three keys
     * are put only into the result intent this screen returns.
     */
    companion object {
        const val EXTRA_DIET_ID = "EXTRA_DIET_ID"
        const val EXTRA_DIET_APPROVED = "EXTRA_DIET_APPROVED"
        const val EXTRA_IS_UPDATE_FAVORITE = "EXTRA_IS_UPDATE_FAVORITE"
        const val EXTRA_MOVE_FAVORITES_EDIT = "EXTRA_MOVE_FAVORITES_EDIT"
        const val EXTRA_ADD_DAILY_FOOD_DATA = "EXTRA_ADD_DAILY_FOOD_DATA"

        /**
         * Builds the intent that opens this screen for the given diet id and approval flag.
         */
        fun getIntent(
            context: Context,
            dietId: Int,
            approved: Boolean
        ): Intent {
            return Intent(context, NutritionDetailActivity::class.java).apply {
                putExtra(EXTRA_DIET_ID, dietId)
                putExtra(EXTRA_DIET_APPROVED, approved)
            }
        }
    }
}
